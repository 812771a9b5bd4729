package com.cyrotec.app.mass.user.manager;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.cyrotec.app.business.common.dao.ConversionOp;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.mass.user.database.MessageOp;
import com.cyrotec.app.push.dao.ChatDbReset;
import com.cyrotec.app.push.entity.YmtConversation;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.testing.JobSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ApiStubServer;

/** The rules of the chat manager: message order, status updates from the server, clearing unread. */
@RunWith(RobolectricTestRunner.class)
public class YmtChatManagerTest {
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();

    @Before
    public void setUp() throws Exception {
        ChatDbReset.reset();
        AppPreferences.getInstance().putString("phone", "13800000000");
    }

    private static YmtMessage message(int id, long actionTime, long sequence, boolean visible) {
        YmtMessage m = new YmtMessage();
        m.setMsgId(id);
        m.setAction_time(actionTime);
        m.setSequence(sequence);
        m.setIs_visible(visible);
        return m;
    }

    @Test
    public void messagesSortVisibleFirstThenByTimeThenBySequence() {
        long day = 24L * 3600 * 1000;
        List<YmtMessage> list = new ArrayList<>(Arrays.asList(
                message(1, 100 * day, 1, true),   // 100 days later: beyond an int of milliseconds
                message(2, 0, 2, true),
                message(3, 0, 1, true),
                message(4, 0, 0, false)));

        YmtChatManager.getInstance().sortMessages(list);

        assertEquals(3, list.get(0).getMsgId());
        assertEquals(2, list.get(1).getMsgId());
        assertEquals(1, list.get(2).getMsgId());
        assertEquals(4, list.get(3).getMsgId());
    }

    @Test
    public void aReadAckMarksTheMessagesReadRecountsUnreadAndIsAcknowledged() throws Exception {
        YmtConversation c = new YmtConversation();
        c.setDialog_id("d1");
        c.setPeer_uid(2002);
        c.setUnread_count(2);
        ConversionOp.getInstance().saveConversation(c);
        for (int id = 1; id <= 2; id++) {
            YmtMessage m = message(id, id, 0, true);
            m.setDialog_id("d1");
            m.setMsg_type(1);
            m.setStatus(100);
            MessageOp.getInstance().insertMessage(m);
        }

        Intent intent = new Intent("action_updateMessageStatus").putExtra("ids", new long[]{1}).putExtra("status", 3)
                .putExtra("peer_uid", 2002L);
        YmtChatManager.getInstance().updateMessageStatus(intent);

        ApiStubServer.Recorded ack = JobSupport.awaitRequest(server, "chat/msg/update_status_ack");
        assertEquals(3, new JSONObject(ack.body()).getInt("status"));
        JobSupport.waitUntil(() -> ConversionOp.getInstance().getUnreadCount(0) == 1);
        assertEquals(1, MessageOp.getInstance().getUnreadMessages("d1").size());
        assertEquals(2, MessageOp.getInstance().getUnreadMessages("d1").get(0).getMsgId());
    }

    @Test
    public void clearingUnreadMarksTheDialogReadAndTellsTheServer() throws Exception {
        YmtConversation c = new YmtConversation();
        c.setDialog_id("d1");
        c.setPeer_uid(2002);
        c.setUnread_count(1);
        ConversionOp.getInstance().saveConversation(c);
        YmtMessage m = message(7, 7, 0, true);
        m.setDialog_id("d1");
        m.setMsg_type(1);
        m.setStatus(100);
        MessageOp.getInstance().insertMessage(m);

        YmtChatManager.getInstance().clearUnread("d1", 2002);

        ApiStubServer.Recorded read = JobSupport.awaitRequest(server, "chat/msg/update_status");
        assertEquals(7, new JSONObject(read.body()).getJSONArray("ids").getLong(0));
        assertEquals(0, ConversionOp.getInstance().getUnreadCount(0));
        assertEquals(0, MessageOp.getInstance().getUnreadMessages("d1").size());
    }

    @Test
    public void deletingADialogAsksTheServerAndReportsItsAnswer() throws Exception {
        Intent delete = new Intent("delConversionSync").putExtra("dialog_id", "d1").putExtra("dialog_type", 0);
        assertEquals(0, YmtRouter.runAction("com.cyrotec.app.mass.user", delete).status);
        assertEquals("d1", new JSONObject(JobSupport.awaitRequest(server, "chat/dialog/del").body()).getString("dialog_id"));

        server.answer("chat/dialog/del", "{\"status\":1,\"msg\":\"not deleted\"}");
        assertEquals(-1, YmtRouter.runAction("com.cyrotec.app.mass.user", delete).status);
    }
}
