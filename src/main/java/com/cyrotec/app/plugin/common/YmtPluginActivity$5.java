/*
 * Delayed task that killSelf posts on the path without a direct relaunch. It reports the kill to
 * analytics, then exits the VM and kills the process by its pid. killSelf posts it 500 ms after
 * sending the kill-self broadcast, which gives every registered page time to finish.
 */
package com.cyrotec.app.plugin.common;

import android.os.Process;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.umeng.analytics.MobclickAgent;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.trace.Trace;

public final class YmtPluginActivity$5 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    YmtPluginActivity$5() {
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9263, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        MobclickAgent.onKillProcess(BaseYMTApp.getApp());

        System.exit(0);
        Process.killProcess(Process.myPid());
        Trace.log("killSelf not using","com/cyrotec/app/plugin/common/YmtPluginActivity$5");
    }
}
