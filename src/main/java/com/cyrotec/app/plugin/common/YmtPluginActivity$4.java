/*
 * Delayed task that killSelf(true) posts on API 29 and later when the device should not relaunch
 * directly. It starts the app's launcher intent in a new task from the current activity, reports
 * the kill to analytics, then exits the VM and kills the process. If the package has no launch
 * intent, nothing happens and the process keeps running.
 */
package com.cyrotec.app.plugin.common;

import android.content.Intent;
import android.os.Process;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.umeng.analytics.MobclickAgent;
import com.cyrotec.app.application.BaseYMTApp;

public final class YmtPluginActivity$4 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    YmtPluginActivity$4() {
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9262, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Intent LaunchIntent = BaseYMTApp.getApp().getPackageManager().getLaunchIntentForPackage(BaseYMTApp.getApp().getPackageName());
        if (LaunchIntent != null) {
            LaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The relaunch is requested before System.exit, so the system already holds the start
            // request when this process dies and brings the app up in a fresh process.
            BaseYMTApp.getApp().getCurrentActivity().startActivity(LaunchIntent);
            MobclickAgent.onKillProcess(BaseYMTApp.getApp());
            System.exit(0);
            Process.killProcess(Process.myPid());
        }
    }
}
