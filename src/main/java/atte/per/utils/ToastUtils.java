/*
 * Shows short toasts from any thread, using the application context so no activity needs to be
 * alive.
 */
package atte.per.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import atte.per.app.MyApplication;

/**
 * Short toasts with the application context; safe to call from any thread.
 */
public class ToastUtils {

    public static void show(final String msg) {
        // On the main thread it shows at once; other threads post the toast to the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showHttpError() {
        show("网络连接异常，请稍后重试");
    }
}
