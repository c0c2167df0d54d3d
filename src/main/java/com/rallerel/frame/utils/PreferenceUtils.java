package com.rallerel.frame.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings in the "config" file; the app's atte.per.utils.PreferenceUtils is this class too.
 */
public class PreferenceUtils {

    protected static SharedPreferences getPrefs(Context context) {
        // Every getter and setter here reads and writes this one app-private file.
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key is absent.
     */
    public static String getString(Context context, String key) {
        return getPrefs(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        // apply changes memory at once and writes to disk in the background.
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        // A key stored with another type makes getInt throw ClassCastException.
        return getPrefs(context).getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return getPrefs(context).getLong(key, defValue);
    }

    /**
     * Written with commit, because the crash handler kills the process right after this call.
     */
    public static void setLong(Context context, String key, long value) {
        getPrefs(context).edit().putLong(key, value).commit();
    }
}
