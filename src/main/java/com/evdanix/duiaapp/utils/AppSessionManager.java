/*
 * Keeps weak references to the activities registered in this process so that exitApp can finish
 * each one still alive. Because the references are weak, a closed activity can be garbage
 * collected while its entry stays in the list until exitApp clears it.
 */
package com.evdanix.duiaapp.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The activities of this run, so that leaving the app finishes every one of them.
 */
public class AppSessionManager {

    private static AppSessionManager instance;
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static synchronized AppSessionManager getInstance() {
        if (instance == null) {
            instance = new AppSessionManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    public void exitApp() {
        for (WeakReference<Activity> reference : activities) {
            Activity activity = reference.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
