/*
 * Reads and writes the tracked-file table used for monitoring stored files and freeing space.
 * Insert, delete and update each run in one transaction that commits only when every row succeeds;
 * an early return skips setTransactionSuccessful, so the finally block's endTransaction rolls the
 * transaction back. Queries go through queryCursorFull, which orders by length descending unless
 * told otherwise, and cursorToEntities maps the rows to entities. The size helpers sum length over
 * the whole table or over a directory prefix, and getDirSizeInfo combines them into readable
 * sizes.
 */
package com.cyrotec.app.mass.preload.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.preload.database.FileObverserDbHelper;
import com.cyrotec.app.mass.preload.database.entity.FileObverserEntity;
import com.cyrotec.app.mass.preload.database.interfaces.IFileObverserDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static com.cyrotec.app.mass.preload.database.FileObverserDbHelper.COLUMN_DIR;
import static com.cyrotec.app.mass.preload.database.FileObverserDbHelper.COLUMN_LAST_USE;
import static com.cyrotec.app.mass.preload.database.FileObverserDbHelper.COLUMN_LENGTH;
import static com.cyrotec.app.mass.preload.database.FileObverserDbHelper.COLUMN_NAME;
import static com.cyrotec.app.mass.preload.database.FileObverserDbHelper.COLUMN_PATH;
import static com.cyrotec.app.mass.preload.database.FileObverserDbHelper.TABLE_NAME;

/**
 * 用于文件监控的数据库操作实现类
 */
public class FileObverserDao implements IFileObverserDao {
    /**
     * Each DAO instance owns one helper, and every method gets its database from it.
     */
    SQLiteOpenHelper dbHelper = new FileObverserDbHelper();

    @Override
    public boolean insert(FileObverserEntity... entitys) {
        if (entitys == null || entitys.length == 0) {
            return false;
        }
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        try {
            database.beginTransaction();
            for (FileObverserEntity entity : entitys) {
                ContentValues values = toContentValues(entity);

                long rid = database.insert(TABLE_NAME, null, values);
                // insert returns -1 when it fails, for example when the path is already stored.
                // Returning here rolls back the rows already inserted in this call.
                if (rid == -1) {
                    return false;
                }
            }
            database.setTransactionSuccessful();
            return true;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Every column is mapped, including path, so update also writes path back with the same value
     * it matched on.
     */
    private ContentValues toContentValues(FileObverserEntity entity) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_PATH, entity.path);
        values.put(COLUMN_DIR, entity.dir);
        values.put(COLUMN_NAME, entity.name);
        values.put(COLUMN_LENGTH, entity.length);
        values.put(COLUMN_LAST_USE, entity.last_use);
        return values;
    }

