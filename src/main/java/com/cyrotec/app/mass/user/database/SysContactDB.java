/*
 * Keeps a copy of contacts in a local SQLite table, keyed by a unique contact_id, with save,
 * update, delete, clear and read operations. Each public method that reads or writes rows opens
 * its own database handle, does its work and closes that handle before it returns, so no
 * connection is shared between calls. Writes go through private helpers that take the open handle.
 * Saves use SQL REPLACE, so a contact_id that is already present is overwritten rather than
 * duplicated, while updates and deletes only touch rows that exist. Most methods first ask
 * PatchProxy whether a patch supplies their result, and if one does they return it instead of
 * running their own body.
 */
package com.cyrotec.app.mass.user.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.cyrotec.app.business.YmtPluginDBHelper;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.user.apiEntity.SysContacts;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 用于保存本地联系人
 */
public class SysContactDB extends YmtPluginDBHelper {
	/**
	 * Version passed to the helper; raising it makes the helper call onUpgrade.
	 */
	private static final int dbVersion = 1;
	private static final String dbName = "syscontacts.db";
	/**
	 * Must match the literal table name in createTable's create statement, which spells the name
	 * out instead of using this constant.
	 */
	private static final String tableName = "contact";
	public static ChangeQuickRedirect changeQuickRedirect;

	public SysContactDB(Context context) {
		super(context, dbName, null, dbVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 7488, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
			return;
		}
		// Runs only when the database file is first created, so the table and its index are built
		// once.
		createTable(db);
	}

