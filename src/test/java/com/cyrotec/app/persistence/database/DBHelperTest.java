package com.cyrotec.app.persistence.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.ContentValues;
import com.tencent.wcdb.Cursor;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.ad.ymtinternal.db.AdvertLogDBHelper;
import com.tencent.wcdb.database.SQLiteDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A DB helper creates its tables in a new file and upgrades a file of a lower version, keeping its rows. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
    private final List<String> steps = new ArrayList<>();

    @After
    public void tearDown() {
        DBHelper.databaseListener = null;
    }

    @Test
    public void newFileIsCreatedAndLowerVersionUpgraded() {
        List<SQLiteDatabase> created = new ArrayList<>();
        DBHelper.databaseListener = created::add;
        AdvertLogDBHelper helper = new AdvertLogDBHelper();
        SQLiteDatabase db = helper.getWritableDatabase();
        assertSame(db, created.get(0));
        ContentValues row = new ContentValues();
        row.put(AdvertLogDBHelper.COLUMN_AD_ID, "ad1");
        db.insert(AdvertLogDBHelper.TABLE_NAME, null, row);
        helper.close();
        assertEquals(1, new AdvertLogDBHelper().getReadableDatabase().query(AdvertLogDBHelper.TABLE_NAME,
                null, null, null, null, null, null).getCount());
        assertEquals(1, created.size());

        YmtDBHelper next = new YmtDBHelper(BaseYMTApp.getContext(), AdvertLogDBHelper.DB_NAME, null, 2) {
            @Override
            public String getDbName() {
                return AdvertLogDBHelper.DB_NAME;
            }

            @Override
            public void onCreate(SQLiteDatabase database) {
                steps.add("create");
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                steps.add("upgrade " + oldVersion + "->" + newVersion);
                database.execSQL("ALTER TABLE " + AdvertLogDBHelper.TABLE_NAME + " ADD COLUMN extra TEXT");
            }
        };
        Cursor cursor = next.getWritableDatabase().rawQuery("SELECT ad_id, extra FROM "
                + AdvertLogDBHelper.TABLE_NAME, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("ad1", cursor.getString(0));
        assertEquals("[upgrade 1->2]", steps.toString());
        next.close();
    }
}
