package com.cyrotec.app.business.common.dao;

import android.content.ContentValues;
import android.text.TextUtils;

import com.tencent.wcdb.Cursor;
import com.cyrotec.app.push.dao.BaseChatDao;
import com.cyrotec.app.push.entity.YmtConversation;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversion table of the chat database: one row per dialog, keyed by dialog_id, with the
 * peer, the summary and time of the last message, the draft and the unread count.
 */
public class ConversionOp extends BaseChatDao {
    private static ConversionOp instance;

    private ConversionOp() {
    }

    public static synchronized ConversionOp getInstance() {
        followUser();
        if (instance == null) {
            instance = new ConversionOp();
        }
        return instance;
    }

    /** Inserts the dialog, or updates the stored row of its dialog_id. Unread counts stay. */
    public void saveConversation(YmtConversation conversation) {
        if (conversation == null || TextUtils.isEmpty(conversation.getDialog_id())) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("dialog_id", conversation.getDialog_id());
        values.put("dialog_type", conversation.getDialog_type());
        values.put("peer_uid", conversation.getPeer_uid());
        values.put("peer_type", conversation.getPeer_type());
        putIfSet(values, "peer_name", conversation.getPeer_name());
        putIfSet(values, "icon_url", conversation.getPeer_icon_url());
        putIfSet(values, "remark", conversation.getRemark());
        putIfSet(values, "description", conversation.getDescription());
        putIfSet(values, "summary", conversation.getSummary());
        if (conversation.getAction_time() != 0) {
            values.put("action_time", conversation.getAction_time());
        }
        values.put("top_index", conversation.getTop_index());
        values.put("sort_num", conversation.getSortNum());
        if (database.update("conversion", values, "dialog_id = ?", new String[]{conversation.getDialog_id()}) == 0) {
            values.put("unread_count", conversation.getUnread_count());
            database.insert("conversion", null, values);
        }
    }

