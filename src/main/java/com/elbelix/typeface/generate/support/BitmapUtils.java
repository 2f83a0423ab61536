/*
 * Saves bitmaps as timestamped JPEG or PNG files and converts drawables to bitmaps. Every save
 * helper funnels into saveBitmap, which writes the file, passes its path to MediaUtils.notifySaved
 * and returns it. Names come from FileUtils.getTimestamp, so each is IMG_ followed by date, time,
 * a five-digit random number and the extension.
 */
package com.elbelix.typeface.generate.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.elbelix.typeface.generate.App;

import java.io.File;
import java.io.FileOutputStream;

public class BitmapUtils {
    public static String generateJpgName() {
        return "IMG_" + FileUtils.getTimestamp() + ".jpg";
    }

    public static String generatePngName() {
        return "IMG_" + FileUtils.getTimestamp() + ".png";
    }

    /**
     * The exception is only printed, so the path is still returned and passed to MediaUtils when
     * nothing was written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, final Bitmap.CompressFormat format, String dir, String fileName, int quality) {
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, quality, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String path = file.getAbsolutePath();
        MediaUtils.notifySaved(context, path);
        System.out.println("saveBitmap(context, bitmap, format, fileName, quality): " + path);
        return path;
    }

    public static String saveJpeg(Context context, Bitmap bitmap, String pictureDir) {
        return saveBitmap(context, bitmap, Bitmap.CompressFormat.JPEG, pictureDir, generateJpgName(), 100);
    }

    public static String savePng(Context context, Bitmap bitmap) {
        App app = App.getInstance();
        return savePngToDir(context, bitmap, app.getPicturesPath());
    }

    public static String savePngToDir(Context context, Bitmap bitmap, String pictureDir) {
        // PNG is lossless, so the quality of 100 has no effect on the output.
        return saveBitmap(context, bitmap, Bitmap.CompressFormat.PNG, pictureDir, generatePngName(), 100);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // 取 drawable 的长宽
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Other drawables are rendered at their intrinsic size; sizes of zero or below, such as
        // the -1 a ColorDrawable reports, are raised to 1 because createBitmap throws for
        // non-positive sizes.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        if (w <= 0) {
            w = 1;
        }

        if (h <= 0) {
            h = 1;
        }

        Bitmap.Config config = Bitmap.Config.ARGB_8888;

        // 建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);

        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);

        // 把 drawable 内容画到画布中
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        // Drawing uses the bounds set just above; with the default empty bounds the bitmap would
        // stay transparent.
        drawable.draw(canvas);
        return bitmap;
    }
}
