package com.cyrotec.app.push.manager;

import com.cyrotec.app.business.common.manager.UnreadMessageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the unread count of each chat list (message category) and the notification that tells
 * the user about it: shown while the list has unread messages, cancelled when it has none.
 */
public class NewUnreadNotificationAlertManager {
    private static volatile NewUnreadNotificationAlertManager instance;
    private final Map<String, Integer> unreadCounts = new HashMap<>();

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
        unreadCounts.put(chatList, unreadCount);
        int id = chatList.hashCode();
        if (unreadCount > 0) {
            YmtNotificationMgr.getInstance().showNotification(id, unreadCount + "条未读消息", null, null, unreadCount);
        } else {
            YmtNotificationMgr.getInstance().cancelNotification(id);
        }
        UnreadMessageManager.getInstance().refreshUnread();
    }

    public synchronized int getUnreadCount(String chatList) {
        Integer count = unreadCounts.get(chatList);
        return count == null ? 0 : count;
    }
}
