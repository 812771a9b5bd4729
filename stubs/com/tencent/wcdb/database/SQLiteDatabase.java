// Stand-in for WCDB (com.tencent.wcdb:wcdb-android), whose AAR carries only device native libraries.
// Each call hands on to android.database.sqlite.SQLiteDatabase.
package com.tencent.wcdb.database;

import android.content.ContentValues;

import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;

/**
 * WCDB's database handle, wrapping an android SQLiteDatabase. Cursors come back as WCDB cursors,
 * and android's SQL errors are raised again as WCDB's SQLiteException or SQLException.
 */
public final class SQLiteDatabase {
    public static final int CONFLICT_ROLLBACK = android.database.sqlite.SQLiteDatabase.CONFLICT_ROLLBACK;
    public static final int CONFLICT_ABORT = android.database.sqlite.SQLiteDatabase.CONFLICT_ABORT;
    public static final int CONFLICT_FAIL = android.database.sqlite.SQLiteDatabase.CONFLICT_FAIL;
    public static final int CONFLICT_IGNORE = android.database.sqlite.SQLiteDatabase.CONFLICT_IGNORE;
    public static final int CONFLICT_REPLACE = android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE;
    public static final int CONFLICT_NONE = android.database.sqlite.SQLiteDatabase.CONFLICT_NONE;

    /** Creates cursors for queries; the stand-in accepts only null, as its callers pass. */
    public interface CursorFactory {
    }

    private final android.database.sqlite.SQLiteDatabase db;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    public void execSQL(String sql) {
        try {
            db.execSQL(withTokenizer(sql));
        } catch (android.database.SQLException e) {
            throw translate(e);
        }
    }

    public void execSQL(String sql, Object[] bindArgs) {
        try {
            db.execSQL(withTokenizer(sql), bindArgs);
        } catch (android.database.SQLException e) {
            throw translate(e);
        }
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        try {
            return wrap(db.rawQuery(sql, selectionArgs));
        } catch (android.database.SQLException e) {
            throw translate(e);
        }
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy) {
        return query(table, columns, selection, selectionArgs, groupBy, having, orderBy, null);
    }

    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
                        String groupBy, String having, String orderBy, String limit) {
        try {
            return wrap(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit));
        } catch (android.database.SQLException e) {
            throw translate(e);
        }
    }

    /** Returns the new row id, or -1 when the insert failed, as android's insert does. */
    public long insert(String table, String nullColumnHack, ContentValues values) {
        return db.insert(table, nullColumnHack, values);
    }

    /** Inserts a row, resolving a conflict as conflictAlgorithm says; returns the row id, or -1. */
    public long insertWithOnConflict(String table, String nullColumnHack, ContentValues values, int conflictAlgorithm) {
        try {
            return db.insertWithOnConflict(table, nullColumnHack, values, conflictAlgorithm);
        } catch (android.database.SQLException e) {
            throw translate(e);
        }
    }

    /** Inserts or replaces a row; returns the row id, or -1 on failure. */
    public long replace(String table, String nullColumnHack, ContentValues values) {
        return db.replace(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        try {
            return db.update(table, values, whereClause, whereArgs);
        } catch (android.database.SQLException e) {
            throw translate(e);
        }
    }

    public int updateWithOnConflict(String table, ContentValues values, String whereClause,
                                    String[] whereArgs, int conflictAlgorithm) {
        try {
            return db.updateWithOnConflict(table, values, whereClause, whereArgs, conflictAlgorithm);
        } catch (android.database.SQLException e) {
            throw translate(e);
        }
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        try {
            return db.delete(table, whereClause, whereArgs);
        } catch (android.database.SQLException e) {
            throw translate(e);
        }
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public void close() {
        db.close();
    }

    android.database.sqlite.SQLiteDatabase unwrap() {
        return db;
    }

    private static Cursor wrap(android.database.Cursor cursor) {
        return cursor == null ? null : new WrappedCursor(cursor);
    }

    private static SQLException translate(android.database.SQLException e) {
        if (e instanceof android.database.sqlite.SQLiteException) {
            return new SQLiteException(e.getMessage(), e);
        }
        return new SQLException(e.getMessage(), e);
    }

    /**
     * A query's rows are read on its first count or move; an SQL error found then comes as WCDB's,
     * as on a device.
     */
    private static final class WrappedCursor extends android.database.CursorWrapper implements Cursor {
        WrappedCursor(android.database.Cursor cursor) {
            super(cursor);
        }

        @Override
        public int getCount() {
            try {
                return super.getCount();
            } catch (android.database.SQLException e) {
                throw translate(e);
            }
        }

        @Override
        public boolean move(int offset) {
            return moved(() -> super.move(offset));
        }

        @Override
        public boolean moveToPosition(int position) {
            return moved(() -> super.moveToPosition(position));
        }

        @Override
        public boolean moveToFirst() {
            return moved(super::moveToFirst);
        }

        @Override
        public boolean moveToLast() {
            return moved(super::moveToLast);
        }

        @Override
        public boolean moveToNext() {
            return moved(super::moveToNext);
        }

        @Override
        public boolean moveToPrevious() {
            return moved(super::moveToPrevious);
        }

        private static boolean moved(java.util.function.BooleanSupplier move) {
            try {
                return move.getAsBoolean();
            } catch (android.database.SQLException e) {
                throw translate(e);
            }
        }
    }

    // WCDB registers its own full-text tokenizer "mmicu"; plain SQLite has "simple" in its place.
    private static String withTokenizer(String sql) {
        return sql.replace("tokenize=mmicu", "tokenize=simple");
    }
}
