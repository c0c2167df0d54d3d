/*
 * Offers an app update and downloads the APK into a cache file named by the MD5 of its URL. OK
 * installs a file that is already there, or starts a download through DownloadItemViewHolder. In
 * forced mode the dialog stays open and OK shows the percentage. Otherwise a notification shows
 * progress and the dialog closes. The download callbacks update the button or the notification,
 * and they install the APK once it finishes. show does nothing but toast while a download of the
 * same file is started or waiting.
 */
package com.rallerel.frame.dialog;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rallerel.frame.R;
import com.rallerel.frame.entity.FinishBusEntity;
import com.rallerel.frame.http.download.DownloadManager;
import com.rallerel.frame.http.download.DownloadState;
import com.rallerel.frame.http.download.DownloadViewHolder;
import com.rallerel.frame.utils.AppUtils;
import com.rallerel.frame.utils.FileUtils;
import com.rallerel.frame.utils.LogUtils;
import com.rallerel.frame.utils.MD5Utils;
import com.rallerel.frame.utils.NetUtils;
import com.rallerel.frame.utils.ToastUtils;

import java.io.File;

/**
 * 软件更新提示dialog
 */
public class UpdateTipDialog extends BaseDialog {
    private String content;
    private String url;
    private Button btCancel, btOk;
    /**
     * This is created only by createNotification, which runs only for non-forced downloads; while
     * it is null, updateProgress does nothing.
     */
    private NotificationCompat.Builder mNotifyBuilder;
    /**
     * notify and cancel share this one id, so each progress update replaces the same notification.
     */
    private int notifyID = 17340560;
    private int iconResid;
    private NotificationManager notificationManager;
    private int contentGravity;
    private boolean isforce;

    /**
     * @param content          更新的说明
     * @param url              更新地址
     * @param iconResid        下载及下载完成的通知图标
     * @param contentGravity   更新的说明具体位置
     * @param isforce          是否是强制更新
     */
    public UpdateTipDialog(Activity context, String content, String url, int iconResid, int contentGravity, boolean isforce) {
        super(context);
        this.content = content;
        this.url = url;
        this.iconResid = iconResid;
        this.contentGravity = contentGravity;
        this.isforce = isforce;
        initView();
        LogUtils.e("缓存路径：" + getDownloadPath());
        DownloadManager.getInstance().checkFileExists();
        // Fetched after initView; the download callbacks use it to notify and cancel.
        notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    protected void initView() {
        setContentView(R.layout.dialog_update_tip);
        setWindowStyle(8);
        // The back key and outside taps never close this dialog, whether forced or not; only the
        // buttons do.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        TextView content = findViewById(R.id.content);
        content.setText(Html.fromHtml(this.content));
        // A value of 0 keeps the layout's gravity; any other value is passed to setGravity.
        if (contentGravity != 0) content.setGravity(contentGravity);
        btCancel = findViewById(R.id.cancel);
        btOk = findViewById(R.id.ok);
        if (isforce) btCancel.setText("退出");
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isforce) busPost(new FinishBusEntity());
                dismiss();
            }
        });
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An existing file at the download path is installed directly, with no new
                // download.
                if (new File(getDownloadPath()).exists()) AppUtils.installAPK(getContext(), getDownloadPath());
                else {
                    // Continues only while the button reads 更新. During a forced download it shows
                    // a percentage, so repeat clicks return here.
                    if (!btOk.getText().toString().equals("更新")) return;
                    // When offline, it returns before the dismiss below, so the dialog stays open.
                    if (!NetUtils.isConnected(getContext())) {
                        showHttpError();
                        return;
                    } else {
                        if (isforce) {
                            btOk.setText("下载(0%)");
                            new DownloadItemViewHolder(url, getDownloadPath()).responseDownloadEvent();
                        } else {
                            // The notification is built before the download starts, so the first
                            // progress callback has a builder to update.
                            createNotification();
                            new DownloadItemViewHolder(url, getDownloadPath()).responseDownloadEvent();
                            ToastUtils.show("后台下载，下载完成后自动安装");
                        }
                    }
                }
                // Non-forced clicks close the dialog once they have installed the file or started
                // a download.
                if (!isforce) dismiss();
            }
        });
    }

    @Override
    public void show() {
        // The download record is looked up by the same URL and path, so a second dialog finds a
        // download already running.
        DownloadState state = DownloadManager.getInstance().getDownloadInfo(url, getDownloadPath()).getState();
        if(state!=null) {
            switch (state) {
                case STARTED:
                case WAITING:
                    showToast("正在后台下载新版本...");
                    return;
            }
        }
        super.show();
    }

    public void createNotification() {
        mNotifyBuilder = new NotificationCompat.Builder(getContext())
                .setContentTitle(AppUtils.getApplicationName(getContext()))
                .setContentText("开始下载...")
                .setSmallIcon(iconResid);
        // Posts the notification at once; a maximum of 0 means no bar is shown yet.
        updateProgress(0, 0);
    }

    private void updateProgress(int total, int current) {
        if (mNotifyBuilder != null) {
            mNotifyBuilder.setProgress(total, current, false);
            notificationManager.notify(notifyID, mNotifyBuilder.build());
        }
    }


    /**
     * The path depends only on the URL, so repeated dialogs for one URL share a single file.
     */
    private String getDownloadPath() {
        return FileUtils.getFileCachePath() + "/file"
                + File.separator + MD5Utils.MD5Encode(url) + ".apk";
    }

    public class DownloadItemViewHolder extends DownloadViewHolder {

        public DownloadItemViewHolder(final String url, final String path) {
            // Passes getDownloadPath() instead of the path argument; the two are equal at both
            // call sites.
            super(url, getDownloadPath());
            LogUtils.e(url);
            LogUtils.e(path);
        }

        @Override
        public void updateProgressAndState(long total, long current, DownloadState state) {
            // The percentage is computed in long before the cast. For example, 5242880 of 20971520
            // gives 524288000 / 20971520 = 25%. A total of 0 or less skips progress.
            if (total > 0) {
                if (isforce) btOk.setText("下载(" + (int) (current * 100 / total) + "%)");
                else {
                    if (mNotifyBuilder != null)
                        mNotifyBuilder.setContentText("正在下载中...   " + (int) (current * 100 / total) + "%");
                    updateProgress((int) total, (int) current);
                }
            }

            switch (state) {
                case ERROR:
                    // Removes the notification if one was posted. Forced mode resets OK to 更新, so
                    // that a later click is accepted again.
                    notificationManager.cancel(notifyID);
                    if (isforce) btOk.setText("更新");
                    LogUtils.e("下载失败...");
                    ToastUtils.show("文件下载失败");
                    break;
                case FINISHED:
                    LogUtils.e("下载完成...");
                    notificationManager.cancel(notifyID);
                    // Installs from the save path held in the download record.
                    AppUtils.installAPK(getContext(), downloadInfo.getFileSavePath());
                    break;
            }
        }

        @Override
        public void clickWhenDownloadFinished() {

        }
    }

}