    @Override
    public boolean delete(String... filepaths) {
        if (filepaths == null || filepaths.length == 0) {
            return false;
        }
        // 转义单引号，避免路径破坏 SQL 语句
        String[] escaped = new String[filepaths.length];
        for (int i = 0; i < filepaths.length; i++) {
            escaped[i] = String.valueOf(filepaths[i]).replace("'", "''");
        }
        // The joined values are wrapped in (' and ') below, so paths a/x and b'y give the clause
        // path in ('a/x','b''y').
        String whereParam = TextUtils.join("','", escaped);

        SQLiteDatabase database = dbHelper.getWritableDatabase();

        database.beginTransaction();
        try {

            String where = COLUMN_PATH + " in ('" + whereParam + "')";

            int rid = database.delete(TABLE_NAME, where, null);

            // Commits only if exactly one row was removed per given path. If a path is absent, or
            // the same path is passed twice, the count falls short and every deletion is rolled
            // back.
            if (rid != filepaths.length) {
                return false;
            }
            database.setTransactionSuccessful();
            return true;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public boolean update(FileObverserEntity... entitys) {
        if (entitys == null || entitys.length == 0) {
            return false;
        }
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        try {
            database.beginTransaction();
            for (FileObverserEntity entity : entitys) {
                // Null entries and entries without a path are skipped rather than failing the
                // batch.
                if (entity == null) {
                    continue;
                }
                if (TextUtils.isEmpty(entity.path)) {
                    continue;
                }
                ContentValues values = toContentValues(entity);

                long rid = database.update(TABLE_NAME, values,
                        COLUMN_PATH + "=?", toArgs(entity.path));
                // A path with no stored row changes 0 rows and does not stop the batch.
                if (rid == -1) {
                    return false;
                }
            }
            database.setTransactionSuccessful();
            return true;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<FileObverserEntity> queryAll() {
        // Returns all columns and all rows, largest files first by the default order.
        Cursor cursor = queryCursorFull(null, null, null, null, null, null, null);

        return cursorToEntities(cursor);
    }

    public Cursor queryCursor(String[] cols, String whereClause, String[] args) {
        return queryCursorFull(cols, whereClause, args, null, null, null, null);
    }

    public Cursor queryCursorFull(String[] cols,
                                  String whereClause,
                                  String[] args,
                                  String groupBy,
                                  String having,
                                  String orderBy,
                                  String limit) {
        // A null orderBy becomes length desc, so every query without its own order returns the
        // largest files first.
        return dbHelper.getReadableDatabase().query(TABLE_NAME, cols, whereClause, args, groupBy, having, orderBy == null ? COLUMN_LENGTH + " desc" : orderBy, limit);
    }

    /**
     * Reads each row by column name, so it works with any subset of columns. Unknown columns are
     * ignored, and fields with no column keep their defaults. Closes the cursor when done; a null
     * cursor gives an empty list.
     */
    private List<FileObverserEntity> cursorToEntities(Cursor cursor) {
        if (cursor == null) {
            return new ArrayList<>();
        }
        List<FileObverserEntity> entities = new ArrayList<>();

        while (cursor.moveToNext()) {
            int cc = cursor.getColumnCount();
            FileObverserEntity entity = new FileObverserEntity();
            for (int i = 0; i < cc; i++) {
                String cname = cursor.getColumnName(i);
                switch (cname) {
                    case COLUMN_DIR:
                        entity.dir = cursor.getString(i);
                        break;
                    case COLUMN_PATH:
                        entity.path = cursor.getString(i);
                        break;
                    case COLUMN_NAME:
                        entity.name = cursor.getString(i);
                        break;
                    case COLUMN_LAST_USE:
                        entity.last_use = cursor.getLong(i);
                        break;
                    case COLUMN_LENGTH:
                        entity.length = cursor.getLong(i);
                        break;
                    default: {
                        break;
                    }
                }
            }
            entities.add(entity);
        }
        cursor.close();
        return entities;
    }

    @Override
    public List<FileObverserEntity> queryByDir(String dname) {
        // Matches dir exactly; the rows come back largest first.
        Cursor cursor = queryCursorFull(null, COLUMN_DIR + "=?", toArgs(dname), null, null, null, null);
        return cursorToEntities(cursor);
    }

    @Override
    public FileObverserEntity queryCanRemoveFileForDir(String dname) {
        LogUtil.trace("queryCanRemoveFileForDir --> " + dname);
        // Searches the folder's rows, oldest last_use first. Limit "0,1" means offset 0, one row.
        // Returns null when the folder has none.
        Cursor cursor = queryCursorFull(null, COLUMN_DIR + "=?", toArgs(dname), null, null, COLUMN_LAST_USE + " asc", "0,1");

        List<FileObverserEntity> entities = cursorToEntities(cursor);
        if (entities.size() == 0) {
            return null;
        }

        return entities.get(0);
    }

    @Override
    public long sumTotalSize() {
        Cursor cursor = null;
        try {
            // Passes sum(length) as the only column, so the first value of the cursor is the total
            // bytes over all tracked files.
            cursor = queryCursor(toArgs("sum(" + COLUMN_LENGTH + ")"), null, null);

            if (!cursor.moveToFirst()) {
                return -1;
            }
            long size = cursor.getLong(0);
            return size;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public long sumDirSize(String parentDname) {
        Cursor cursor = null;
        try {
            // The trailing % makes this a prefix match. For /a/cache it sums rows whose dir is
            // /a/cache, /a/cache/img or any other dir starting with that text, such as /a/cache2.
            cursor = queryCursor(toArgs("sum(" + COLUMN_LENGTH + ")"), COLUMN_DIR + " like ?",
                    toArgs(parentDname + "%"));
            if (!cursor.moveToFirst()) {
                return -1;
            }
            long size = cursor.getLong(0);
            LogUtil.trace("sumDirSize --> " + parentDname + " size --> " + size);
            return size;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public Set<String> queryDirs() {
        // Grouping by dir returns each directory once, and the TreeSet keeps the directories
        // sorted.
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_NAME, toArgs(COLUMN_DIR), null, null, COLUMN_DIR, null, null, null);
        Set<String> rets = new TreeSet<>();
        try {
            while (cursor.moveToNext()) {
                rets.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return rets;
    }

    @Override
    public Map<String, String> getDirSizeInfo() {
        Set<String> dirs = queryDirs();

        Map<String, String> rets = new HashMap<>();

        // The table-wide total goes under the key total, then one entry is added per distinct dir.
        // Each dir's size is a prefix sum, so a parent's value includes the rows of its
        // subdirectories.
        rets.put("total", Formatter.formatFileSize(BaseYMTApp.getApp(), sumTotalSize()));

        for (String dir : dirs) {
            rets.put(dir, Formatter.formatFileSize(BaseYMTApp.getApp(), sumDirSize(dir)));
        }
        return rets;
    }
	
	/**
	 * The varargs gather the given strings into an array, used both as query arguments and as
	 * column lists.
	 */
	private String[] toArgs(String... args) {
        return args;
    }
}
