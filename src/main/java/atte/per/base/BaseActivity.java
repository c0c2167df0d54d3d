/*
 * Base screen behaviour that every activity inherits. On create it registers on the event bus and
 * styles the status bar from three overridable switches, and on destroy it unregisters. When
 * setDoubleClickExitApp(true) is set, back has to be pressed twice within 3 seconds, and the
 * second press posts FinishBusEntity so every registered screen finishes on the main thread. The
 * remaining methods are thin wrappers over toasts, starting screens, posting, inflating and
 * reading text.
 */
package atte.per.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import atte.per.entity.bus.FinishBusEntity;
import atte.per.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of every screen: event bus registration, status bar style, toasts, delayed finish and the
 * optional press-back-twice exit.
 */
public class BaseActivity extends AppCompatActivity {

    protected Activity activity;
    private boolean doubleClickExit;
    private long lastBackPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets anonymous classes and subclasses refer to the screen without writing Outer.this.
        activity = this;
        // Pairs with unregister in onDestroy; onEvent(FinishBusEntity) gives the bus a subscriber
        // method to register.
        EventBus.getDefault().register(this);
        initStatusBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** 是否设置沉浸栏 */
    public boolean isSetStatusBar() {
        return true;
    }

    /** 状态栏文字是否为深色 */
    public boolean isBarDark() {
        return true;
    }

    /** 内容是否留出状态栏的位置 */
    public boolean isFitSystemWindows() {
        return true;
    }

    private void initStatusBar() {
        // The light status bar flag needs API 23, so below it the window keeps its default bar and
        // nothing here is applied.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        int flags = 0;
        if (isSetStatusBar()) {
            getWindow().setStatusBarColor(Color.WHITE);
            if (isBarDark()) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        // Not fitting turns the bar transparent over the white set just above and lets content
        // draw under it; with all three defaults true, flags ends as LIGHT_STATUS_BAR only.
        if (!isFitSystemWindows()) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        // flags replaces all earlier system UI flags, so 0 clears them.
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Closes every open screen at once, which is how the press-back-twice exit leaves the app.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishBusEntity event) {
        finish();
    }

    protected void setDoubleClickExitApp(boolean b) {
        doubleClickExit = b;
    }

    @Override
    public void onBackPressed() {
        if (!doubleClickExit) {
            super.onBackPressed();
            return;
        }
        long time = System.currentTimeMillis();
        // Presses at 10000 and 12500 ms differ by 2500 < 3000, so the second one exits; at 13500
        // the gap is 3500, so the toast shows again and a new window starts.
        if (time - lastBackPressTime < 3000L) {
            // The bus delivers this to every registered BaseActivity, not only this one, so all
            // open screens close.
            busPost(new FinishBusEntity());
        } else {
            lastBackPressTime = time;
            showToast("再按一次退出程序");
        }
    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    public void showHttpError() {
        ToastUtils.showHttpError();
    }

    protected void startActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    protected void busPost(Object object) {
        EventBus.getDefault().post(object);
    }

    protected String getValue(TextView tv) {
        return tv.getText().toString();
    }

    public View inflate(int layoutId) {
        return View.inflate(this, layoutId, null);
    }

    /** 延迟关闭界面 */
    protected void finishDelay() {
        // new Handler() binds to the calling thread's Looper, so call this on the main thread; the
        // runnable holds the activity for the 200 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200);
    }
}
