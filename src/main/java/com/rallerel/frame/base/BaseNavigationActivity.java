/*
 * Activity base that wires an optional title bar (back icon, title, right icon or text) when
 * content is set, and routes its clicks to overridable methods. When enabled, it makes the back
 * key require two presses within 3 seconds, then posts a finish event instead of finishing
 * directly. onStop posts an event when the app leaves the foreground by means other than that
 * exit. A loading popup is shown, dismissed or finished only through UI messages, with its text
 * and options stored in fields just before each message is sent.
 */
package com.rallerel.frame.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.frame.R;
import com.rallerel.frame.entity.FinishBusEntity;
import com.rallerel.frame.entity.RunToBackBusEntity;
import com.rallerel.frame.pop.LoadPop;
import com.rallerel.frame.utils.AppUtils;
import com.rallerel.frame.utils.LogUtils;
import com.rallerel.frame.utils.PreferenceUtils;

/**
 * 这里提供了导航栏的基本操作，提供了修改标题、左右点击等操作，投射了点击事件方法，让子类具体实现，以及对于onBack的监听，应用退入后台，退出应用等处理
 */
public class BaseNavigationActivity extends BaseActivity {

    private boolean doubleClickExit;
    /**
     * These are the "what" codes sent through sendUiMessage and matched in handleUiMessage; the
     * loading popup is touched only on that message path.
     */
    private final static int SHOW_LOADING = 1192449;
    private final static int DISMISS_LOADING = 1192450;
    private final static int FINISH_LOADING = 1192451;
    protected ImageView ivBack;
    protected TextView tvTitle;
    protected ImageView ivRight;
    protected TextView tvRight;
    protected View vNavigation;
    /**
     * lastBackPressTime and pressCount hold the first press of a double-back exit.
     */
    private long lastBackPressTime;
    /**
     * Created on the first SHOW_LOADING and then reused. Its cancelable flag is fixed at that
     * point, so a later showLoading with a different cancelable value does not change it.
     */
    private LoadPop loadPop;
    private int pressCount;
    /**
     * Set when the double-back exit starts so that onStop does not also report a move to the
     * background; onRestart clears it again.
     */
    private boolean isGoExitApp = false;
    private String loadText;
    private boolean popCancelable;
    /**
     * These three fields (loadSuc, listener, loadFinishDelay) are read only when FINISH_LOADING is
     * handled, to pick between the success and failure finish of the popup.
     */
    private boolean loadSuc = true;
    private LoadPop.OnFinishListener listener;
    private long loadFinishDelay;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Each title-bar view is optional in the layout, so every lookup is null-checked before a
        // listener is attached.
        ivBack = findViewById(R.id.iv_back);
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseNavigationActivity.this.onBackClick();
                }
            });
        }
        ivRight = findViewById(R.id.iv_right);
        if (ivRight != null) {
            // The right icon and the right text both call onRightClick, so one override serves
            // either layout.
            ivRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseNavigationActivity.this.onRightClick();
                }
            });
        }
        tvTitle = findViewById(R.id.tv_title);
        tvRight = findViewById(R.id.tv_right);
        if (tvRight != null) {
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseNavigationActivity.this.onRightClick();
                }
            });
        }
        vNavigation = findViewById(R.id.vNavigation);
        if (vNavigation != null) {
            // Only when the "debug" preference is true does tapping the navigation bar open
            // CrashLogActivity.
            boolean debug = PreferenceUtils.getBoolean(this, "debug", false);
            if (debug) {
                vNavigation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BaseNavigationActivity.this.startActivity(CrashLogActivity.class);
                    }
                });
            }
        }
        // A non-empty "title" extra in the launching intent overrides the layout's title text.
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title))
            setTitle(title);
    }

    /**
     * 向上面的title栏 返回键提供点击事件，子类实现，现在采用的直接finish该activity
     */
    protected void onBackClick() {
        finish();
    }

    /**
     * 向上面的title栏 右边的视图 提供点击事件，子类实现
     */
    protected void onRightClick() {

    }

    protected void setTitle(String title) {
        if (tvTitle != null)
            tvTitle.setText(title);
    }

    protected void setBackBackground(int resId) {
        if (ivBack != null)
            ivBack.setImageResource(resId);
    }

    protected void setRightBackground(int resId) {
        if (ivRight != null)
            ivRight.setImageResource(resId);
    }

    protected void setDoubleClickExitApp(boolean doubleClickExit) {
        this.doubleClickExit = doubleClickExit;
    }

    protected void hideBackImage() {
        if (ivBack != null) {
            ivBack.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        if (doubleClickExit) {
            long time = System.currentTimeMillis();
            // Example: a press at t=0 sets pressCount to 1 and shows the toast. A press at t=2000
            // ms is under 3000 ms, so it exits. A press at t=4000 ms instead restarts the window
            // and shows the toast again.
            if ((time - this.lastBackPressTime < 3000L) && (this.pressCount == 1)) {
                // The flag is set before the finish event is posted so that onStop does not treat
                // this exit as going to the background.
                isGoExitApp = true;
                busPost(new FinishBusEntity());
            } else {
                this.pressCount = 1;
                this.lastBackPressTime = time;
                this.showToast(getString(R.string.doublExitApp));
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isGoExitApp = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Posts RunToBackBusEntity only when this stop is not part of the double-back exit and
        // AppUtils reports the app is no longer in the foreground.
        if (!isGoExitApp && !AppUtils.isForeground(this)) {
            LogUtils.e(">>>切换到后台");
            busPost(new RunToBackBusEntity());
        }
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        try {
            // isDestory comes from BaseActivity; messages arriving after destruction are skipped,
            // and any exception while handling the popup is caught and printed.
            if (!isDestory) {
                switch (msg.what) {
                    case SHOW_LOADING:
                        if (loadPop == null)
                            loadPop = new LoadPop(this, popCancelable);
                        loadPop.show(loadText);
                        break;
                    case DISMISS_LOADING:
                        if (loadPop != null && loadPop.isShowing())
                            loadPop.dismiss();
                        break;
                    case FINISH_LOADING:
                        // A finish request with no popup created yet does nothing.
                        if (loadPop != null)
                            if (loadSuc)
                                loadPop.loadSuc(loadText, loadFinishDelay, listener);
                            else
                                loadPop.loadFail(loadText, loadFinishDelay, listener);
                        break;
                    default:
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 显示加载遮罩层
     *
     * @param text 文字
     * @param cancelable 是否可以自己退出？
     */
    public void showLoading(String text, boolean cancelable) {
        // The text and flag are stored before the message is sent, and the handler reads them
        // later, so a second call before handling replaces the first call's text.
        this.loadText = text;
        this.popCancelable = cancelable;
        sendUiMessage(SHOW_LOADING);
    }

    /**
     * 显示加载遮罩层
     *
     * @param text
     */
    public void showLoading(String text) {
        // Without an explicit choice, the popup is cancelable.
        showLoading(text, true);
    }

    /**
     * 取消加载遮罩层
     */
    public void dismiss() {
        sendUiMessage(DISMISS_LOADING);
    }


    @Override
    protected void startActivity(Class<?> clazz) {
        // Passes this activity's own "title" extra on to the next activity, so it shows the same
        // title unless it sets one.
        startActivity(clazz, getIntent().getStringExtra("title"));
    }

    protected void startActivity(Class<?> clazz, String title) {
        startActivity(clazz, null, title);
    }

    @Override
    protected void startActivity(Class<?> clazz, Bundle bundle) {
        startActivity(clazz, bundle, null);
    }

    protected void startActivity(Class<?> clazz, Bundle bundle, String title) {
        // An empty or null title adds nothing, and with a null bundle the intent then carries no
        // extras.
        if (!TextUtils.isEmpty(title)) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("title", title);
        }
        Intent intent = new Intent(this, clazz);
        if (bundle != null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void hideBackView() {
        if (ivBack != null)
            ivBack.setVisibility(View.INVISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
        // When double-back exit is on, finishing runs with no transition animation.
        if (doubleClickExit) {
            overridePendingTransition(0, 0);
        }
    }
}
