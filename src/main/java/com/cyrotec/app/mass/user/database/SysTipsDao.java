/*
 * Adds to an inherited data-access object for the sys_tips table a shared single instance and
 * three operations. One fills in a message id for a dialog's tips that still have msg_id 0, one
 * detaches a dialog's tips of one type, and one reads all of a dialog's tips. The queries run on
 * the database handle held by the superclass, and the inherited cursorToEntity turns rows into
 * entities.
 */
package com.cyrotec.app.mass.user.database;

import android.content.ContentValues;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.cyrotec.app.push.entity.ChatSysTipsEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;

public class SysTipsDao extends com.cyrotec.app.push.dao.SysTipsDao {

    /**
     * Created lazily by getInstance and then returned on every later call.
     */
    private static SysTipsDao instance;
    public static ChangeQuickRedirect changeQuickRedirect;


    private SysTipsDao() {

    }

    /**
     * followUser, which is not declared here and so comes from the superclass, runs on every call
     * before the instance check, even when the instance already exists. The null check is repeated
     * inside the lock so that two threads racing past the first check create the instance only
     * once.
     */
    public static SysTipsDao getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7502, new Class[0], SysTipsDao.class);
        if (proxyResult.isSupported) {
            return (SysTipsDao) proxyResult.result;
        }
        followUser();
        if (instance == null) {
            synchronized (SysTipsDao.class) {
                if (instance == null) {
                    instance = new SysTipsDao();
                }
            }
        }
        return instance;
    }


    /**
     * Sets msg_id only on this dialog's rows whose msg_id is still 0, so tips already tied to a
     * message keep their id. With CONFLICT_REPLACE, a row that clashes with a uniqueness
     * constraint is replaced instead of the update failing. Errors are logged and swallowed.
     */
    public void updateMsgId(String dialog_id,int msg_id){
        if (PatchProxy.proxy(new Object[]{dialog_id, msg_id}, this, changeQuickRedirect, false, 7503, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ContentValues updateValues = new ContentValues();
        updateValues.put("msg_id",msg_id);
        try {
            database.updateWithOnConflict("sys_tips", updateValues, "dialog_id=? and msg_id =0", new String[]{dialog_id + ""}, SQLiteDatabase.CONFLICT_REPLACE);

        } catch (Exception exception) {
            LocalLog.log(exception, "com/ymt360/app/mass/user/database/SysTipsDao");
            exception.printStackTrace();
        }

    }

    /** Takes a dialog's tips of one type off their messages: no message has the id -1, so the chat shows them no more. */
    public void updateMsgId(String type, String dialog_id) {
        ContentValues updateValues = new ContentValues();
        updateValues.put("msg_id", -1);
        try {
            // Every row that matches both type and dialog is set, including rows whose msg_id is
            // already -1; failures are logged and swallowed.
            database.update("sys_tips", updateValues, "type=? and dialog_id=?", new String[]{type, dialog_id + ""});
        } catch (Exception exception) {
            LocalLog.log(exception, "com/cyrotec/app/mass/user/database/SysTipsDao");
        }
    }

    /**
     * Returns every sys_tips row of the dialog as entities, in the order the query yields them,
     * and closes the cursor after reading. The list is empty when no row matches.
     */
    public ArrayList<ChatSysTipsEntity> querySysTips(String dialog_id){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialog_id}, this, changeQuickRedirect, false, 7504, new Class[]{String.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        ArrayList<ChatSysTipsEntity> resultArray = new ArrayList<ChatSysTipsEntity>();
        String sql = "select * from sys_tips where sys_tips.dialog_id = ?";
        Cursor c = database.rawQuery(sql, new String[]{dialog_id + ""});
        if (c != null) {
            while (c.moveToNext()) {
                resultArray.add(cursorToEntity(c));
            }
            c.close();
        }
        return resultArray;
    }


}
