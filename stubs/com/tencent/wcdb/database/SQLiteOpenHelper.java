// Stand-in for WCDB (com.tencent.wcdb:wcdb-android), whose AAR carries only device native libraries.
// Opening, creating and upgrading are handed on to android.database.sqlite.SQLiteOpenHelper.
package com.tencent.wcdb.database;

import android.content.Context;

/**
 * WCDB's open helper. The database file is opened by android's SQLiteOpenHelper, which calls
 * onCreate for a new file and onUpgrade when the stored version is lower than the one given here;
 * both receive the WCDB handle of that database.
 */
public abstract class SQLiteOpenHelper {
    private final android.database.sqlite.SQLiteOpenHelper delegate;
    private SQLiteDatabase wrapped;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        delegate = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version) {
            @Override
            public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                SQLiteOpenHelper.this.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                SQLiteOpenHelper.this.onUpgrade(wrap(db), oldVersion, newVersion);
            }
        };
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public SQLiteDatabase getWritableDatabase() {
        return wrap(delegate.getWritableDatabase());
    }

    public SQLiteDatabase getReadableDatabase() {
        return wrap(delegate.getReadableDatabase());
    }

    // The android helper's lock is taken before this one, as when it opens a database and calls
    // onCreate/onUpgrade (wrap): the other order could leave a closing and an opening thread
    // waiting on each other.
    public void close() {
        delegate.close();
        synchronized (this) {
            wrapped = null;
        }
    }

    // One WCDB handle per open android database, so callers comparing handles see the same one.
    private synchronized SQLiteDatabase wrap(android.database.sqlite.SQLiteDatabase db) {
        if (wrapped == null || wrapped.unwrap() != db) {
            wrapped = new SQLiteDatabase(db);
        }
        return wrapped;
    }
}
