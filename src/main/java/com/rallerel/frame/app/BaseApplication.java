/*
 * Abstract Application that sets up the shared framework. onCreate stores a static context,
 * installs AppUncaughtExceptionHandler with itself as the listener, copies config resources into
 * preferences and sets up toasts and the log level. init, which onCreate does not call, then reads
 * those preferences to set the cache directory and open the xUtils database, and hands the same
 * DbManager to DownloadManager. A static OkHttpClient is built lazily from the stored timeouts,
 * and subclasses supply dbUpgrade for schema changes.
 */
package com.rallerel.frame.app;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiManager;

import com.rallerel.frame.R;
import com.rallerel.frame.http.download.DownloadManager;
import com.rallerel.frame.utils.FileUtils;
import com.rallerel.frame.utils.LogUtils;
import com.rallerel.frame.utils.PreferenceUtils;
import com.rallerel.frame.utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 程序基类
 */
public abstract class BaseApplication extends Application implements AppUncaughtExceptionHandler.OnHandlerExceptionListener {
    public static final String TAG = BaseApplication.class.getSimpleName();

    /**
     * Built once on first use, so timeout preferences changed afterwards do not reach it.
     */
    private static OkHttpClient client;
    /**
     * Set in onCreate; getContext throws IllegalStateException if it is called before that.
     */
    private static Context mContext;
    /**
     * Names the crash log files, giving log.yyyyMMdd.HHmmss.txt.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd.HHmmss");
    private DbManager dbManager;
    private WifiManager wifiManager;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        // Installed before the rest of setup, so failures in the steps below are also handled.
        // Passing this satisfies the handler's cast to BaseApplication.
        Thread.setDefaultUncaughtExceptionHandler(new AppUncaughtExceptionHandler(this, this));
        readInitFile();
        ToastUtils.init(getApplicationContext());
        // readInitFile does not write "debug", so this uses the value left by an earlier setDebug
        // call, or false on first run.
        LogUtils.debug(PreferenceUtils.getBoolean(this, "debug", false));
    }

    /**
     * 初始化缓存目录和数据库
     */
    public void init() {
        // Depends on the cacheFileName value that readInitFile writes, so init must run after
        // onCreate.
        FileUtils.initFileCachePath(this, PreferenceUtils.getString(mContext, "cacheFileName"));
        initDb();
    }


    @Override
    public void handExceptionResult(String msg, String model, String osVersion) {
        // Writes the report to the log folder under the cache path, which is set only once init
        // has run.
        FileUtils.createNewFile(FileUtils.getFileCachePath() + "/log" + File.separator + "log." + sdf.format(System.currentTimeMillis()) + ".txt", msg);
    }

    /**
     * 获取上下文
     *
     * @return
     */
    public static Context getContext() {
        if (mContext == null) {
            throw new IllegalStateException("context is null.");
        }
        return mContext;
    }

