/*
 * Stores the signed-in user's contacts in SQLite, with one contact table per phone number plus a
 * shared fts3 table, ymtcontacts_fts, and provides insert, update, delete, lookup and search over
 * them. PhoneNumberManager supplies the table name on each call, so every operation acts on
 * whichever number is current when it runs. Methods that write contact rows also write the
 * matching fts rows: customer_id goes to peer_uid, name to remark, desc to description and
 * user_avatar to avatar. Each database call goes through NBSSQLiteInstrumentation when the handle
 * is also a platform SQLiteDatabase, and straight to the handle otherwise; both branches run the
 * same statement. Nearly every method first offers its arguments to PatchProxy and returns the
 * patch's result when it reports isSupported.
 */
package com.cyrotec.app.mass.user.database;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteException;
import com.cyrotec.app.business.YmtPluginDBHelper;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.mass.user.apiEntity.UserFtsEntity;
import com.cyrotec.app.mass.user.apiEntity.YmtContacts;
import com.cyrotec.app.mass.user.controller.MyPhoneBookController;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

public class YmtContactDB extends YmtPluginDBHelper {
	/**
	 * Static hook passed to every PatchProxy.proxy call in this class.
	 */
	public static ChangeQuickRedirect patchRedirect;
	/**
	 * Lazily created single instance, guarded by the synchronized getInstance.
	 */
	private static YmtContactDB instance;
	private static final String dbName = "ymtcontacts_v3.db";
	/**
	 * Passed to the superclass constructor; onUpgrade acts only when the stored version is 1.
	 */
	private static final int dbVersion = 2;

	private static final String ymtIdColumn = "customer_id"; // a contact's ymt id is its customer_id
	private static final String nameColumn = "name";
	private static final String descColumn = "desc";
	private static final String customerIdColumn = "customer_id";
	private static final String mobileColumn = "mobile";    //电话
	private static final String onlineColumn = "online";
	private static final String callFlagColumn = "call_flag";
	private static final String statusColumn = "status";
	private static final String phoneTagColumn = "phone_tag";
	private static final String userTagColumn = "user_tag";
	private static final String userAvatarColumn = "user_avatar";
	private static final String quanpinColumn = "quanpin"; //全拼
	private static final String jianpinColumn = "jianpin"; //简拼
	private static final String sysIdColumn = "sys_id";
	private static final String orderIdColumn = "order_id";


	private YmtContactDB(Context context) {
		super(context, dbName, null, dbVersion);

	}


	public static synchronized YmtContactDB getInstance(Context context) {
		// When a patch is installed and reports isSupported, its result replaces the whole method
		// body. The same guard opens nearly every method below.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, 7505, new Class[]{Context.class}, YmtContactDB.class);
		if (proxyResult.isSupported) {
			return (YmtContactDB) proxyResult.result;
		}
		// Only the first caller's context is used. Later calls get the same object, whatever
		// context they pass.
		if (instance == null) {
			instance = new YmtContactDB(context);
		}
		return instance;
	}


	/**
	 * Creates the contact table for the number current at creation, then the fts3 table using the
	 * mmicu tokenizer named in the statement. Tables for numbers that become current later are
	 * created by getAllContacts when it hits "no such table".
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		if (PatchProxy.proxy(new Object[]{db}, this, patchRedirect, false, 7506, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
			return;
		}
		createTable(db);
		if ((Object) db instanceof android.database.sqlite.SQLiteDatabase){
			NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db,
					"CREATE VIRTUAL TABLE IF NOT EXISTS " +
							"ymtcontacts_fts USING fts3(peer_uid,avatar,remark,description,tokenize=mmicu)");
		}else {
			db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS " +
					"ymtcontacts_fts USING fts3(peer_uid,avatar,remark,description,tokenize=mmicu)");
		}
	}

	/**
	 * From version 1, adds the fts table, makes sure the current number's contact table exists,
	 * then copies that table's rows into the fts table so search covers contacts stored before the
	 * upgrade. Tables of other numbers are not copied, and other old versions change nothing.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (PatchProxy.proxy(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, patchRedirect, false, 7507, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (oldVersion == 1) {

			if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
				db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS " +
						"ymtcontacts_fts USING fts3(peer_uid,avatar,remark,description,tokenize=mmicu)");
			} else {
				NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db,
						"CREATE VIRTUAL TABLE IF NOT EXISTS " +
						"ymtcontacts_fts USING fts3(peer_uid,avatar,remark,description,tokenize=mmicu)");
			}
			// Must run before the copy below, because the INSERT ... SELECT reads from this table
			// and fails if it is missing.
			createTable(db);
			//首先导入原始数据用于检索
			String sql= "INSERT INTO ymtcontacts_fts(peer_uid,avatar,remark,description) SELECT " +
					"customer_id,user_avatar,name,desc FROM " + getTableName();
			if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
				db.execSQL(sql);
			} else {
				NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db,sql);
			}
		}


	}


	/**
	 * The file name is fixed and shared by all phone numbers; only the table names differ per
	 * number.
	 */
	@Override
	public String getDbName() {
		return dbName;
	}

