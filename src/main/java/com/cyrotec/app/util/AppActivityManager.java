package com.cyrotec.app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.cyrotec.app.application.BaseYMTApp;

import java.lang.ref.WeakReference;

/**
 * Follows the app's activities to tell whether the app is in front. When the last started activity
 * stops, it posts APP_BACKGROUNDED_EVENT through NotificationCenter; when the first one starts
 * again, APP_FOREGROUNDED_EVENT. It also keeps the most recently created or resumed activity.
 */
public class AppActivityManager implements Application.ActivityLifecycleCallbacks {
    public static final String APP_BACKGROUNDED_EVENT = "AppActivityManagerAppBackgroundedEvent";
    public static final String APP_FOREGROUNDED_EVENT = "AppActivityManagerAppForegroundedEvent";

    private static final AppActivityManager instance = new AppActivityManager();

    private Application registeredApp;
    private int startedCount;
    private WeakReference<Activity> topActivity = new WeakReference<>(null);

    private AppActivityManager() {
    }

    public static AppActivityManager getInstance() {
        return instance;
    }

    /** Starts following the activities of the app; later calls for the same app do nothing. */
    public synchronized void init() {
        if (registeredApp == BaseYMTApp.getApp()) {
            return;
        }
        registeredApp = BaseYMTApp.getApp();
        registeredApp.registerActivityLifecycleCallbacks(this);
    }

    /** True while no activity of the app is started. */
    public synchronized boolean isBackground() {
        return startedCount <= 0;
    }

    public boolean isAppInBackground() {
        return isBackground();
    }

    /** The activity created or resumed last and not yet destroyed, or null. */
    public Activity getTopActivity() {
        return topActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        boolean cameToFront;
        synchronized (this) {
            cameToFront = startedCount == 0;
            startedCount++;
        }
        if (cameToFront) {
            NotificationCenter.getInstance().postNotification(APP_FOREGROUNDED_EVENT);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        boolean wentToBack;
        synchronized (this) {
            startedCount = Math.max(0, startedCount - 1);
            wentToBack = startedCount == 0;
        }
        if (wentToBack) {
            NotificationCenter.getInstance().postNotification(APP_BACKGROUNDED_EVENT);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (topActivity.get() == activity) {
            topActivity = new WeakReference<>(null);
        }
    }
}
