package com.cyrotec.app.push.ymtpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.mass.main.activity.MainPageActivity;
import com.cyrotec.app.mass.manager.UserAccountManager;
import com.cyrotec.app.push.controllers.PushMessageController;
import com.cyrotec.app.push.dao.ChatDbReset;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.testing.JobSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;

/** The push job: the push service's polling brings a new message to the notifications and the unread counts. */
@RunWith(RobolectricTestRunner.class)
public class YmtPushServiceTest {
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();

    @Before
    public void setUp() throws Exception {
        ChatDbReset.reset();
        UserAccountManager.getInstance().resetSession("1001", "session-key");
        AppPreferences.getInstance().putString("phone", "13800000000");
    }

    @After
    public void tearDown() {
        YmtPushClientLocalManager.getInstance().reset();
    }

    @Test
    public void theStartedServicePollsAndANewMessageIsNotifiedAndCountedUnread() {
        server.answer("chat/msg/new_all", "{\"status\":0,\"result\":[{\"dialog_id\":\"d1\",\"peer_uid\":2002,\"peer_name\":\"Li\","
                + "\"msgs\":[{\"msg_id\":11,\"customer_id\":2002,\"content\":\"hello\",\"msg_type\":1,"
                + "\"action_time\":1000,\"status\":100,\"is_mine\":false}]}]}");
        Application app = RuntimeEnvironment.getApplication();

        // the intent the main page starts the service with; the app has no screen in front
        Robolectric.buildService(YmtPushService.class, new Intent(app, YmtPushService.class)).create().startCommand(0, 1);

        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        JobSupport.waitUntil(() -> notifications.getNotification(2002) != null);
        Notification shown = notifications.getNotification(2002);
        assertEquals("Li", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("hello", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // the unread count that the other screens ask the user module for
        AtomicReference<Integer> unread = new AtomicReference<>();
        Subscription subscription = RxEvents.getInstance().asObservable(Integer.class, "action_getUnreadMsgInt_Result")
                .subscribe(unread::set);
        YmtRouter.runAction("com.cyrotec.app.mass.user", new Intent("getUnreadIntRx"));
        JobSupport.waitUntil(() -> unread.get() != null);
        subscription.unsubscribe();
        assertEquals(Integer.valueOf(1), unread.get());
    }

    /** A pulled push message that names no page opens the main page (PushRouter's "main_activity" route) when tapped. */
    @Test
    public void aPushedMessageWithNoPageOpensTheMainPage() {
        server.answer("push/msg/pull", "{\"status\":0,\"result\":[{\"message_id\":501,\"text\":\"new prices\","
                + "\"title\":\"Market\",\"action\":1,\"topic\":\"sys\",\"action_time\":1000}]}");
        Application app = RuntimeEnvironment.getApplication();

        new PushMessageController(app).start();

        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        JobSupport.waitUntil(() -> notifications.getNotification(501) != null);
        Notification shown = notifications.getNotification(501);
        assertNotNull(shown.contentIntent);
        Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainPageActivity.class.getName(), opened.getComponent().getClassName());
    }
}
