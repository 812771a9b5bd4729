package com.cyrotec.app.mass.service;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.umeng.analytics.MobclickAgent;

public class RestartService$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RestartService service;

    RestartService$1(RestartService restartService) {
        service = restartService;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5074, new Class[0],
                void.class).isSupported) {
            return;
        }
        //重启应用
        Intent intent = service.getPackageManager().getLaunchIntentForPackage(service.getPackageName());
        intent.setFlags(0x10000000);
        service.startActivity(intent);
        service.stopSelf();
        MobclickAgent.onKillProcess(service);
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
