/*
 * Handles any uncaught exception by turning it into a crash report and ending the process.
 * handleException appends three frames holding the device model, OS release and build fingerprint
 * to the stack trace, then logs the text and saves it as a CrashEntity through the BaseApplication
 * database. It then passes the report to the listener, shows a toast from its own looper thread
 * and posts FinishBusEntity. The app is relaunched only when a listener exists and more than 5000
 * ms have passed since the last recorded crash. In every case the crash time is stored and the
 * process is killed.
 */
package com.rallerel.frame.app;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.rallerel.frame.entity.CrashEntity;
import com.rallerel.frame.entity.FinishBusEntity;
import com.rallerel.frame.utils.AppUtils;
import com.rallerel.frame.utils.DateUtils;
import com.rallerel.frame.utils.LogUtils;
import com.rallerel.frame.utils.PreferenceUtils;
import com.rallerel.frame.utils.ToastUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.xutils.ex.DbException;

/**
 * 系统奔溃Handler
 */
public class AppUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private OnHandlerExceptionListener listener;
    private Context context;

    public AppUncaughtExceptionHandler(Context context, OnHandlerExceptionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        handleException(ex);

    }

    private void handleException(final Throwable throwable) {
        if (throwable != null) {
            try {
                Writer sw = new StringWriter();
                PrintWriter printWriter = new PrintWriter(sw);
                StackTraceElement[] stackTrace = throwable.getStackTrace();
                // The new array has three extra slots: with 10 original frames, indices 10, 11 and
                // 12 hold the model, release and fingerprint.
                StackTraceElement[] newStack = new StackTraceElement[stackTrace.length + 3];
                System.arraycopy(stackTrace, 0, newStack, 0, stackTrace.length);
                int top = stackTrace.length;
                newStack[(top + 0)] = new StackTraceElement("Android", "MODEL", Build.MODEL, -1);
                newStack[(top + 1)] = new StackTraceElement("Android", "VERSION", Build.VERSION.RELEASE, -1);
                newStack[(top + 2)] = new StackTraceElement("Android", "FINGERPRINT", Build.FINGERPRINT, -1);
                throwable.setStackTrace(newStack);
                throwable.printStackTrace(printWriter);
                String errorInfo = sw.toString();
                printWriter.close();
                LogUtils.e("------->系统奔溃异常信息:\n" + errorInfo);
                // The context must be a BaseApplication whose database is open. A
                // ClassCastException, or a null DbManager, escapes to the outer catch and skips
                // the listener, toast and restart, though finally still runs.
                try {
                    ((BaseApplication) context).getDbManager().save(new CrashEntity("时间：" + DateUtils.format(Calendar.getInstance().getTime(), "yyyy.MM.dd HH:mm") + "\n" + errorInfo));
                } catch (DbException e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    // The listener receives the toString form of the added frames, not the bare
                    // Build values.
                    listener.handExceptionResult(errorInfo, newStack[top + 0].toString(), newStack[top + 1].toString());
                }
                Thread toastThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Preparing and looping a Looper gives this new thread the message queue
                        // that a toast needs.
                        Looper.prepare();
                        if (listener != null && isAllowRestart()) {
                            ToastUtils.show("很抱歉，程序出现异常，重新启动.", android.widget.Toast.LENGTH_LONG);
                        } else {
                            ToastUtils.show("很抱歉，程序出现异常，即将退出.", android.widget.Toast.LENGTH_LONG);
                        }
                        Looper.loop();
                    }
                });
                toastThread.start();
                EventBus.getDefault().post(new FinishBusEntity());
                // This check runs before finally stores the new time, so it compares against the
                // previous crash. A crash 3000 ms earlier gives 3000, which is not over 5000, so
                // there is no restart and a 2000 ms wait instead.
                if (listener != null && isAllowRestart()) {
                    Thread.sleep(1000);
                    LogUtils.e("------->系统奔溃,重新启动\n");
                    AppUtils.openAppByPackageName(context, context.getPackageName());
                } else {
                    Thread.sleep(2000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                PreferenceUtils.setLong(context, "last_crash_time", System.currentTimeMillis());
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    /**
     * 是否允许重启
     *
     * @return true 允许
     */
    private boolean isAllowRestart() {
        long currentTime = System.currentTimeMillis();
        // Defaults to 0, so the first crash ever always allows a restart.
        long lastCrashTime = PreferenceUtils.getLong(context, "last_crash_time", 0);
        return (currentTime - lastCrashTime) > 5000;
    }


    /**
     * 奔溃异常结果回调
     */
    public interface OnHandlerExceptionListener {
        void handExceptionResult(String msg, String model, String osVersion);
    }
}
