package com.cyrotec.app.push.dao;

import android.content.ContentValues;
import android.text.TextUtils;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.cyrotec.app.push.entity.PollingMsg;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.Date;

/**
 * The pulled_msg table: push messages the app pulled or was handed, with their read state.
 */
public class PollingMsgDao implements IPollingMsgDao {
    public static final String TABLE = "pulled_msg";
    public static final String COLUMN_PULLED_MSG_ID = "pulled_msg_id";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_IS_READ = "is_read";
    public static final String COLUMN_ACTION = "action";
    public static final String COLUMN_TEXT = "text";
    public static final String COLUMN_MESSAGE_ID = "message_id";
    public static final String COLUMN_INTENT_ARG1 = "intent_arg1";
    public static final String COLUMN_TOPIC = "topic";
    public static final String COLUMN_PAYLOAD = "payload";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_CATEGORY = "category";
    public static final String COLUMN_STATUS = "status";

    protected final PushMsgDBHelper dbHelper = PushMsgDBHelper.getInstance();

    @Override
    public boolean insertMessage(String text, int action, String topic, String title, long messageId, String payload,
                                 String intentArg1, Date time, String category, boolean unread) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_TEXT, text);
        values.put(COLUMN_ACTION, action);
        values.put(COLUMN_TOPIC, topic);
        values.put(COLUMN_TITLE, title);
        values.put(COLUMN_MESSAGE_ID, messageId);
        values.put(COLUMN_PAYLOAD, payload);
        values.put(COLUMN_INTENT_ARG1, intentArg1);
        values.put(COLUMN_TIME, dbHelper.formatTime(time));
        values.put(COLUMN_CATEGORY, category);
        values.put(COLUMN_IS_READ, unread ? 0 : 1);
        try {
            return dbHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1;
        } catch (Exception e) {
            LocalLog.log(e, "com/cyrotec/app/push/dao/PollingMsgDao");
            return false;
        }
    }

    @Override
    public void markRead(String messageId) {
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(COLUMN_IS_READ, 1);
        update(values, messageId);
    }

    @Override
    public void setMessageRead(String messageId) {
        markRead(messageId);
    }

    @Override
    public void updateStatus(String messageId, String status) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, status);
        update(values, messageId);
    }

    @Override
    public void deleteMessage(String messageId) {
        try {
            dbHelper.getWritableDatabase().delete(TABLE, COLUMN_MESSAGE_ID + " = ?", new String[]{messageId});
        } catch (Exception e) {
            LocalLog.log(e, "com/cyrotec/app/push/dao/PollingMsgDao");
        }
    }

    @Override
    public String getChatList(String messageId) {
        return queryString("select " + COLUMN_CATEGORY + " from pulled_msg where " + COLUMN_MESSAGE_ID + " = ?", messageId);
    }

    @Override
    public int getUnreadCount(String chatList) {
        return (int) queryLong("select count(*) from pulled_msg where " + COLUMN_IS_READ + " = 0 and "
                + COLUMN_CATEGORY + " = ?", chatList);
    }

    /** Unread messages of every kind. */
    public int getUnreadCount() {
        return (int) queryLong("select count(*) from pulled_msg where " + COLUMN_IS_READ + " = 0");
    }

    @Override
    public int getUnreadMsgCount() {
        return getUnreadCount();
    }

    public int getPulledMsgCount() {
        return (int) queryLong("select count(*) from pulled_msg");
    }

    /** Deletes the cnt messages stored first. */
    public void deleteOldestMsgs(int cnt) {
        try {
            dbHelper.getWritableDatabase().execSQL("delete from pulled_msg where pulled_msg_id in (select pulled_msg_id"
                    + " from pulled_msg order by pulled_msg_id limit ?)", new Object[]{cnt});
        } catch (Exception e) {
            LocalLog.log(e, "com/cyrotec/app/push/dao/PollingMsgDao");
        }
    }

    public PollingMsg cursorToMsg(Cursor cursor) {
        PollingMsg msg = new PollingMsg();
        msg.setPulledMsgId(cursor.getLong(cursor.getColumnIndex(COLUMN_PULLED_MSG_ID)));
        msg.setTime(dbHelper.parseTime(cursor.getString(cursor.getColumnIndex(COLUMN_TIME))));
        msg.setIsRead(cursor.getInt(cursor.getColumnIndex(COLUMN_IS_READ)));
        msg.setAction(cursor.getInt(cursor.getColumnIndex(COLUMN_ACTION)));
        msg.setText(cursor.getString(cursor.getColumnIndex(COLUMN_TEXT)));
        msg.setMessageId(cursor.getLong(cursor.getColumnIndex(COLUMN_MESSAGE_ID)));
        msg.setIntentArg1(cursor.getString(cursor.getColumnIndex(COLUMN_INTENT_ARG1)));
        msg.setTopic(cursor.getString(cursor.getColumnIndex(COLUMN_TOPIC)));
        msg.setPayload(cursor.getString(cursor.getColumnIndex(COLUMN_PAYLOAD)));
        msg.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
        msg.setCategory(cursor.getString(cursor.getColumnIndex(COLUMN_CATEGORY)));
        return msg;
    }

    private void update(ContentValues values, String messageId) {
        try {
            dbHelper.getWritableDatabase().update(TABLE, values, COLUMN_MESSAGE_ID + " = ?", new String[]{messageId});
        } catch (Exception e) {
            LocalLog.log(e, "com/cyrotec/app/push/dao/PollingMsgDao");
        }
    }

    private long queryLong(String sql, String... args) {
        Cursor cursor = null;
        try {
            cursor = dbHelper.getReadableDatabase().rawQuery(sql, args);
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } catch (Exception e) {
            LocalLog.log(e, "com/cyrotec/app/push/dao/PollingMsgDao");
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private String queryString(String sql, String... args) {
        Cursor cursor = null;
        try {
            cursor = dbHelper.getReadableDatabase().rawQuery(sql, args);
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            LocalLog.log(e, "com/cyrotec/app/push/dao/PollingMsgDao");
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
