package com.cyrotec.app.mass.user.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyrotec.app.business.common.dao.ConversionOp;
import com.cyrotec.app.mass.user.apiEntity.FtsSnippetEntity;
import com.cyrotec.app.mass.user.apiEntity.UserFtsEntity;
import com.cyrotec.app.push.entity.YmtConversation;
import com.cyrotec.app.push.entity.YmtMessage;

import com.cyrotec.app.push.dao.ChatDbReset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The search's matching: text messages by word, friends by remark before name, each once.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageOpTest {

    @Before
    public void setUp() throws Exception {
        ChatDbReset.reset();
    }

    private static void message(int msgId, int type, String content) {
        YmtMessage m = new YmtMessage();
        m.setDialog_id("d1");
        m.setMsgId(msgId);
        m.setMsg_type(type);
        m.setContent(content);
        m.setAction_time(msgId);
        MessageOp.getInstance().insertMessage(m);
    }

    private static YmtConversation friend(long uid, String name, String remark) {
        YmtConversation c = new YmtConversation();
        c.setDialog_id("d" + uid);
        c.setPeer_uid(uid);
        c.setPeer_name(name);
        c.setRemark(remark);
        c.setDescription("");
        return c;
    }

    @Test
    public void onlyTextMessagesMatchAndHitsAreMarked() {
        YmtConversation c = friend(2002, "Li", "");
        c.setDialog_id("d1");
        ConversionOp.getInstance().saveConversation(c);
        message(1, 1, "fresh apples today");
        message(2, 3, "apples");
        message(3, 1, "no fruit");

        ArrayList<FtsSnippetEntity> hits = MessageOp.getInstance().searchMessageContent("apples");

        assertEquals(1, hits.size());
        assertEquals(1, hits.get(0).msg_id);
        assertEquals("Li", hits.get(0).dialog_name);
        assertTrue(hits.get(0).snippet.contains("<font color=#00ac8b>apples</font>"));
        assertEquals(0, MessageOp.getInstance().searchMessageContent("pears").size());
    }

    @Test
    public void friendsMatchByRemarkFirstAndOnce() {
        ArrayList<YmtConversation> friends = new ArrayList<>();
        friends.add(friend(1, "wang", "melon"));
        friends.add(friend(2, "melon", "melon"));
        friends.add(friend(3, "melon", "zhang"));
        FriendOp.getInstance().saveConversations(friends);

        ArrayList<UserFtsEntity> users = FriendOp.getInstance().searchFriends("melon");

        assertEquals(3, users.size());
        assertEquals(1, users.get(0).customer_id);
        assertEquals(2, users.get(1).customer_id);
        assertEquals(3, users.get(2).customer_id);
    }

    /** Search text that full-text search cannot parse (an unbalanced quote) finds nothing instead of failing. */
    @Test
    public void unparsableSearchTextFindsNothing() {
        message(1, 1, "fresh apples today");
        ArrayList<YmtConversation> friends = new ArrayList<>();
        friends.add(friend(1, "wang", "melon"));
        FriendOp.getInstance().saveConversations(friends);

        assertEquals(0, MessageOp.getInstance().searchDialogMessageContent("d1", "\"apples").size());
        assertEquals(0, FriendOp.getInstance().searchFriends("\"melon").size());
        assertEquals(0, FriendOp.getInstance().searchFriendsByDescription("\"melon").size());
    }

    /** A message confirmed under the server's id and then deleted by that id is no longer found by the search. */
    @Test
    public void confirmedMessageDeletedByItsNewIdIsNotFound() {
        YmtConversation c = friend(2002, "Li", "");
        c.setDialog_id("d1");
        ConversionOp.getInstance().saveConversation(c);
        message(1, 1, "fresh apples today");
        MessageOp.getInstance().updateMessageAndDialog(1, 3, 501, 1, "d1");

        MessageOp.getInstance().deleteByMsgId(501);

        assertEquals(0, MessageOp.getInstance().searchMessageContent("apples").size());
    }
}
