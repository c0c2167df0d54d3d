/*
 * One download task as a row of the "download" table: its id, state, source url, save path and
 * byte progress, with plain getters and setters.
 */
package com.rallerel.frame.http.download;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 一个下载任务：地址、保存路径、进度和状态
 */
@Table(name = "download")
public class DownloadInfo {

    @Column(name = "id", isId = true)
    private long id;

    /**
     * A new task is STOPPED until a callback sets another state.
     */
    @Column(name = "state")
    private DownloadState state = DownloadState.STOPPED;

    @Column(name = "url")
    private String url;

    @Column(name = "fileSavePath")
    private String fileSavePath;

    /**
     * Bytes received so far; DownloadCallback sets it together with progressTotal on each download
     * progress event.
     */
    @Column(name = "progress")
    private long progress;

    @Column(name = "progressTotal")
    private long progressTotal;

    public DownloadState getState() {
        return state;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public long getProgressTotal() {
        return progressTotal;
    }

    public void setProgressTotal(long progressTotal) {
        this.progressTotal = progressTotal;
    }
}
