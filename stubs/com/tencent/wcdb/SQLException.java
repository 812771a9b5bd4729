// Stand-in for WCDB (com.tencent.wcdb:wcdb-android), whose AAR carries only device native libraries.
package com.tencent.wcdb;

/**
 * A database error, as WCDB reports it. The stand-in raises it where android.database.sqlite
 * raised its own SQLException.
 */
public class SQLException extends RuntimeException {
    public SQLException() {
    }

    public SQLException(String message) {
        super(message);
    }

    public SQLException(String message, Throwable cause) {
        super(message, cause);
    }
}
