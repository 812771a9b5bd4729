package com.cyrotec.app.push.ymtpush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cyrotec.app.push.IPushAidlInterface;
import com.cyrotec.app.push.PushRouter;
import com.cyrotec.app.push.manager.YmtNotificationMgr;

/**
 * Keeps the local push client polling while the app runs, and shows the always-on notification
 * with the unread counts that bound clients hand it.
 */
public class YmtPushService extends Service {
    public static final int ALWAYS_ON_NOTIFICATION_ID = 20190101;
    private boolean alwaysOn;
    private int chatUnread;
    private int otherUnread;

    private final IPushAidlInterface.Stub binder = new IPushAidlInterface.Stub() {
        @Override
        public void setNotificationAlwaysOn(boolean on) {
            alwaysOn = on;
            refreshAlwaysOnNotification();
        }

        @Override
        public void setChatUnreadCount(int count) {
            chatUnread = count;
            refreshAlwaysOnNotification();
        }

        @Override
        public void setOtherUnreadCount(int count) {
            otherUnread = count;
            refreshAlwaysOnNotification();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        YmtPushClientLocalManager.getInstance().start();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        YmtPushClientLocalManager.getInstance().start();
        return binder;
    }

    private void refreshAlwaysOnNotification() {
        if (!alwaysOn) {
            YmtNotificationMgr.getInstance().cancelNotification(ALWAYS_ON_NOTIFICATION_ID);
            return;
        }
        Intent intent = PushRouter.createMainActivityIntent();
        if (intent != null) {
            intent.putExtra("is_from_alwayson_notification", true);
        }
        YmtNotificationMgr.getInstance().showNotification(ALWAYS_ON_NOTIFICATION_ID,
                "聊天未读 " + chatUnread + "，其他未读 " + otherUnread, null, intent, chatUnread + otherUnread);
    }
}
