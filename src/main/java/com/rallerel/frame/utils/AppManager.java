package com.rallerel.frame.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 界面管理：记录打开的Activity
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    /** Held weakly, so a closed screen is not kept alive here. */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager newInstant() {
        // Always the one shared instance; no new manager is made.
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    /** The last opened screen that is still open, or null. */
    public synchronized Activity currentActivity() {
        // Walks from newest to oldest. Entries that were cleared or are finishing are removed on
        // the way, until an open screen is found.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity == null || activity.isFinishing()) {
                activities.remove(i);
            } else {
                return activity;
            }
        }
        return null;
    }
}
