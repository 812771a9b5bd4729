/*
 * Stores chat messages in the inherited database's message table and copies text messages into
 * message_content, which the search methods query with MATCH and snippet(). getInstance lazily
 * creates one shared instance and calls followUser() on every call before returning it; every
 * other method then works on the inherited database field. Multi-row writes run inside one
 * transaction that calls setTransactionSuccessful before endTransaction. Updates that change a
 * message's id, time or content are applied to both tables, so search rows keep matching the
 * message rows by msg_id and dialog_id. Message rows are read back through cursorToMessage, and
 * search hits through cursorToSnippet.
 */
package com.cyrotec.app.mass.user.database;

import android.content.ContentValues;
import android.text.TextUtils;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteException;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.user.apiEntity.FtsSnippetEntity;
import com.cyrotec.app.push.dao.BaseMessageOp;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;

/**
 * 消息数据访问类
 */
public class MessageOp extends BaseMessageOp {

    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private MessageOp() {
        super();
    }

    private static MessageOp instance;

    public static MessageOp getInstance() {
        // Runs on every call, including calls where the instance already exists, and before any
        // null check.
        followUser();
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check under the lock stops two threads that both saw null from each building an
        // instance.
        if (instance == null) {
            synchronized (MessageOp.class) {
                if (instance == null) {
                    instance = new MessageOp();
                }
            }
        }
        return instance;
    }

    /**
     * 插入消息，文本消息同时写入全文检索表
     *
     * @param message
     * @return 插入的行 id
     */
    public long insertMessage(YmtMessage message) {
        // Returned unchanged when the insert throws before database.insert has returned.
        long rowId = -1;// 返回 -1 时插入失败

        try {
            ContentValues values = new ContentValues();
            values.put("dialog_id", message.getDialog_id());
            values.put("dialog_native_id", message.getDialog_native_id());
            values.put("customer_id", message.getCustomer_id());
            values.put("msg_id", message.getMsgId());
            values.put("content", message.getContent());
            values.put("msg_type", message.getMsg_type());
            values.put("action_time", message.getAction_time());
            values.put("msg_meta", message.getMeta());
            // Stored as 1 or 0; cursorToMessage reads any nonzero value back as true.
            values.put("is_mine", message.isIs_mine() ? 1 : 0);
            values.put("status", message.getStatus());
            rowId = database.insert("message", null, values);

            // Only msg_type 1 gets a message_content row, so the search methods can only find
            // messages of that type. The row id and action time are bound as strings.
            if (message.getMsg_type() == 1) {
                // rowId has already been assigned by this point, so if this second insert throws,
                // the method still returns the message row id.
                database.execSQL("INSERT INTO message_content(content,msg_id,dialog_id,action_time) VALUES( ?,?,?,? )",
                        new Object[]{message.getContent(), message.getMsgId() + "", message.getDialog_id(), message.getAction_time() + ""});
            }

        } catch (SQLException e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/database/MessageOp");
            // Runs after the exception is logged; the stack trace is printed only when the app
            // reports debug mode.
            handleDatabaseError();
            if (BaseYMTApp.getApp().isDebug()) {
                e.printStackTrace();
            }
        }
        return rowId;
    }

