package com.privero.tv.photoframe.Util;

import android.content.Context;

/**
 * Plain string values kept in the app's preferences, such as the cached ads and template JSON.
 */
public class SharedPrefs {

    private static final String PREFS_NAME = "pref";

    public static void save(Context context, String key, String value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * Returns an empty string, not null, when nothing was saved.
     */
    public static String getString(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
