/*
 * A full-screen popup over an activity. It shows a spinner with a message while work runs, then an
 * outcome text, and closes itself after a delay. show may be called again while the popup is open
 * to change the text. loadSuc and loadFail both go through finish, which hides the spinner and
 * posts the dismissal and the listener call to the main thread. Whether an outside tap or the back
 * key closes it is fixed when it is built.
 */
package com.rallerel.frame.pop;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rallerel.frame.R;

/**
 * 加载遮罩层：显示加载中，结束时显示成功或失败的文字，延时后消失
 */
public class LoadPop extends PopupWindow {

    public interface OnFinishListener {
        void onFinish();
    }

    private final Activity activity;
    private final View progressBar;
    private final TextView tvTip;

    public LoadPop(Activity activity, boolean cancelable) {
        super(View.inflate(activity, R.layout.pop_load, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.activity = activity;
        progressBar = getContentView().findViewById(R.id.progressBar);
        tvTip = (TextView) getContentView().findViewById(R.id.tvTip);
        // Cancelable: a tap outside or back closes it.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(cancelable);
        setFocusable(cancelable);
    }

    public void show(String text) {
        progressBar.setVisibility(View.VISIBLE);
        tvTip.setText(text);
        // Only opened when not already showing, so repeated calls just refresh the text and the
        // spinner.
        if (!isShowing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    public void loadSuc(String text, long delay, OnFinishListener listener) {
        finish(text, delay, listener);
    }

    public void loadFail(String text, long delay, OnFinishListener listener) {
        finish(text, delay, listener);
    }

    /** Shows the result text, then closes after delay ms and tells the listener. */
    private void finish(String text, long delay, final OnFinishListener listener) {
        progressBar.setVisibility(View.GONE);
        tvTip.setText(text);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The popup may already be closed when the delay ends; the listener is still
                // called either way.
                if (isShowing()) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }, delay);
    }
}
