package com.cyrotec.app.business.common.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cyrotec.app.push.dao.ChatDbReset;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

/**
 * Unread counting of the pulled push messages: the system list's messages (actions 10 to 12, not
 * the interaction topic), counts by topic, and reading the system list leaves the interactions unread.
 */
@RunWith(RobolectricTestRunner.class)
public class SubPollingMsgDaoTest {

    @Before
    public void setUp() throws Exception {
        ChatDbReset.reset();
    }

    @Test
    public void unreadCountsFollowActionTopicAndReadState() {
        SubPollingMsgDao dao = new SubPollingMsgDao();
        dao.insertMessage("approved", 10, "sys", "", 1, "", "", new Date(), "sys", true);
        dao.insertMessage("coupon", 12, "discount", "", 2, "", "", new Date(), "sys", true);
        dao.insertMessage("liked", 11, "interaction_notice", "", 3, "{}", "", new Date(), "interaction", true);
        dao.insertMessage("other", 3, "sys", "", 4, "", "", new Date(), "sys", true);
        dao.insertMessage("old", 10, "sys", "", 5, "", "", new Date(), "sys", false);
        // the same message pulled again is not stored twice
        assertFalse(dao.insertMessage("approved", 10, "sys", "", 1, "", "", new Date(), "sys", true));

        assertEquals(4, dao.getUnreadCount());
        assertEquals(2, dao.getUnreadActionCount());
        assertEquals(1, dao.getUnreadCntByTopics(Collections.singletonList("discount")));
        assertEquals(2, dao.getUnreadCntByTopics(Arrays.asList("discount", " interaction_notice ")));

        dao.markNonInteractionRead();

        assertEquals(0, dao.getUnreadActionCount());
        assertEquals(1, dao.getUnreadCntByTopics(new ArrayList<>(Collections.singletonList("interaction_notice"))));
        assertEquals(2, dao.getUnreadCount());
    }
}
