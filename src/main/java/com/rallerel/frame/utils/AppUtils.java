package com.rallerel.frame.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.List;

import org.xutils.common.util.MD5;

/**
 * 框架的工具：与应用的AppUtils是同一个（byteToMB等由它提供），这里只加框架另用到的
 */
public class AppUtils extends atte.per.utils.AppUtils {

    /** The root of the layout the activity set (the first child of its content frame). */
    public static View getActivityRootView(Activity activity) {
        // Null when no layout has been set on the activity yet.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Starts the app of that package afresh, as its launcher icon does. */
    public static void openAppByPackageName(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // There is no launch intent when the package is not installed or has no launcher screen;
        // then nothing happens.
        if (intent != null) {
            // NEW_TASK allows starting from a non-activity context. CLEAR_TASK empties that app's
            // task, so it opens at its launch screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    /** Whether this app's process is the one the user sees. */
    public static boolean isForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only the process named after the package counts; other processes of the app are
                // ignored.
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // Also false when the system gives no process list.
        return false;
    }

    public static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser shows every time, even when a default app is set for sharing.
        activity.startActivity(Intent.createChooser(intent, "分享"));
    }

    /** The status bar's height in pixels, 0 when the system tells none. */
    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getSystemVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** Shows or hides the virtual keys (the navigation bar). */
    public static void setVertualKeyboardStatus(Activity activity, boolean show) {
        // With IMMERSIVE_STICKY, a swipe shows the bar briefly and then it hides again.
        activity.getWindow().getDecorView().setSystemUiVisibility(show ? View.SYSTEM_UI_FLAG_VISIBLE
                : View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** Where a download of url is kept: the cache folder's download folder, named by the url's MD5. */
    public static String getMd5CachePath(String url) {
        // The same url always maps to the same file name, which has no extension.
        return FileUtils.getFileCachePath() + File.separator + "download" + File.separator + MD5.md5(url);
    }
}