    /**
     * 查询某得聊天记录
     *
     * @param dialogId
     * @param length
     * @param startLocation
     * @return 聊天信息
     */
    public ArrayList<YmtMessage> queryDialogMessages(String dialogId, int length, int startLocation) {
        ArrayList<YmtMessage> mMessageList = new ArrayList<YmtMessage>();
        // SQLite's "offset,count" limit form. For example, startLocation 20 and length 10 give
        // "20,10", which skips the 20 newest matching rows and returns the next 10.
        String limit = startLocation + "," + length;
        // Newest first; rows with status 2 are left out of the page.
        Cursor cursor = database.query("message", null, "status <> 2 and dialog_id = ?", new String[]{dialogId}, null, null, "action_time desc", limit);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                mMessageList.add(cursorToMessage(cursor));
            }
            cursor.close();
        }
        return mMessageList;
    }

    public ArrayList<Long> getPendingMsgIds(String dialogId) {
        ArrayList<Long> ids = new ArrayList<Long>();
        // Among the pending-id getters, only this one checks the database; a null or closed
        // database yields an empty list.
        if (database == null || !database.isOpen()) {
            return ids;
        }

        // Selects msg_id of rows with status 100 that came from the other side (is_mine=0).
        Cursor cursor = database.query("message", new String[]{"msg_id"}, "status = 100 and is_mine=0 and dialog_id = ?",
                new String[]{dialogId}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
            cursor.close();
        }
        return ids;
    }

    public ArrayList<Long> getPendingMsgIdsByType(String dialogId, String msgType) {
        ArrayList<Long> ids = new ArrayList<Long>();
        // Same filter as getPendingMsgIds plus msg_type; the type is bound as a string argument.
        Cursor cursor = database.query("message", new String[]{"msg_id"},
                "status = 100 and is_mine=0 and dialog_id = ? and msg_type = ?", new String[]{dialogId, msgType}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
            cursor.close();
        }
        return ids;

    }

    /**
     * 未读的对方消息
     */
    public ArrayList<Long> getUnreadIncomingMsgIds(String dialogId) {
        ArrayList<Long> ids = new ArrayList<Long>();
        // Uses the same filter as getUnreadMessages but returns only the ids, in no requested
        // order.
        Cursor cursor = database.query("message", new String[]{"msg_id"},
                "msg_type <> 3 and status <> 101 and is_mine=0 and dialog_id = ?", new String[]{dialogId}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
            cursor.close();
        }
        return ids;
    }

    /**
     * 按 action_time 更新消息状态
     *
     * @param dialog
     * @param status
     */
    public void updateStatusByActionTime(YmtMessage dialog, int status) {
        if (dialog == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("status", status);
        // No dialog filter, so every row with that exact action_time is updated, whatever its
        // dialog.
        String[] params = {dialog.getAction_time() + ""};
        database.update("message", values, "action_time = ?", params);
    }

    public void updateStatusByMsgIds(long[] msgIds, int status) {
        if (msgIds == null || msgIds.length == 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("status", status);
        // All updates share one transaction, so they are committed together by endTransaction.
        database.beginTransaction();
        for (long msgId : msgIds) {
            String[] params = {msgId + ""};
            // An id that matches no row updates nothing and is skipped silently.
            database.update("message", values, "msg_id = ?", params);
        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public void updateMessageContents(ArrayList<YmtMessage> messages) {
        if (messages == null || messages.size() == 0) {
            return;
        }
        // status and msg_type are set once. action_time and content are overwritten on each pass,
        // so each update carries the current message's values.
        ContentValues values = new ContentValues();
        values.put("status", 101);
        values.put("msg_type", 15);

        // This first transaction is committed before the message_content updates begin, so the two
        // tables are written in separate transactions.
        database.beginTransaction();
        for (YmtMessage message : messages) {
            values.put("action_time", message.getAction_time());
            values.put("content", message.getContent());
            String[] params = {message.getMsgId() + ""};
            database.update("message", values, "msg_id = ?", params);
        }
        database.setTransactionSuccessful();
        database.endTransaction();

        // A fresh ContentValues, so status and msg_type are not written to message_content; only
        // action_time and content are copied there.
        values = new ContentValues();
        database.beginTransaction();
        for (YmtMessage message : messages) {
            values.put("action_time", message.getAction_time());
            values.put("content", message.getContent());
            String[] params = {message.getMsgId() + ""};
            // Matches only messages that insertMessage gave a search row, which are those of
            // msg_type 1.
            database.update("message_content", values, "msg_id = ?", params);
        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    public void updateStatusForMessages(ArrayList<YmtMessage> messages, int status) {
        if (messages == null || messages.size() == 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("status", status);
        database.beginTransaction();
        for (YmtMessage message : messages) {
            String[] params = {message.getMsgId() + ""};
            database.update("message", values, "msg_id = ?", params);
        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Points every listed message at one local dialog row id, matching each message by msg_id
     * inside a single transaction.
     */
    public void updateDialogNativeIds(ArrayList<YmtMessage> messages, long dialogNativeId) {
        if (messages == null || messages.size() == 0) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("dialog_native_id", dialogNativeId);
        database.beginTransaction();
        for (YmtMessage message : messages) {
            String[] params = {message.getMsgId() + ""};
            database.update("message", values, "msg_id = ?", params);
        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * 在事务中修改消息的状态
     *
     * @param mMsgids
     * @param status
     */
    public void updateStatusByIdsInTransaction(long[] mMsgids, int status) {
        // Only null returns early; an empty array still opens and commits an empty transaction.
        if (mMsgids == null)
            return;
        ContentValues values = new ContentValues();
        values.put("status", status);
        database.beginTransaction();
        // endTransaction runs from finally. If an update throws SQLiteException,
        // setTransactionSuccessful is skipped, so endTransaction rolls back every update made in
        // the loop.
        try {
            for (int i = 0; i < mMsgids.length; i++) {
                String[] params = {mMsgids[i] + ""};
                database.update("message", values, "msg_id = ?", params);
            }
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/database/MessageOp");
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * 改变消息状态，新增，修改messageId，actionTime
     *
     * @param msg_DBid
     * @param status
     * @param msgId
     * @param actionTime
     */
    public void updateMessageStatus(long msg_DBid, int status, int msgId, long actionTime) {
        // msg_DBid is the msg_id the row has now and is used only as the match key; the row's
        // msg_id becomes msgId.
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("msg_id", msgId);
        values.put("action_time", actionTime);

        try {
            String[] params = {msg_DBid + ""};
            // Only the message table is updated; message_content rows keep the old msg_id, unlike
            // in updateMessageAndDialog.
            database.update("message", values, "msg_id = ?", params);

        } catch (SQLiteException e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/database/MessageOp");
            e.printStackTrace();
        }
    }

    /**
     * 修改消息的状态，messageId，actionTime，consultId
     *
     * @param msg_DBid
     * @param status
     * @param msgId
     * @param actionTime
     * @param consultId
     */
    public void updateMessageAndDialog(long msg_DBid, int status, int msgId, long actionTime, String consultId) {
        ContentValues values = new ContentValues();
        // Written as a string, matching how insertMessage writes msg_id into message_content.
        values.put("msg_id", msgId + "");
        values.put("action_time", actionTime);
        values.put("dialog_id", consultId);

        try {
            String[] params = {msg_DBid + ""};
            // values has no status yet, so the search row receives only msg_id, action_time and
            // dialog_id.
            database.update("message_content", values, "msg_id = ?", params);


            // status is added and msg_id is replaced with the int form before the same values
            // update the message row.
            values.put("status", status);
            values.put("msg_id", msgId);
            // Both updates match the old id msg_DBid, since the new msgId has not been written to
            // either table as a key.
            params = new String[]{msg_DBid + ""};
            database.update("message", values, "msg_id = ?", params);
        } catch (SQLiteException e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/database/MessageOp");
            e.printStackTrace();
        }
    }

    /**
     * Updates msg_meta only; unlike the transactional updaters, it has no catch or transaction.
     */
    public void updateMsgMeta(String meta, long msg_DBid) {
        ContentValues values = new ContentValues();
        values.put("msg_meta", meta);
        String[] params = {msg_DBid + ""};
        database.update("message", values, "msg_id = ?", params);
    }

    /**
     * Needs a cursor with every column named below, which is why callers query with a null
     * projection. getColumnIndexOrThrow throws IllegalArgumentException if any column is missing.
     */
    public static YmtMessage cursorToMessage(Cursor cursor) {
        YmtMessage msg = new YmtMessage();
        msg.setMsgId(cursor.getInt(cursor.getColumnIndexOrThrow("msg_id")));
        // The SQLite _id row id becomes the native message id, separate from msg_id.
        msg.setNative_Msgid(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));

        msg.setDialog_id(cursor.getString(cursor.getColumnIndexOrThrow("dialog_id")));
        msg.setDialog_native_id(cursor.getInt(cursor.getColumnIndexOrThrow("dialog_native_id")));
        msg.setCustomer_id(cursor.getLong(cursor.getColumnIndexOrThrow("customer_id")));
        msg.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
        msg.setMsg_type(cursor.getInt(cursor.getColumnIndexOrThrow("msg_type")));
        msg.setAction_time(cursor.getLong(cursor.getColumnIndexOrThrow("action_time")));
        msg.setMeta(cursor.getString(cursor.getColumnIndexOrThrow("msg_meta")));

        msg.setIs_mine(cursor.getInt(cursor.getColumnIndexOrThrow("is_mine")) == 0 ? false : true);
        msg.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("status")));

        return msg;
    }

    /**
     * The int id is turned into a string to compare with dialog_id. Rows are removed from both
     * tables so search cannot return messages that no longer exist.
     */
    public void deleteByDialogId(int id) {
        String[] params = {id + ""};
        database.delete("message", "dialog_id = ?", params);
        database.delete("message_content", "dialog_id = ?", params);
    }

    /**
     * Removes the message and its search row by the same msg_id.
     */
    public void deleteByMsgId(int id) {
        String[] params = {id + ""};
        database.delete("message", "msg_id = ?", params);
        database.delete("message_content", "msg_id = ?", params);
    }

    /**
     * The message row is rewritten, but its search row is deleted rather than updated, so the
     * replaced content is no longer found by search.
     */
    public void replaceMessageContent(String content, int msgType, int msgStatus, int msg_id) {
        ContentValues values = new ContentValues();
        values.put("content", content);
        values.put("msg_type", msgType);
        values.put("status", msgStatus);
        String[] params = {msg_id + ""};
        database.update("message", values, "msg_id = ?", params);
        database.delete("message_content", "msg_id = ?", params);
    }

    /**
     * 消息搜索
     *
     * @param query
     * @return
     */
    public ArrayList<FtsSnippetEntity> searchMessageContent(String query) {

        ArrayList<FtsSnippetEntity> entities = new ArrayList<>();
        try {
            // The column order here (dialog_id, peer_name, icon_url, snippet, msg_id, action_time)
            // is the order cursorToSnippet reads by index. snippet() wraps matched terms in font
            // tags and marks cut text with '...'.
            String sql = "SELECT " +
                    "conversion" + ".dialog_id,peer_name,icon_url,snippet(message_content, '<font color=#00ac8b>', '</font>', '...'),msg_id," + "conversion" + ".action_time" +
                    " FROM " + "conversion" + " join message_content on " + "conversion" + ".dialog_id=message_content.dialog_id WHERE content MATCH ?";
            long curTime = System.currentTimeMillis();
            // The query is bound as the MATCH operand, so the full-text engine parses its syntax.
            // A malformed query throws SQLException, which is caught and leaves the list empty.
            Cursor cursor = database.rawQuery(sql, new String[]{query});
            // The timing covers only the rawQuery call, not reading the rows.
            LogUtil.d("ftsMessageContent query use:" + (System.currentTimeMillis() - curTime) + "ms");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    entities.add(cursorToSnippet(cursor));
                }
                cursor.close();
            }
        } catch (SQLException e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/database/MessageOp");
            e.printStackTrace();
        }
        return entities;
    }

    /**
     * Reads columns by position, so it depends on the SELECT order used by both search methods.
     */
    private FtsSnippetEntity cursorToSnippet(Cursor cursor) {
        FtsSnippetEntity entity = new FtsSnippetEntity();
        entity.dialog_id = cursor.getString(0);
        entity.dialog_name = cursor.getString(1);
        entity.avatar = cursor.getString(2);
        entity.snippet = cursor.getString(3);
        entity.msg_id = cursor.getInt(4);
        entity.action_time = cursor.getLong(5);

        return entity;
    }

    /**
     * 消息搜索,在聊天记录中查找消息
     *
     * @param dialog_id
     * @param query
     * @return
     */
    public ArrayList<FtsSnippetEntity> searchDialogMessageContent(String dialog_id, String query) {
        ArrayList<FtsSnippetEntity> entities = new ArrayList<>();
        long curTime = System.currentTimeMillis();
        // Same join as searchMessageContent, with a different highlight colour and an extra filter
        // on message_content.dialog_id. dialog_id and query are bound in that order.
        String ftsMessageContent2Sql = "SELECT " +
                "conversion" + ".dialog_id,peer_name,icon_url,snippet(message_content, '<font color=#ffa91d>', '</font>', '...'),msg_id," + "conversion" + ".action_time" +
                " FROM " + "conversion" + " join message_content on " + "conversion" + ".dialog_id=message_content.dialog_id WHERE message_content.dialog_id=? AND content MATCH ?";
        try {
            Cursor cursor = database.rawQuery(ftsMessageContent2Sql, new String[]{dialog_id, query});
            LogUtil.d("ftsMessageContent2 sql :" + ftsMessageContent2Sql);
            LogUtil.d("ftsMessageContent2 query use:" + (System.currentTimeMillis() - curTime) + "ms");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    entities.add(cursorToSnippet(cursor));
                }
                cursor.close();
            }
        } catch (SQLException e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/database/MessageOp");
            e.printStackTrace();
        }

        return entities;
    }

    /**
     * 从某条消息发起聊天
     *
     * @param id
     * @param dialog_id
     * @return
     */
    public ArrayList<YmtMessage> queryMessagesFromId(long id, String dialog_id) {
        ArrayList<YmtMessage> messages = new ArrayList<>();
        // id is concatenated into the selection, not bound. Returns every row of the dialog with
        // msg_id at or above id, newest first, with no limit and without status 2 rows.
        Cursor cursor = database.query("message", null, "status <> 2 and dialog_id = ? and msg_id >= " + id, new String[]{dialog_id}, null, null, "action_time desc", null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                messages.add(cursorToMessage(cursor));
            }
            cursor.close();
        }
        return messages;
    }

    /**
     * 将指定会话中早于对方最新消息的我方消息标为已读
     */
    public void markDialogRead(String dialogId) {
        // A null or empty dialogId changes nothing.
        if(TextUtils.isEmpty(dialogId)){
            return;
        }
        if (database != null) {
            int msgId = 0;
            // Fetches the highest msg_id among the other side's messages in this dialog; the "1"
            // limits the result to that single row.
            Cursor cursor = database.query("message", new String[]{"msg_id"}, "dialog_id= ? AND is_mine = 0", new String[]{dialogId}, null, null, "msg_id desc", "1");
            // If the other side has no messages, msgId stays 0, so the update below matches only
            // own messages with ids below 0.
            if (cursor.moveToFirst()) {
                msgId = cursor.getInt(0);
            }
            cursor.close();

            ContentValues values = new ContentValues();
            values.put("status", 101);
            String[] params = {dialogId + "", msgId + ""};
            // For example, if the other side's latest msg_id is 500, own messages with ids up to
            // 499 get status 101, and own message 501 keeps its status.
            database.update("message", values, "dialog_id = ? AND is_mine=1 AND msg_id < ?", params);
        }
    }

    /**
     * 对方发来、尚未读过的消息
     */
    public ArrayList<YmtMessage> getUnreadMessages(String dialogId) {
        ArrayList<YmtMessage> messages = new ArrayList<>();
        // Oldest first by action_time, with full rows for cursorToMessage.
        Cursor cursor = database.query("message", null, "msg_type <> 3 and status <> 101 and is_mine=0 and dialog_id = ?",
                new String[]{dialogId}, null, null, "action_time");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                messages.add(cursorToMessage(cursor));
            }
            cursor.close();
        }
        return messages;
    }

    public String getDialogIdByMsgId(long msgId) {
        // Returned as-is when the database is null or no row has this msg_id.
        String dialogId = "";
        if (database == null) {
            return dialogId;
        }
        // Looks up dialog_id only; when several rows share the msg_id, moveToFirst takes whichever
        // row comes first, since no order is given.
        Cursor cursor = database.query("message", new String[]{"dialog_id"}, "msg_id= ?", new String[]{msgId + ""}, null, null, null, null);
        if (cursor.moveToFirst()) {
            dialogId = cursor.getString(0);
        }
        cursor.close();

        return dialogId;
    }

}
