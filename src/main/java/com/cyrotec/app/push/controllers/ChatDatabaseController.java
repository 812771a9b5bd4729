package com.cyrotec.app.push.controllers;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.wcdb.Cursor;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.dao.ConversionOp;
import com.cyrotec.app.mass.user.database.MessageOp;
import com.cyrotec.app.mass.user.manager.YmtChatManager;
import com.cyrotec.app.push.PushEventManagerHelper;
import com.cyrotec.app.push.PushRouter;
import com.cyrotec.app.push.dao.ChatDBHelper;
import com.cyrotec.app.push.dao.SysTipsDao;
import com.cyrotec.app.push.entity.ChatCommonTips;
import com.cyrotec.app.push.entity.YmtConversation;
import com.cyrotec.app.push.entity.YmtConversionWithNewMsg;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.push.ymtpush.YmtPushClientLocalManager;
import com.cyrotec.app.rxbus.RxEvents;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the chat database for the chat module: history pages, messages fetched from
 * the server with their dialogs and unread counts, the state of messages being sent and the
 * system tips. Messages come back in display order (YmtChatManager.sortMessages).
 */
public class ChatDatabaseController {
    public static final int STATUS_READ = 101;
    private static final SysTipsDao sysTipsDao = new SysTipsDao();

    /** All messages of a dialog (by dialog id, else by peer), in display order. */
    public static ArrayList<YmtMessage> loadHistory(long peerUid, String dialogId) {
        return query(peerUid, dialogId, 0, -1);
    }

    /** The pageSize messages before message beforeMsgId (0: the newest ones), in display order. */
    public static ArrayList<YmtMessage> loadMessages(long peerUid, String dialogId, int pageSize, int beforeMsgId) {
        return query(peerUid, dialogId, beforeMsgId, pageSize);
    }

    /** As loadMessages; a dialog not known by id yet is found by its peer. */
    public static ArrayList<YmtMessage> loadMessagesFrom(long peerUid, String dialogId, int pageSize, int beforeMsgId, int peerType) {
        if (TextUtils.isEmpty(dialogId)) {
            YmtConversation conversation = ConversionOp.getInstance().getByPeerUid(peerUid);
            if (conversation != null && conversation.getPeer_type() == peerType) {
                dialogId = conversation.getDialog_id();
            }
        }
        return query(peerUid, dialogId, beforeMsgId, pageSize);
    }

    /**
     * Stores fetched dialogs and their new messages. A message stored already is skipped; each
     * new incoming message not read yet adds one to its dialog's unread count. Then the new
     * messages and the dialogs are posted (push_new_chat_msgs, push_new_chat_dialogs), a
     * notification shows when the app is in the background, and the user module is told.
     */
    public static ArrayList<YmtConversation> buildConversations(List<YmtConversionWithNewMsg> dialogs) {
        ArrayList<YmtConversation> conversations = new ArrayList<>();
        ArrayList<YmtMessage> newMessages = new ArrayList<>();
        if (dialogs == null) {
            return conversations;
        }
        MessageOp messageOp = MessageOp.getInstance();
        ConversionOp conversionOp = ConversionOp.getInstance();
        for (YmtConversionWithNewMsg dialog : dialogs) {
            if (TextUtils.isEmpty(dialog.getDialog_id())) {
                continue;
            }
            YmtMessage last = null;
            int unread = 0;
            ArrayList<YmtMessage> msgs = dialog.getMsgs();
            for (YmtMessage msg : msgs) {
                if (TextUtils.isEmpty(msg.getDialog_id())) {
                    msg.setDialog_id(dialog.getDialog_id());
                }
                if (messageOp.hasMessage(msg.getDialog_id(), msg.getMsgId())) {
                    continue;
                }
                messageOp.insertMessage(msg);
                newMessages.add(msg);
                if (!msg.isIs_mine() && msg.getStatus() != STATUS_READ) {
                    unread++;
                }
                if (last == null || msg.getAction_time() >= last.getAction_time()) {
                    last = msg;
                }
            }
            if (last != null) {
                dialog.setSummary(last.getContent());
                dialog.setAction_time(last.getAction_time());
            }
            YmtConversation stored = conversionOp.getConversation(dialog.getDialog_id());
            dialog.setUnread_count((stored == null ? 0 : stored.getUnread_count()) + unread);
            conversionOp.saveConversation(dialog);
            conversionOp.updateUnreadCount(dialog.getUnread_count(), dialog.getDialog_id());
            conversations.add(dialog);
            if (unread > 0 && !BaseYMTApp.getApp().isAppOnForeground()) {
                Intent intent = PushRouter.createNativeChatIntent(dialog.getDialog_id(), dialog.getPeer_name(),
                        dialog.getPeer_icon_url(), "", "");
                YmtPushClientLocalManager.getInstance().showChatNotification(dialog.getPeer_uid(), dialog.getPeer_name(),
                        dialog.getSummary(), intent);
            }
        }
        if (!newMessages.isEmpty()) {
            sort(newMessages);
            RxEvents.getInstance().post("push_new_chat_msgs", newMessages);
        }
        if (!conversations.isEmpty()) {
            RxEvents.getInstance().post("push_new_chat_dialogs", conversations);
            PushEventManagerHelper.notifyDataChange();
        }
        return conversations;
    }

    /** Stores the state a message being sent reached (sent: the server's id too). */
    public static void updateLocalSendingMessageStatus(YmtMessage message) {
        if (message == null) {
            return;
        }
        MessageOp.getInstance().updateSentMessage(message.getAction_time(), message.getStatus(), message.getMsgId());
        if (!TextUtils.isEmpty(message.getDialog_id())) {
            ConversionOp.getInstance().saveFromMessage(message);
        }
    }

    public static void saveChatTips(ArrayList<ChatCommonTips> tips) {
        sysTipsDao.insertTips(tips);
    }

    private static ArrayList<YmtMessage> query(long peerUid, String dialogId, int beforeMsgId, int limit) {
        ArrayList<YmtMessage> messages = new ArrayList<>();
        String where;
        String[] args;
        if (!TextUtils.isEmpty(dialogId)) {
            where = "status <> 2 and dialog_id = ?";
            args = new String[]{dialogId};
        } else {
            where = "status <> 2 and customer_id = ?";
            args = new String[]{String.valueOf(peerUid)};
        }
        if (beforeMsgId != 0) {
            where += " and action_time < (select action_time from message where msg_id = ? limit 1)";
            args = append(args, String.valueOf(beforeMsgId));
        }
        Cursor cursor = ChatDBHelper.getInstance().getReadableDatabase().query("message", null, where, args, null, null,
                "action_time desc", limit > 0 ? String.valueOf(limit) : null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                messages.add(MessageOp.cursorToMessage(cursor));
            }
            cursor.close();
        }
        sort(messages);
        return messages;
    }

    private static String[] append(String[] args, String arg) {
        String[] result = new String[args.length + 1];
        System.arraycopy(args, 0, result, 0, args.length);
        result[args.length] = arg;
        return result;
    }

    private static void sort(List<YmtMessage> messages) {
        YmtChatManager.getInstance().sortMessages(messages);
    }
}
