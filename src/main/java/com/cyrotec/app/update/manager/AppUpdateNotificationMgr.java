package com.cyrotec.app.update.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.cyrotec.app.application.BaseYMTApp;

/**
 * The notifications of the app update: the download's progress and its end. Tapping the
 * "download done" notification (action ACTION_APK_DOWNLOAD_SUCCESS) installs the downloaded apk.
 */
public class AppUpdateNotificationMgr {

    public static final String CHANNEL_ID = "ymt_update";
    public static final String ACTION_APK_DOWNLOAD_SUCCESS = "com.cyrotec.app.mass.ACTION_APK_DOWNLOAD_SUCCESS";

    private static AppUpdateNotificationMgr instance;

    private final Context context;
    private final NotificationManager manager;

    private AppUpdateNotificationMgr(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新", NotificationManager.IMPORTANCE_LOW));
        }
        BroadcastReceiver installReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                manager.cancel(100);
                AppUpdateManager.getInstance().doInstallApk();
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_APK_DOWNLOAD_SUCCESS);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(installReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(installReceiver, filter);
        }
    }

    public static synchronized AppUpdateNotificationMgr getInstance() {
        if (instance == null) {
            instance = new AppUpdateNotificationMgr(BaseYMTApp.getContext().getApplicationContext());
        }
        return instance;
    }

    public void showNotification(int id, String title, String text, String action) {
        show(id, title, text, 0, 0, action);
    }

    /**
     * A notification with a progress bar of progress out of total (none when total is 0).
     */
    public void showNotification(int id, String title, String text, int total, int progress, String action) {
        show(id, title, text, total, progress, action);
    }

    public void showProgressNotification(int id, String title, String text, int total, int progress, String action) {
        show(id, title, text, total, progress, action);
    }

    private void show(int id, String title, String text, int total, int progress, String action) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
        if (total > 0) {
            builder.setProgress(total, progress, false);
        }
        if (action != null) {
            Intent intent = new Intent(action).setPackage(context.getPackageName());
            builder.setContentIntent(PendingIntent.getBroadcast(context, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(id, builder.build());
    }
}
