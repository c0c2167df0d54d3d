/*
 * A non-cancelable dialog that tells the user where in system settings to grant a permission,
 * naming the app and the permission in the text. Its cancel button dismisses the dialog and, if
 * finish is true, also closes the owning activity.
 */
package com.rallerel.frame.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.rallerel.frame.R;
import com.rallerel.frame.utils.AppUtils;

/**
 * description: 请求权限提示弹框
 **/
public class PermissionTipDialog extends BaseDialog {
    private String title;
    private String permissionName;
    /**
     * Whether dismissing the dialog also finishes the activity.
     */
    private boolean finish;

    public PermissionTipDialog(Activity activity, String title, String permissionName, boolean finish) {
        super(activity);
        this.permissionName = permissionName;
        this.title = title;
        this.finish = finish;
        initView();
    }

    protected void initView() {
        setContentView(R.layout.dialog_permission_tip);
        setWindowStyle(8);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // Builds the settings path from the app name and permissionName, for example ending in
        // ">权限>相机" for the camera.
        String tip = "请在手机的“设置>应用>" + AppUtils.getApplicationName(getContext()) + ">权限>" + permissionName + "”，设置为“允许”后再试试";
        TextView tvMsg = findViewById(R.id.msg);
        tvMsg.setText(tip);
        TextView tvTitle = findViewById(R.id.title);
        tvTitle.setText(title);
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (finish) {
                    activity.finish();
                }
            }
        });
    }
}
