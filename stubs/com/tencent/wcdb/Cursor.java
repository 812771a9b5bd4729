// Stand-in for WCDB (com.tencent.wcdb:wcdb-android), whose AAR carries only device native libraries.
package com.tencent.wcdb;

/**
 * WCDB's cursor type. It carries the whole android.database.Cursor contract; the stand-in's
 * SQLiteDatabase hands out android cursors wrapped as this type.
 */
public interface Cursor extends android.database.Cursor {
}
