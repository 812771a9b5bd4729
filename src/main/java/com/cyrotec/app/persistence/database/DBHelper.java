package com.cyrotec.app.persistence.database;

import android.content.Context;

import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;

/**
 * Base of the app's database helpers. The database file is opened on first use of
 * getWritableDatabase or getReadableDatabase: a new file runs onCreate, a file of a lower version
 * runs onUpgrade with the stored and the requested version.
 */
public abstract class DBHelper extends SQLiteOpenHelper {

    /** Told about every database a helper creates, before its tables are made. */
    public interface DatabaseListener {
        void onDatabaseCreated(SQLiteDatabase database);
    }

    public static DatabaseListener databaseListener;

    public DBHelper(Context context, String name, int version, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, version);
    }

    /** The database file's name. */
    public abstract String getDbName();
}
