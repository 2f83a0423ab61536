/*
 * Copies assets to files, recreates and writes files, creates directories, and builds timestamp
 * names with a random suffix. The copy helpers read assets through App and return true only when
 * the whole copy completes; the other helpers print failures instead of throwing.
 */
package com.elbelix.typeface.generate.support;

import android.text.TextUtils;

import com.elbelix.typeface.generate.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class FileUtils {
    /**
     * Any exception, such as a missing asset or an unwritable target, is printed and turns into
     * false; a partly written file may remain at desPath.
     */
    public static boolean copyAssetToFile(String path, String desPath) {
        try (InputStream is = App.getInstance().getAssets().open(path);
             FileOutputStream fos = new FileOutputStream(desPath)) {
            byte[] buffer = new byte[1024];
            int byteCount = 0;
            while ((byteCount = is.read(buffer)) != -1) {
                fos.write(buffer, 0, byteCount);
            }
            fos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same copy as copyAssetToFile.
     */
    public static boolean copyAssetToFileFlushing(String assetPath, String filePath) {
        try (InputStream in = App.getInstance().getAssets().open(assetPath);
             FileOutputStream out = new FileOutputStream(filePath)) {
            byte[] buffer = new byte[1024];
            int read = 0;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }

            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Deletes any existing file and creates an empty one. Errors are only printed, so the returned
     * File may not exist on disk.
     */
    public static File recreateFile(String filePathAndName) {
        File file = new File(filePathAndName);
        if (file.exists()) {
            boolean delete = file.delete();
            System.out.println("createFile: exists-delete=" + delete);
        }
        try {
            boolean create = file.createNewFile();
            System.out.println("createFile: create=" + create);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public static File writeTextFile(String filePathAndName, String contents) {
        File file = recreateFile(filePathAndName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            fos.write(contents.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Returns true only when this call created the directory; an existing directory gives false,
     * so false does not mean the directory is missing.
     */
    public static boolean ensureDirectory(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return file.mkdirs();
        } else if (file.isFile()) {
            return file.mkdirs();
        }
        return false;
    }

    public static String getTimestamp() {
        return formatUniqueName("yyyyMMdd_HHmmss");
    }

    public static String formatUniqueName(String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            pattern = "yyyyMMdd";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        Date now = Calendar.getInstance().getTime();
        // nextDouble lies in [0, 1), so after truncation the suffix runs from 10000 to 99999; a
        // draw of 0.5 gives 0.5 × 90000 + 10000 = 55000.
        int suffix = (int) (new Random().nextDouble() * 9e4 + 1e4);
        return sdf.format(now) + "_" + suffix;
    }
}
