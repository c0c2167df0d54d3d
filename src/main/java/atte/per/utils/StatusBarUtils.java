package atte.per.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Status bar colour and the spacer views that stand in for it under a see-through status bar.
 */
public class StatusBarUtils {

    /**
     * Lets the content draw under a transparent status bar (API 21 and up); call it before
     * setContentView.
     */
    public static void initCheckStatusBarEnable(Activity activity) {
        // setStatusBarColor exists only from API 21. Older versions keep their own status bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets content draw under the bar, and LAYOUT_STABLE keeps the insets
        // fixed. Pad the top with setStatusHightView.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * A light colour also switches the status bar icons to dark (API 23 and up).
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // Starting from the current flags keeps the layout flags set by
            // initCheckStatusBarEnable.
            int flags = decor.getSystemUiVisibility();
            // A luminance above 0.5 needs dark icons, e.g. white (1.0) gets them.
            if (ColorUtils.calculateLuminance(color) > 0.5) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * Sets the view's height to the status bar height.
     */
    public static void setStatusHightView(View view) {
        // The height stays 0 when the system dimension is missing.
        int height = 0;
        int resId = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            height = view.getResources().getDimensionPixelSize(resId);
        }
        // The view must already have layout params, or this throws.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
