/*
 * Warns that a download is running on mobile data. Cancel only dismisses the dialog. Confirm
 * dismisses it, lets DownloadManager continue, and then calls the listener.
 */
package com.rallerel.frame.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.rallerel.frame.R;
import com.rallerel.frame.http.download.DownloadManager;
import com.rallerel.frame.inter.OnDialogSelectListener;

/**
 * description: 2g/3g/4g网络提示弹框
 **/
public class MobileNetworkTipDialog extends BaseDialog {
    private OnDialogSelectListener sureListener;
    private TextView tvMsg;

    public MobileNetworkTipDialog(Activity activity, OnDialogSelectListener sureListener) {
        super(activity);
        this.sureListener = sureListener;
        initView();
        // Made non-cancelable so the user has to choose one of the two buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Works only after initView has assigned tvMsg, which the constructor ensures.
     */
    public void setMsg(String msg) {
        tvMsg.setText(msg);
    }

    protected void initView() {
        setContentView(R.layout.dialog_mobile_network_tip);
        setWindowStyle(8);
        tvMsg = findViewById(R.id.msg);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // 允许继续下载
                DownloadManager.getInstance().setLastWifiSpaceNowAllowContinue(true);
                if (sureListener != null)
                    sureListener.onSure();
            }
        });
    }
}
