package com.cyrotec.app.push.dao;

import com.tencent.wcdb.database.SQLiteDatabase;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Base of the chat database's DAOs: database is the open chat database of the current user.
 */
public abstract class BaseChatDao {
    protected SQLiteDatabase database;

    protected BaseChatDao() {
        database = ChatDBHelper.getInstance().getWritableDatabase();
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
