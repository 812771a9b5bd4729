package com.cyrotec.app.push.dao;

import java.util.Date;

/**
 * The store of pulled push messages, as the app's modules reach it through ImplFactory.
 */
public interface IPollingMsgDao {

    /**
     * Stores a message unless one with the same messageId is stored already. Returns true when a
     * row was added.
     */
    boolean insertMessage(String text, int action, String topic, String title, long messageId, String payload,
                          String intentArg1, Date time, String category, boolean unread);

    void markRead(String messageId);

    void setMessageRead(String messageId);

    void updateStatus(String messageId, String status);

    void deleteMessage(String messageId);

    /** The chat list (category) that a message belongs to; null when unknown. */
    String getChatList(String messageId);

    /** Unread messages of one chat list. */
    int getUnreadCount(String chatList);

    /** All unread messages. */
    int getUnreadMsgCount();
}
