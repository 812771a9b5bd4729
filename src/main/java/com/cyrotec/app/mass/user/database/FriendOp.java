/*
 * Writes one-to-one chat conversations into a "friends" table and keeps peer name, remark and
 * description copied into a "friend_fts" full-text table, which the search methods query with
 * MATCH. Callers reach one lazily created instance through getInstance and use the database field
 * from BaseFriendDao. saveConversations upserts both tables in one transaction, and updateFriend
 * changes both tables for one customer. Each search joins friend_fts back to friends on
 * customer_id = peer_uid to pick up the avatar. Every method first calls PatchProxy; when the
 * returned result is marked supported, that result is returned and the method's own body is
 * skipped.
 */
package com.cyrotec.app.mass.user.database;

import android.content.ContentValues;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.SQLException;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.user.apiEntity.UserFtsEntity;
import com.cyrotec.app.push.dao.BaseFriendDao;
import com.cyrotec.app.push.entity.YmtConversation;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.util.ArrayList;
import java.util.Iterator;

public class FriendOp extends BaseFriendDao {
    /**
     * Set once by getInstance under the class lock and returned to every later caller.
     */
    private static FriendOp instance;
    /**
     * Passed to every PatchProxy.proxy call below, which decides whether the method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Private, so getInstance is the only place an instance is created.
     */
    private FriendOp() {

    }

