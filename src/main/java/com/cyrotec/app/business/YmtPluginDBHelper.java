package com.cyrotec.app.business;

import android.content.Context;

import com.tencent.wcdb.database.SQLiteDatabase;
import com.cyrotec.app.persistence.database.YmtDBHelper;

/**
 * Base of the plugins' database helpers: a YmtDBHelper opened on the application's context, so the
 * database files of a plugin live beside the app's own.
 */
public abstract class YmtPluginDBHelper extends YmtDBHelper {

    public YmtPluginDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context == null ? null : context.getApplicationContext(), name, factory, version);
    }
}
