/*
 * Writes and reads ad tracking events in the table that AdvertLogDBHelper creates. Each
 * AdTrackData is turned into ContentValues on insert and rebuilt column by column from query
 * cursors. Reads go through queryTracks on the readable database, while inserts, deletes and
 * counts use the writable one. Writes take the NBS instrumentation wrapper when the handle is a
 * platform database and call WCDB directly otherwise. queryTracksByTs reads the oldest rows and
 * deleteBefore drops rows up to a timestamp, so together they can trim the log from its old end.
 */
package com.cyrotec.app.business.ad.ymtinternal.db;

import android.content.ContentValues;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;
import com.cyrotec.app.business.ad.apiEntity.AdTrackData;

import java.util.ArrayList;
import java.util.List;

public class AdvertLogDaoImpl {

    /**
     * Each DAO instance creates its own AdvertLogDBHelper.
     */
    SQLiteOpenHelper dbHelper;

    public AdvertLogDaoImpl() {
        dbHelper = new AdvertLogDBHelper();
    }

    /**
     * 按时间戳升序查询最早的若干条广告日志
     *
     * @param ts 返回的最大条数
     * @return 日志列表，没有日志时返回 null
     */
    public List<AdTrackData> queryTracksByTs(int ts) {
        // Despite its name, ts is the row limit. Ordering by ts ascending with limit "50" returns
        // at most the 50 oldest events.
        Cursor cursor = this.queryTracks(null, null, null, null, null, AdvertLogDBHelper.COLUMN_TS, "" + ts);
        List<AdTrackData> list = cursorToTracks(cursor);
        // An empty table gives null, not an empty list.
        if (list != null && list.size() > 0) {
            return list;
        } else {
            return null;
        }
    }

    /**
     * 删除给定时间戳及之前的所有日志
     *
     * @param ts 时间戳
     * @return 删除的行数
     */
    public int deleteBefore(long ts) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The long is written straight into the SQL. For example, 1000 gives "ts <= 1000", so a
        // row stamped exactly 1000 is deleted too.
        String whereClause = AdvertLogDBHelper.COLUMN_TS + " <= " + ts;
        if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
            return db.delete(AdvertLogDBHelper.TABLE_NAME, whereClause, null);
        } else {
            return NBSSQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db, AdvertLogDBHelper.TABLE_NAME, whereClause, null);
        }

    }

    /**
     * A null cursor gives an empty list. Otherwise each row becomes one AdTrackData, and the
     * cursor is closed in finally even if reading throws.
     */
    private List<AdTrackData> cursorToTracks(Cursor cursor) {
        if (cursor == null) {
            return new ArrayList<>();
        }

        List<AdTrackData> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                int len = cursor.getColumnCount();
                AdTrackData data = new AdTrackData();
                for (int i = 0; i < len; i++) {
                    String columnName = cursor.getColumnName(i);
                    // Fields are matched by column name. A projection that leaves out columns
                    // keeps those fields at their defaults, and unknown columns are ignored.
                    switch (columnName) {
                        case AdvertLogDBHelper.COLUMN_AD_ID:
                            data.ad_id = cursor.getInt(i);
                            break;
                        case AdvertLogDBHelper.COLUMN_TS:
                            data.ts = cursor.getLong(i);
                            break;
                        case AdvertLogDBHelper.COLUMN_TYPE:
                            data.type = cursor.getInt(i);
                            break;
                        case AdvertLogDBHelper.COLUMN_ATTR:
                            data.attr = cursor.getString(i);
                            break;
                    }
                }
                list.add(data);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public long insertTrack(AdTrackData data){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = toContentValues(data);
        if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
            // Returns the row id that the insert reports.
            return db.insert(AdvertLogDBHelper.TABLE_NAME, null, values);
        } else {
            return NBSSQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, AdvertLogDBHelper.TABLE_NAME, null, values);
        }
    }

    public int countTracks() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Integer result = 0;
        Cursor cur = db.rawQuery("select count(*) from " + AdvertLogDBHelper.TABLE_NAME, null);
        // count(*) gives a single row whose first column is the total. If the cursor has no rows,
        // result stays 0.
        if (cur != null && cur.getCount() > 0) {
            cur.moveToFirst();
            result = cur.getInt(0);
        }
        cur.close();
        return result;
    }

    public List<AdTrackData> queryAllTracks() {
        Cursor cursor = this.queryTracks(null, null, null, null, null, null, null);
        List<AdTrackData> list = cursorToTracks(cursor);
        if (list != null && list.size() > 0) {
            return list;
        } else {
            return null;
        }
    }

    public void clearTracks() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
            // A null where clause deletes every row.
            db.delete(AdvertLogDBHelper.TABLE_NAME, null, null);
        } else {
            NBSSQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db, AdvertLogDBHelper.TABLE_NAME, null, null);
        }
    }

    public Cursor queryTracks(
            String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy, String limit) {
        // Null arguments leave the query unfiltered, unordered and unlimited, which is how
        // queryAllTracks reads the whole table.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return db.query(AdvertLogDBHelper.TABLE_NAME, columns, selection, selectionArgs,
                groupBy, having, orderBy, limit);
    }

    private ContentValues toContentValues(AdTrackData data) {
        ContentValues values = new ContentValues();

        // These keys are the column names that cursorToTracks switches on, so a record read back
        // keeps all four fields.
        values.put(AdvertLogDBHelper.COLUMN_AD_ID, data.ad_id);
        values.put(AdvertLogDBHelper.COLUMN_TS, data.ts);
        values.put(AdvertLogDBHelper.COLUMN_TYPE, data.type);
        values.put(AdvertLogDBHelper.COLUMN_ATTR, data.attr);
        return values;
    }
}