    public static FriendOp getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7454, new Class[0], FriendOp.class);
        if (result.isSupported) {
            return (FriendOp) result.result;
        }
        // Runs on every call, including calls that then return the existing instance.
        followUser();
        // The check outside the lock avoids locking once the instance exists. The check inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (FriendOp.class) {
                if (instance == null) {
                    instance = new FriendOp();
                }
            }
        }
        return instance;
    }


    public void saveConversations(ArrayList<YmtConversation> conversations) {
        if (PatchProxy.proxy(new Object[]{conversations}, this, changeQuickRedirect, false, 7455, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list is ignored, while an empty list still opens and commits an empty
        // transaction.
        if (conversations == null) {
            return;
        }
        try {
            // All rows share one transaction, so an exception in any row skips
            // setTransactionSuccessful and endTransaction discards every earlier write of the
            // batch.
            database.beginTransaction();
            for (YmtConversation ymtConversation : conversations) {
                // Only conversations with dialog_type 0 are stored; every other type is skipped
                // without a write.
                if (ymtConversation.getDialog_type() == 0) {
                    ContentValues values = new ContentValues();
                    values.put("customer_id", ymtConversation.getPeer_uid());
                    // Rows written here always get customer_id_type 0.
                    values.put("customer_id_type", 0);
                    values.put("peer_name", ymtConversation.getPeer_name());
                    values.put("icon_url", ymtConversation.getPeer_icon_url());
                    values.put("remark", ymtConversation.getRemark());
                    values.put("description", ymtConversation.getDescription());
                    // This is an upsert by lookup. If a row for peer uid 42 already exists, its
                    // columns are overwritten in place. Otherwise a new row is inserted, so one
                    // customer_id keeps one row. The FTS table is then checked the same way.
                    if (hasFriendRecord(ymtConversation.getPeer_uid()))
                        database.update("friends", values, "customer_id=?", new String[]{"" + ymtConversation.getPeer_uid()});
                    else
                        database.insert("friends", null, values);
                    // keep the full-text index in sync with the friends table
                    if (hasFtsRecord(ymtConversation.getPeer_uid()))
                        database.execSQL("UPDATE friend_fts SET remark = ?,peer_name=?,description = ? WHERE peer_uid=?", new String[]{ymtConversation.getRemark(), ymtConversation.getPeer_name(), ymtConversation.getDescription(), ymtConversation.getPeer_uid() + ""});
                    else
                        database.execSQL("INSERT INTO friend_fts(peer_uid,peer_name,remark,description) VALUES( ?,?,?,? )", new String[]{ymtConversation.getPeer_uid() + "", ymtConversation.getPeer_name() + "", ymtConversation.getRemark() + "", ymtConversation.getDescription() + ""});
                }
            }
            // Reached only after every conversation in the list was written without throwing.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/database/FriendOp");
            if (BaseYMTApp.getApp().isDebug()) {
                e.printStackTrace();
            }
            // Called after the failure is logged; endTransaction still runs in finally.
            onTransactionError();
        } finally {
            // Closing in finally ends the transaction on both the success and error paths. An
            // error while ending it is logged and not rethrown.
            if (database != null) {
                try {
                    database.endTransaction();
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/mass/user/database/FriendOp");
                    if (BaseYMTApp.getApp().isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The uid is converted to a string because query whereArgs are strings. Any row count above
     * zero means the peer is already indexed.
     */
    private boolean hasFtsRecord(long peerUid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(peerUid)}, this, changeQuickRedirect, false, 7456, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Cursor cursor = database.query("friend_fts", null, "peer_uid= ?", new String[]{peerUid + ""}, null, null, null);

        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    private boolean hasFriendRecord(long peerUid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(peerUid)}, this, changeQuickRedirect, false, 7457, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Only peer_name is selected because the result is used for its row count alone.
        Cursor cursor = database.query("friends", new String[]{"peer_name"}, "customer_id= ?", new String[]{peerUid + ""}, null, null, null);

        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    /**
     * customer_id is used directly as the match value in both tables. friend_fts gets only remark
     * and description, so its peer_name and the friends icon stay as they were.
     */
    public void updateFriend(String icon_url, String remark, String description, String customer_id) {
        if (PatchProxy.proxy(new Object[]{icon_url, remark, description, customer_id}, this, changeQuickRedirect, false, 7458, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put("icon_url", icon_url);
            values.put("remark", remark);
            values.put("description", description);

            database.update("friends", values, "customer_id=?", new String[]{customer_id});
            database.execSQL("UPDATE friend_fts SET remark = ?, description = ? WHERE peer_uid=?", new String[]{remark, description, customer_id + ""});
        } catch (SQLException e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/database/FriendOp");
            if (BaseYMTApp.getApp().isDebug()) {
                e.printStackTrace();
            }
        }
    }

    public String getPeerName(long peer_uid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(peer_uid)}, this, changeQuickRedirect, false, 7459, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Stays empty when no friend row matches peer_uid.
        String peer_name = "";
        Cursor cursor = database.query("friends", new String[]{"peer_name"}, "customer_id=?", new String[]{peer_uid + ""}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // If several rows share the customer_id, only the first row's name is used.
                peer_name = cursor.getString(cursor.getColumnIndex("peer_name"));
            }
            cursor.close();
        }
        return peer_name;
    }


    /**
     * Runs two FTS queries with the same keyword, first against remark and then against peer_name,
     * and merges the hits. The name field of each result is the snippet() output: the matched
     * words wrapped in font-colour tags, with "..." marking cut text, not the plain peer name.
     */
    public ArrayList<UserFtsEntity> searchFriends(String kw) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kw}, this, changeQuickRedirect, false, 7460, new Class[]{String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<UserFtsEntity> users = new ArrayList<>();
        long startTime = System.currentTimeMillis();
        // The column order is avatar, snippet, peer_uid; the loop below reads them by index 0, 1
        // and 2.
        String ftsFriendRemarkSql = "SELECT friends.icon_url,snippet(friend_fts, '<font color=#ffa91d>', '</font>', '...'),peer_uid FROM friends join friend_fts on friends.customer_id=friend_fts.peer_uid WHERE friend_fts.remark MATCH ?";
        try {
            Cursor ftsFriendRemarkCursor = database.rawQuery(ftsFriendRemarkSql, new String[]{kw});
            LogUtil.d("sql:" + ftsFriendRemarkSql);
            LogUtil.d("ftsFriendRemark query use:" + (System.currentTimeMillis() - startTime) + "ms");
            if (ftsFriendRemarkCursor != null) {
                while (ftsFriendRemarkCursor.moveToNext()) {
                    UserFtsEntity entity = new UserFtsEntity();
                    entity.avatar = ftsFriendRemarkCursor.getString(0);
                    entity.name = ftsFriendRemarkCursor.getString(1);
                    entity.customer_id = ftsFriendRemarkCursor.getLong(2);
                    // Every friend hit is tagged type 2.
                    entity.type=2;
                    LogUtil.d(JsonHelper.toJson(entity));
                    users.add(entity);
                }
                ftsFriendRemarkCursor.close();
            }
        } catch (SQLException e) {
            // A failed remark query only logs, so the name query below still runs and its hits are
            // still returned.
            LocalLog.log(e, "com/ymt360/app/mass/user/database/FriendOp");
        }

        ArrayList<UserFtsEntity> friendNameFts = new ArrayList<>();
        String ftsFriendNameSql = "SELECT friends.icon_url,snippet(friend_fts, '<font color=#ffa91d>', '</font>', '...'),peer_uid FROM friends join friend_fts on friends.customer_id=friend_fts.peer_uid WHERE friend_fts.peer_name MATCH ?";
        try {
            Cursor ftsFriendNameCursor = database.rawQuery(ftsFriendNameSql, new String[]{kw});
            LogUtil.d("sql:" + ftsFriendRemarkSql);
            LogUtil.d("ftsFriendRemark query use:" + (System.currentTimeMillis() - startTime) + "ms");
            if (ftsFriendNameCursor != null) {
                while (ftsFriendNameCursor.moveToNext()) {
                    UserFtsEntity entity = new UserFtsEntity();
                    entity.avatar = ftsFriendNameCursor.getString(0);
                    entity.name = ftsFriendNameCursor.getString(1);
                    entity.customer_id = ftsFriendNameCursor.getLong(2);
                    entity.type=2;
                    LogUtil.d(JsonHelper.toJson(entity));
                   friendNameFts.add(entity);
                }
                ftsFriendNameCursor.close();
            }
        } catch (SQLException e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/database/FriendOp");
        }

        // 去重
        Iterator<UserFtsEntity> iterator = friendNameFts.iterator();
        // A customer found by both queries keeps the position of its remark hit but takes the
        // name-query snippet, and its name-query copy is dropped. For example, remark hits 5 and 9
        // plus name hits 9 and 12 give 5, 9 (name snippet) and 12.
        while (iterator.hasNext()) {
            UserFtsEntity next = iterator.next();
            for (UserFtsEntity existe : users) {
                if (existe.customer_id == next.customer_id) {
                    existe.name = next.name;
                    iterator.remove();
                    break;
                }
            }
        }
        // Name-only hits follow all remark hits in the returned list.
        users.addAll(friendNameFts);
        return users;
    }

    /**
     * Matches the keyword against the description column only and returns one entity per hit. The
     * plain peer_name becomes the name, and the highlighted description snippet goes into the
     * description field.
     */
    public ArrayList<UserFtsEntity> searchFriendsByDescription(String kw) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{kw}, this, changeQuickRedirect, false, 7461, new Class[]{String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        ArrayList<UserFtsEntity> users = new ArrayList<>();

        long startTime = System.currentTimeMillis();
        // Unlike searchFriends, this query returns four columns: avatar, plain peer_name,
        // description snippet, peer_uid.
        String ftsFriendDescSql = "SELECT friends.icon_url,friends.peer_name,snippet(friend_fts, '<font color=#ffa91d>', '</font>', '...'),peer_uid FROM friends join friend_fts on friends.customer_id=friend_fts.peer_uid WHERE friend_fts.description MATCH ?";
        try {
            Cursor ftsFriendDescCursor = database.rawQuery(ftsFriendDescSql, new String[]{kw});
            LogUtil.d("ftsFriendDesc sql:" + ftsFriendDescSql);
            LogUtil.d("ftsFriendDesc query use:" + (System.currentTimeMillis() - startTime) + "ms");
            if (ftsFriendDescCursor != null) {
                while (ftsFriendDescCursor.moveToNext()) {
                    UserFtsEntity entity = new UserFtsEntity();
                    entity.avatar = ftsFriendDescCursor.getString(0);
                    entity.name = ftsFriendDescCursor.getString(1);

                    String description = ftsFriendDescCursor.getString(2);

                    // The fixed label prefix is added only to a non-empty snippet. When the
                    // snippet is empty, entity.description keeps its default value.
                    if (!TextUtils.isEmpty(description)) {
                        description = "其他备注：" + description;
                        entity.description = description;
                    }
                    entity.customer_id = ftsFriendDescCursor.getLong(3);
                    entity.type=2;

                    LogUtil.d(JsonHelper.toJson(entity));
                    users.add(entity);
                }
                ftsFriendDescCursor.close();
            }
        } catch (SQLException e) {
            LocalLog.log(e, "com/ymt360/app/mass/user/database/FriendOp");
        }

        return users;
    }

    /**
     * Reads the three-column layout used by the searchFriends queries (avatar, name, uid at
     * indexes 0 to 2) from the cursor's current row. Like those loops, it tags the entity type 2.
     */
    private UserFtsEntity buildEntity(Cursor cursor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cursor}, this, changeQuickRedirect, false, 7462, new Class[]{Cursor.class}, UserFtsEntity.class);
        if (result.isSupported) {
            return (UserFtsEntity) result.result;
        }

        UserFtsEntity entity = new UserFtsEntity();
        entity.avatar = cursor.getString(0);
        entity.name = cursor.getString(1);
        entity.customer_id = cursor.getLong(2);
        entity.type = 2;
        LogUtil.d(JsonHelper.toJson(entity));
        return entity;
    }

}
