package com.cyrotec.app.mass.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RestartService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)},
                this, changeQuickRedirect, false, 5073, new Class[]{Intent.class, int.class, int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        new Handler(Looper.getMainLooper()).postDelayed(new RestartService$1(this), 500L);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
