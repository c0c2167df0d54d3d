package atte.per.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings in the "config" file, the same file the framework's PreferenceUtils uses.
 */
public class PreferenceUtils {

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key is absent, so callers test it with TextUtils.isEmpty.
     */
    public static String getString(Context context, String key) {
        return getPrefs(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String key) {
        getPrefs(context).edit().remove(key).apply();
    }
}
