/*
 * Both show methods create a BaseDialog on the activity that AppManager reports as current, set
 * the given view as its content, show it, and return it so the caller can dismiss it later; only
 * the first one also applies a window style.
 */
package com.rallerel.frame.builder;

import android.app.Dialog;
import android.view.View;

import com.rallerel.frame.dialog.BaseDialog;
import com.rallerel.frame.utils.AppManager;

public class DialogUtils {
    public static final int MATCH_PARENT = 10;

    /**
     * 显示dialog
     *
     * @param view
     */
    public static Dialog show(View view, int wid) {
        BaseDialog dialog = new BaseDialog(AppManager.newInstant().currentActivity());
        dialog.setContentView(view);
        dialog.setWindowStyle(wid);
        dialog.show();
        return dialog;
    }

    public static Dialog show(View view) {
        BaseDialog dialog = new BaseDialog(AppManager.newInstant().currentActivity());
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }
}