	/**
	 * Does nothing, so a higher dbVersion would keep the existing table and its data unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private void createTable(SQLiteDatabase db) {
		if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 7489, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
			return;
		}
		try {
			// Columns other than id carry no declared type, so SQLite gives them no type affinity
			// and keeps each value in the storage class it was written with; id is assigned by
			// autoincrement.
			StringBuffer sql = new StringBuffer(
					"create table if not exists contact ( ").
					append("id integer primary key autoincrement, ").
					append("contact_id , ").
					append("name , ").
					append("mobile , ").
					append("phone_tag , ").
					append("lastTime ").
					append(")");
			// The handle is cast through Object because its declared type is the WCDB class. Only
			// when it is also an Android SQLiteDatabase does the statement go through the
			// instrumentation wrapper; otherwise it runs directly. The same check comes before
			// every write below.
			if ((Object) db instanceof android.database.sqlite.SQLiteDatabase) {
				NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, sql.toString());
			} else {
				db.execSQL(sql.toString());
			}
			// The unique index on contact_id is what lets replaceContact overwrite an existing
			// contact instead of adding a second row. The statement has no IF NOT EXISTS, so
			// running it against an existing index throws, and the catch below handles that.
			sql = new StringBuffer("CREATE ");
			sql.append("UNIQUE INDEX ").append("sys_index").append(" ON ").append(
					tableName).append(" (").append("contact_id").append(
					")");
			if ((Object) db instanceof android.database.sqlite.SQLiteDatabase) {
				NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, sql.toString());
			} else {
				db.execSQL(sql.toString());
			}
		} catch (Exception e) {
			// A failure in either statement is logged and swallowed, so onCreate returns normally
			// even when the table or index was not made.
			LocalLog.log(e, "com/ymt360/app/mass/user/database/SysContactDB");
			LogUtil.logMessage(e.toString());
		}
	}

	/**
	 * Returns a writable handle, or null when getWritableDatabase throws; each caller in this
	 * class checks for null and gives up. The method is synchronized on this helper, so concurrent
	 * callers open it one at a time.
	 */
	public synchronized SQLiteDatabase openDatabase() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7490, new Class[0], SQLiteDatabase.class);
		if (proxyResult.isSupported) {
			return (SQLiteDatabase) proxyResult.result;
		}
		SQLiteDatabase database = null;
		try {
			database = getWritableDatabase();
		} catch (Exception e) {
			LocalLog.log(e, "com/ymt360/app/mass/user/database/SysContactDB");
			e.printStackTrace();
		}
		if (database == null) {
			LogUtil.logMessage("打开本地联系人数据库异常 --- ");
		}
		return database;
	}

	/**
	 * Writes one contact with SQL REPLACE. If a row with the same contact_id exists, SQLite
	 * deletes it and inserts the new values, so the row gets a fresh autoincrement id. The method
	 * returns true unless the call throws; the row id that replace returns is not checked.
	 */
	private boolean replaceContact(SQLiteDatabase database,
								   SysContacts contact) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{database, contact}, this, changeQuickRedirect, false, 7491, new Class[]{SQLiteDatabase.class, SysContacts.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		ContentValues values = new ContentValues();
		values.put("contact_id", contact.contact_id);
		values.put("name", contact.name);
		values.put("mobile", contact.mobile);
		values.put("phone_tag", contact.phone_tag);
		// Boxed as a Long, so lastTime is stored as an integer and sorts numerically in
		// getLastModifiedTime.
		values.put("lastTime", Long.valueOf(contact.lastTime));
		try {
			if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
				NBSSQLiteInstrumentation.replace((android.database.sqlite.SQLiteDatabase) (Object) database, tableName, null, values);
			} else {
				database.replace(tableName, null, values);
			}
			return true;
		} catch (Exception e) {
			LocalLog.log(e, "com/ymt360/app/mass/user/database/SysContactDB");
			return false;
		}
	}

	/**
	 * Rewrites all five fields of the row whose contact_id matches. A contact_id that is not in
	 * the table changes nothing but still returns true, because the count of updated rows is
	 * ignored.
	 */
	private boolean updateContact(SQLiteDatabase database, SysContacts contact) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{database, contact}, this, changeQuickRedirect, false, 7492, new Class[]{SQLiteDatabase.class, SysContacts.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		ContentValues values = new ContentValues();
		values.put("contact_id", contact.contact_id);
		values.put("name", contact.name);
		values.put("mobile", contact.mobile);
		values.put("phone_tag", contact.phone_tag);
		values.put("lastTime", Long.valueOf(contact.lastTime));
		try {
			// Concatenating with an empty string turns a null contact_id into the text "null", so
			// a null id is looked up as that text instead of failing here.
			String[] contact_ids = { "" + contact.contact_id };
			if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
				NBSSQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) database, tableName, values, "contact_id = ?", contact_ids);
			} else {
				database.update(tableName, values, "contact_id = ?", contact_ids);
			}
			return true;
		} catch (Exception e) {
			LocalLog.log(e, "com/ymt360/app/mass/user/database/SysContactDB");
			return false;
		}
	}

	/**
	 * Removes the row for the contact's contact_id; like updateContact, it returns true even when
	 * no row matched.
	 */
	private boolean deleteContact(SQLiteDatabase database, SysContacts contact) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{database, contact}, this, changeQuickRedirect, false, 7493, new Class[]{SQLiteDatabase.class, SysContacts.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		try {
			String[] contact_ids = { "" + contact.contact_id };
			if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
				NBSSQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) database, tableName, "contact_id = ?", contact_ids);
			} else {
				database.delete(tableName, "contact_id = ?", contact_ids);
			}
			return true;
		} catch (Exception e) {
			LocalLog.log(e, "com/ymt360/app/mass/user/database/SysContactDB");
			return false;
		}
	}

	/**
	 * Returns true for a null or empty list without opening the database, and returns false when
	 * the database cannot be opened.
	 */
	public boolean saveContacts(List<SysContacts> contacts) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{contacts}, this, changeQuickRedirect, false, 7494, new Class[]{List.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		boolean isCallBackOk = false;
		if (contacts != null && contacts.size() > 0) {
			SQLiteDatabase database = openDatabase();
			if (database == null){
				return false;
			}

			// Each replace commits on its own, and the result is true only if every contact was stored.
			// With three contacts where the second fails and the third succeeds, the method
			// returns false.
			isCallBackOk = true;
			for (int x = 0; x < contacts.size(); x++) {
				SysContacts contact = contacts.get(x);
				// replaceContact is called before the && so that an earlier failure cannot
				// short-circuit it; every remaining contact is still written.
				isCallBackOk = replaceContact(database, contact) && isCallBackOk;
			}
			database.close();
		} else {
			isCallBackOk = true;
		}

		return isCallBackOk;
	}

	/**
	 * Single-contact form of saveContacts: the result is replaceContact's, or false when the
	 * database cannot be opened.
	 */
	public boolean saveContact(SysContacts contact) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{contact}, this, changeQuickRedirect, false, 7495, new Class[]{SysContacts.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		boolean isCallBackOk = false;
		SQLiteDatabase database = openDatabase();
		if(database == null){
			return false;
		}
		isCallBackOk = replaceContact(database, contact);

		database.close();

		return isCallBackOk;
	}

	/**
	 * Opens the database, updates one contact and closes it. The private updateContact's result is
	 * discarded, so the caller learns nothing about failure.
	 */
	public void updateContact(SysContacts contact) {
		if (PatchProxy.proxy(new Object[]{contact}, this, changeQuickRedirect, false, 7496, new Class[]{SysContacts.class}, Void.TYPE).isSupported) {
			return;
		}
		SQLiteDatabase database = openDatabase();
		if(database == null){
			return;
		}
		updateContact(database, contact);

		database.close();
	}

	/**
	 * Updates each contact over one open handle. A null or empty list does nothing, and the helper
	 * only logs a failure for any single contact.
	 */
	public void updateContacts(List<SysContacts> contacts) {
		if (PatchProxy.proxy(new Object[]{contacts}, this, changeQuickRedirect, false, 7497, new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		}
		if (contacts != null && contacts.size() > 0) {
			SQLiteDatabase database = openDatabase();
			if(database == null){
				return;
			}
			Iterator<SysContacts> it = contacts.iterator();
			while (it.hasNext()) {
				updateContact(database, it.next());
			}

			database.close();
		}
	}

	/**
	 * Opens the database, deletes the one row for this contact_id and closes it; the helper's
	 * result is dropped.
	 */
	public void deleteContact(SysContacts contact) {
		if (PatchProxy.proxy(new Object[]{contact}, this, changeQuickRedirect, false, 7498, new Class[]{SysContacts.class}, Void.TYPE).isSupported) {
			return;
		}
		SQLiteDatabase database = openDatabase();
		if(database == null){
			return;
		}
		deleteContact(database, contact);

		database.close();
	}

	/**
	 * Deletes every row, because both the where clause and its arguments are null. Nothing here
	 * catches exceptions, so a failing delete reaches the caller.
	 */
	public void clearContacts() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7499, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		SQLiteDatabase database = openDatabase();
		if(database == null){
			return;
		}
		if ((Object) database instanceof android.database.sqlite.SQLiteDatabase) {
			NBSSQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) database, tableName, null, null);
		} else {
			database.delete(tableName, null, null);
		}

		database.close();
	}

	/**
	 * Reads every stored contact in the order SQLite returns them, since there is no ORDER BY. It
	 * uses getReadableDatabase directly rather than openDatabase, so an exception while opening
	 * reaches the caller. A failing query or read is instead logged, and the method returns the
	 * contacts collected so far, possibly none.
	 */
	public List<SysContacts> getContacts() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7500, new Class[0], List.class);
		if (proxyResult.isSupported) {
			return (List) proxyResult.result;
		}
		long start = System.currentTimeMillis();
		SQLiteDatabase database = getReadableDatabase();
		Cursor cursor = null;
		List<SysContacts> contacts = new ArrayList<SysContacts>();
		try {
			cursor = database.query(tableName,
					new String[] { "contact_id", "name", "mobile", "phone_tag", "lastTime" },
					null, null, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					SysContacts contact = new SysContacts();
					// Column indexes are looked up by name on each row, so the order of the
					// projection above does not matter here.
					contact.contact_id = cursor.getString(cursor.getColumnIndex("contact_id"));
					contact.name = cursor.getString(cursor.getColumnIndex("name"));
					contact.lastTime = cursor.getLong(cursor.getColumnIndex("lastTime"));
					contact.mobile = cursor.getString(cursor.getColumnIndex("mobile"));
					contact.phone_tag = cursor.getString(cursor.getColumnIndex("phone_tag"));

					contacts.add(contact);

				}
				LogUtil.logMessage("本地数据库查询系统联系人：" + contacts.size() + " 个 时间 ：" + (System.currentTimeMillis() - start));
			}
		} catch (Exception e) {
			LocalLog.log(e, "com/ymt360/app/mass/user/database/SysContactDB");
			LogUtil.logMessage("本地数据库查询系统联系人 异常" + e.getMessage());
		} finally {
			// Cursor and handle are closed on every path out of the try, including after an
			// exception.
			if (cursor != null) {
				cursor.close();
			}
			if (database != null) {
				database.close();
			}
		}
		return contacts;
	}

	/**
	 * Returns the largest lastTime in the table, -1 when the table is empty, or 0 when the query
	 * throws. Sorting lastTime in descending order puts the largest value first, so only the first
	 * row is read: stored values 100, 250 and 180 give 250.
	 */
	public long getLastModifiedTime() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7501, new Class[0], Long.TYPE);
		if (proxyResult.isSupported) {
			return (Long) proxyResult.result;
		}
		long start = System.currentTimeMillis();
		SQLiteDatabase database = getReadableDatabase();
		Cursor cursor;
		try {
			cursor = database.query(tableName, new String[] { "lastTime" }, null,
					null, null, null, "lastTime DESC ");
		} catch (Exception e) {
			LocalLog.log(e, "com/ymt360/app/mass/user/database/SysContactDB");
			return 0;
		}
		if (cursor != null && cursor.moveToNext()) {
			long lastTime = cursor.getLong(0);
			try {
				database.close();
			} catch (Exception e) {
				LocalLog.log(e, "com/ymt360/app/mass/user/database/SysContactDB");
			} finally {
				if (database != null) {
					database.close();
				}
				if (cursor != null) {
					cursor.close();
				}
			}
			LogUtil.logMessage("查询最后修改时间 ：" + (System.currentTimeMillis() - start));
			return lastTime;
		}
		// Empty result: the branch above returns only when a row was found, so the cursor and
		// handle are closed here instead.
		if (cursor != null) {
			cursor.close();
		}
		database.close();
		return -1L;
	}

	/**
	 * Supplies the same file name that the constructor passes to the helper.
	 */
	@Override
	public String getDbName() {
		return dbName;
	}
}