    public void saveConversations(List<? extends YmtConversation> conversations) {
        if (conversations == null) {
            return;
        }
        database.beginTransaction();
        try {
            for (YmtConversation conversation : conversations) {
                saveConversation(conversation);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            LocalLog.log(e, "com/cyrotec/app/business/common/dao/ConversionOp");
        } finally {
            database.endTransaction();
        }
    }

    public YmtConversation getConversation(String dialogId) {
        return queryOne("dialog_id = ?", dialogId);
    }

    public YmtConversation getByDialogId(String dialogId) {
        return getConversation(dialogId);
    }

    public YmtConversation findConversation(String dialogId) {
        return getConversation(dialogId);
    }

    /** The newest dialog with this peer. */
    public YmtConversation getByPeerUid(long peerUid) {
        return queryOne("peer_uid = ?", String.valueOf(peerUid));
    }

    /** The dialog id of the dialog of this type with peer peerUid; null when there is none. */
    public String findDialogId(String peerUid, int dialogType) {
        YmtConversation conversation = queryOne("peer_uid = ? and dialog_type = ?", peerUid, String.valueOf(dialogType));
        return conversation == null ? null : conversation.getDialog_id();
    }

    public String findDialogId(long peerUid, int dialogType) {
        return findDialogId(String.valueOf(peerUid), dialogType);
    }

    public int countPrivateConversations() {
        return (int) count("select count(*) from conversion where dialog_type = 0");
    }

    /** The sum of the unread counts of the dialogs of dialogType. */
    public int getUnreadCount(int dialogType) {
        return (int) count("select sum(unread_count) from conversion where dialog_type = ?", String.valueOf(dialogType));
    }

    public void updateUnreadCount(int unread, String dialogId) {
        ContentValues values = new ContentValues();
        values.put("unread_count", Math.max(unread, 0));
        database.update("conversion", values, "dialog_id = ?", new String[]{dialogId});
    }

    public void markRead(String dialogId) {
        updateUnreadCount(0, dialogId);
    }

    public void updateConversationInfo(String dialogId, String name, String picUrl, String peerUid) {
        ContentValues values = new ContentValues();
        putIfSet(values, "peer_name", name);
        putIfSet(values, "icon_url", picUrl);
        if (values.size() > 0) {
            database.update("conversion", values, "dialog_id = ? or peer_uid = ?", new String[]{dialogId + "", peerUid});
        }
    }

    public void updateFriendRemark(String iconUrl, String remark, String description, String peerUid) {
        updateRemark(iconUrl, remark, description, "peer_uid = ?", peerUid);
    }

    public void updateIconUrlByDialog(String iconUrl, String remark, String description, String dialogId) {
        updateRemark(iconUrl, remark, description, "dialog_id = ?", dialogId);
    }

    public void updateSummaryAndTime(String summary, long actionTime, String dialogId) {
        ContentValues values = new ContentValues();
        values.put("summary", summary);
        values.put("action_time", actionTime);
        database.update("conversion", values, "dialog_id = ?", new String[]{dialogId});
    }

    public void updateSummaryByCustomer(String summary, long actionTime, long customerId, int dialogType) {
        ContentValues values = new ContentValues();
        values.put("summary", summary);
        values.put("action_time", actionTime);
        database.update("conversion", values, "peer_uid = ? and dialog_type = ?",
                new String[]{String.valueOf(customerId), String.valueOf(dialogType)});
    }

    /** Takes the summary and time of a dialog from its (new) last message. */
    public void saveFromMessage(YmtMessage message) {
        if (message == null || TextUtils.isEmpty(message.getDialog_id())) {
            return;
        }
        updateSummaryAndTime(message.getContent(), message.getAction_time(), message.getDialog_id());
    }

    /** Moves a dialog (and its messages) from a local id to the id the server gave it. */
    public void updateDialogId(String oldDialogId, String newDialogId) {
        if (TextUtils.isEmpty(oldDialogId) || TextUtils.isEmpty(newDialogId) || oldDialogId.equals(newDialogId)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("dialog_id", newDialogId);
        if (getConversation(newDialogId) != null) {
            database.delete("conversion", "dialog_id = ?", new String[]{oldDialogId});
        } else {
            database.update("conversion", values, "dialog_id = ?", new String[]{oldDialogId});
        }
        database.update("message", values, "dialog_id = ?", new String[]{oldDialogId});
        database.update("message_content", values, "dialog_id = ?", new String[]{oldDialogId});
    }

    public void saveDraft(String draft, String dialogId) {
        ContentValues values = new ContentValues();
        values.put("draft", draft);
        database.update("conversion", values, "dialog_id = ?", new String[]{dialogId});
    }

    public void updateDraft(String dialogId, String draft) {
        saveDraft(draft, dialogId);
    }

    /** Deletes the dialogs with peer peerUid and their messages. */
    public void deleteAll(Long peerUid) {
        if (peerUid == null) {
            return;
        }
        for (YmtConversation conversation : query("peer_uid = ?", String.valueOf(peerUid))) {
            deleteConversation(conversation.getDialog_id());
        }
    }

    /** Deletes a dialog with its messages and tips. */
    public void deleteConversation(String dialogId) {
        String[] args = {dialogId};
        database.delete("conversion", "dialog_id = ?", args);
        database.delete("message", "dialog_id = ?", args);
        database.delete("message_content", "dialog_id = ?", args);
        database.delete("sys_tips", "dialog_id = ?", args);
    }

    private void updateRemark(String iconUrl, String remark, String description, String where, String arg) {
        ContentValues values = new ContentValues();
        putIfSet(values, "icon_url", iconUrl);
        values.put("remark", remark);
        values.put("description", description);
        database.update("conversion", values, where, new String[]{arg});
    }

    private static void putIfSet(ContentValues values, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            values.put(key, value);
        }
    }

    private YmtConversation queryOne(String where, String... args) {
        ArrayList<YmtConversation> list = query(where, args);
        return list.isEmpty() ? null : list.get(0);
    }

    private ArrayList<YmtConversation> query(String where, String... args) {
        ArrayList<YmtConversation> list = new ArrayList<>();
        Cursor cursor = database.query("conversion", null, where, args, null, null, "action_time desc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(cursorToConversation(cursor));
            }
            cursor.close();
        }
        return list;
    }

    private long count(String sql, String... args) {
        Cursor cursor = database.rawQuery(sql, args);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private static YmtConversation cursorToConversation(Cursor cursor) {
        YmtConversation c = new YmtConversation();
        c.setNative_id(cursor.getLong(cursor.getColumnIndexOrThrow("native_id")));
        c.setDialog_id(cursor.getString(cursor.getColumnIndexOrThrow("dialog_id")));
        c.setDialog_type(cursor.getInt(cursor.getColumnIndexOrThrow("dialog_type")));
        c.setPeer_uid(cursor.getLong(cursor.getColumnIndexOrThrow("peer_uid")));
        c.setPeer_type(cursor.getInt(cursor.getColumnIndexOrThrow("peer_type")));
        c.setPeer_name(cursor.getString(cursor.getColumnIndexOrThrow("peer_name")));
        c.setPeer_icon_url(cursor.getString(cursor.getColumnIndexOrThrow("icon_url")));
        c.setRemark(cursor.getString(cursor.getColumnIndexOrThrow("remark")));
        c.setDescription(cursor.getString(cursor.getColumnIndexOrThrow("description")));
        c.setSummary(cursor.getString(cursor.getColumnIndexOrThrow("summary")));
        c.setAction_time(cursor.getLong(cursor.getColumnIndexOrThrow("action_time")));
        c.setTop_index(cursor.getInt(cursor.getColumnIndexOrThrow("top_index")));
        c.setSortNum(cursor.getLong(cursor.getColumnIndexOrThrow("sort_num")));
        c.setDraft(cursor.getString(cursor.getColumnIndexOrThrow("draft")));
        c.setUnread_count(cursor.getInt(cursor.getColumnIndexOrThrow("unread_count")));
        c.setSequence(cursor.getLong(cursor.getColumnIndexOrThrow("sequence")));
        return c;
    }
}
