/*
 * Maps a city name to its city_num through a SQLite database bundled as an asset. openCityDb
 * copies that asset into the app's database path on first use and opens the copy; getCityNum opens
 * it, runs one lookup and closes it again on every call.
 */
package com.elbelix.typeface.generate.support;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.elbelix.typeface.generate.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CityRepository {
    /**
     * Looks up city_num for a city name. Returns null for a null or empty name, when the database
     * cannot be opened, or when no row matches.
     */
    public static String getCityNum(String city) {
        if (TextUtils.isEmpty(city)) {
            return null;
        }
        String cityString = city;
        // Every occurrence of 市 is removed before the exact-match query, so an input of X市 is
        // looked up as X.
        if (city.contains("市")) {
            cityString = city.replace("市", "");
        }
        SQLiteDatabase database = new CityRepository().openCityDb(App.getInstance());
        if (database == null) {
            return null;
        }
        Cursor cursor = database.rawQuery("select * from citys where name=?", new String[]{cityString});
        String cityNum = null;
        if (cursor.moveToFirst()) {
            cityNum = cursor.getString(cursor.getColumnIndex("city_num"));
        }
        cursor.close();
        database.close();
        return cityNum;
    }

    public SQLiteDatabase openCityDb(Context context) {
        String pathStr = App.getInstance().getDatabasePath();
        String fileName = pathStr + "/xiaomi_weather.db";
        File file = new File(fileName);
        if (file.exists()) {
            return SQLiteDatabase.openOrCreateDatabase(file, null);
        }
        // Only the last path level is created. If the copy fails, the partial file is deleted and
        // null is returned, so the next call starts the copy again.
        new File(pathStr).mkdir();
        try (InputStream in = context.getAssets().open("xiaomi_weather.db");
             FileOutputStream fos = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = in.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
        // The recursive call now finds the copied file and opens it, so the recursion goes at most
        // one level deep.
        return openCityDb(context);
    }
}
