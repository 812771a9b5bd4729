package com.cyrotec.app.business.common.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cyrotec.app.mass.user.database.MessageOp;
import com.cyrotec.app.push.entity.YmtConversation;
import com.cyrotec.app.push.entity.YmtMessage;

import com.cyrotec.app.push.dao.ChatDbReset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Deleting conversations: the dialog, its messages and their search rows go, other peers' stay.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversionOpTest {

    @Before
    public void setUp() throws Exception {
        ChatDbReset.reset();
    }

    private static void store(String dialogId, long peerUid, int msgId, String text) {
        YmtConversation c = new YmtConversation();
        c.setDialog_id(dialogId);
        c.setPeer_uid(peerUid);
        c.setPeer_name("peer" + peerUid);
        c.setUnread_count(1);
        ConversionOp.getInstance().saveConversation(c);
        YmtMessage m = new YmtMessage();
        m.setDialog_id(dialogId);
        m.setMsgId(msgId);
        m.setCustomer_id(peerUid);
        m.setContent(text);
        m.setMsg_type(1);
        m.setAction_time(msgId);
        MessageOp.getInstance().insertMessage(m);
    }

    @Test
    public void deletingAPeersConversationsTakesTheirMessagesAndSearchRows() {
        store("d1", 2002, 1, "apples");
        store("d2", 3003, 2, "apples");

        ConversionOp.getInstance().deleteAll(2002L);

        assertNull(ConversionOp.getInstance().getConversation("d1"));
        assertEquals(1, MessageOp.getInstance().searchMessageContent("apples").size());
        assertEquals("d2", MessageOp.getInstance().searchMessageContent("apples").get(0).dialog_id);
        assertEquals(1, ConversionOp.getInstance().getUnreadCount(0));
        assertEquals(1, ConversionOp.getInstance().countPrivateConversations());
    }

    @Test
    public void aLocalDialogTakesTheIdTheServerGaveIt() {
        store("local-uuid", 2002, 1, "pears");

        ConversionOp.getInstance().updateDialogId("local-uuid", "d9");

        assertNull(ConversionOp.getInstance().getConversation("local-uuid"));
        assertEquals("d9", ConversionOp.getInstance().findDialogId(2002L, 0));
        assertEquals("d9", MessageOp.getInstance().searchMessageContent("pears").get(0).dialog_id);
    }
}
