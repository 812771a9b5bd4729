/*
 * Opens the ad log database through WCDB and creates its one table of ad events, each with an ad
 * id, an event type, a text attribute and a timestamp. The version is 1 and onUpgrade does
 * nothing, so a schema change needs a new version number and upgrade logic.
 */
package com.cyrotec.app.business.ad.ymtinternal.db;

import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.persistence.database.DBHelper;

public class AdvertLogDBHelper extends DBHelper {

    public static final String DB_NAME = "ad_log_v2.db";
    public static final String TABLE_NAME = "advert_log";
    private static final int DB_VERSION = 1;


    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_AD_ID = "ad_id";
    public static final String COLUMN_ATTR = "attr";
    public static final String COLUMN_TS = "ts";

    public AdvertLogDBHelper() {
        super(BaseYMTApp.getContext(), DB_NAME, DB_VERSION, null);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // 无需做任何操作
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // A registered listener sees the database before the table is created.
        if (DBHelper.databaseListener != null) {
            DBHelper.databaseListener.onDatabaseCreated(database);
        }
        // Both branches run the same statement. A database that is a platform SQLiteDatabase goes
        // through the NBS instrumentation wrapper, and any other calls WCDB directly. IF NOT
        // EXISTS makes a repeated run harmless.
        if (!((Object) database instanceof android.database.sqlite.SQLiteDatabase)) {
            database.execSQL("CREATE table IF NOT EXISTS " + TABLE_NAME +
                    " (" + COLUMN_AD_ID + " TEXT, " + COLUMN_TYPE + " INTEGER, " + COLUMN_ATTR + " TEXT, " + COLUMN_TS + " BIGINT" + ");");
         } else {
            NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) database,"CREATE table IF NOT EXISTS " + TABLE_NAME +
                    " (" + COLUMN_AD_ID + " TEXT, " + COLUMN_TYPE + " INTEGER, " + COLUMN_ATTR + " TEXT, " + COLUMN_TS + " BIGINT" + ");");
         }
    }

    @Override
    public String getDbName() {
        return DB_NAME;
    }

}
