package com.cyrotec.app.push.dao;

import android.content.ContentValues;

import com.tencent.wcdb.Cursor;
import com.cyrotec.app.push.entity.CardViewEntity;
import com.cyrotec.app.push.entity.ChatCommonTips;
import com.cyrotec.app.push.entity.ChatSysTipsEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The sys_tips table: the system tips of chat messages, by dialog and message id. The card of a
 * tip is kept as JSON.
 */
public class SysTipsDao extends BaseChatDao {

    /** Stores every tip of the given dialogs in one transaction. */
    public void insertTips(List<ChatCommonTips> tipsList) {
        if (tipsList == null) {
            return;
        }
        database.beginTransaction();
        try {
            for (ChatCommonTips tips : tipsList) {
                for (ChatSysTipsEntity tip : tips.getMsg()) {
                    ContentValues values = new ContentValues();
                    values.put("dialog_id", tips.getDialog_id());
                    values.put("msg_id", tip.getMessage_id());
                    values.put("type", tip.getType());
                    values.put("content", tip.getContent());
                    values.put("position", tip.getPosition());
                    values.put("card", tip.getCard() == null ? null : JsonHelper.toJson(tip.getCard()));
                    database.insert("sys_tips", null, values);
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            LocalLog.log(e, "com/cyrotec/app/push/dao/SysTipsDao");
        } finally {
            database.endTransaction();
        }
    }

    /** Deletes the tips of one type, in every dialog. */
    public void deleteSysTips(String type) {
        database.delete("sys_tips", "type = ?", new String[]{type + ""});
    }

    /** The tips of one dialog, in the order they were stored. */
    public List<ChatSysTipsEntity> getTips(String dialogId) {
        List<ChatSysTipsEntity> tips = new ArrayList<>();
        Cursor cursor = database.query("sys_tips", null, "dialog_id = ?", new String[]{dialogId + ""}, null, null, "_id");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                tips.add(cursorToEntity(cursor));
            }
            cursor.close();
        }
        return tips;
    }

    protected ChatSysTipsEntity cursorToEntity(Cursor cursor) {
        ChatSysTipsEntity tip = new ChatSysTipsEntity();
        tip.setDialog_id(cursor.getString(cursor.getColumnIndexOrThrow("dialog_id")));
        tip.setMessage_id(cursor.getLong(cursor.getColumnIndexOrThrow("msg_id")));
        tip.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
        tip.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
        tip.setPosition(cursor.getString(cursor.getColumnIndexOrThrow("position")));
        String card = cursor.getString(cursor.getColumnIndexOrThrow("card"));
        if (card != null) {
            tip.setCard(JsonHelper.fromJson(card, CardViewEntity.class));
        }
        return tip;
    }
}
