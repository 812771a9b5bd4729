package com.cyrotec.app.push.dao;

import com.tencent.wcdb.database.SQLiteDatabase;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Base of the chat database's DAOs: database is the open chat database of the current user. When
 * another user signs in, ChatDBHelper opens that user's database and points every DAO at it.
 */
public abstract class BaseChatDao {
    private static final Set<BaseChatDao> daos = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
    protected volatile SQLiteDatabase database;

    protected BaseChatDao() {
        database = ChatDBHelper.getInstance().getWritableDatabase();
        daos.add(this);
    }

    /** Moves the DAOs to the database of the user signed in now, if the user changed. */
    public static void followUser() {
        ChatDBHelper.getInstance();
    }

    static void useDatabase(SQLiteDatabase db) {
        synchronized (daos) {
            for (BaseChatDao dao : daos) {
                dao.database = db;
            }
        }
    }

    /** After a failed write: opens the database again, so the next call gets a working handle. */
    protected void handleDatabaseError() {
        try {
            database = ChatDBHelper.getInstance().getWritableDatabase();
        } catch (Exception e) {
            LocalLog.log(e, "com/cyrotec/app/push/dao/BaseChatDao");
        }
    }

    /** A batch failed inside its transaction; the transaction is rolled back by its end. */
    protected void onTransactionError() {
        LocalLog.log(new IllegalStateException("chat db transaction failed"), "com/cyrotec/app/push/dao/BaseChatDao");
    }
}
