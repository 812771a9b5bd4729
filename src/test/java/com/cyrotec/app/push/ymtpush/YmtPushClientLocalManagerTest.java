package com.cyrotec.app.push.ymtpush;

import static org.junit.Assert.assertEquals;

import com.cyrotec.app.business.common.dao.ConversionOp;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.mass.manager.UserAccountManager;
import com.cyrotec.app.push.controllers.ChatDatabaseController;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.testing.JobSupport;

import org.json.JSONObject;
import com.cyrotec.app.push.dao.ChatDbReset;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;
import stubserver.ApiStubServer;

/**
 * The push side: the local push client polls the server (through the user module) and the
 * message the server answers with lands in the chat database and in the unread count.
 */
@RunWith(RobolectricTestRunner.class)
public class YmtPushClientLocalManagerTest {
    private static final String NEW_ALL = "chat/msg/new_all";
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();

    @Before
    public void setUp() throws Exception {
        ChatDbReset.reset();
        UserAccountManager.getInstance().resetSession("1001", "session-key");
        AppPreferences.getInstance().putString("phone", "13800000000");
    }

    @Test
    public void pollFetchesNewMessagesStoresThemAndCountsThemUnread() throws Exception {
        server.answer(NEW_ALL, "{\"status\":0,\"result\":[{\"dialog_id\":\"d1\",\"peer_uid\":2002,\"peer_name\":\"Li\","
                + "\"msgs\":[{\"msg_id\":11,\"customer_id\":2002,\"content\":\"hello\",\"msg_type\":1,"
                + "\"action_time\":1000,\"status\":100,\"is_mine\":false}]}]}");
        AtomicReference<Integer> unread = new AtomicReference<>();
        Subscription subscription = RxEvents.getInstance().asObservable(Integer.class, "action_getUnreadMsgInt_Result")
                .subscribe(unread::set);

        YmtPushClientLocalManager.getInstance().poll();

        // the poll asks the server for new messages
        ApiStubServer.Recorded sent = JobSupport.awaitRequest(server, NEW_ALL);
        assertEquals("open", new JSONObject(sent.body()).getString("frequency"));
        JobSupport.waitUntil(() -> unread.get() != null);
        subscription.unsubscribe();

        assertEquals(Integer.valueOf(1), unread.get());
        assertEquals(1, ConversionOp.getInstance().getUnreadCount(0));
        ArrayList<YmtMessage> stored = ChatDatabaseController.loadHistory(2002, "d1");
        assertEquals(1, stored.size());
        assertEquals("hello", stored.get(0).getContent());
    }
}
