/*
 * Defines and opens a WCDB SQLite database with one table of tracked files: path, name, directory,
 * last use time and byte length, keyed by path. The constructor passes the app context, the name
 * and version 1 to the parent helper. onCreate builds the table on first open, and onUpgrade does
 * nothing.
 */
package com.cyrotec.app.mass.preload.database;

import com.tencent.wcdb.database.SQLiteDatabase;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.persistence.database.YmtDBHelper;

/**
 * 需要监控存储的数据库，用于存储文件路径、目录、最后使用时间和大小
 */
public class FileObverserDbHelper extends YmtDBHelper {
    public static final String DB_NAME = "file_obverser";
    private static final int DB_VERSION = 1;

    public static final String TABLE_NAME = "file_info";

    public static final String COLUMN_PATH = "path";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_DIR = "dir";
    public static final String COLUMN_LAST_USE = "last_use";

    public static final String COLUMN_LENGTH = "length";

    public FileObverserDbHelper() {
        super(BaseYMTApp.getApp(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }

    @Override
    public String getDbName() {
        return DB_NAME;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because path is the primary key, a second insert with the same path fails. last_use is
        // declared DATE, but the DAO reads it back as a long.
        db.execSQL("CREATE table " + TABLE_NAME +
                " (" + COLUMN_PATH + " TEXT primary key, "
                + COLUMN_NAME + " TEXT, "
                + COLUMN_DIR + " TEXT, " + COLUMN_LAST_USE + " DATE, "
                + COLUMN_LENGTH + " INTEGER );");
    }
}
