package com.rallerel.frame.utils;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "Log";
    /**
     * Logging is on until debug(false) is called.
     */
    private static boolean debug = true;

    public static void debug(boolean isDebug) {
        debug = isDebug;
    }

    /**
     * Null messages are logged as the text "null" instead of being passed to Log.
     */
    public static void e(String value) {
        if (debug) {
            Log.e(TAG, value == null ? "null" : value);
        }
    }

    public static void e(String tag, String value) {
        if (debug) {
            Log.e(tag, value == null ? "null" : value);
        }
    }
}
