package com.cyrotec.app.push.manager;

import com.cyrotec.app.business.common.manager.UnreadMessageManager;

/**
 * The notification that tells the user about the unread messages of a chat list (message
 * category): shown while the list has unread messages, cancelled when it has none.
 */
public class NewUnreadNotificationAlertManager {
    private static volatile NewUnreadNotificationAlertManager instance;

    public static NewUnreadNotificationAlertManager getInstance() {
        if (instance == null) {
            synchronized (NewUnreadNotificationAlertManager.class) {
                if (instance == null) {
                    instance = new NewUnreadNotificationAlertManager();
                }
            }
        }
        return instance;
    }

    public synchronized void updateUnreadCount(String chatList, int unreadCount) {
        int id = chatList.hashCode();
        if (unreadCount > 0) {
            YmtNotificationMgr.getInstance().showNotification(id, unreadCount + "条未读消息", null, null, unreadCount);
        } else {
            YmtNotificationMgr.getInstance().cancelNotification(id);
        }
        UnreadMessageManager.getInstance().refreshUnread();
    }
}
