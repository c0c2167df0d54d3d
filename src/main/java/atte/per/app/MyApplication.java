package atte.per.app;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps the context that utilities and network code reach without an activity.
 */
public class MyApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