    /**
     * 初始化数据库
     */
    private void initDb() {
        // xUtils must be initialised before getDb is called below.
        x.Ext.init(this);
        x.Ext.setDebug(PreferenceUtils.getBoolean(this, "debug", false));
        DbManager.DaoConfig config = new DbManager.DaoConfig()
                .setDbName(PreferenceUtils.getString(this, "dbName"))
                .setDbDir(new File(FileUtils.getFileCachePath() + "/db"))
                .setDbVersion(PreferenceUtils.getInt(this, "dbVersion", 1))
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                        LogUtils.e("数据库版本有更新，旧版本号：" + oldVersion + ",新版本号：" + newVersion);
                        try {
                            if (PreferenceUtils.getBoolean(BaseApplication.this, "debug", false)) {
                                //删除整个数据库
                                db.dropDb();
                            } else {
                                dbUpgrade(db, oldVersion, newVersion);
                            }
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    }
                });
        dbManager = x.getDb(config);
        // DownloadManager is handed this same DbManager.
        DownloadManager.getInstance().setDbManager(dbManager).initExecutor(this);

    }


    /**
     * Null until init has run.
     */
    public DbManager getDbManager() {
        return dbManager;
    }

    /**
     * 数据库版本更新
     *
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    protected abstract void dbUpgrade(DbManager db, int oldVersion, int newVersion);


    /**
     * 读取配置资源并写入偏好设置
     */
    private void readInitFile() {
        // Runs on every launch, so resource values overwrite whatever these keys held before.
        PreferenceUtils.setString(mContext, "cacheFileName", getString(R.string.cacheFileName));
        PreferenceUtils.setString(mContext, "httpErrMsg", getString(R.string.httpErrMsg));
        PreferenceUtils.setString(mContext, "newestTipMsg", getString(R.string.newestTipMsg));

        PreferenceUtils.setInt(mContext, "listPageSize", getResources().getInteger(R.integer.listPageSize));
        PreferenceUtils.setString(mContext, "listEmptyMsg", getString(R.string.listEmptyMsg));

        //httpCodeKey . 返回代码key .  httpMsgKey . 返回数据key .  httpSucCode . 请求正确 code值
        PreferenceUtils.setString(mContext, "httpCodeKey", getString(R.string.httpCodeKey));
        PreferenceUtils.setString(mContext, "httpMsgKey", getString(R.string.httpMsgKey));
        PreferenceUtils.setString(mContext, "httpSucCode", getString(R.string.httpSucCode));

        PreferenceUtils.setInt(mContext, "connectTimeout", getResources().getInteger(R.integer.connectTimeout));
        PreferenceUtils.setInt(mContext, "writeTimeout", getResources().getInteger(R.integer.writeTimeout));
        PreferenceUtils.setInt(mContext, "readTimeout", getResources().getInteger(R.integer.readTimeout));
        PreferenceUtils.setString(mContext, "httpMethod", getString(R.string.httpMethod));

        PreferenceUtils.setString(mContext, "dbName", getString(R.string.dbName));
        PreferenceUtils.setInt(mContext, "dbVersion", getResources().getInteger(R.integer.dbVersion));

        PreferenceUtils.setInt(mContext, "maxDownloadThread", getResources().getInteger(R.integer.maxDownloadThread));
    }

    /**
     * 返回OkHttpClient实例
     *
     * @return
     */
    public static OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(getConnectTimeout(), TimeUnit.SECONDS)
                    .writeTimeout(getWriteTimeout(), TimeUnit.SECONDS)
                    .readTimeout(getReadTimeout(), TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }


    /**
     * 获取连接超时
     *
     * @return
     */
    private static int getConnectTimeout() {
        // Values are in seconds. The defaults apply only when a key is absent, which readInitFile
        // prevents once onCreate has run.
        return PreferenceUtils.getInt(getContext(), "connectTimeout", 10);
    }


    /**
     * 获取写超时
     *
     * @return
     */
    private static int getWriteTimeout() {
        return PreferenceUtils.getInt(getContext(), "writeTimeout", 10);
    }


    /**
     * 获取读超时
     *
     * @return
     */
    private static int getReadTimeout() {
        return PreferenceUtils.getInt(getContext(), "readTimeout", 30);
    }


    /**
     * 设置是否是debug模式
     *
     * @param debug
     */
    protected void setDebug(boolean debug) {
        // Stored for later reads: LogUtils picks it up in the next onCreate, and initDb uses it
        // for xUtils debug output and for dropping the database on upgrade.
        PreferenceUtils.setBoolean(mContext, "debug", debug);
    }

    /**
     * 设置是否显示错误提示
     *
     * @param isShowDialog
     */
    protected void setShowHttpErrorDialog(boolean isShowDialog) {
        PreferenceUtils.setBoolean(mContext, "isShowHttpErrorDialog", isShowDialog);
    }

    /**
     * wifi管理器
     *
     * @return
     */
    public WifiManager getWifiManager() {
        // Fetched once and cached in the field.
        if (wifiManager == null) {
            wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        }
        return wifiManager;
    }
}
