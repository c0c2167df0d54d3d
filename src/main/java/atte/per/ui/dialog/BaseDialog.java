/*
 * Base for the app's dialogs. It is themed and untitled, can be cancelled by back or by an outside
 * touch, and keeps the activity for window sizing and for starting screens. setWindowStyle sizes
 * the window as a number of tenths of the screen width.
 */
package atte.per.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import atte.per.personalattendance.R;

public class BaseDialog extends Dialog implements View.OnClickListener {
    /**
     * A width in tenths of the screen, where 10 means full width; it is unrelated to
     * LayoutParams.MATCH_PARENT, which is -1.
     */
    public static final int MATCH_PARENT = 10;

    public BaseDialog(Activity activity) {
        this(activity, R.style.MCTheme_Widget_Dialog);
    }

    public BaseDialog(Activity activity, int theme) {
        super(activity, theme);
        this.setCanceledOnTouchOutside(true);
        setCancelable(true);
        this.activity = activity;
        setOwnerActivity(activity);
        // requestWindowFeature must run before setContentView, which subclasses call after this
        // constructor returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected Activity activity;

    public void setWindowStyle(int windowWidthFame) {
        setWindowStyle(windowWidthFame, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    public void setWindowStyle(int windowWidthFame, int height, int gravity) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();//获取对话框当前的参数值
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Multiplying before dividing keeps precision. For example, a 1080-pixel screen with 8
        // gives 864.
        lp.width = dm.widthPixels * windowWidthFame / 10;
        lp.height = height;
        lp.gravity = gravity;
        getWindow().setAttributes(lp);
    }

    /**
     * Does nothing here; a subclass can override it.
     */
    @Override
    public void onClick(View v) {

    }
}
