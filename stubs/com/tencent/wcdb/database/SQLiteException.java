// Stand-in for WCDB (com.tencent.wcdb:wcdb-android), whose AAR carries only device native libraries.
package com.tencent.wcdb.database;

import com.tencent.wcdb.SQLException;

/**
 * An SQLite error, raised by the stand-in's SQLiteDatabase in place of android's
 * SQLiteException.
 */
public class SQLiteException extends SQLException {
    public SQLiteException() {
    }

    public SQLiteException(String message) {
        super(message);
    }

    public SQLiteException(String message, Throwable cause) {
        super(message, cause);
    }
}
