package atte.per.utils;

import android.content.Context;

/**
 * The app's settings: the framework's PreferenceUtils, so both keep one "config" file.
 */
public class PreferenceUtils extends com.rallerel.frame.utils.PreferenceUtils {

    public static void remove(Context context, String key) {
        // apply() writes in the background and reports no failure.
        getPrefs(context).edit().remove(key).apply();
    }
}
