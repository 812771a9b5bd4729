/*
 * Base splash screen. On creation it registers itself as the app's current activity and stores the
 * launch time. Subclasses can call avoidLauncherAgain to close a duplicate launcher entry, and
 * applyPermission to request permissions. A grant marks the time, runs the app's post-permission
 * init and then onPermissionGranted; a refusal calls onPermissionRejected; the menu callback sets
 * the inherited wentToMenu flag.
 */
package com.cyrotec.app.mass.activity;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.permission.activity.MassActivity;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.stat.TimeUtils;

/**
 * 启动界面
 */
public abstract class BaseSplashActivity extends MassActivity {
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, quickRedirect, false, 4297, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The router opens the next screen from the current activity: the splash is the first.
        YMTSupportApp.getApp().setCurrentActivity(this);
        // Stores the splash creation time in epoch milliseconds.
        AppPreferences.getInstance().setSplashLaunchTime(System.currentTimeMillis());
    }

    /**
     * 非任务栈根部且由桌面入口启动时结束当前页面
     */
    public boolean avoidLauncherAgain() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4298, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Example: with the app's task already running, tapping the launcher icon creates a
        // non-root splash with ACTION_MAIN and CATEGORY_LAUNCHER, which finishes and returns true;
        // a root splash or any other intent returns false.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                finish();
                return true;
            }
        }
        return false;
    }

    public void applyPermission() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4299, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PermissionPluglnUtil.getInstance().requestPermissions(new PermissionPluglnUtil.PermissionCallback() {

            @Override
            public void ymtGanted() {

                // quickRedirect here is the enclosing class's static field, while this is the
                // callback object.
                if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4300, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                TimeUtils.markPermissionGranted();
                // The app's post-permission init is called before onPermissionGranted, so subclass
                // code runs after it.
                YMTSupportApp.getApp().initAppAfterPermissionGranted();
                onPermissionGranted();
            }

            @Override
            public void ymtCancel() {
                if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4301, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                onPermissionRejected();
            }

            @Override
            public void ymt2Menu() {
                if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 4302, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Sets the wentToMenu flag inherited from MassActivity; no other step runs.
                wentToMenu = true;
            }
        });
    }


    public abstract void onPermissionRejected();

    public abstract void onPermissionGranted();
}
