/*
 * Reads, counts, marks and prunes rows of the pulled_msg table through the inherited dbHelper,
 * overriding several methods of the base polling-message DAO. Several queries keep only action
 * values 10 to 12 and filter on topic. The topic is either a fixed literal or a caller list that
 * joinTopics, or an identical inline loop, turns into a quoted SQL list. The list methods turn
 * each result row into a PollingMsg through cursorToMsg. getPulledMsgCount adds a category column
 * when checkColumnExists does not find one, and trimPulledMsgAsync uses that count to decide
 * whether to delete the 200 rows with the lowest id. Count and max methods log failures and return
 * 0, while the paging methods, markNonInteractionRead and markTopicsRead let database exceptions
 * reach the caller.
 */
package com.cyrotec.app.business.common.dao;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.util.Log;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.push.dao.PollingMsgDao;
import com.cyrotec.app.push.entity.PollingMsg;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.utils.MaxThreadPoolExecutor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Every query targets the pulled_msg table and uses the column-name constants and dbHelper
 * inherited from PollingMsgDao.
 */
public class SubPollingMsgDao extends PollingMsgDao {
    /**
     * 异步删除多出的数据
     */
    public void trimPulledMsgAsync() {
        // The count runs on the shared executor so the query stays off the calling thread. The
        // deletion is posted to the application's handler with a 3-second delay, so it runs on
        // whatever thread that handler serves.
        new AsyncTask() {
            @Override
            public Object doInBackground(Object[] params) {
                // With 499 rows nothing happens. With 500 or more, the 200 rows with the lowest
                // pulled_msg_id are removed, e.g. 650 rows leave 450. A failed count yields 0 and
                // so also skips trimming.
                if (getPulledMsgCount() < 500) {
                    return null;
                }
                BaseYMTApp.getApp().getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        deleteOldestMsgs(200);
                    }
                }, 3000);
                return null;
            }
        }.executeOnExecutor(MaxThreadPoolExecutor.EXECUTOR);
    }

    @Override
    public int getPulledMsgCount() {
        // cnt stays 0 if opening the database, the query or the cursor read throws, because every
        // exception is logged and swallowed.
        int cnt = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Adds the category column to tables that lack it before counting. A failed ALTER is
            // logged and the count still runs.
            try {
                if (!checkColumnExists(db, "pulled_msg", "category")) {
                    db.execSQL("ALTER TABLE pulled_msg ADD COLUMN category TEXT");
                }
            } catch (SQLException e) {
                LocalLog.log(e, "com/ymt360/app/business/common/dao/SubPollingMsgDao");
                e.printStackTrace();
            }
            cursor = db
                    .rawQuery("select count(*) from pulled_msg", null);
            // count(*) returns exactly one row, so this check only guards the read of column 0.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                cnt = cursor.getInt(0);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/common/dao/SubPollingMsgDao");

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cnt;

    }



    // 检查表中某列是否存在
    private boolean checkColumnExists(SQLiteDatabase db, String tableName , String columnName)
    {
        // Stays false when the lookup throws, which makes getPulledMsgCount attempt the ALTER.
        boolean result = false ;
        Cursor cursor = null ;
        try{
            //查询一行
            cursor = db.rawQuery( "select * from sqlite_master where name = ? and sql like ?"
                    , new String[]{tableName , "%" + columnName + "%"} );
            result = null != cursor && cursor.moveToFirst() ;
        }catch (Exception e){
            LocalLog.log(e, "com/ymt360/app/business/common/dao/SubPollingMsgDao");
            Log.e("检查表中某列是否存在","checkColumnExists2..." + e.getMessage()) ;
        }finally{
            if(null != cursor && !cursor.isClosed()){
                cursor.close();
            }
        }

        return result ;
    }

    /**
     * 删除最旧的N条消息
     */
    @Override
    public void deleteOldestMsgs(int cnt) {
        // cnt is concatenated into LIMIT. The subquery picks ids in ascending order, so the lowest
        // ids are treated as the oldest. A cnt larger than the row count empties the table, and
        // SQLite treats a negative LIMIT as no limit.
        String sql = "delete from pulled_msg where pulled_msg_id in (select pulled_msg_id from pulled_msg order by pulled_msg_id limit " + cnt + ")";
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            db.execSQL(sql);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/common/dao/SubPollingMsgDao");
            e.printStackTrace();
        }
    }

    @Override
    public PollingMsg cursorToMsg(Cursor cursor) {
        PollingMsg msg = new PollingMsg();
        int idxId = cursor.getColumnIndex(COLUMN_PULLED_MSG_ID);
        int idxTime = cursor.getColumnIndex(COLUMN_TIME);
        int idxIsRead = cursor.getColumnIndex(COLUMN_IS_READ);
        int idxAction = cursor.getColumnIndex(COLUMN_ACTION);
        int idxText = cursor.getColumnIndex(COLUMN_TEXT);
        int idxMessageId = cursor.getColumnIndex(COLUMN_MESSAGE_ID);
        int idxIntentArg1 = cursor.getColumnIndex(COLUMN_INTENT_ARG1);
        int idxTopic = cursor.getColumnIndex(COLUMN_TOPIC);
        int idxPayload = cursor.getColumnIndex(COLUMN_PAYLOAD);
        int idxTitle = cursor.getColumnIndex(COLUMN_TITLE);

        long id = cursor.getLong(idxId);
        String timeStr = cursor.getString(idxTime);
        int isRead = cursor.getInt(idxIsRead);
        int action = cursor.getInt(idxAction);
        String text = cursor.getString(idxText);
        long messageId = cursor.getLong(idxMessageId);
        String intentArg1 = cursor.getString(idxIntentArg1);
        String topic = cursor.getString(idxTopic);
        String payload = cursor.getString(idxPayload);
        String title = cursor.getString(idxTitle);

        msg.setPulledMsgId(id);
        msg.setIsRead(isRead);
        msg.setTime(dbHelper.parseTime(timeStr));
        msg.setAction(action);
        msg.setText(text);
        msg.setMessageId(messageId);
        msg.setIntentArg1(intentArg1);
        msg.setTopic(topic);
        msg.setPayload(payload);
        msg.setTitle(title);

        return msg;
    }

    /**
     * 分页查询 互动消息的消息
     */
    public List<PollingMsg> getPagedMsgs(int pageSize, int page) {
        List<PollingMsg> msgs = new ArrayList<PollingMsg>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Keeps actions 10 to 12 outside the interaction_notice topic, newest time first. page
        // goes straight into OFFSET, so it counts rows: pageSize 20 and page 40 return rows 41 to
        // 60 of that ordering.
        Cursor cursor = db.rawQuery
                ("select * from pulled_msg where " + COLUMN_ACTION + " >9 and " + COLUMN_ACTION
                                + " < 13  and topic !=  'interaction_notice' "
                                + " order by time desc"
                                + " limit  " + pageSize + "  offset  " + page
                        , null);

        // Copies every result row in order. There is no try block, so a query failure propagates
        // to the caller.
        if (cursor != null) {
            int len = cursor.getCount();
            for (int i = 0; i < len; i++) {
                cursor.moveToPosition(i);
                msgs.add(cursorToMsg(cursor));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return msgs;
    }


    /**
     * 统计未读的 send_card 消息数
     */
    public int getUnreadSendCardCount() {
        int cnt = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db
                    .rawQuery("select count(*) from pulled_msg where " + COLUMN_IS_READ + " = 0 and topic = 'send_card'", null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                cnt = cursor.getInt(0);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/common/dao/SubPollingMsgDao");

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cnt;
    }

    /**
     * 是否存在 send_card 消息
     */
    public boolean hasUnreadSendCard() {
        int cnt = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursor = db
                    .rawQuery("select count(*) from pulled_msg where topic = 'send_card'", null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                cnt = cursor.getInt(0);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/common/dao/SubPollingMsgDao");

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Any positive count gives true. A failed query leaves cnt at 0 and gives false.
        return cnt > 0 ? true : false;
    }

    /**
     * 将send_card 设置为已读
     */
    public void markSendCardRead() {
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            ContentValues values = new ContentValues();
            values.put(COLUMN_IS_READ, 1);
            String whereClause = "topic = ?";
            String[] whereArgs = {
                    "send_card"
            };
            // This parameterized update sets is_read to 1 on every send_card row, including rows
            // already read. A failure is logged and leaves the rows unchanged.
            db.update("pulled_msg", values, whereClause, whereArgs);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/common/dao/SubPollingMsgDao");

        }
    }

    /**
     * 互动消息的消息的未读消息条数
     */
    public int getUnreadActionCount() {
        int cnt = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Uses the same action and topic filter as getPagedMsgs, restricted to unread rows, so
            // it drops to 0 right after markNonInteractionRead.
            String sql = "select count(*) from pulled_msg where "
                    + COLUMN_IS_READ + " = 0"
                    + " and topic != 'interaction_notice'"
                    + " and action > 9 and action < 13";
            System.out.println("sql: " + sql);
            cursor = db
                    .rawQuery(sql
                            , null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                cnt = cursor.getInt(0);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/common/dao/SubPollingMsgDao");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cnt;
    }

    /**
     * 根据topic列表，获取未读消息数
     *
     * @param pushMsgTopicList 需要查询的topic集合
     */
    public int getUnreadCntByTopics(List<String> pushMsgTopicList) {
        int cnt = 0;
        Cursor cursor = null;
        // A null or empty list returns 0 without opening the database.
        if (pushMsgTopicList == null || pushMsgTopicList.size() == 0) {
            return cnt;
        }

        final StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < pushMsgTopicList.size(); i++) {
            stringBuilder.append('\'');
            // Trims each topic and doubles its single quotes, so [" a", "b'c"] becomes 'a','b''c'.
            // A null element throws NullPointerException here, outside the try.
            stringBuilder.append(pushMsgTopicList.get(i).trim().replace("'", "''"));
            stringBuilder.append('\'');
            if (i != pushMsgTopicList.size()-1){
                stringBuilder.append(',');
            }
        }

        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Counts unread rows in the listed topics with any action value.
            String sql = "select count(*) from pulled_msg where "+COLUMN_IS_READ+" = 0 and topic in ( "+stringBuilder.toString()+" )";
            LogUtil.d("getUnreadCntByTopicGroup sql : " + sql);
            cursor = db
                    .rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                cnt = cursor.getInt(0);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/common/dao/SubPollingMsgDao");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cnt;
    }

    /**
     * 获取未读消息数，不包含指定topic
     *
     * @param pushMsgTopicList 需要过滤的topiclist
     * @param time             只统计 message_id 大于该值的消息
     */
    public int getUnreadCntExcludingTopics(List<String> pushMsgTopicList, long time) {
        int cnt = 0;
        Cursor cursor = null;
        // An empty list returns 0 instead of counting every topic.
        if (pushMsgTopicList == null || pushMsgTopicList.size() == 0) {
            return cnt;
        }

        final StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < pushMsgTopicList.size(); i++) {
            stringBuilder.append('\'');
            stringBuilder.append(pushMsgTopicList.get(i).trim().replace("'", "''"));
            stringBuilder.append('\'');
            if (i != pushMsgTopicList.size()-1){
                stringBuilder.append(',');
            }
        }

        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String sql = "select count(*) from pulled_msg where "+COLUMN_IS_READ+" = 0" +
                    " and " + COLUMN_MESSAGE_ID + " > " + time + " and topic not in ( "+stringBuilder.toString()+" )";
            LogUtil.d("getUnreadCntWithoutTopicGroup sql : " + sql);
            cursor = db
                    .rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                cnt = cursor.getInt(0);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/common/dao/SubPollingMsgDao");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cnt;
    }


    /**
     * 获取topic，列表中的最大MessageId
     *
     * @param pushMsgTopicList 需要查询的topiclist
     */
    public long getMaxMessageIdByTopics(List<String> pushMsgTopicList) {
        long msgId = 0;
        Cursor cursor = null;
        // A null or empty list returns 0 without a query.
        if (pushMsgTopicList == null || pushMsgTopicList.size() == 0) {
            return msgId;
        }

        String conditionTopicList = joinTopics(pushMsgTopicList);

        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Takes the maximum over the listed topics, across every action and read state. max()
            // still returns one row when nothing matches, holding SQL NULL.
            String sql = "select max(message_id) from pulled_msg where topic in ( " + conditionTopicList + " )";
            LogUtil.d("getUnreadCntByTopicGroup sql : " + sql);
            cursor = db
                    .rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                msgId = cursor.getLong(0);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/common/dao/SubPollingMsgDao");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return msgId;
    }

    /**
     * Pages rows with action 10 to 12 in the listed topics, newest time first. pageNum is used as
     * the row OFFSET. A null or empty list returns a fresh empty list, and query exceptions
     * propagate.
     */
    public List<PollingMsg> getMsgsByTopics(ArrayList<String> topic, int pageSize, int pageNum) {
        if (topic == null || topic.size() == 0) {
            return new ArrayList<>();
        }

        String conditionTopicList = joinTopics(topic);

        List<PollingMsg> pollingMsgs = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(
                "select * from pulled_msg where " +
                        COLUMN_ACTION + " >9" +
                        " and " + COLUMN_ACTION + " < 13" +
                        "  and topic in ( " + conditionTopicList + " )"
                        + " order by time desc"
                        + " limit  " + pageSize + "  offset  " + pageNum
                , null);

        if (cursor != null) {
            int len = cursor.getCount();
            for (int i = 0; i < len; i++) {
                cursor.moveToPosition(i);
                pollingMsgs.add(cursorToMsg(cursor));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return pollingMsgs;
    }

    /**
     * Marks read every action 10 to 12 row outside interaction_notice, whatever its current state.
     * This is the same set that getPagedMsgs lists and getUnreadActionCount counts. There is no
     * catch, so an SQL error reaches the caller.
     */
    public void markNonInteractionRead() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "update pulled_msg"
                + " set is_read = 1 where " + COLUMN_ACTION
                + " >9"
                + " and " + COLUMN_ACTION + " < 13"
                + "  and topic"
                + " !=  'interaction_notice' "
                ;
        db.execSQL(sql);
    }

    /**
     * 查询不在指定topic中的消息
     */
    public List<PollingMsg> getMsgsExcludingTopics(ArrayList<String> topics, int pageSize, int page) {
        // An empty list returns an empty result rather than every topic.
        if (topics == null || topics.size() == 0) {
            return new ArrayList<>();
        }

        String conditionTopicList = joinTopics(topics);

        List<PollingMsg> msgs = new ArrayList<PollingMsg>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Keeps the same action range as getMsgsByTopics but takes topics outside the list
        // instead. page is the row OFFSET, as in the other paging methods.
        Cursor cursor = db.rawQuery
                ("select * from pulled_msg where " + COLUMN_ACTION +
                        " >9" +
                        " and " + COLUMN_ACTION + " < 13  and"
                                + " topic not in ( " + conditionTopicList + " )"
                                + " order by time desc"
                                + " limit  " + pageSize + "  offset  " + page
                        , null);

        if (cursor != null) {
            int len = cursor.getCount();
            for (int i = 0; i < len; i++) {
                cursor.moveToPosition(i);
                msgs.add(cursorToMsg(cursor));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return msgs;
    }

    /**
     * @return action 在 10 到 12 之间的消息中最大的消息id
     */
    public long getMaxMessageId() {
        long msgId = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Unlike getMaxMessageIdByTopics, this ignores topic and keeps only actions 10 to 12.
            String sql = "select max(message_id) from pulled_msg where action > 9 and action < 13";
            LogUtil.d("getUnreadCntByTopicGroup sql : " + sql);
            cursor = db
                    .rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                msgId = cursor.getLong(0);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/common/dao/SubPollingMsgDao");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return msgId;
    }

    /**
     * 将topic list转为sql 字符串
     */
    private String joinTopics(List<String> topicList){
        final StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < topicList.size(); i++) {
            stringBuilder.append('\'');
            stringBuilder.append(topicList.get(i).trim().replace("'", "''"));
            stringBuilder.append('\'');
            if (i != topicList.size()-1) {
                stringBuilder.append(',');
            }
        }

        return stringBuilder.toString();
    }

    /**
     * 根据类型查询未读消息数
     */
    public int getUnreadCntByTopicsSince(ArrayList<String> topics, int pageSize) {
        int cnt = 0;
        Cursor cursor = null;
        if (topics == null || topics.size() == 0) {
            return cnt;
        }

        final StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < topics.size(); i++) {
            stringBuilder.append('\'');
            stringBuilder.append(topics.get(i).trim().replace("'", "''"));
            stringBuilder.append('\'');
            if (i != topics.size()-1){
                stringBuilder.append(',');
            }
        }

        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String sql = "select count(*) from pulled_msg where "+COLUMN_IS_READ+" = 0 and " + COLUMN_MESSAGE_ID + " > " + pageSize +
                    " and topic in ( "+stringBuilder.toString()+" )";
            LogUtil.d("getUnreadCntByTopicGroup sql : " + sql);
            cursor = db
                    .rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                cnt = cursor.getInt(0);
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/common/dao/SubPollingMsgDao");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cnt;
    }

    /**
     * 将指定topic中90天之前的未读消息标记已读
     */
    public void markTopicsRead(ArrayList<String> topicList) {
        // Returns at once for a null or empty list, so no update is issued.
        if (topicList == null || topicList.size() == 0) {
            return;
        }

        final StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < topicList.size(); i++) {
            stringBuilder.append('\'');
            stringBuilder.append(topicList.get(i).trim().replace("'", "''"));
            stringBuilder.append('\'');
            if (i != topicList.size()-1){
                stringBuilder.append(',');
            }
        }

        // Uses the writable database and has no catch, so an SQL failure propagates.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Touches only unread rows in the listed topics whose time is before the cutoff. The
        // cutoff is produced by dbHelper.formatTime and embedded as a quoted literal. It comes
        // from daysBefore, so it is 90 days back but no earlier than daysBefore's fixed lower
        // bound.
        String sql = "update pulled_msg"
                + " set " + COLUMN_IS_READ + " = 1 where " + COLUMN_IS_READ
                + " = 0 and topic in ( " + stringBuilder.toString() + " )"
                + " and time < '" + dbHelper.formatTime(daysBefore(new Date(), 90)) + "' ";
        db.execSQL(sql);
    }

    /**
     * This is set once when the class loads.
     */
    private static final Date baseDate = new Date();

    // 返回 now 之前 numDays 天的时间，但不早于固定的下限时间
    private Date daysBefore(Date now, int numDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        // Calendar is lenient by default, so a day number below 1 rolls back into earlier months
        // and, if needed, the previous year. The time of day from now is kept.
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) - numDays);

        // The lower bound is parsed from a constant in the default time zone on each call. A parse
        // failure leaves minimum null, which disables the clamp.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date minimum = null;
        try {
            minimum = format.parse("2019-10-24 17:00:00");
        } catch (ParseException e) {
            LocalLog.log(e, "com/ymt360/app/business/common/dao/SubPollingMsgDao");
            e.printStackTrace();
        }

        // Date.compareTo returns 1 only when minimum is later than the computed date, so the
        // result is the later of the two. Equal dates return the computed value.
        if (minimum != null && minimum.compareTo(calendar.getTime()) == 1) {
            return minimum;
        }

        return calendar.getTime();
    }

}
