/*
 * Base activity that screens extend. In onCreate it drops the title bar, adds the activity to
 * AppManager, registers with EventBus and builds a HandlerManager whose two callbacks forward to
 * this activity's handleBackgroundMessage and handleUiMessage. It then tints the status and
 * navigation bars. Every sendUiMessage, sendBackgroundMessage and obtain method delegates to that
 * one manager, so a posted message ends in one of the two handle methods of this same activity.
 * onDestroy unregisters from EventBus and stops the manager. Toast, intent, text and emptiness
 * helpers complete the ICommon contract.
 */
package com.rallerel.frame.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.rallerel.frame.R;
import com.rallerel.frame.app.BaseApplication;
import com.rallerel.frame.entity.FinishBusEntity;
import com.rallerel.frame.inter.ICommon;
import com.rallerel.frame.inter.IHandler;
import com.rallerel.frame.plugin.permission.PermissionGen;
import com.rallerel.frame.utils.AppManager;
import com.rallerel.frame.utils.HandlerManager;
import com.rallerel.frame.utils.PreferenceUtils;
import com.rallerel.frame.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.DbManager;

/**
 * <p>
 * <br>network   -------   ---------------------------------------
 * <br>response  -------   sendBackgroundMessage(1,data)
 * <br>Handler   -------   handleBackgroundMessage(Message msg)
 * <br>           |
 * <br>sendUiMessage()
 * <br>UiHandler -------   handleUiMessage(Message msg)
 * <p/>
 * <p>
 * DESC :注意在UiThread中请求Network会出错
 * </p>
 */

