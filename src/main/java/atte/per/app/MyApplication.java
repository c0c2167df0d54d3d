package atte.per.app;

import atte.per.personalattendance.R;

import com.rallerel.frame.app.BaseApplication;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.xutils.DbManager;

/**
 * The application: the framework's BaseApplication, which keeps the context that utilities and
 * network code reach without an activity (getContext) and installs the crash handler.
 */
public class MyApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // The framework's cache folder and database, where the crash handler keeps its records.
        init();
        // MiPushReceiver keeps the registration id it is given.
        MiPushClient.registerPush(this, getString(R.string.mipush_app_id), getString(R.string.mipush_app_key));
    }

    @Override
    protected void dbUpgrade(DbManager db, int oldVersion, int newVersion) {
        // dbVersion is still 1: there is nothing to migrate.
    }
}
