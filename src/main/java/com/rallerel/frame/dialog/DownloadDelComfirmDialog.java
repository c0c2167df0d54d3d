/*
 * Confirms deleting a download task and its downloaded file. Cancel calls the listener's onCancel
 * and the delete button calls its onSure, each after dismissing the dialog.
 */
package com.rallerel.frame.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.rallerel.frame.R;
import com.rallerel.frame.inter.OnDialogSelectListener;

/**
 * 删除下载任务的确认框
 */
public class DownloadDelComfirmDialog extends BaseDialog {

    /**
     * The listener must not be null, since either click calls it.
     */
    public DownloadDelComfirmDialog(Activity activity, final OnDialogSelectListener listener) {
        super(activity);
        // The same two-button layout as the mobile network tip.
        setContentView(R.layout.dialog_mobile_network_tip);
        setWindowStyle(8);
        ((TextView) findViewById(R.id.msg)).setText("确定删除该下载任务及已下载的文件？");
        ((TextView) findViewById(R.id.del)).setText("删除");
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the callback runs with this dialog already closed.
                dismiss();
                listener.onCancel();
            }
        });
        findViewById(R.id.del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onSure();
            }
        });
    }
}
