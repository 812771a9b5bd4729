/*
 * Restarts the app when started. onStartCommand schedules a RelaunchAppTask on the main thread 500
 * ms later. The task requests the package's launch activity in a new task, stops the service, lets
 * the analytics agent handle process shutdown, then ends the current process. Binding is not
 * supported.
 */
package com.cyrotec.app.mass.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.umeng.analytics.MobclickAgent;

public class RestartService extends Service {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)},
                this, changeQuickRedirect, false, 5073, new Class[]{Intent.class, int.class, int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // The relaunch is delayed 500 ms and posted to the main looper, so onStartCommand returns
        // first.
        new Handler(Looper.getMainLooper()).postDelayed(new RelaunchAppTask(this), 500L);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes the service unbindable; it works only through startService.
        return null;
    }

    private static class RelaunchAppTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final RestartService service;

        RelaunchAppTask(RestartService restartService) {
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
            // A Service is not an Activity context, so starting an activity from it requires
            // FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The launch is requested before the process ends, so the request is already with the
            // system when the process exits.
            service.startActivity(intent);
            service.stopSelf();
            // The analytics agent is told the process is about to die so it can save its data
            // before exit.
            MobclickAgent.onKillProcess(service);
            System.exit(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
