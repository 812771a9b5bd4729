package com.cyrotec.app.push.controllers;

import static org.junit.Assert.assertEquals;

import com.cyrotec.app.business.common.dao.ConversionOp;
import com.cyrotec.app.mass.user.apiEntity.FtsSnippetEntity;
import com.cyrotec.app.mass.user.database.MessageOp;
import com.cyrotec.app.push.entity.YmtConversionWithNewMsg;
import com.cyrotec.app.push.entity.YmtMessage;

import com.cyrotec.app.push.dao.ChatDbReset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The rules of the chat database: what counts as unread, the order and paging of history, and
 * the state a message being sent ends in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatDatabaseControllerTest {

    @Before
    public void setUp() throws Exception {
        ChatDbReset.reset();
    }

    private static YmtMessage message(int msgId, boolean mine, int status, long actionTime) {
        YmtMessage m = new YmtMessage();
        m.setMsgId(msgId);
        m.setCustomer_id(2002);
        m.setContent("m" + msgId);
        m.setMsg_type(1);
        m.setIs_mine(mine);
        m.setStatus(status);
        m.setAction_time(actionTime);
        return m;
    }

    private static ArrayList<YmtConversionWithNewMsg> dialog(YmtMessage... msgs) {
        YmtConversionWithNewMsg d = new YmtConversionWithNewMsg();
        d.setDialog_id("d1");
        d.setPeer_uid(2002);
        ArrayList<YmtMessage> list = new ArrayList<>();
        Collections.addAll(list, msgs);
        d.setMsgs(list);
        ArrayList<YmtConversionWithNewMsg> dialogs = new ArrayList<>();
        dialogs.add(d);
        return dialogs;
    }

    /** My message -77 of time 9000 is stored while sending, then the server confirms it as 501 with status 100. */
    private static void sendAndConfirm() {
        YmtMessage sending = message(-77, true, 0, 9000);
        sending.setDialog_id("d1");
        MessageOp.getInstance().insertMessage(sending);

        YmtMessage sent = message(501, true, 100, 9000);
        sent.setDialog_id("d1");
        ChatDatabaseController.updateLocalSendingMessageStatus(sent);
    }

    @Test
    public void onlyNewIncomingUnreadMessagesAreCounted() {
        // incoming unread, incoming already read, my own
        ChatDatabaseController.buildConversations(dialog(message(1, false, 100, 1000), message(2, false, 101, 2000),
                message(3, true, 100, 3000)));
        assertEquals(1, ConversionOp.getInstance().getUnreadCount(0));
        assertEquals("m3", ConversionOp.getInstance().getConversation("d1").getSummary());

        // the same message fetched again is not counted twice; a new one adds one
        ChatDatabaseController.buildConversations(dialog(message(1, false, 100, 1000), message(4, false, 100, 4000)));
        assertEquals(2, ConversionOp.getInstance().getUnreadCount(0));
        assertEquals(4, ChatDatabaseController.loadHistory(2002, "d1").size());
    }

    @Test
    public void historyPagesGoBackwardsAndComeOldestFirst() {
        ChatDatabaseController.buildConversations(dialog(message(5, false, 101, 5000), message(1, false, 101, 1000),
                message(3, false, 101, 3000), message(4, false, 101, 4000), message(2, false, 101, 2000)));

        ArrayList<YmtMessage> newest = ChatDatabaseController.loadMessages(2002, "d1", 2, 0);
        assertEquals(4, newest.get(0).getMsgId());
        assertEquals(5, newest.get(1).getMsgId());

        ArrayList<YmtMessage> older = ChatDatabaseController.loadMessages(2002, "d1", 2, newest.get(0).getMsgId());
        assertEquals(2, older.get(0).getMsgId());
        assertEquals(3, older.get(1).getMsgId());
    }

    /** My message sent at the same time as a received one: the received one's search entry keeps its id. */
    @Test
    public void aReceivedMessageOfTheSameTimeKeepsItsSearchEntry() {
        ChatDatabaseController.buildConversations(dialog(message(400, false, 101, 9000)));
        sendAndConfirm();

        ArrayList<FtsSnippetEntity> found = MessageOp.getInstance().searchMessageContent("m400");
        assertEquals(1, found.size());
        assertEquals(400, found.get(0).msg_id);
    }

    @Test
    public void aSentMessageTakesTheServerIdAndItsStatus() {
        sendAndConfirm();

        ArrayList<YmtMessage> stored = ChatDatabaseController.loadHistory(2002, "d1");
        assertEquals(1, stored.size());
        assertEquals(501, stored.get(0).getMsgId());
        assertEquals(100, stored.get(0).getStatus());

        YmtMessage sending = message(-78, true, 0, 9500);
        sending.setDialog_id("d1");
        MessageOp.getInstance().insertMessage(sending);
        sending.setStatus(3);
        ChatDatabaseController.updateLocalSendingMessageStatus(sending);
        assertEquals(3, ChatDatabaseController.loadHistory(2002, "d1").get(1).getStatus());
    }
}
