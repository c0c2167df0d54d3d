/*
 * Base for the app's dialogs. It builds a titleless, cancelable dialog tied to an Activity and
 * sizes its window as a fraction of the screen width. It implements the ICommon helpers (toasts,
 * EventBus posting, inflation, emptiness checks, database access) by forwarding them to the
 * application and utility classes. Subclasses set their layout in initView and then call
 * setWindowStyle.
 */
package com.rallerel.frame.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.rallerel.frame.R;
import com.rallerel.frame.app.BaseApplication;
import com.rallerel.frame.inter.ICommon;
import com.rallerel.frame.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;

public class BaseDialog extends Dialog implements View.OnClickListener, ICommon {
    /**
     * Widths are given in tenths, with this value as the denominator, so passing it as wid gives
     * the full screen width.
     */
    public static final int MATCH_PARENT = 10;
    protected Activity activity;

    public BaseDialog(Activity activity) {
        super(activity, R.style.MCTheme_Widget_Dialog);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        this.activity = activity;
        setOwnerActivity(activity);
        // The title feature must be removed before any content view is set; subclasses only set
        // theirs after this constructor returns.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
    }

    /**
     * 设置 Dialog 显示的宽度为 windowWidth*wid/10
     */
    public void setWindowStyle(int wid) {
        setWindowStyle(wid, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    /**
     * 设置 Dialog 显示的宽度为 windowWidth*wid/10 ， 设置高度为 heightParams
     */
    public void setWindowStyle(int wid, int heightParams, int gravity) {
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int parentWidth = dm.widthPixels;
        // Uses integer division: wid 9 on a 1080-pixel-wide screen gives 1080*9/10 = 972.
        lp.width = parentWidth * wid / MATCH_PARENT;
        lp.height = heightParams;
        lp.gravity = gravity;
        this.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public DbManager getDbManager() {
        // The activity's Application must be a BaseApplication, or this cast throws.
        return ((BaseApplication) activity.getApplication()).getDbManager();
    }

    @Override
    public void showHttpError() {
        ToastUtils.showHttpError();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void busPost(Object object) {
        EventBus.getDefault().post(object);
    }

    @Override
    public View inflate(int id) {
        return View.inflate(activity, id, null);
    }

    @Override
    public boolean isEmpty(String s) {
        // A string made only of whitespace also counts as empty.
        return s == null || TextUtils.isEmpty(s.trim());
    }

    @Override
    public boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    @Override
    public boolean isEmpty(TextView tv) {
        return TextUtils.isEmpty(tv.getText().toString().trim());
    }
}
