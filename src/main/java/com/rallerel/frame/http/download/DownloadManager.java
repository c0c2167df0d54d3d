/*
 * Tracks file downloads through xUtils as a process-wide singleton, keeping DownloadInfo records
 * in a database and one DownloadCallback per URL in callbackMap. setDbManager() must run before
 * the methods that use db, and initExecutor() supplies the thread pool that startDownload() hands
 * to each request. startDownload() replaces any running callback for a URL, and stopDownload,
 * stopAllDownload and removeDownload cancel callbacks and remove them from the map. Two flags
 * record whether a mobile-network warning should be shown and whether the user has already allowed
 * downloading over mobile data.
 */
package com.rallerel.frame.http.download;

import android.content.Context;
import android.text.TextUtils;

import com.rallerel.frame.app.BaseApplication;
import com.rallerel.frame.utils.AppUtils;
import com.rallerel.frame.utils.NetUtils;
import com.rallerel.frame.utils.PreferenceUtils;
import com.rallerel.frame.utils.ToastUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.common.util.LogUtil;
import org.xutils.db.converter.ColumnConverterFactory;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public final class DownloadManager {
    /**
     * volatile so the double-checked locking in getInstance() publishes a fully built instance.
     */
    private static volatile DownloadManager instance;
    private DbManager db;
    private Executor executor;
    /**
     * Keyed by download URL; holds a callback only for downloads started and not yet stopped
     * through this class.
     */
    private final Map<String, DownloadCallback> callbackMap = new ConcurrentHashMap<>(5);
    /*移动网络下是否已允许继续下载（为true时不再弹出移动网络提示）*/
    private boolean isLastWifiSpaceNowAllowContinue;
    /*是否需要弹出-移动数据网络时的提示*/
    private boolean isShowMobileNetworkTipDialog;

    static {
        // 注册org.xutils.db.converter.ColumnConverterFactory
        ColumnConverterFactory.registerColumnConverter(DownloadState.class, new DownloadStateConverter());
    }

    private DownloadManager() {
    }

    /**
     * Also runs init(), so stored states are repaired each time a database is attached.
     */
    public DownloadManager setDbManager(DbManager db) {
        this.db = db;
        init();
        return this;
    }

    private void init() {
        try {
            List<DownloadInfo> list = db.findAll(DownloadInfo.class);
            if (list != null && !list.isEmpty()) {
                for (DownloadInfo downloadInfo : list) {
                    // For example, STOPPED with progress 500 of 500 becomes FINISHED; 0 of 0 stays
                    // STOPPED because of the non-zero check.
                    if (downloadInfo.getState() == DownloadState.STOPPED &&
                            downloadInfo.getProgressTotal() != 0 &&
                            downloadInfo.getProgress() == downloadInfo.getProgressTotal()) {
                        downloadInfo.setState(DownloadState.FINISHED);
                        db.saveOrUpdate(downloadInfo);
                    } else if (downloadInfo.getState() != DownloadState.FINISHED && downloadInfo.getState() != DownloadState.STOPPED) {
                        downloadInfo.setState(DownloadState.STOPPED);
                        db.saveOrUpdate(downloadInfo);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public void initExecutor(Context context) {
        // Created only once; the pool size comes from the "maxDownloadThread" preference, default
        // 5, and later calls or changes have no effect.
        if (executor == null)
            executor = new PriorityExecutor(PreferenceUtils.getInt(context, "maxDownloadThread", 5), true);
    }

    /**
     * 检查文件是否存在，不存在则删除对应的 DownloadInfo
     */
    public void checkFileExists() {
        try {
            if (db != null) {
                List<DownloadInfo> infoList = db.selector(DownloadInfo.class).findAll();
                if (infoList != null) {
                    for (Iterator<DownloadInfo> iterator = infoList.iterator(); iterator.hasNext(); ) {
                        DownloadInfo downloadInfo = iterator.next();
                        // A record is dropped only when it has a path and neither the final file
                        // nor its ".tmp" partial file exists; records with an empty path are kept.
                        if (!TextUtils.isEmpty(downloadInfo.getFileSavePath()) &&
                                !new File(downloadInfo.getFileSavePath()).exists() &&
                                !new File(downloadInfo.getFileSavePath() + ".tmp").exists()) {
                            try {
                                db.delete(downloadInfo);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            // Removes the entry only from the local list; the database delete
                            // above is what persists.
                            iterator.remove();
                        }
                    }
                }
            }
        } catch (DbException ex) {
            LogUtil.e(ex.getMessage(), ex);
        }
    }

    /**
     * 更新DownloadInfo
     */
    public void updateDownloadInfo(DownloadInfo info) {
        try {
            // Failures are only logged, so the caller cannot tell whether the record was saved.
            db.saveOrUpdate(info);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取 DownloadInfo 下载信息，没有则新建
     */
    public DownloadInfo getDownloadInfo(String url, String savePath) {
        DownloadInfo downloadInfo = null;
        try {
            downloadInfo = db.selector(DownloadInfo.class).where("url", "=", url).findFirst();
            if (downloadInfo == null) {
                downloadInfo = new DownloadInfo();
                downloadInfo.setUrl(url);
                downloadInfo.setFileSavePath(savePath);
                // An already existing file is marked FINISHED with progress 1 of 1, so progress
                // equals a non-zero total as init() expects.
                if (new File(savePath).exists()) {
                    //文件已存在
                    downloadInfo.setProgress(1);
                    downloadInfo.setProgressTotal(1);
                    downloadInfo.setState(DownloadState.FINISHED);
                }
                // Saves the new record and writes the generated id back into it.
                db.saveBindingId(downloadInfo);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // On a database error this may be null or a record that was never saved.
        return downloadInfo;
    }

    /**
     * 根据url获取 DownloadInfo
     */
    public DownloadInfo getDownloadInfo(String url) {
        // The save path is derived from the URL by AppUtils.getMd5CachePath.
        return getDownloadInfo(url, AppUtils.getMd5CachePath(url));
    }

    /**
     * 开始下载
     */
    public synchronized void startDownload(DownloadViewHolder viewHolder) {
        if (NetUtils.isConnected(BaseApplication.getContext())) {
            // Wi-Fi clears both flags; on mobile data the tip flag is raised unless continuing was
            // already allowed.
            if (NetUtils.isWifi(BaseApplication.getContext())) {
                //WIFI下，需重置设置
                isLastWifiSpaceNowAllowContinue = false;
                isShowMobileNetworkTipDialog = false;
            } else {
                //移动网络下，如果尚未允许继续下载就需要提示
                isShowMobileNetworkTipDialog = !isLastWifiSpaceNowAllowContinue;
            }
            String url = viewHolder.getDownloadInfo().getUrl();
            DownloadCallback callback = callbackMap.get(url);
            // Cancels a running download of the same URL so only one callback per URL stays in the
            // map.
            if (callback != null) callback.cancel();
            callback = new DownloadCallback(viewHolder);
            callback.setDownloadManager(this);
            RequestParams params = new RequestParams(url);
            params.setSaveFilePath(viewHolder.getDownloadInfo().getFileSavePath());
            params.setExecutor(executor);
            params.setCancelFast(true);
            // Starts the download on the executor from initExecutor(); the returned handle lets
            // the callback cancel the request.
            Callback.Cancelable cancelable = x.http().get(params, callback);
            callback.setCancelable(cancelable);
            callbackMap.put(url, callback);
        } else {
            ToastUtils.showHttpError();
        }
    }

    /**
     * 切换下载的viewHolder,前提是正在下载的
     */
    public void switchViewHolder(DownloadViewHolder holder) {
        DownloadCallback callback = callbackMap.get(holder.getDownloadInfo().getUrl());
        if (callback != null) {
            // Hands progress updates to the new holder only if the running callback is bound to a
            // different one.
            if (callback.getViewHolder() != holder) {
                callback.switchViewHolder(holder);
            }
        }
    }

    /**
     * 停止下载
     */
    public void stopDownload(String url) {
        // DownloadCallback serves as the Cancelable here; an unknown URL does nothing.
        Callback.Cancelable cancelable = callbackMap.get(url);
        if (cancelable != null) {
            cancelable.cancel();
            callbackMap.remove(url);
        }
    }

    /**
     * 停止所有下载
     */
    public void stopAllDownload() {
        if (!callbackMap.isEmpty()) {
            for (DownloadCallback callback : callbackMap.values()) {
                callback.cancel();
            }
        }
        // Cleared after cancelling, so isCancel() then returns true for every URL.
        callbackMap.clear();
    }

    /**
     * 移除下载
     */
    public void removeDownload(DownloadInfo downloadInfo) {
        stopDownload(downloadInfo.getUrl());
        // 删除数据库里的数据
        try {
            // If the delete throws, the files are left on disk, but the in-memory state below is
            // still reset.
            db.delete(downloadInfo);
            // 删除文件
            File file = new File(downloadInfo.getFileSavePath());
            File fileTmp = new File(downloadInfo.getFileSavePath() + ".tmp");
            if (file.exists()) {
                file.delete();
            }
            if (fileTmp.exists()) {
                fileTmp.delete();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Resets the caller's object to STOPPED with 0 of 0, so a view bound to it shows a fresh
        // download.
        downloadInfo.setState(DownloadState.STOPPED);
        downloadInfo.setProgress(0);
        downloadInfo.setProgressTotal(0);
    }

    public boolean isCancel(String url) {
        DownloadCallback callback = callbackMap.get(url);
        // True when no callback is registered for the URL or its callback was cancelled.
        return callback == null || callback.isCancelled();
    }

    public void setLastWifiSpaceNowAllowContinue(boolean lastWifiSpaceNowAllowContinue) {
        // When true, later startDownload() calls on mobile data leave the tip flag false until a
        // start on Wi-Fi clears this again.
        this.isLastWifiSpaceNowAllowContinue = lastWifiSpaceNowAllowContinue;
    }

    public boolean isShowMobileNetworkTipDialog() {
        return this.isShowMobileNetworkTipDialog;
    }
}
