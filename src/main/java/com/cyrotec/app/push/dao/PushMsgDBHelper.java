package com.cyrotec.app.push.dao;

import com.tencent.wcdb.database.SQLiteDatabase;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.persistence.database.YmtDBHelper;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The database of pulled push messages (table pulled_msg). Times are stored as
 * "yyyy-MM-dd HH:mm:ss" text, which sorts like the times it stands for.
 */
public class PushMsgDBHelper extends YmtDBHelper {
    public static final String DB_NAME = "ymt_push_msg.db";
    private static final int VERSION = 1;
    private static volatile PushMsgDBHelper instance;

    private PushMsgDBHelper() {
        super(BaseYMTApp.getContext(), DB_NAME, null, VERSION);
    }

    public static PushMsgDBHelper getInstance() {
        if (instance == null) {
            synchronized (PushMsgDBHelper.class) {
                if (instance == null) {
                    instance = new PushMsgDBHelper();
                }
            }
        }
        return instance;
    }

    @Override
    public String getDbName() {
        return DB_NAME;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (databaseListener != null) {
            databaseListener.onDatabaseCreated(db);
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS pulled_msg (pulled_msg_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " time TEXT, is_read INTEGER DEFAULT 0, action INTEGER, text TEXT, message_id INTEGER UNIQUE,"
                + " intent_arg1 TEXT, topic TEXT, payload TEXT, title TEXT, category TEXT, status TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public String formatTime(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date == null ? new Date() : date);
    }

    /** The stored text as a date; null when it is empty or not a time. */
    public Date parseTime(String time) {
        if (time == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time);
        } catch (ParseException e) {
            LocalLog.log(e, "com/cyrotec/app/push/dao/PushMsgDBHelper");
            return null;
        }
    }
}
