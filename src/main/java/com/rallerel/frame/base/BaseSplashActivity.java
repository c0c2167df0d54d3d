/*
 * Runs the launch screen. On create it warns when there is no network and logs system and screen
 * details. On each resume, until storage read permission has been granted, it posts a delayed
 * message that makes handleUiMessage request that permission. The permission library then calls
 * permissionSuccess, which initialises the application and hands over to the subclass's
 * initComplete, or permissionFail, which shows a dialog to quit or to open the settings page.
 * finish is blocked unless a FinishBusEntity event has arrived first, and back presses are
 * ignored, so the screen closes only on that event.
 */
package com.rallerel.frame.base;

import android.Manifest;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import com.rallerel.frame.app.BaseApplication;
import com.rallerel.frame.dialog.SimpleDialog;
import com.rallerel.frame.entity.FinishBusEntity;
import com.rallerel.frame.entity.ToastBusEntity;
import com.rallerel.frame.plugin.permission.PermissionBelowM;
import com.rallerel.frame.plugin.permission.PermissionDenied;
import com.rallerel.frame.plugin.permission.PermissionGen;
import com.rallerel.frame.plugin.permission.PermissionGranted;
import com.rallerel.frame.utils.AppUtils;
import com.rallerel.frame.utils.LogUtils;
import com.rallerel.frame.utils.NetUtils;
import com.rallerel.frame.utils.ScreenUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 启动页基类
 */
public abstract class BaseSplashActivity extends BaseNavigationActivity {
    /**
     * 自定义Toast事件
     */
    private static final int MSG_TOAST = 0x4422;
    /**
     * Both message codes are handled in the same handleUiMessage switch, so they must stay
     * distinct. PERMISSION_REQUEST ties the request to the three annotated callbacks below.
     */
    private static final int MSG_PERMISSION_CODE = 0x4421;
    protected SimpleDialog permissionDialog;
    protected static final int PERMISSION_REQUEST = 100;
    private boolean isBusFinish;
    private boolean isPermissionGranted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 如果网络没有打开，则提示网络异常
        if (!NetUtils.isConnected(this)) {
            showHttpError();
        }
        // 初始化系统环境日志打印
        showInitLog();
        // 初始化屏幕日志
        showDisplayMetrics();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This check stops a second request while the denial dialog is showing. Example: the user
        // taps the button that opens settings, so the dialog is dismissed; on return onResume
        // finds no grant and no visible dialog, and requests the permission again.
        if (!isPermissionGranted && (permissionDialog == null || !permissionDialog.isShowing())) {
            // 延迟调用6.0动态权限
            sendUiMessage(MSG_PERMISSION_CODE, 500L);
        }
    }

    protected String getPermissionTip() {
        return "在设置-应用-" + AppUtils.getApplicationName(this) + "-权限中开启存储空间权限，以正常使用"
                + AppUtils.getApplicationName(this) + "功能";
    }

    @PermissionDenied(PERMISSION_REQUEST)
    public void permissionFail() {
        // The dialog is built on the first denial and reused for every later one.
        if (permissionDialog == null) {
            permissionDialog = new SimpleDialog(this, "提示", getPermissionTip(),
                    "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissionDialog.dismiss();
                    // Cancelling posts the finish event; when it reaches onEvent below,
                    // isBusFinish is set so that finish can close the screen.
                    busPost(new FinishBusEntity());
                }
            }, "开启", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    permissionDialog.dismiss();
                    AppUtils.goPrivilegePage(activity);
                }
            });
        }
        permissionDialog.show();
    }

    @PermissionBelowM(PERMISSION_REQUEST)
    public boolean permissionBelowM() {
        return true;
    }

    @PermissionGranted(PERMISSION_REQUEST)
    public void permissionSuccess() {
        // The flag is set before the handoff so later onResume calls do not request the permission
        // again.
        isPermissionGranted = true;
        allowPermissionHandle();
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        switch (msg.what) {
            case MSG_PERMISSION_CODE:
                PermissionGen.with(this)
                        .addRequestCode(PERMISSION_REQUEST)
                        .permissions(
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                        .request();
                break;
            case MSG_TOAST:
                // msg.obj carries the ToastBusEntity that the bus subscriber below passed through
                // sendUiMessage.
                ToastBusEntity entity = (ToastBusEntity) msg.obj;
                Toast.makeText(this, entity.msg, entity.duration).show();
                break;
        }
    }

    /**
     * 启动页初始化完毕后回调
     */
    protected abstract void initComplete();

    /**
     * 初始化系统及系统环境日志
     */
    private void showInitLog() {
        LogUtils.e("系统API版本：" + AppUtils.getSystemVersion());
        LogUtils.e("系统版本：" + AppUtils.getSystemRelease());
    }

    /**
     * 初始化屏幕日志
     */
    private void showDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        defaultDisplay.getMetrics(metrics);
        int densityDpi = metrics.densityDpi;
        StringBuffer sb = new StringBuffer();
        sb.append("屏幕密度：" + densityDpi);
        //越大，切图越大
        if (densityDpi > DisplayMetrics.DENSITY_XXHIGH) {
            sb.append(", 4x, xxxhdpi");
        } else if (densityDpi > DisplayMetrics.DENSITY_XHIGH) {
            sb.append(", 3x, xxhdpi");
        } else if (densityDpi > DisplayMetrics.DENSITY_HIGH) {
            sb.append(", 2x, xhdpi");
        } else if (densityDpi > DisplayMetrics.DENSITY_MEDIUM) {
            sb.append(", 1.5x, hdpi");
        } else {
            sb.append(", 1x, mdpi");
        }
        LogUtils.e(sb.toString());
        LogUtils.e("屏幕像素：" + ScreenUtils.getScreenHeight(this) + "x" + ScreenUtils.getScreenWidth(this));
    }

    protected void allowPermissionHandle() {
        ((BaseApplication) getApplication()).init();
        initComplete();
    }

    @Override
    public void onBackPressed() {
        LogUtils.e("启动页禁止返回...");
    }

    /**
     * 退出应用事件
     * @param value
     */
    @Override
    public void onEvent(FinishBusEntity value) {
        // The flag is set before the parent handler runs, because finish here only proceeds when
        // the flag is true.
        isBusFinish = true;
        super.onEvent(value);
    }

    /**
     * Toast事件，支持多线程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ToastBusEntity entity) {
        // Events may be posted from any thread; each one is delivered on the main thread and then
        // queued as MSG_TOAST for handleUiMessage.
        sendUiMessage(MSG_TOAST, entity);
    }

    @Override
    public void finish() {
        // 只有在要求退出应用时才能finish
        if (isBusFinish) {
            // Otherwise the call is swallowed and only the warning below is logged; the warning is
            // also logged when the screen does finish.
            super.finish();
        }
        LogUtils.e("注意：启动页只有在退出应用时才能finish");
    }

    @Override
    public boolean isSetStatusBar() {
        return false;
    }

}