public abstract class BaseActivity extends FragmentActivity implements ICommon,IHandler {
    /**
     * When false, onBackPressed ignores the back key entirely. It is changed through
     * setBackpressAble.
     */
    private boolean isBackPressAble=true;
    protected FragmentManager fragmentManager;
    /** 用于判断activity是否销毁用的 */
    public boolean isDestory;
    /** 关闭activity延迟指令 */
    private static final int MSG_CODE_FINISH_DELAY = -2004283118;
    protected Activity activity;
    /**
     * Created in initHandle during onCreate and stopped in onDestroy. Every send and obtain method
     * below dereferences it, so none of them may be called before onCreate.
     */
    private HandlerManager handlerManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        // Window features must be requested before any content is added, which is why subclasses
        // call setContentView only after super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AppManager.newInstant().addActivity(this);
        // Paired with unregister in onDestroy. Registration succeeds because this class declares
        // @Subscribe methods.
        EventBus.getDefault().register(this);//注册eventBus
        fragmentManager=getSupportFragmentManager();
        initHandle();
        setStatusBarEnable();

    }

    /**是否设置沉浸栏**/
    public boolean isSetStatusBar(){
        return true;
    }

    /**
     * Wraps HandlerManager in an anonymous subclass whose callbacks route back into this
     * activity's overridable handle methods, so subclasses override those methods rather than the
     * manager.
     */
    private  void initHandle() {
        handlerManager=new HandlerManager(){

            @Override
            public void handleBackgroundMessage(Message msg) {
                BaseActivity.this.handleBackgroundMessage(msg);
            }

            @Override
            public void handleUiMessage(Message msg) {
                BaseActivity.this.handleUiMessage(msg);
            }
        };
        // Starts the manager. onDestroy calls its matching onDestroy.
        handlerManager.oncreate();
    }

    public void setStatusBarEnable(int color){
        // API 19 is the first level with FLAG_TRANSLUCENT_STATUS, so older devices go straight to
        // the tint manager.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        // isSetStatusBar defaults to true. A subclass returning false leaves the status bar
        // untinted while the navigation bar can still be tinted.
        if(isSetStatusBar()) {
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(color);
        }
        // Zero means "do not tint", so Color.TRANSPARENT, which is also 0, cannot be chosen as a
        // navigation color. The default Color.BLACK is nonzero, so tinting is enabled.
        if (getVertualKeyboardBgColor() != 0) {
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setNavigationBarTintColor(getVertualKeyboardBgColor());
        }
    }
    public void setStatusBarEnable(){
        // Default tint comes from the common_deeper color resource.
        setStatusBarEnable(ContextCompat.getColor(this, R.color.common_deeper));
    }
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    /**
     *虚拟按键栏的背景色,返回0时不设置
     */
    protected int getVertualKeyboardBgColor(){
        return Color.BLACK;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event){

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FinishBusEntity event){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Public flag that other code can read to tell that this activity has been destroyed.
        isDestory=true;
        EventBus.getDefault().unregister(this);
        handlerManager.onDestroy();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    public void showToast(int strResId) {
        showToast(getResources().getString(strResId));
    }


    protected void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void startActivity(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    /**
     * Returns the first child of the content frame, which is the root of the layout passed to
     * setContentView. It is null if no content has been set.
     */
    protected View getRootView(Activity context) {
        return ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
    }

    protected String getValue(EditText et) {
        return et.getText().toString();
    }

    protected String getValue(TextView tv) {
        return tv.getText().toString();
    }

    /**延迟关闭界面*/
    protected void finishDelay(){
        // Uses a default delay of 200 ms.
        finishDelay(200);
    }
    /**延迟关闭界面*/
    protected void finishDelay(long delayTime) {
        // Posts the private finish code to the UI handler, and handleUiMessage calls finish when
        // it arrives. For example, finishDelay(500) closes the screen about half a second later.
        sendUiMessage(MSG_CODE_FINISH_DELAY, delayTime);
    }

   /** 设定全屏**/
    protected void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void busPost(Object object) {
        EventBus.getDefault().post(object);
    }

    protected String getHttpError() {
        // Reads the "httpErrMsg" string preference.
        return PreferenceUtils.getString(this, "httpErrMsg");

    }

    @Override
    public void showHttpError() {
        ToastUtils.showHttpError();
    }

    /**是否启用调试模式*/
    public boolean isDebug() {
        // Reads the "debug" boolean preference, which is false when missing.
        return PreferenceUtils.getBoolean(this, "debug", false);
    }
    @Override
    public DbManager getDbManager() {
        // Assumes the application object is a BaseApplication. Any other Application class makes
        // this cast throw ClassCastException.
        return ((BaseApplication) getApplication()).getDbManager();
    }

    @Override
    public void sendUiMessage(Message message) {
        handlerManager.sendUiMessage(message);
    }
    @Override
    public void sendUiMessage(int what,Object object,long delay) {
        handlerManager.sendUiMessage(what, object, delay);
    }
    @Override
    public void sendUiMessage(Message message,long delay) {
        handlerManager.sendUiMessage(message,delay);
    }
    @Override
    public void sendBackgroundMessage(int what, Object object, long delay) {
        handlerManager.sendBackgroundMessage(what, object, delay);
    }
    @Override
    public void sendBackgroundMessage(Message message,long delay) {
        handlerManager.sendBackgroundMessage(message,delay);
    }

    @Override
    public void sendUiMessage(int what, Object object) {
        handlerManager.sendUiMessage(what, object);
    }

    @Override
    public void sendUiMessage(int what) {
        handlerManager.sendUiMessage(what);
    }

    @Override
    public void sendUiMessage(int what, long delay) {
        handlerManager.sendUiMessage(what, delay);
    }

    @Override
    public Message obtainUiMessage() {
        return handlerManager.obtainUiMessage();
    }

    @Override
    public void sendBackgroundMessage(Message message) {
        handlerManager.sendBackgroundMessage(message);
    }

    @Override
    public void sendBackgroundMessage(int what, Object object) {
        handlerManager.sendBackgroundMessage(what, object);
    }

    @Override
    public void sendBackgroundMessage(int what) {
        handlerManager.sendBackgroundMessage(what);
    }

    @Override
    public void sendBackgroundMessage(int what, long delay) {
        handlerManager.sendBackgroundMessage(what, delay);
    }
    @Override
    public Message obtainBackgroundMessage() {
        return handlerManager.obtainBackgroundMessage();
    }
    public void handleBackgroundMessage(Message msg) {
    }

    /**
     * A subclass that overrides this must call super.handleUiMessage, or finishDelay stops closing
     * the screen, since the finish code is handled only here.
     */
    public void handleUiMessage(Message msg) {

        switch (msg.what) {
            case MSG_CODE_FINISH_DELAY:
                finish();
                break;
            default:
                break;
        }
    }

    /**设置取消动画**/
    protected void setIntentNoAnim(Intent intent){
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    }
    /**
     * Blocks the calling thread for the whole time, so on the UI thread the screen freezes. On
     * interrupt the stack trace is printed and the method returns early.
     */
    protected void sleep(long time){
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    @Override
    public View inflate(int layoutId) {
        return View.inflate(this,layoutId,null);
    }
    @Override
    public boolean isEmpty(String value) {
        // For example, null, "" and "   " are all empty, while " a " is not.
        return value==null|| TextUtils.isEmpty(value.trim());
    }

    @Override
    public boolean isEmpty(List list) {
        return list==null||list.size()==0;
    }

    @Override
    public boolean isEmpty(TextView textView) {
        // Uses the same trimming rule as isEmpty(String). The TextView itself must not be null.
        return TextUtils.isEmpty(textView.getText().toString().trim());
    }

    public void setBackpressAble(boolean enable){
        isBackPressAble=enable;
    }

    @Override
    public void onBackPressed() {
        if(isBackPressAble) {
            super.onBackPressed();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards every runtime permission result to PermissionGen instead of handling it here.
        PermissionGen.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }
}
