/*
 * Receives one download's events. Each state event sets the state on the current view holder's
 * DownloadInfo, saves the info through the DownloadManager and passes the event on to the holder.
 * switchViewHolder redirects later events to a new holder. setDownloadManager must be called
 * before any event arrives. cancel marks the callback and forwards to the Cancelable of the
 * running request; onFinished clears the mark.
 */
package com.rallerel.frame.http.download;

import java.io.File;

import org.xutils.common.Callback;

/**
 * 一个下载的回调：更新下载信息的状态和进度，并告诉当前显示它的DownloadViewHolder
 */
public class DownloadCallback implements Callback.ProgressCallback<File>, Callback.Cancelable {

    private DownloadViewHolder viewHolder;
    private DownloadManager downloadManager;
    /**
     * Handle of the running request; cancel forwards to it only once it has been set.
     */
    private Callback.Cancelable cancelable;
    /**
     * True from cancel until the request's onFinished.
     */
    private boolean cancelled;

    public DownloadCallback(DownloadViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public void setDownloadManager(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    public void setCancelable(Callback.Cancelable cancelable) {
        this.cancelable = cancelable;
    }

    public DownloadViewHolder getViewHolder() {
        return viewHolder;
    }

    /** Another holder shows the same download now: it gets the later events. */
    public void switchViewHolder(DownloadViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    /**
     * Read through the holder on every event, so after switchViewHolder the updates go to the new
     * holder's info.
     */
    private DownloadInfo info() {
        return viewHolder.getDownloadInfo();
    }

    @Override
    public void onWaiting() {
        info().setState(DownloadState.WAITING);
        downloadManager.updateDownloadInfo(info());
        viewHolder.onWaiting();
    }

    @Override
    public void onStarted() {
        info().setState(DownloadState.STARTED);
        downloadManager.updateDownloadInfo(info());
        viewHolder.onStarted();
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        // Events with isDownloading false are ignored; progress also sets STARTED, so a task
        // receiving bytes is saved as started.
        if (isDownloading) {
            info().setState(DownloadState.STARTED);
            info().setProgressTotal(total);
            info().setProgress(current);
            downloadManager.updateDownloadInfo(info());
            viewHolder.onLoading(total, current);
        }
    }

    @Override
    public void onSuccess(File result) {
        info().setState(DownloadState.FINISHED);
        downloadManager.updateDownloadInfo(info());
        viewHolder.onSuccess(result);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        info().setState(DownloadState.ERROR);
        downloadManager.updateDownloadInfo(info());
        viewHolder.onError(ex, isOnCallback);
    }

    @Override
    public void onCancelled(CancelledException cex) {
        // A cancelled download is saved as STOPPED, not ERROR.
        info().setState(DownloadState.STOPPED);
        downloadManager.updateDownloadInfo(info());
        viewHolder.onCancelled(cex);
    }

    @Override
    public void onFinished() {
        // Runs after success, error or cancel, so a later request through this callback starts out
        // uncancelled.
        cancelled = false;
    }

    @Override
    public void cancel() {
        cancelled = true;
        if (cancelable != null) {
            cancelable.cancel();
        }
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }
}
