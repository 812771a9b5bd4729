package com.cyrotec.app.mass.user.apiEntity;

/**
 * One quick reply of the chat screen; the list shows its text.
 */
public class QuickMessageEntity {
    private long msg_id;
    private String content;

    public long getMsg_id() {
        return msg_id;
    }

    @Override
    public String toString() {
        return content == null ? "" : content;
    }
}
