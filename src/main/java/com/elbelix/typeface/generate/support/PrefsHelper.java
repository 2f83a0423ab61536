/*
 * Wraps one named SharedPreferences file in private mode, fetching it from the context on every
 * call instead of caching it.
 */
package com.elbelix.typeface.generate.support;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private final Context context;
    private final String prefsName;

    public PrefsHelper(Context context, String prefsName) {
        this.context = context;
        this.prefsName = prefsName;
    }

    private SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    private SharedPreferences getPrefs() {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int def) {
        return getPrefs().getInt(key, def);
    }

    public String getString(String key, String def) {
        return getPrefs().getString(key, def);
    }

    public void putInt(String key, int value) {
        // apply writes to disk in the background, while later reads of the same file see the new
        // value at once.
        getEditor().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        getEditor().putString(key, value).apply();
    }
}
