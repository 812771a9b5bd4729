package com.cyrotec.app.push.dao;

import android.content.ContentValues;

import com.tencent.wcdb.Cursor;

/**
 * Base of the message DAO: the message table and its full-text twin message_content.
 */
public abstract class BaseMessageOp extends BaseChatDao {

    /** Whether the message msgId of the dialog is stored already. */
    public boolean hasMessage(String dialogId, int msgId) {
        Cursor cursor = database.query("message", new String[]{"_id"}, "dialog_id = ? and msg_id = ?",
                new String[]{dialogId + "", String.valueOf(msgId)}, null, null, null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * An own message that was being sent, found by its action time: takes the status it reached
     * and, when the server gave one, the server's message id.
     */
    public void updateSentMessage(long actionTime, int status, int msgId) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        String[] args = {String.valueOf(actionTime)};
        if (msgId != 0) {
            values.put("msg_id", msgId);
            ContentValues contentValues = new ContentValues();
            contentValues.put("msg_id", String.valueOf(msgId));
            database.update("message_content", contentValues, "action_time = ? and not exists (select 1 from message m"
                    + " where m.action_time = message_content.action_time and m.is_mine = 0"
                    + " and m.msg_id = message_content.msg_id)", args);
        }
        database.update("message", values, "action_time = ? and is_mine = 1", args);
    }
}
