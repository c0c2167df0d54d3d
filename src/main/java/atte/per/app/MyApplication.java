package atte.per.app;

import android.app.Application;
import android.content.Context;

import atte.per.personalattendance.R;

import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * The application: keeps the context that utilities and network code reach without an activity.
 */
public class MyApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // MiPushReceiver keeps the registration id it is given.
        MiPushClient.registerPush(this, getString(R.string.mipush_app_id), getString(R.string.mipush_app_key));
    }

    public static Context getContext() {
        return context;
    }
}
