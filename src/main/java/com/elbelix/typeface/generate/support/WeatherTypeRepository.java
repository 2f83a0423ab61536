package com.elbelix.typeface.generate.support;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elbelix.typeface.generate.App;
import com.elbelix.typeface.generate.model.DataModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class WeatherTypeRepository {
    /**
     * Returns rows whose tags contain tag as a substring, or an empty list if none match or the
     * database cannot be opened. A "%" or "_" in tag acts as a LIKE wildcard, and a null tag
     * searches for "null".
     */
    public static List<DataModel> queryByTags(String tag) {
        SQLiteDatabase database = new WeatherTypeRepository().openWeatherTypeDb(App.getInstance());
        if (database == null) {
            return new ArrayList<>();
        }
        Cursor cursor = database.rawQuery("select * from staticmodel where tags like ? ", new String[]{"%" + tag + "%"});
        List<DataModel> models = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                DataModel dm = new DataModel();
                // Maps tags to title, smallpicture to img, bigpicture to content and type2 to
                // type.
                dm.setTitle(cursor.getString(cursor.getColumnIndex("tags")));
                dm.setImg(cursor.getString(cursor.getColumnIndex("smallpicture")));
                dm.setContent(cursor.getString(cursor.getColumnIndex("bigpicture")));
                dm.setType(cursor.getString(cursor.getColumnIndex("type2")));
                models.add(dm);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        return models;
    }

    public SQLiteDatabase openWeatherTypeDb(Context context) {
        // The path is built by hand, not taken from App as in CityRepository, under the app's data
        // directory.
        String parentPath = context.getApplicationInfo().dataDir + "/databases";
        String pathStr = parentPath + "/xiaomi_weathertype.db";
        File file = new File(pathStr);
        if (file.exists()) {
            Log.i("test", "存在数据库");
            return SQLiteDatabase.openOrCreateDatabase(file, null);
        }
        File pathFile = new File(parentPath);
        Log.i("test", "pathStr=" + pathFile);
        // mkdir creates only the last level. It returns false when the directory already exists,
        // which is harmless here.
        boolean mkdir = pathFile.mkdir();
        Log.i("test", mkdir ? "创建成功" : "创建失败");
        try (InputStream is = context.getAssets().open("xiaomi_weathertype.db");
             FileOutputStream fos = new FileOutputStream(file)) {
            Log.i("test", "" + is);
            byte[] buffer = new byte[1024];
            int count = 0;
            // Copying stops at the first read that returns 0 or -1.
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
        // The file now exists, so this call returns through the exists branch.
        return openWeatherTypeDb(context);
    }
}
