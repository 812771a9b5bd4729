package com.cyrotec.app.push.dao;

import android.text.TextUtils;

import com.tencent.wcdb.database.SQLiteDatabase;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.persistence.database.YmtDBHelper;

/**
 * The chat database of the signed-in user, ymt_message_<user id>.db: dialogs (conversion),
 * messages (message, with the full-text table message_content for text messages), friends (with
 * friend_fts) and the system tips of messages (sys_tips).
 */
public class ChatDBHelper extends YmtDBHelper {
    private static final int VERSION = 1;
    private static ChatDBHelper instance;
    private final String dbName;

    private ChatDBHelper(String dbName) {
        super(BaseYMTApp.getContext(), dbName, null, VERSION);
        this.dbName = dbName;
    }

    /** The helper of the current user's database; a new one (which the DAOs then use) when the user changed. */
    public static synchronized ChatDBHelper getInstance() {
        String name = dbNameOf(BaseYMTApp.getApp().getUserInfo() == null ? null : BaseYMTApp.getApp().getUserInfo().getUserId());
        if (instance == null || !instance.dbName.equals(name)) {
            if (instance != null) {
                instance.close();
            }
            instance = new ChatDBHelper(name);
            BaseChatDao.useDatabase(instance.getWritableDatabase());
        }
        return instance;
    }

    public static String dbNameOf(String userId) {
        return "ymt_message_" + (TextUtils.isEmpty(userId) ? "0" : userId) + ".db";
    }

    @Override
    public String getDbName() {
        return dbName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (databaseListener != null) {
            databaseListener.onDatabaseCreated(db);
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS conversion (native_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " dialog_id TEXT UNIQUE, dialog_type INTEGER DEFAULT 0, peer_uid INTEGER, peer_type INTEGER DEFAULT 0,"
                + " peer_name TEXT, icon_url TEXT, remark TEXT, description TEXT, summary TEXT,"
                + " action_time INTEGER DEFAULT 0, top_index INTEGER DEFAULT 0, sort_num INTEGER DEFAULT 0, draft TEXT,"
                + " unread_count INTEGER DEFAULT 0, sequence INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS message (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id INTEGER,"
                + " dialog_id TEXT, dialog_native_id INTEGER, customer_id INTEGER, content TEXT, msg_type INTEGER,"
                + " action_time INTEGER, msg_meta TEXT, is_mine INTEGER, status INTEGER)");
        db.execSQL("CREATE INDEX IF NOT EXISTS message_dialog ON message(dialog_id, action_time)");
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS message_content USING fts4(content, msg_id, dialog_id, action_time)");
        db.execSQL("CREATE TABLE IF NOT EXISTS friends (customer_id INTEGER PRIMARY KEY, customer_id_type INTEGER,"
                + " peer_name TEXT, icon_url TEXT, remark TEXT, description TEXT)");
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS friend_fts USING fts4(peer_uid, peer_name, remark, description)");
        db.execSQL("CREATE TABLE IF NOT EXISTS sys_tips (_id INTEGER PRIMARY KEY AUTOINCREMENT, dialog_id TEXT,"
                + " msg_id INTEGER DEFAULT 0, type TEXT, content TEXT, position TEXT, card TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
