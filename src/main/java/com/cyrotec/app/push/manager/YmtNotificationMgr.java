package com.cyrotec.app.push.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.push.PushConstants;
import com.cyrotec.app.push.util.RingToneUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Shows the app's push and chat notifications on one channel and cancels them again. The intent
 * of a notification carries its id, so the screen it opens cancels it.
 */
public class YmtNotificationMgr {
    public static final String CHANNEL_ID = "ymt_push";
    private static volatile YmtNotificationMgr instance;
    private final Context context;
    private final NotificationManager manager;

    private YmtNotificationMgr(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26 && manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知", NotificationManager.IMPORTANCE_HIGH));
        }
    }

    public static void init() {
        getInstance();
    }

    public static YmtNotificationMgr getInstance() {
        if (instance == null) {
            synchronized (YmtNotificationMgr.class) {
                if (instance == null) {
                    instance = new YmtNotificationMgr(BaseYMTApp.getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Shows (or replaces) notification id; a tap opens intent. number, when above 0, is the count
     * of messages it stands for.
     */
    public void showNotification(int id, String text, String title, Intent intent, int number) {
        if (manager == null) {
            return;
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(TextUtils.isEmpty(title) ? context.getApplicationInfo().loadLabel(context.getPackageManager()) : title)
                .setContentText(text)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis());
        if (number > 0) {
            builder.setNumber(number);
        }
        if (intent != null) {
            intent.putExtra(PushConstants.EXTRA_NOTIFICATION_ID, String.valueOf(id));
            builder.setContentIntent(PendingIntent.getActivity(context, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // A count notification posted again while it shows is the same one updated, not one more
        // message shown.
        boolean update = number > 0 && isShowing(id);
        manager.notify(id, builder.build());
        if (!update) {
            PushMessageTracer.traceShown();
        }
    }

    private boolean isShowing(int id) {
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        for (StatusBarNotification sbn : manager.getActiveNotifications()) {
            if (sbn.getId() == id && sbn.getTag() == null) {
                return true;
            }
        }
        return false;
    }

    public void cancelNotification(int id) {
        if (manager != null) {
            manager.cancel(id);
        }
    }

    public void cancel(int id) {
        cancelNotification(id);
    }

    /** Plays the ringtone the user chose for new messages, else the system's notification sound. */
    public void playNewMessageAlert() {
        try {
            int resId = RingToneUtil.getInstance().getRingtoneResId(RingToneUtil.getInstance().getCurrentRingtone());
            Uri uri = resId != 0 ? Uri.parse("android.resource://" + context.getPackageName() + "/" + resId)
                    : RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
            if (ringtone != null) {
                ringtone.play();
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/cyrotec/app/push/manager/YmtNotificationMgr");
        }
    }
}
