// Replacement for LitePal (not served): the app's SQLite database with tables made from model classes.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Opens the database named in assets/litepal.xml ("litepal" when absent) on first use.
 */
public class LitePal {
    private static Context context;
    private static SQLiteDatabase database;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        database = null;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize was not called");
            }
            database = context.openOrCreateDatabase(databaseName() + ".db", Context.MODE_PRIVATE, null);
        }
        return database;
    }

    /**
     * Starts a query; conditions[0] is the where clause, the rest its arguments.
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    private static String databaseName() {
        try (InputStream in = context.getAssets().open("litepal.xml");
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            Matcher m = Pattern.compile("<dbname\\s+value\\s*=\\s*\"([^\"]+)\"").matcher(scanner.hasNext() ? scanner.next() : "");
            if (m.find()) {
                return m.group(1).replaceAll("\\.db$", "");
            }
        } catch (Exception ignored) {
            // no config: the default name
        }
        return "litepal";
    }
}
