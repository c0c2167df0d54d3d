package atte.per.app;

import android.os.Looper;
import android.widget.Toast;

import atte.per.personalattendance.R;
import atte.per.utils.ToastUtils;

import com.rallerel.frame.app.BaseApplication;
import com.rallerel.frame.entity.ToastBusEntity;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.DbManager;

/**
 * The application: the framework's BaseApplication, which keeps the context that utilities and
 * network code reach without an activity (getContext) and installs the crash handler.
 */
public class MyApplication extends BaseApplication {

    @Override
    public void onCreate() {
        // The framework's setup runs first, before anything below relies on it.
        super.onCreate();
        // The framework's cache folder and database, where the crash handler keeps its records.
        init();
        // Stays registered for the life of the process, so toasts posted from any thread reach
        // onEvent.
        EventBus.getDefault().register(this);
        // MiPushReceiver keeps the registration id it is given.
        MiPushClient.registerPush(this, getString(R.string.mipush_app_id), getString(R.string.mipush_app_key));
    }

    /**
     * The framework's ToastUtils posts its toasts for a subscriber to show: on the posting thread
     * when it has a Looper (the crash handler's toast thread has one), else on the main thread.
     */
    @Subscribe
    public void onEvent(ToastBusEntity event) {
        // A Toast needs a Looper on the calling thread, so without one the message goes back
        // through ToastUtils.
        if (Looper.myLooper() == null) {
            ToastUtils.show(event.msg);
        } else {
            Toast.makeText(this, event.msg, event.duration).show();
        }
    }

    /**
     * Called when the database version rises; existing data is kept as it is.
     */
    @Override
    protected void dbUpgrade(DbManager db, int oldVersion, int newVersion) {
        // dbVersion is still 1: there is nothing to migrate.
    }
}