	/**
	 * Builds "ymt" + phone number + "_v2". For example, number 123 gives ymt123_v2.
	 */
	private String getTableName() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7508, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return "ymt" + PhoneNumberManager.getInstance().getPhoneNumber() + "_v2";
	}

	/**
	 * The same name without the _v2 suffix; only createTable uses it, to drop that older table.
	 */
	private String getPhoneTableName() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7509, new Class[0], String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		return "ymt" + PhoneNumberManager.getInstance().getPhoneNumber();
	}

	/**
	 * Columns are declared without types, so SQLite keeps each value with the type it was bound
	 * with; only customer_id is declared integer, so the lookups that pass it as a string argument
	 * match the numbers stored there.
	 */
	private void createTable(SQLiteDatabase db) {
		if (PatchProxy.proxy(new Object[]{db}, this, patchRedirect, false, 7510, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
			return;
		}
		try {
			// "if not exists" lets this run from onCreate, onUpgrade and getAllContacts without
			// touching the rows of an existing table.
			String createSql = "create table if not exists " + getTableName() + " (" + " id integer primary key autoincrement" + ", "
					+ nameColumn + " " + ","
					+ onlineColumn + " " + ","
					+ descColumn + " " + ","
					+ mobileColumn + " " + ","
					+ callFlagColumn + " " + ","
					+ statusColumn + " " + ","
					+ customerIdColumn + " integer" + ","
					+ phoneTagColumn + " " + ","
					+ userAvatarColumn + " " + ","
					+ userTagColumn + " " + ","
					+ quanpinColumn + " " + ","
					+ jianpinColumn + " " + ","
					+ orderIdColumn + " " + ","
					+ sysIdColumn + " " + ")";
			if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
				db.execSQL(createSql);
			} else {
				NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, createSql);
			}

			// drop table has no IF EXISTS, so it throws when the old table is absent. The catch
			// below logs that, and the table created just above stays.
			dropTable(db, getPhoneTableName()); //删除不带_v2后缀的旧表
		} catch (Exception e) {
			LocalLog.log(e, "com/ymt360/app/mass/user/database/YmtContactDB");
			LogUtil.warn(e.toString());
		}
	}

	/**
	 * Runs a plain drop table on the given name. Errors such as a missing table propagate to the
	 * caller.
	 */
	private void dropTable(SQLiteDatabase db, String tablename) {
		if (PatchProxy.proxy(new Object[]{db, tablename}, this, patchRedirect, false, 7511, new Class[]{SQLiteDatabase.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		String createSql = "drop table " + tablename;
		if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
			db.execSQL(createSql);
		} else {
			NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, createSql);
		}
	}

	/**
	 * Chooses between update and insert by checking for a row with the same customer_id, then
	 * writes the same change to the fts table, keeping the two tables paired per contact. Returns
	 * true when no exception was thrown, even if the fts update matched no row. There is no
	 * transaction here, so if a later step throws, an earlier write stays unless the caller's
	 * transaction rolls it back.
	 */
	private boolean upsertContact(SQLiteDatabase db, YmtContacts contact) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{db, contact}, this, patchRedirect, false, 7512, new Class[]{SQLiteDatabase.class, YmtContacts.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		try {
			//更新表
			if (contactExists(db, contact.customer_id)) {
				LogUtil.d("存在 " + contact.name + " cid " + contact.customer_id);
				if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
					db.update(getTableName(),toContentValues(contact),customerIdColumn + " = ?", new String[]{contact.customer_id + ""});
				} else {
					NBSSQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) db, getTableName(),
							toContentValues(contact), customerIdColumn + " = ?", new String[]{contact.customer_id + ""});
				}
				// 更新全文检索表
				if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
					// fts rows are matched on peer_uid, written as the decimal string of
					// customer_id; for example, 42 becomes "42".
					db.execSQL("UPDATE ymtcontacts_fts SET remark = ?,description = ?,avatar = ? WHERE peer_uid=?",
							new String[]{contact.name, contact.desc, contact.user_avatar,
														contact.customer_id + ""});
				} else {
					NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db,
							"UPDATE ymtcontacts_fts SET remark = ?,description = ?,avatar = ? WHERE peer_uid=?",
							new String[]{contact.name, contact.desc, contact.user_avatar,
																									contact.customer_id + ""});

				}
			} else {
				LogUtil.d("不存在 " + contact.name + " cid " + contact.customer_id);
				//插入表
				if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
					db.insert(getTableName(), null, toContentValues(contact));
				} else {
					NBSSQLiteInstrumentation.insert(
							(android.database.sqlite.SQLiteDatabase) (Object) db, getTableName(), null, toContentValues(contact));
				}
				if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
					// Values follow the column list: the customer_id string, avatar, name as
					// remark, and desc as description.
					db.execSQL("INSERT INTO ymtcontacts_fts(peer_uid,avatar,remark,description) " +
							"VALUES( ?,?,?,? )", new String[]{contact.customer_id + "", contact.user_avatar,
																											contact.name, contact.desc,});
				} else {
					NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db,
							"INSERT INTO ymtcontacts_fts(peer_uid,avatar,remark,description) " +
									"VALUES( ?,?,?,? )", new String[]{contact.customer_id + "", contact.user_avatar,
																									contact.name, contact.desc,});
				}
			}
			return true;
		} catch (Exception e) {
			LocalLog.log(e, "com/ymt360/app/mass/user/database/YmtContactDB");
			LogUtil.warn("插入失败： customer_id: " + contact.customer_id);
			return false;
		}
	}

	/**
	 * Fetches only the name column of rows with this customer_id and reports whether any came
	 * back; duplicate rows still yield true.
	 */
	private boolean contactExists(SQLiteDatabase db, long customer_id) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{db, new Long(customer_id)}, this, patchRedirect, false, 7513, new Class[]{SQLiteDatabase.class, Long.TYPE}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		String where = customerIdColumn + " = ?";
		String[] selectionArgs = {customer_id + ""};
		String[] columns = {nameColumn};
		Cursor cursor = db.query(getTableName(), columns, where, selectionArgs, null, null, null);

		int row = cursor.getCount();
		cursor.close();
		return row > 0;
	}

	/**
	 * id is not written. It is filled by autoincrement on insert, and an update leaves it
	 * unchanged.
	 */
	private ContentValues toContentValues(YmtContacts contact) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{contact}, this, patchRedirect, false, 7514, new Class[]{YmtContacts.class}, ContentValues.class);
		if (proxyResult.isSupported) {
			return (ContentValues) proxyResult.result;
		}
		ContentValues values = new ContentValues();
		values.put(nameColumn, contact.name);
		values.put(descColumn, contact.desc);
		// customer_id is put as a number, so the integer column stores it as an integer, which the
		// customer_id lookups depend on.
		values.put(customerIdColumn, contact.customer_id);
		values.put(mobileColumn, contact.mobile);
		values.put(onlineColumn, contact.online);
		values.put(callFlagColumn, contact.call_flag);
		values.put(statusColumn, contact.status);
		values.put(phoneTagColumn, contact.phone_tag);
		values.put(userTagColumn, contact.user_tag);
		values.put(userAvatarColumn, contact.user_avatar);
		values.put(quanpinColumn, contact.quanpin);
		values.put(jianpinColumn, contact.jianpin);
		values.put(sysIdColumn, contact.sys_id);
		values.put(orderIdColumn, contact.order_id);
		return values;
	}

	/**
	 * Performs the same two writes as the update branch of upsertContact, but without the
	 * existence check. A contact with no row changes nothing and still returns true; any caught
	 * exception yields false.
	 */
	private boolean updateContact(SQLiteDatabase db, YmtContacts contact) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{db, contact}, this, patchRedirect, false, 7515, new Class[]{SQLiteDatabase.class, YmtContacts.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		try {
			//更新表
			if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)){
				db.update(getTableName(), toContentValues(contact), customerIdColumn + " = ?",
						new String[]{contact.customer_id + ""});
			} else {
				NBSSQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) db, getTableName(),
						toContentValues(contact), customerIdColumn + " = ?", new String[]{contact.customer_id + ""});
			}
			// 更新全文检索表
			if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
				db.execSQL("UPDATE ymtcontacts_fts SET remark = ?,description = ?,avatar = ? WHERE peer_uid=?",
						new String[]{contact.name, contact.desc, contact.user_avatar,
																								contact.customer_id + ""});
			} else {
				NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db,
						"UPDATE ymtcontacts_fts SET remark = ?,description = ?,avatar = ? WHERE peer_uid=?",
						new String[]{contact.name, contact.desc, contact.user_avatar,
																																						contact.customer_id + ""});
			}
			return true;
		} catch (Exception e) {
			LocalLog.log(e, "com/ymt360/app/mass/user/database/YmtContactDB");
			LogUtil.warn("更新失败： customer_id: " + contact.customer_id);
			return false;
		}
	}

	/**
	 * Removes one contact's row and its fts row, returning false when an exception is caught.
	 */
	private boolean deleteContactRow(SQLiteDatabase db, String customer_id) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{db, customer_id}, this, patchRedirect, false, 7516, new Class[]{SQLiteDatabase.class, String.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		try {
			String createSql = "delete from " + getTableName() + " where " + customerIdColumn + " = ?";
			// Parsing the trimmed id binds a number; for example, " 42 " becomes 42. A non-numeric
			// id throws NumberFormatException before either delete runs, and the catch turns that
			// into false.
			Object[] bindArgs = new Object[]{Long.valueOf(customer_id.trim())};
			if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
				db.execSQL(createSql, bindArgs);
			} else {
				NBSSQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, createSql, bindArgs);
			}
			if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
				// The fts delete binds the id string as given, without the trim used above.
				db.delete("ymtcontacts_fts", "peer_uid = ?", new String[]{customer_id});
			} else {
				NBSSQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db, "ymtcontacts_fts", "peer_uid = ?", new String[]{customer_id});
			}
		} catch (Exception e) {
			LocalLog.log(e, "com/ymt360/app/mass/user/database/YmtContactDB");
			e.printStackTrace();
			return false;
		}
		return true;
	}


	/**
	 * Upserts each contact in turn, with no transaction around the batch; null entries and entries
	 * with customer_id 0 are skipped. The result is that of the last contact actually written:
	 * [fails, succeeds] returns true, [succeeds, fails] returns false, and a list where every
	 * entry is skipped returns false.
	 */
	public boolean insertContacts(List<YmtContacts> contacts) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{contacts}, this, patchRedirect, false, 7517, new Class[]{List.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		if (contacts == null || contacts.size() <= 0)
			return true;
		SQLiteDatabase db = openWritableDatabase();
		if (db == null) {
			LogUtil.warn(" ----- 插入数据失败 -------  " + contacts.size());
			return false;
		}
		boolean result = false;
		for (int i = 0; i < contacts.size(); i++) {
			if (contacts.get(i) != null && contacts.get(i).customer_id != 0) {
				result = upsertContact(db, contacts.get(i));
			}
		}
		if (result) {
			LogUtil.warn("增加联系人成功: ");
		}
		return result;
	}


	/**
	 * 清空联系人
	 *
	 * @return true 数据清除成功   false 数据清除失败
	 */
	public boolean clearContacts() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7518, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		boolean result = false;
		SQLiteDatabase db = openWritableDatabase();
		if (db == null) {
			return result;
		}
		//清除联系人表
		String ftsWhere = "peer_uid IN (SELECT " + customerIdColumn + " FROM " + getTableName() + ")";
		if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
			db.delete("ymtcontacts_fts", ftsWhere, null);
		} else {
			NBSSQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db, "ymtcontacts_fts", ftsWhere, null);
		}
		int ret = 0;
		if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
			ret = db.delete(getTableName(), null, null);
		} else {
			ret = NBSSQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db, getTableName(), null, null);
		}
		// delete returns the number of rows removed, so clearing an already empty table reports
		// false.
		if (ret > 0) {
			result = true;
		}
		return result;
	}

	/**
	 * Wraps getWritableDatabase so that an open failure is logged and returned as null; every
	 * caller in this class treats null as failure.
	 */
	public SQLiteDatabase openWritableDatabase() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7519, new Class[0], SQLiteDatabase.class);
		if (proxyResult.isSupported) {
			return (SQLiteDatabase) proxyResult.result;
		}
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
		} catch (Exception e) {
			LocalLog.log(e, "com/ymt360/app/mass/user/database/YmtContactDB");
			e.printStackTrace();
		}

		if (db == null) {
			LogUtil.warn("打开数据异常");
		}
		return db;
	}

	/**
	 * 更新联系人
	 */
	public boolean updateContacts(List<YmtContacts> contacts) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{contacts}, this, patchRedirect, false, 7520, new Class[]{List.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		if (contacts == null || contacts.size() <= 0)
			return true;
		SQLiteDatabase db = openWritableDatabase();
		if (db == null)
			return false;

		// As in insertContacts, only the last contact's outcome is returned. Earlier failures are
		// not reported, and nothing already written is rolled back.
		boolean result = false;
		for (int i = 0; i < contacts.size(); i++) {
			result = updateContact(db, contacts.get(i));
		}
		return result;
	}

	/**
	 * 删除联系人
	 */
	public boolean deleteContact(String customer_id) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{customer_id}, this, patchRedirect, false, 7521, new Class[]{String.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		SQLiteDatabase db = openWritableDatabase();
		if (db == null)
			return false;
		boolean result = false;
		// The result comes straight from deleteContactRow, so an id that matches no row still
		// returns true.
		result = deleteContactRow(db, customer_id);
		if (result) {
			LogUtil.warn("删除联系人成功:" + customer_id);
		}
		return result;
	}


	/**
	 * 按customer_id删除多个联系人, in one transaction: a failed row rolls all back.
	 */
	public boolean deleteContacts(List<String> customerIds) {
		if (customerIds == null || customerIds.size() <= 0) return true;
		SQLiteDatabase db = openWritableDatabase();
		if (db == null) return false;
		// Every delete shares this transaction. The early return below skips
		// setTransactionSuccessful, so endTransaction in the finally rolls back rows already
		// deleted. Null ids are skipped rather than counted as failures.
		db.beginTransaction();
		try {
			for (String customerId : customerIds) {
				if (customerId != null && !deleteContactRow(db, customerId)) return false;
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return true;
	}

	/**
	 * 删除联系人
	 */
	public boolean deleteContactsByYmtIds(List<String> ymt_ids) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ymt_ids}, this, patchRedirect, false, 7522, new Class[]{List.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		if (ymt_ids == null || ymt_ids.size() <= 0) return true;
		SQLiteDatabase db = openWritableDatabase();
		if (db == null) return false;
		// Deletes each id from the contact table, where ymtIdColumn is customer_id, and from the
		// fts table. Any exception returns false before setTransactionSuccessful, so
		// endTransaction undoes the whole batch. Ids that match nothing are not errors.
		db.beginTransaction();
		// The table name is read once, so the whole batch targets the same number's table even if
		// the current number changes meanwhile.
		String tableName = getTableName();
		try {
			for (int i = 0; i < ymt_ids.size(); i++) {
				if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
					db.delete(tableName, ymtIdColumn + " = ?", new String[]{ymt_ids.get(i)});
					db.delete("ymtcontacts_fts", "peer_uid = ?", new String[]{ymt_ids.get(i)});
				} else {
					NBSSQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db, tableName, ymtIdColumn + " = ?", new String[]{ymt_ids.get(i)});
					NBSSQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db, "ymtcontacts_fts", "peer_uid = ?", new String[]{ymt_ids.get(i)});
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			LocalLog.log(e, "com/ymt360/app/mass/user/database/YmtContactDB");
			e.printStackTrace();
			return false;
		} finally {
			db.endTransaction();
		}
		return true;
	}

	/**
	 * 得到ymtid
	 */
	public String getYmtIdByCustomerId(long customer_id) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(customer_id)}, this, patchRedirect, false, 7523, new Class[]{Long.TYPE}, String.class);
		if (proxyResult.isSupported) {
			return (String) proxyResult.result;
		}
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;
		try {
			// customer_id is a long, so concatenating it into the where clause produces only
			// digits and an optional minus sign.
			cursor = db.query(getTableName(), null, customerIdColumn + "="
					+ customer_id, null, null, null, null);
			if (cursor.moveToFirst()) {
				// 直接调用getColumnIndex找不到的话，会返回-1，再用getString(-1)方法是会出错的
				int ymtIdIndex = cursor.getColumnIndex(ymtIdColumn);
				// The ymt id is the customer_id column read back as text; for example, 42 gives
				// "42". Null is returned when no row matches or a SQLiteException is caught, and
				// other exceptions propagate.
				String ymt_id = ymtIdIndex < 0 ? null : cursor.getString(ymtIdIndex);
				return ymt_id;
			}
		} catch (SQLiteException e) {
			LocalLog.log(e, "com/ymt360/app/mass/user/database/YmtContactDB");
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * 检查表是否存在
	 *
	 * @return true 存在  false 不存在
	 */
	public boolean tableExists() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7524, new Class[0], Boolean.TYPE);
		if (proxyResult.isSupported) {
			return ((Boolean) proxyResult.result).booleanValue();
		}
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getReadableDatabase();
			// Querying the current table answers the question. A "no such table" error means
			// false; a successful query, a null cursor or any other error means true.
			cursor = db.query(getTableName(), null, null, null, null, null, null);
			if (cursor == null) {
				return true;
			}
		} catch (Exception e) {
			LocalLog.log(e, "com/ymt360/app/mass/user/database/YmtContactDB");
			return e.getMessage().contains("no such table") ? false : true;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return true;
	}

	/**
	 * 获取客户信息
	 * @param customer_id 客户id
	 * @return 客户
	 */
	public YmtContacts getContactByCustomerId(long customer_id) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(customer_id)}, this, patchRedirect, false, 7525, new Class[]{Long.TYPE}, YmtContacts.class);
		if (proxyResult.isSupported) {
			return (YmtContacts) proxyResult.result;
		}
		SQLiteDatabase db = getReadableDatabase();
		YmtContacts contact = new YmtContacts();
		Cursor cursor = null;
		try {
			// Only the first matching row is read. Null is returned both when no row matches and
			// when an exception is caught, so callers cannot tell the two apart.
			cursor = db.query(getTableName(), null, customerIdColumn + "="
					+ customer_id, null, null, null, null);
			if (cursor.moveToFirst()) {
				LogUtil.warn("找到customer_id=" + customer_id);
				// 直接调用getColumnIndex找不到的话，会返回-1，再用getString(-1)方法是会出错的
				contact.name = cursor.getString(cursor.getColumnIndex(nameColumn));
				contact.desc = cursor.getString(cursor.getColumnIndex(descColumn));
				contact.customer_id = cursor.getLong(cursor.getColumnIndex(customerIdColumn));
				contact.mobile = cursor.getString(cursor.getColumnIndex(mobileColumn));
				contact.online = cursor.getInt(cursor.getColumnIndex(onlineColumn));
				contact.call_flag = cursor.getInt(cursor.getColumnIndex(callFlagColumn));
				contact.status = cursor.getInt(cursor.getColumnIndex(statusColumn));
				contact.phone_tag = cursor.getString(cursor.getColumnIndex(phoneTagColumn));
				contact.user_tag = cursor.getString(cursor.getColumnIndex(userTagColumn));
				contact.user_avatar = cursor.getString(cursor.getColumnIndex(userAvatarColumn));
				contact.quanpin = cursor.getString(cursor.getColumnIndex(quanpinColumn));
				contact.jianpin = cursor.getString(cursor.getColumnIndex(jianpinColumn));
				contact.order_id = cursor.getInt(cursor.getColumnIndex(orderIdColumn));
				contact.sys_id = cursor.getString(cursor.getColumnIndex(sysIdColumn));
				return contact;
			}else {
				LogUtil.warn("没有找到找到customer_id=" + customer_id);
				return null;
			}
		}catch (Exception e){
			LocalLog.log(e, "com/ymt360/app/mass/user/database/YmtContactDB");
			e.printStackTrace();
		}finally {
			if (cursor != null){
				cursor.close();
			}
		}

		return null;
	}

	/**
	 * 获取当前用户所有联系人
	 *
	 * @return 所有联系人
	 */
	public SparseArray<YmtContacts> getAllContacts() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7526, new Class[0], SparseArray.class);
		if (proxyResult.isSupported) {
			return (SparseArray) proxyResult.result;
		}
		long now = System.currentTimeMillis();
		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();
		} catch (Exception e) {
			LocalLog.log(e, "com/ymt360/app/mass/user/database/YmtContactDB");
			e.printStackTrace();
		}
		if (db == null)
			return null;
		// Keys are the hashCode of the decimal customer_id string; for example, 42 gives
		// "42".hashCode() = 52*31 + 50 = 1662. Lookups must build keys the same way, and two ids
		// whose strings share a hash keep only the later row.
		SparseArray<YmtContacts> allContact = new SparseArray<YmtContacts>();
		Cursor cursor = null;
		String tablename = getTableName();
		// When the table is missing, it is created after the cursor closes and an empty array is
		// returned. Another SQLiteException returns whatever was read before it, and any other
		// exception returns null.
		boolean shouldCreateTable = false;
		try {
			cursor = db.query(tablename, null, null, null, null,
					null, null);
			if (cursor != null && !cursor.isClosed()) {
				while (cursor.moveToNext()) {
					YmtContacts contact = new YmtContacts();
					contact.name = cursor.getString(cursor.getColumnIndex(nameColumn));
					contact.desc = cursor.getString(cursor.getColumnIndex(descColumn));
					contact.customer_id = cursor.getLong(cursor.getColumnIndex(customerIdColumn));
					contact.mobile = cursor.getString(cursor.getColumnIndex(mobileColumn));
					contact.online = cursor.getInt(cursor.getColumnIndex(onlineColumn));
					contact.call_flag = cursor.getInt(cursor.getColumnIndex(callFlagColumn));
					contact.status = cursor.getInt(cursor.getColumnIndex(statusColumn));
					contact.phone_tag = cursor.getString(cursor.getColumnIndex(phoneTagColumn));
					contact.user_tag = cursor.getString(cursor.getColumnIndex(userTagColumn));
					contact.user_avatar = cursor.getString(cursor.getColumnIndex(userAvatarColumn));
					contact.quanpin = cursor.getString(cursor.getColumnIndex(quanpinColumn));
					contact.jianpin = cursor.getString(cursor.getColumnIndex(jianpinColumn));
					contact.order_id = cursor.getInt(cursor.getColumnIndex(orderIdColumn));
					contact.sys_id = cursor.getString(cursor.getColumnIndex(sysIdColumn));

					allContact.put(String.valueOf(contact.customer_id).hashCode(), contact);
				}
			} else {
				return allContact;
			}
		} catch (SQLiteException e) {
			LocalLog.log(e, "com/ymt360/app/mass/user/database/YmtContactDB");
			if (e.getMessage().contains("no such table")) {
				LogUtil.warn("没有找个表  " + tablename);
				shouldCreateTable = true;
			}
		} catch (Exception e) {
			LocalLog.log(e, "com/ymt360/app/mass/user/database/YmtContactDB");
			return null;
		} finally {
			if (cursor != null)
				cursor.close();
		}
		if (shouldCreateTable) {
			// A writable handle is needed here because createTable issues DDL; the reads above
			// used a readable one.
			SQLiteDatabase dbt = getWritableDatabase();
			createTable(dbt);
		}
		LogUtil.warn("本地读取Acme联系人：" + tablename + " " + allContact.size() + " 个 时间：" + (System.currentTimeMillis() - now));
		return allContact;
	}

	public ArrayList<UserFtsEntity> searchByPinyin(String srarchKey){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{srarchKey}, this, patchRedirect, false, 7527, new Class[]{String.class}, ArrayList.class);
		if (proxyResult.isSupported) {
			return (ArrayList) proxyResult.result;
		}
		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();
		} catch (Exception e) {
			LocalLog.log(e, "com/ymt360/app/mass/user/database/YmtContactDB");
			e.printStackTrace();
		}
		if (db == null)
			return null;
		ArrayList<UserFtsEntity> searchEntities = new ArrayList<>();

		//查询数据库
		long currentTime = System.currentTimeMillis();
		// Matches rows whose jianpin contains the key anywhere. The key is bound as a parameter,
		// but any % or _ inside it still acts as a LIKE wildcard.
		String querySql = "SELECT name,customer_id,user_avatar,jianpin FROM " + getTableName() +
					" WHERE jianpin like ? ";

		// The query is outside any try, so a database error here propagates to the caller.
		Cursor ftsResult = db.rawQuery(querySql, new String[]{"%" + srarchKey + "%"});
		LogUtil.d("sql:" + querySql);
		LogUtil.d("searchByPinyin query use:" + (System.currentTimeMillis() - currentTime) + "ms");

		if (ftsResult != null) {
			while (ftsResult.moveToNext()) {
				UserFtsEntity userFtsEntity = new UserFtsEntity();
				userFtsEntity.name = ftsResult.getString(0);
				userFtsEntity.customer_id = ftsResult.getLong(1);
				userFtsEntity.avatar = ftsResult.getString(2);
				userFtsEntity.type = 1;

				//是否设置为橘黄颜色文字
				String pinyin = ftsResult.getString(3);
				// SQLite LIKE ignores ASCII case but indexOf does not, so a key such as "ZS"
				// matches "zsf" in SQL yet gives -1 here; the next line clamps that to 0.
				int queryStart = pinyin.indexOf(srarchKey);
				queryStart = queryStart<0?0:queryStart;
				// Positions found in jianpin are used as positions in name. For example, jianpin
				// "zsf" with key "sf" gives start 1 and end 3, so name characters 1 and 2 are
				// wrapped.
				int queryEnd = queryStart + srarchKey.length();
				StringBuilder csb_name = new StringBuilder(userFtsEntity.name);
				csb_name.insert(queryStart,"<font color=#ffa91d>");
				// The added 20 is the length of "<font color=#ffa91d>", which the previous insert
				// placed before this point.
				csb_name.insert(queryEnd+20,"</font>");
				userFtsEntity.name = csb_name.toString();

				LogUtil.d(JsonHelper.toJson(userFtsEntity));
				searchEntities.add(userFtsEntity);
			}
			ftsResult.close();
		}

		return searchEntities;
	}

	public ArrayList<UserFtsEntity> searchByQuanpin(String srarchKey) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{srarchKey}, this, patchRedirect, false, 7528, new Class[]{String.class}, ArrayList.class);
		if (proxyResult.isSupported) {
			return (ArrayList) proxyResult.result;
		}
		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();
		} catch (Exception e) {
			LocalLog.log(e, "com/ymt360/app/mass/user/database/YmtContactDB");
			e.printStackTrace();
		}
		if (db == null)
			return null;
		ArrayList<UserFtsEntity> searchEntities = new ArrayList<>();

		long currentTime = System.currentTimeMillis();

		// Candidates come from MyPhoneBookController's in-memory contactsMap rather than from a
		// query.
		for (int i = 0;i<MyPhoneBookController.getInstance().contactsMap.size();++i){

			YmtContacts ymtContacts = MyPhoneBookController.getInstance().contactsMap.valueAt(i);

			if (TextUtils.isEmpty(ymtContacts.quanpin)){
				continue;
			}

			// Matching uses quanpin with its spaces removed, so a key can span syllables; for
			// example, "sanf" matches "zhang san feng".
			String pureQuanpin = ymtContacts.quanpin.replaceAll(" ","");

			if (TextUtils.isEmpty(pureQuanpin)){
				continue;
			}

			if (!pureQuanpin.contains(srarchKey)) {
				continue;
			}
                LogUtil.d("===============》》》");
				LogUtil.d("quanpin:"+ymtContacts.quanpin);
				UserFtsEntity userFtsEntity = new UserFtsEntity();
				userFtsEntity.name = ymtContacts.name;
				userFtsEntity.customer_id = ymtContacts.customer_id;
				userFtsEntity.avatar = ymtContacts.user_avatar;
				userFtsEntity.type = 1;

				//是否设置为橘黄颜色文字
				int queryStart = pureQuanpin.indexOf(srarchKey);
                LogUtil.d("queryStart:"+queryStart);
				int queryEnd = queryStart + srarchKey.length();
                LogUtil.d("queryEnd:"+queryEnd);
                int highlightStart = 0;
                int highlightEnd = 0;
                // Maps the character range in the joined string to word indices by comparing it
                // against each word's span, shifted by processed. Trace for "zhang san feng" and
                // "sanf" (start 5, end 9): word 0 spans 0–5 and sets highlightStart to 0, word 1
                // spans 5–8 and overwrites it with 1, and word 2 spans 8–12 and sets highlightEnd
                // to 3. At a shared boundary the later word wins.
                String[] wordsSplit = ymtContacts.quanpin.split(" ");
                int processed = 0;
                for (int a = 0;a<wordsSplit.length;++a){

                    LogUtil.d("pureQuanpin:"+pureQuanpin);
                    String singleWord = wordsSplit[a];
                    LogUtil.d("single word:"+singleWord);
                    int singleWordStart = pureQuanpin.indexOf(singleWord);
                    LogUtil.d("wordStart:"+singleWordStart);
                    int singleWordEnd = singleWordStart+singleWord.length();
                    LogUtil.d("wordEnd:"+singleWordEnd);

                    LogUtil.d("offset:"+processed);
                    if (queryStart>=singleWordStart+processed&&queryStart<=singleWordEnd+processed){
                        highlightStart = a;
                    }
                    if (queryEnd>singleWordStart+processed&&queryEnd<=singleWordEnd+processed){
                        highlightEnd = a+1;
                    }

                    LogUtil.d("startIndex:"+highlightStart);
                    LogUtil.d("endIndex:"+highlightEnd);
                    // Cutting off the consumed word normally leaves the next word's
                    // singleWordStart at 0, so adding processed gives that word's position in the
                    // full joined string.
                    pureQuanpin = pureQuanpin.substring(singleWordEnd);
                    processed+=singleWord.length();

                }
				StringBuilder csb_name = new StringBuilder(userFtsEntity.name);
				// Word indices serve directly as character positions in name, and the closing tag
				// goes at highlightEnd + 20 to allow for the 20-character opening tag. In the
				// trace above, name characters 1 and 2 are wrapped.
				csb_name.insert(highlightStart, "<font color=#ffa91d>");
				csb_name.insert(highlightEnd + 20, "</font>");
				userFtsEntity.name = csb_name.toString();

				LogUtil.d(JsonHelper.toJson(userFtsEntity));
				searchEntities.add(userFtsEntity);
				LogUtil.d("=========《《《《");
			}

		return searchEntities;
	}

	//使用FTS全文索引表搜索联系人
	public ArrayList<UserFtsEntity> searchFts(String srarchKey) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{srarchKey}, this, patchRedirect, false, 7529, new Class[]{String.class}, ArrayList.class);
		if (proxyResult.isSupported) {
			return (ArrayList) proxyResult.result;
		}
		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();
		} catch (Exception e) {
			LocalLog.log(e, "com/ymt360/app/mass/user/database/YmtContactDB");
			e.printStackTrace();
		}
		if (db == null)
			return null;
		ArrayList<UserFtsEntity> searchEntities = new ArrayList<>();
		//查询全文索引
		long currentTime = System.currentTimeMillis();
		// snippet() returns the matched text with each hit wrapped in the font tags and trimmed
		// parts marked "...". The IN clause keeps only peer_uids present in the current number's
		// table. The key goes to MATCH unchanged, so any fts query syntax in it is interpreted.
		String querySql = "SELECT avatar," +
				"snippet(ymtcontacts_fts, " +
				"'<font color=#ffa91d>', '</font>', '...')" +
				",peer_uid FROM ymtcontacts_fts WHERE remark MATCH ? AND peer_uid IN (SELECT " +
				customerIdColumn + " FROM " + getTableName() + ")";
		Cursor ftsResult = null;
		try {
			ftsResult = db.rawQuery(querySql, new String[]{srarchKey});
			LogUtil.d("sql:" + querySql);
			LogUtil.d("ftsContacts query use:" + (System.currentTimeMillis() - currentTime) + "ms");

			if (ftsResult != null) {
				while (ftsResult.moveToNext()) {
					searchEntities.add(cursorToFtsEntity(ftsResult));
				}
			}
		} catch (SQLiteException e) {
			// A malformed MATCH expression raises a SQLiteException that is caught here, so the
			// caller gets the rows read so far, usually an empty list.
			LocalLog.log(e, "com/ymt360/app/mass/user/database/YmtContactDB");
			e.printStackTrace();
		} finally {
			if (ftsResult != null) {
				ftsResult.close();
			}
		}
		return searchEntities;
	}

	/**
	 * Reads columns by position, in the order searchFts selects them: avatar, the snippet as name,
	 * then peer_uid as a long. The name therefore carries the highlight markup.
	 */
	private UserFtsEntity cursorToFtsEntity(Cursor cursor){
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cursor}, this, patchRedirect, false, 7530, new Class[]{Cursor.class}, UserFtsEntity.class);
		if (proxyResult.isSupported) {
			return (UserFtsEntity) proxyResult.result;
		}
		UserFtsEntity userFtsEntity = new UserFtsEntity();
		userFtsEntity.avatar = cursor.getString(0);
		userFtsEntity.name = cursor.getString(1);
		userFtsEntity.customer_id = cursor.getLong(2);
		userFtsEntity.type = 1;
		LogUtil.d(JsonHelper.toJson(userFtsEntity));
		return userFtsEntity;
	}

}
