/*
 * Binds one download record to a view and turns every download callback into a view refresh.
 * Subclasses draw the record through updateProgressAndState and decide what a tap on a finished
 * download does. The constructors fetch the record from the DownloadManager singleton by url (and
 * optional path). update() then stores it, pushes its progress to the view and hands this holder
 * to the manager through switchViewHolder. On each callback, refresh() does one of two things. It
 * either pauses the download and shows a mobile-network dialog, or it mirrors and saves the
 * record's progress.
 */
package com.rallerel.frame.http.download;

import android.app.Activity;

import com.rallerel.frame.dialog.DownloadDelComfirmDialog;
import com.rallerel.frame.dialog.MobileNetworkTipDialog;
import com.rallerel.frame.inter.OnDialogSelectListener;
import com.rallerel.frame.utils.AppManager;
import com.rallerel.frame.utils.AppUtils;

import java.io.File;

import org.xutils.common.Callback;

/**
 * 绑定一个下载信息的实体，并更新其中的进度， 提供界面刷新的封装
 */
public abstract class DownloadViewHolder {
    /**
     * The bound record, set only through update(). With the no-argument constructor, update must
     * be called before any callback or responseDownloadEvent, since those read this field
     * directly.
     */
    public DownloadInfo downloadInfo;
    private DownloadManager downloadManager;
    /**
     * Created on the first mobile-network pause and reused afterwards, so repeated callbacks only
     * change its text instead of opening new dialogs.
     */
    private MobileNetworkTipDialog mobileNetworkTipDialog;

    public DownloadViewHolder() {
        downloadManager = DownloadManager.getInstance();
    }

    public DownloadViewHolder(String url) {
        downloadManager = DownloadManager.getInstance();
        update(downloadManager.getDownloadInfo(url));
    }

    public DownloadViewHolder(String url, String path) {
        downloadManager = DownloadManager.getInstance();
        update(downloadManager.getDownloadInfo(url, path));
    }

    public void onWaiting() {
        refresh();
    }

    public void onStarted() {
        refresh();
    }

    /**
     * The arguments are ignored; refresh reads total and progress from downloadInfo instead.
     */
    public void onLoading(long total, long current) {
        refresh();
    }

    public void onSuccess(File result) {
        refresh();
    }

    public void onError(Throwable ex, boolean isOnCallback) {
        refresh();
    }

    public void onCancelled(Callback.CancelledException cex) {
        refresh();
    }

    /**
     * 刷新界面
     */
    private void refresh() {
        // This branch runs only once the total size is known (greater than 0) and the manager
        // reports the tip should be shown. The download is then stopped, the view shows 0/0
        // STOPPED, and confirming the dialog restarts the download through the manager with this
        // holder.
        if (downloadInfo.getProgressTotal() > 0 && downloadManager.isShowMobileNetworkTipDialog()) {
            downloadManager.stopDownload(downloadInfo.getUrl());
            updateProgressAndState(0, 0, DownloadState.STOPPED);
            if (mobileNetworkTipDialog == null) {
                mobileNetworkTipDialog = new MobileNetworkTipDialog(
                        AppManager.newInstant().currentActivity(), new OnDialogSelectListener() {

                    @Override
                    public void onSure() {
                        downloadManager.startDownload(DownloadViewHolder.this);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
            mobileNetworkTipDialog.setMsg("您当前正处于移动网络下，如继续下载会消耗您"
                    + AppUtils.byteToMB(downloadInfo.getProgressTotal()) + "数据流量。");
            // Repeated onLoading calls while the dialog is open only refresh its message.
            if (!mobileNetworkTipDialog.isShowing()) {
                mobileNetworkTipDialog.show();
            }
        } else {
            // Otherwise the view mirrors the record, and the record is handed back to the manager
            // so its stored copy keeps up with the progress.
            updateProgressAndState(downloadInfo.getProgressTotal(), downloadInfo.getProgress(),
                    downloadInfo.getState());
            downloadManager.updateDownloadInfo(downloadInfo);
        }
    }

    public void update(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
        updateProgressAndState(downloadInfo.getProgressTotal(), downloadInfo.getProgress(),
                downloadInfo.getState());
        // Runs after the view already shows the new record's state.
        downloadManager.switchViewHolder(this);
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    /**
     * Tap handling keyed on the record state. ERROR or STOPPED restarts, and WAITING or STARTED
     * stops and marks the record STOPPED locally without redrawing. FINISHED is left to the
     * subclass, and a null state does nothing.
     */
    public void responseDownloadEvent() {
        DownloadState state = downloadInfo.getState();
        if (state == null) {
            return;
        }
        switch (state) {
            case ERROR:
            case STOPPED:
                downloadManager.startDownload(this);
                break;
            case WAITING:
            case STARTED:
                downloadManager.stopDownload(downloadInfo.getUrl());
                downloadInfo.setState(DownloadState.STOPPED);
                break;
            case FINISHED:
                clickWhenDownloadFinished();
                break;
            default:
                break;
        }
    }

    /**
     * 当点击的时候提醒用户是否删除下载任务
     */
    public void removeDownloadTask(Activity context) {
        // Confirming removes the record through the manager and resets the view to 0/0 STOPPED;
        // cancelling leaves everything as it is.
        new DownloadDelComfirmDialog(context, new OnDialogSelectListener() {

            @Override
            public void onSure() {
                downloadManager.removeDownload(downloadInfo);
                updateProgressAndState(0, 0, DownloadState.STOPPED);
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    /**
     * 当下载的时候更新显示的进度和状态
     *
     * @param progressTotal 总大小
     * @param progress      当前进度
     * @param state         使用 DownloadState 定义的状态
     */
    public abstract void updateProgressAndState(long progressTotal, long progress, DownloadState state);

    public abstract void clickWhenDownloadFinished();
}
