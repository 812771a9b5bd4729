package com.cyrotec.app.persistence.database;

import android.content.Context;

import com.tencent.wcdb.database.SQLiteDatabase;

/**
 * A DBHelper taking its arguments in the order of SQLiteOpenHelper's constructor.
 */
public abstract class YmtDBHelper extends DBHelper {

    public YmtDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, version, factory);
    }
}
