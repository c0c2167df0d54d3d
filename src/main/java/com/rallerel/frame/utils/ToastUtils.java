/*
 * Posts toast requests as ToastBusEntity events on the default EventBus, leaving the actual
 * display to whichever subscriber handles them. init must run before the resource-id overloads,
 * which read strings through the stored context.
 */
package com.rallerel.frame.utils;

import android.content.Context;
import android.widget.Toast;

import com.rallerel.frame.app.BaseApplication;
import com.rallerel.frame.entity.ToastBusEntity;

import org.greenrobot.eventbus.EventBus;

public class ToastUtils {

    private static Context context;

    public static void init(Context con) {
        context = con;
    }

    public static void show(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void show(String text, int duration) {
        // A null text is shown as "NULL".
        if (text == null) {
            text = "NULL";
        }
        EventBus.getDefault().post(new ToastBusEntity(text, duration));
    }

    public static void show(int resid) {
        show(context.getResources().getString(resid));
    }

    public static void show(int resid, int duration) {
        show(context.getResources().getString(resid), duration);
    }

    public static void showHttpError() {
        // Shows the message saved under "httpErrMsg" in preferences, read through the application
        // context.
        show(PreferenceUtils.getString(BaseApplication.getContext(), "httpErrMsg"));
    }
}
