package com.cyrotec.app.mass.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrotec.app.R;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.media.apiEntity.PhotoItem;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.common.view.FiveStarsView;
import com.cyrotec.app.business.popup.dialog.UserEvaluateDialog;
import com.cyrotec.app.component.YmtResult;
import com.cyrotec.app.component.annotations.Component;
import com.cyrotec.app.component.ymtinternel.InternalInfo;
import com.cyrotec.app.dynamicload.pluginConnector.PluginActivity;
import com.cyrotec.app.mass.pay.PayComponent;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.lib.download.YmtDownLoad;
import com.cyrotec.app.business.common.dao.ConversionOp;
import com.cyrotec.app.business.common.dao.SubPollingMsgDao;
import com.cyrotec.app.business.common.manager.UnreadMessageManager;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.mass.manager.UserAccountManager;
import com.cyrotec.app.mass.tools.activity.GalleryActivity;
import com.cyrotec.app.mass.tools.activity.MediaPreviewActivity;
import com.cyrotec.app.mass.tools.activity.SelectMapLocationActivity;
import com.cyrotec.app.mass.YMTApp;
import com.cyrotec.app.mass.user.database.FriendOp;
import com.cyrotec.app.mass.user.database.MessageOp;
import com.cyrotec.app.mass.user.database.SysTipsDao;
import com.cyrotec.app.mass.user.manager.ChattingManager;
import com.cyrotec.app.mass.user.manager.YmtChatManager;
import com.cyrotec.app.mass.user.fragment.NewsInteractFragment;
import com.cyrotec.app.push.controllers.ChatDatabaseController;
import com.cyrotec.app.push.dao.ChatDbReset;
import com.cyrotec.app.push.dao.IPollingMsgDao;
import com.cyrotec.app.push.entity.ChatCommonTips;
import com.cyrotec.app.push.entity.YmtConversation;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.push.ymtpush.YmtPushClientLocalManager;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.testing.JobSupport;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.util.ImplFactory;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import stubserver.ApiStubServer;

/** The chat and message jobs, opened from the router with the server's stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {
    private static final String SEND = "chat/msg/send";
    private static final String NEW_ALL = "chat/msg/new_all";
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        ChatDbReset.reset();
        app = RuntimeEnvironment.getApplication();
        UserAccountManager.getInstance().resetSession("1001", "session-key");
        AppPreferences.getInstance().putString("phone", "13800000000");
    }

    /**
     * Waits until the test's own messages in the dialog are stored as sent (100, not yet read), i.e. the send's
     * answer came and was handled. A send still in flight when the test ends has its connection cut
     * by the server's stop, and the chat's retry (a few seconds later) would then reach the next
     * test's server and database.
     */
    private static void awaitStoredAsSent(long peerUid, String dialogId) {
        JobSupport.waitUntil(() -> {
            ArrayList<YmtMessage> history = ChatDatabaseController.loadHistory(peerUid, dialogId);
            if (history.isEmpty()) {
                return false;
            }
            for (YmtMessage m : history) {
                if (m.isIs_mine() && m.getStatus() != 100) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Job: a typed message is stored and sent, the peer's answer shows in the list, an empty one is not sent. */
    @Test
    public void chatSendsTypedTextShowsTheReplyAndSendsNoEmptyMessage() throws Exception {
        server.answer(SEND, "{\"status\":0,\"id\":501,\"dialog_id\":\"d1\",\"action_time\":2000}");
        NativeChatDetailActivity chat = openChatWithLi("");
        EditText input = chat.findViewById(R.id.et_chat_input);
        View send = chat.findViewById(R.id.tv_chat_send);

        input.setText("   ");
        send.performClick();
        input.setText("hello");
        send.performClick();

        ApiStubServer.Recorded sent = JobSupport.awaitRequest(server, SEND);
        JSONObject body = new JSONObject(sent.body());
        assertEquals("hello", body.getString("content"));
        assertEquals(2002, body.getLong("peer_uid"));
        JobSupport.waitUntil(() -> !ChatDatabaseController.loadHistory(2002, "d1").isEmpty());
        assertEquals("hello", ChatDatabaseController.loadHistory(2002, "d1").get(0).getContent());

        server.answer(NEW_ALL, "{\"status\":0,\"result\":[{\"dialog_id\":\"d1\",\"peer_uid\":2002,\"peer_name\":\"Li\","
                + "\"msgs\":[{\"msg_id\":502,\"customer_id\":2002,\"content\":\"hi there\",\"msg_type\":1,"
                + "\"action_time\":3000,\"status\":100,\"is_mine\":false}]}]}");
        YmtPushClientLocalManager.getInstance().poll();
        RecyclerView list = chat.findViewById(R.id.rv_chat_messages);
        JobSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(1, server.getRequests(SEND).size());
        // the dialog open on screen reads the answer: no unread left, and the server hears it read
        ApiStubServer.Recorded read = JobSupport.awaitRequest(server, "chat/msg/update_status");
        assertEquals(502, new JSONObject(read.body()).getJSONArray("ids").getLong(0));
        assertEquals(0, ConversionOp.getInstance().getUnreadCount(0));
    }

    /** Job: a message whose answer advises calling ("lianxi") shows the guide to call through the app's safe number. */
    @Test
    public void sentMessageAdvisedToCallShowsTheCallGuide() {
        server.answer(SEND, "{\"status\":0,\"id\":505,\"dialog_id\":\"d1\",\"action_time\":2000,\"analysis\":\"lianxi\"}");
        YMTApp.getApp().initAppAfterPermissionGranted(); // the start's part that sets up the guide bubbles
        NativeChatDetailActivity chat = openChatWithLi("");
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("call me");
        chat.findViewById(R.id.tv_chat_send).performClick();
        JobSupport.waitUntil(() -> {
            PopupWindow guide = Shadows.shadowOf(app).getLatestPopupWindow();
            return guide != null && guide.isShowing()
                    && ((TextView) guide.getContentView().findViewById(R.id.user_guide_content)).getText().toString().contains("\u5b89\u5168\u53f7\u7801");
        });
    }

    /** Job: a dialog opened from the router shows the messages stored for it and reads them. */
    @Test
    public void openedDialogShowsItsStoredMessages() throws Exception {
        saveDialogWithLi();
        YmtMessage m = new YmtMessage();
        m.setDialog_id("d1");
        m.setMsgId(11);
        m.setCustomer_id(2002);
        m.setMsg_type(1);
        m.setAction_time(1000);
        m.setStatus(100);
        m.setContent("melons are ripe");
        MessageOp.getInstance().insertMessage(m);
        ConversionOp.getInstance().updateUnreadCount(1, "d1");

        NativeChatDetailActivity chat = openChat("dialog_id=d1");

        RecyclerView list = chat.findViewById(R.id.rv_chat_messages);
        JobSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        ApiStubServer.Recorded read = JobSupport.awaitRequest(server, "chat/msg/update_status");
        assertEquals(11, new JSONObject(read.body()).getJSONArray("ids").getLong(0));
        assertEquals(0, ConversionOp.getInstance().getUnreadCount(0));
    }

    /** Job: with a screenful of Li's messages, two more that the poll brings are shown and the list scrolls to them (rows of a type past the pool's five are let go). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void polledMessagesShowInTheListScrolledToThem() {
        saveDialogWithLi();
        for (int i = 0; i < 6; i++) {
            MessageOp.getInstance().insertMessage(storedMessage(80 + i, false, 1, 1000 + i, "melons?", ""));
        }
        NativeChatDetailActivity chat = openChat("dialog_id=d1");
        RecyclerView list = chat.findViewById(R.id.rv_chat_messages);
        JobSupport.waitUntil(() -> list.getChildCount() == 6); // laid out by its window, all on screen
        server.answer(NEW_ALL, "{\"status\":0,\"result\":[{\"dialog_id\":\"d1\",\"peer_uid\":2002,\"peer_name\":\"Li\",\"msgs\":["
                + "{\"msg_id\":91,\"customer_id\":2002,\"content\":\"ripe now\",\"msg_type\":1,\"action_time\":2000,\"status\":100},"
                + "{\"msg_id\":92,\"customer_id\":2002,\"content\":\"come today\",\"msg_type\":1,\"action_time\":3000,\"status\":100}]}]}");

        YmtPushClientLocalManager.getInstance().poll();

        JobSupport.waitUntil(() -> chat.messages.size() == 8);
        View last = list.getChildAt(list.getChildCount() - 1); // the eight rows don't fit: the list scrolled to its end
        assertEquals(7, list.getChildAdapterPosition(last));
        assertEquals(list.getHeight(), last.getBottom());
        assertNotNull(findText(last, "come today"));
    }

    /** Job: a message that failed to send is sent again from its fail mark, and is stored as sent. */
    @Test
    public void failedMessageSentAgainIsStoredAsSent() throws Exception {
        server.answer(SEND, "{\"status\":0,\"id\":901,\"dialog_id\":\"d1\"}");
        YmtConversation c = new YmtConversation();
        c.setDialog_id("d1");
        c.setPeer_uid(2002);
        ConversionOp.getInstance().saveConversation(c);
        YmtMessage m = new YmtMessage();
        m.setDialog_id("d1");
        m.setMsgId(55);
        m.setCustomer_id(2002);
        m.setIs_mine(true);
        m.setMsg_type(1);
        m.setAction_time(1000);
        m.setStatus(3);
        m.setContent("still there?");
        MessageOp.getInstance().insertMessage(m);
        NativeChatDetailActivity chat = openChat("dialog_id=d1");
        RecyclerView list = chat.findViewById(R.id.rv_chat_messages);
        JobSupport.waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() == 1;
        });

        list.getChildAt(0).findViewById(2131296834).performClick();

        JobSupport.awaitRequest(server, SEND);
        JobSupport.waitUntil(() -> ChatDatabaseController.loadHistory(2002, "d1").get(0).getStatus() == 100);
        assertEquals(901, ChatDatabaseController.loadHistory(2002, "d1").get(0).getMsgId());
    }

    /** Job: a failed message sent again (and refused again) is stored at its new send-out time, after Li's later reply. */
    @Test
    public void failedMessageSentAgainTakesItsNewTime() {
        server.answer(SEND, "{\"status\":-1}");
        saveDialogWithLi();
        YmtMessage failed = storedMessage(56, true, 1, 1000, "still there?", "");
        failed.setStatus(3);
        MessageOp.getInstance().insertMessage(failed);
        MessageOp.getInstance().insertMessage(storedMessage(57, false, 1, 2000, "yes?", ""));
        ArrayList<String> heard = new ArrayList<>();
        Subscription sub = RxEvents.getInstance().asObservable(String.class, "update_chat_ui").subscribe(heard::add);

        new ChattingManager(app).sendMessage(failed);

        JobSupport.waitUntil(() -> !heard.isEmpty());
        sub.unsubscribe();
        ArrayList<YmtMessage> history = ChatDatabaseController.loadHistory(2002, "d1");
        assertEquals(56, history.get(1).getMsgId());
        assertEquals(3, history.get(1).getStatus());
    }

    /** Job: the chat's location entry opens the map picker (its result carries the address and coordinates the chat sends), not the region chooser. */
    @Test
    public void locationEntryOpensTheMapPicker() {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        NativeChatDetailActivity chat = openChatWithLi("");

        chat.findViewById(R.id.rl_chat_location).performClick();
        ShadowLooper.idleMainLooper();

        ShadowActivity.IntentForResult started = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(SelectMapLocationActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(NativeChatDetailActivity.REQUEST_LOCATION, started.requestCode);
    }

    /** Job: the chat's album entry opens the gallery under 2222, the code whose result the chat sends as pictures. */
    @Test
    public void albumEntryOpensTheGalleryForPictures() throws Exception {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        NativeChatDetailActivity chat = openChatWithLi("");

        chat.findViewById(R.id.rl_chat_choose_photo).performClick();
        ShadowLooper.idleMainLooper();

        ShadowActivity.IntentForResult started = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(2222, started.requestCode);

        // the gallery's pick comes back to the chat, which uploads it and sends it as a picture
        File picture = new File(app.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<PhotoItem> picks = new ArrayList<>(Collections.singletonList(new PhotoItem(1, picture.getAbsolutePath())));
        server.answer("img/upload", "{\"status\":0,\"picture\":\"im/pick.png\"}");
        server.answer(SEND, "{\"status\":0,\"id\":601,\"dialog_id\":\"d1\"}");
        Shadows.shadowOf(chat).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra(GalleryActivity.EXTRA_PICTURES, picks));
        assertEquals(2, new JSONObject(JobSupport.awaitRequest(server, SEND).body()).getInt("msg_type"));
        awaitStoredAsSent(2002, "d1");
    }

    /** Job: a quick reply added in the chat shows in its quick reply list (the list the server answers with). */
    @Test
    public void addedQuickReplyShowsInTheList() {
        server.answer("chat/quick_msg/add", "{\"status\":0,\"res\":[{\"msg_id\":7,\"content\":\"Fresh today\"}]}");
        NativeChatDetailActivity chat = openChatWithLi("");

        ((EditText) chat.findViewById(R.id.et_chat_quick_reply)).setText("Fresh today");
        chat.findViewById(R.id.tv_chat_confirm_quick_reply).performClick();

        JobSupport.awaitRequest(server, "chat/quick_msg/add");
        ListView replies = chat.findViewById(R.id.lv_chat_quick_reply);
        JobSupport.waitUntil(() -> replies.getAdapter().getCount() == 1);
        assertEquals("Fresh today", replies.getAdapter().getItem(0).toString());
    }

    /** Job: after another account counted its unread chats on this device, a message typed by the account signed in now is sent and stored. */
    @Test
    public void chatWorksAfterAnotherAccountUsedTheChatDatabase() throws Exception {
        UserAccountManager.getInstance().resetSession("999", "other-key");
        ConversionOp.getInstance().getUnreadCount(0);
        UserAccountManager.getInstance().resetSession("1001", "session-key");
        server.answer(SEND, "{\"status\":0,\"id\":501,\"dialog_id\":\"d1\",\"action_time\":2000}");
        NativeChatDetailActivity chat = openChatWithLi("");
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("hello");
        chat.findViewById(R.id.tv_chat_send).performClick();
        JobSupport.awaitRequest(server, SEND);
        JobSupport.waitUntil(() -> !ChatDatabaseController.loadHistory(2002, "d1").isEmpty());
        awaitStoredAsSent(2002, "d1");
    }

    /** Job: the history search finds a stored message by a word of it and a friend by remark. */
    @Test
    public void historySearchFindsAStoredMessageAndAFriend() {
        saveDialogWithLi();
        YmtMessage m = new YmtMessage();
        m.setDialog_id("d1");
        m.setMsgId(1);
        m.setMsg_type(1);
        m.setContent("fresh apples today");
        MessageOp.getInstance().insertMessage(m);
        YmtConversation friend = new YmtConversation();
        friend.setDialog_id("d2");
        friend.setPeer_uid(3003);
        friend.setPeer_name("Zhao");
        friend.setRemark("apples grower");
        friend.setDescription("");
        FriendOp.getInstance().saveConversations(new ArrayList<>(Collections.singletonList(friend)));

        ChatHistorySearchActivity search = JobSupport.open(app, "chat_history_search", ChatHistorySearchActivity.class);
        ((EditText) search.findViewById(R.id.search_input)).setText("apples");

        View chatSection = search.findViewById(R.id.layout_chat_section);
        JobSupport.waitUntil(() -> chatSection.getVisibility() == View.VISIBLE);
        TextView name = search.findViewById(R.id.item_chat_1).findViewById(R.id.tv_name);
        assertTrue(name.getText().toString().contains("Li"));
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_user_section).getVisibility());
        TextView user = search.findViewById(R.id.item_user_1).findViewById(R.id.tv_name);
        assertEquals("apples grower", user.getText().toString());
    }

    /** Job: in the full list of all dialogs, a dialog with several hits opens its own full list. */
    @Test
    public void fullListOpensTheHitsOfADialogWithSeveral() {
        saveDialogWithLi();
        for (int i = 1; i <= 2; i++) {
            YmtMessage m = new YmtMessage();
            m.setDialog_id("d1");
            m.setMsgId(i);
            m.setMsg_type(1);
            m.setContent("apples " + i);
            MessageOp.getInstance().insertMessage(m);
        }
        Intent intent = YmtComponentActivity.newIntent(ChatHistorySearchFullListActivity.class).putExtra("keyword", "apples");
        ChatHistorySearchFullListActivity list = Robolectric.buildActivity(ChatHistorySearchFullListActivity.class, intent).setup().get();
        RecyclerView rows = list.findViewById(R.id.rl_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        rows.getChildAt(0).performClick();

        Intent next = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ChatHistorySearchFullListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("d1", next.getStringExtra("dialog_id"));
    }

    /** Job: the private letter page shows the peer's templates; a chosen template is sent as the letter. */
    @Test
    public void privateLetterSendsTheChosenTemplate() throws Exception {
        server.answer("chat/private_letter/init", "{\"status\":0,\"result\":{\"dialog_id\":\"d7\",\"peer_name\":\"Wang\","
                + "\"dialog_status\":0,\"publish_button\":true,\"templetes\":[{\"name\":\"Greeting\",\"content\":\"Do you sell melons?\"}]}}");
        server.answer(SEND, "{\"status\":0,\"id\":701,\"dialog_id\":\"d7\"}");
        PrivateLetterActivity letter = JobSupport.open(app, "private_letter?peer_uid=3003", PrivateLetterActivity.class);
        RecyclerView messages = letter.findViewById(R.id.chat_message_list);
        JobSupport.waitUntil(() -> {
            messages.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            messages.layout(0, 0, 1080, 1920);
            return letter.getWindow().getDecorView().findViewWithTag("Greeting") != null;
        });

        letter.getWindow().getDecorView().findViewWithTag("Greeting").performClick();
        letter.findViewById(R.id.sendButton).performClick();

        ApiStubServer.Recorded sent = JobSupport.awaitRequest(server, SEND);
        assertEquals("Do you sell melons?", new JSONObject(sent.body()).getString("content"));
        awaitStoredAsSent(3003, "d7");
    }

    /** Job: the system notifications list shows the stored push messages. */
    @Test
    public void notificationListShowsThePulledMessages() {
        ImplFactory.getImpl(IPollingMsgDao.class).insertMessage("Your supply was approved", 10, "sys", "Review", 9001L, "",
                "", new Date(), "sys", true);
        Intent intent = new Intent(app, PushNotificationListActivity.class).putExtra("page_type", PushNotificationListActivity.TYPE_SYS);
        PushNotificationListActivity page = Robolectric.buildActivity(PushNotificationListActivity.class, intent).setup().get();

        JobSupport.waitUntil(() -> {
            ListView list = page.findViewById(R.id.lv_news_system);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount();
        });
        ListView list = page.findViewById(R.id.lv_news_system);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Your supply was approved", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
    }

    /** Job: scrolling the system notifications on loads each later message once. */
    @Test
    public void notificationListLoadsMoreWithoutRepeats() {
        for (int i = 0; i < 75; i++) {
            ImplFactory.getImpl(IPollingMsgDao.class).insertMessage("notice " + i, 10, "sys", "Review", 9100L + i, "",
                    "", new Date(1000L * i), "sys", true);
        }
        Intent intent = new Intent(app, PushNotificationListActivity.class).putExtra("page_type", PushNotificationListActivity.TYPE_SYS);
        PushNotificationListActivity page = Robolectric.buildActivity(PushNotificationListActivity.class, intent).setup().get();
        JobSupport.waitUntil(() -> {
            ListView list = page.findViewById(R.id.lv_news_system);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() == 50;
        });
        ListView list = page.findViewById(R.id.lv_news_system);
        android.widget.AbsListView.OnScrollListener scroll = org.robolectric.util.ReflectionHelpers.getField(list, "mOnScrollListener");
        Object fragment = org.robolectric.util.ReflectionHelpers.getField(page, "systemFragment");
        for (int i = 0; i < 2; i++) {
            scroll.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            JobSupport.waitUntil(() -> !(Boolean) org.robolectric.util.ReflectionHelpers.getField(fragment, "loading"));
        }
        assertEquals(75, list.getAdapter().getCount() - list.getHeaderViewsCount());
    }

    /** Job: the interaction notifications list shows a pulled interaction message and marks it read. */
    @Test
    public void interactionListShowsThePulledMessageAndReadsIt() {
        ArrayList<String> topics = new ArrayList<>(Collections.singletonList(NewsInteractFragment.TOPIC_INTERACTION));
        ImplFactory.getImpl(IPollingMsgDao.class).insertMessage("", 10, NewsInteractFragment.TOPIC_INTERACTION, "", 9002L,
                "{\"type\":\"dynamic_single_interaction\",\"desc\":\"Zhang liked your supply\","
                        + "\"customers\":[{\"display_name\":\"Zhang\"}]}", "", new Date(), "interaction", true);
        assertEquals(1, new SubPollingMsgDao().getUnreadCntByTopics(topics));
        // the badges count it as an interaction message, not as a system one
        UnreadMessageManager.getInstance().forceRefreshUnread();
        assertEquals(1, UnreadMessageManager.getInstance().getInteractionUnread());
        assertEquals(0, UnreadMessageManager.getInstance().getSysUnread());
        RecyclerView list = interactionList();
        assertEquals("Zhang liked your supply", ((TextView) list.getChildAt(0).findViewById(R.id.tv_desc)).getText().toString());
        assertEquals(0, new SubPollingMsgDao().getUnreadCntByTopics(topics));
    }

    /** Job: a follow tapped on the interaction list ends there (its progress closed, the button gone) when a plug-in screen opened before the answer came. */
    @Test
    public void interactionFollowEndsOnItsListAfterAPluginScreenOpened() {
        com.cyrotec.app.mass.user.controller.MyPhoneBookController.getInstance(); // the contacts service that answers follows
        CountDownLatch answer = new CountDownLatch(1);
        server.answer("uc/collect/appinfo/add_user.json", "{\"status\":0,\"result\":{\"customer_id\":3003,\"name\":\"Wang\"}}".getBytes(), answer);
        ImplFactory.getImpl(IPollingMsgDao.class).insertMessage("", 10, NewsInteractFragment.TOPIC_INTERACTION, "", 9003L,
                "{\"type\":\"collected_single\",\"desc\":\"Wang followed you\",\"customers\":[{\"customer_id\":3003,\"display_name\":\"Wang\"}]}",
                "", new Date(), "interaction", true);
        RecyclerView list = interactionList();
        View follow = list.getChildAt(0).findViewById(R.id.tv_interact_follow);
        assertEquals(View.VISIBLE, follow.getVisibility());
        follow.performClick();
        JobSupport.awaitRequest(server, "uc/collect/appinfo/add_user.json");
        Robolectric.buildActivity(PluginActivity.class).setup();
        answer.countDown();
        JobSupport.waitUntil(() -> follow.getVisibility() == View.GONE);
        assertNull(DialogHelper.progressDialog);
    }

    /** Opens the interaction notifications list as its route does and waits for its first row. */
    private RecyclerView interactionList() {
        Intent intent = new Intent(app, PushNotificationListActivity.class).putExtra("page_type", PushNotificationListActivity.TYPE_INTERACTION);
        PushNotificationListActivity page = Robolectric.buildActivity(PushNotificationListActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) page.getSupportFragmentManager().findFragmentById(R.id.view_container).getView();
        JobSupport.waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() > 0;
        });
        return list;
    }

    /** Job: a pushed text message opens as a page showing its text. */
    @Test
    public void textMessageShowsItsContent() {
        TextMessageActivity page = JobSupport.open(app, "text_message?title=Notice&content=Market%20closes%20early",
                TextMessageActivity.class);
        assertEquals("Market closes early", ((TextView) page.findViewById(R.id.tv_content)).getText().toString().trim());
    }

    /** Job: a peer's remark, opened as the chat opens it, is saved to the server for that peer. */
    @Test
    public void remarkIsSavedForThePeer() throws Exception {
        Activity chat = Robolectric.buildActivity(YmtComponentActivity.class).setup().get();
        PluginWorkHelper.openRemarkAndGroupByIdForResult(chat, 2002, "Li", false, 10);
        ShadowLooper.idleMainLooper();
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        RemarkAndGroupActivity page = Robolectric.buildActivity(RemarkAndGroupActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.et_remark)).setText("Li the melon farmer");
        page.getRightBtn().performClick();

        ApiStubServer.Recorded sent = JobSupport.awaitRequest(server, "uc/collect/appinfo/addremark.json");
        assertTrue(sent.body().contains("Li the melon farmer"));
        assertEquals(2002, new JSONObject(sent.body()).getLong("remark_customer_id"));
    }

    /** Job: two recorded voice notes go out as voice messages, each with the address its upload gave. */
    @Test
    public void voiceNotesGoOutAfterTheirUploads() throws Exception {
        server.answer("audio/upload", "{\"status\":0,\"data\":{\"filename\":\"v1.amr\"}}");
        server.answer(SEND, "{\"status\":0,\"id\":801,\"dialog_id\":\"d1\"}");
        NativeChatDetailActivity chat = openChatWithLi("");
        for (int i = 1; i <= 2; i++) {
            File voice = new File(app.getCacheDir(), "rec" + i + ".amr");
            new FileOutputStream(voice).close();
            chat.upVoiceMsg(voice.getAbsolutePath(), 2, "rec" + i);
        }
        JobSupport.waitUntil(() -> server.getRequests(SEND).size() == 2);
        JSONObject body = new JSONObject(server.getRequests(SEND).get(1).body());
        assertEquals(3, body.getInt("msg_type"));
        assertTrue(new JSONObject(body.getString("msg_meta")).getString("voice_url").endsWith("/v1.amr"));
        awaitStoredAsSent(2002, "d1");
    }

    /** Job: a recorded video is uploaded and goes out with its uploaded address; one resent later goes out on the chat's channel. */
    @Test
    public void videoGoesOutAfterItsUpload() throws Exception {
        server.answer("video/upload", "{\"status\":0,\"data\":{\"filename\":\"im/v1.mp4\"}}");
        server.answer(SEND, "{\"status\":0,\"id\":802,\"dialog_id\":\"d1\"}");
        NativeChatDetailActivity chat = openChatWithLi("&service_source=supply&object_id=77");
        File video = new File(app.getCacheDir(), "clip.mp4");
        new FileOutputStream(video).close();
        File preview = new File(app.getCacheDir(), "clip.jpg");
        try (FileOutputStream out = new FileOutputStream(preview)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        chat.onActivityResult(NativeChatDetailActivity.REQUEST_UP_VIDEO, Activity.RESULT_OK, new Intent()
                .putExtra("videoFilePath", video.getAbsolutePath()).putExtra("videoPreviewFilePath", preview.getAbsolutePath())
                .putExtra("videoDurationInSecond", "5"));

        JSONObject body = new JSONObject(JobSupport.awaitRequest(server, SEND).body());
        assertEquals(5, body.getInt("msg_type"));
        assertEquals("http://media-cdn.example/im/v1.mp4", new JSONObject(body.getString("msg_meta")).getString("video_url"));
        awaitStoredAsSent(2002, "d1");

        YmtMessage failed = ChatDatabaseController.loadHistory(2002, "d1").get(0);
        failed.setMeta(failed.getMeta().replace("http://media-cdn.example/im/v1.mp4", video.getAbsolutePath()));
        failed.setStatus(3);
        chat.reUploadVideo(failed);
        JobSupport.waitUntil(() -> server.getRequests(SEND).size() == 2);
        assertEquals("supply", new JSONObject(server.getRequests(SEND).get(1).body()).getString("channel_id"));
        assertEquals(2, server.getRequests("video/upload").size());
        JobSupport.waitUntil(() -> failed.getStatus() == 100);
    }

    /** Job: a chat with a peer one has orders with shows the orders' header (product and status) above the messages. */
    @Test
    public void orderChatShowsItsOrderHeader() {
        server.answer("orderv3_read/chat_order_list", "{\"status\":0,\"payload\":{\"order_list\":[{\"order_id\":31,"
                + "\"product_name\":\"Melons 10t\",\"product_img\":\"im/m.jpg\",\"order_status_text\":\"To ship\"}]}}");
        NativeChatDetailActivity chat = openChatWithLi("");

        View header = chat.findViewById(2131297843);
        JobSupport.waitUntil(() -> header.getVisibility() == View.VISIBLE && header.findViewById(R.id.tv_desc) != null);
        assertEquals("Melons 10t", ((TextView) header.findViewById(R.id.tv_desc)).getText().toString());
    }

    /** A picture of 4x4 pixels in the app's cache, as the album hands it to the chat. */
    private Intent pickedPicture(String name) throws Exception {
        File picture = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<PhotoItem> picks = new ArrayList<>(Collections.singletonList(new PhotoItem(1, picture.getAbsolutePath())));
        return new Intent().putExtra(GalleryActivity.EXTRA_PICTURES, picks);
    }

    /** Job: a picture picked with "original" goes out with its original's uploaded address beside the compressed one. */
    @Test
    public void pictureWithOriginalSendsTheOriginalToo() throws Exception {
        server.answer("img/upload", "{\"status\":0,\"data\":{\"filename\":\"im/p.png\"}}");
        server.answer(SEND, "{\"status\":0,\"id\":603,\"dialog_id\":\"d1\"}");
        NativeChatDetailActivity chat = openChatWithLi("");

        chat.onActivityResult(2222, Activity.RESULT_OK, pickedPicture("orig.png").putExtra("keep_original", true));

        JSONObject meta = new JSONObject(new JSONObject(JobSupport.awaitRequest(server, SEND).body()).getString("msg_meta"));
        assertEquals("http://img.example/im/p.png", meta.getString("origin_img_url"));
        assertEquals(2, server.getRequests("img/upload").size());
        awaitStoredAsSent(2002, "d1");
    }

    /** Job: a picture whose upload fails shows its resend mark; tapped, it is sent again on the chat's channel. */
    @Test
    public void failedPictureShowsItsMarkAndIsSentAgainOnItsChannel() throws Exception {
        server.answer("img/upload", "{\"status\":1}");
        server.answer(SEND, "{\"status\":0,\"id\":604,\"dialog_id\":\"d1\"}");
        NativeChatDetailActivity chat = openChatWithLi("&service_source=supply&object_id=77");

        chat.onActivityResult(2222, Activity.RESULT_OK, pickedPicture("fail.png"));

        RecyclerView list = chat.findViewById(R.id.rv_chat_messages);
        JobSupport.waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            View mark = list.getChildCount() == 1 ? list.getChildAt(0).findViewById(2131296834) : null;
            return mark != null && mark.getVisibility() == View.VISIBLE;
        });
        list.getChildAt(0).findViewById(2131296834).performClick();

        JSONObject body = new JSONObject(JobSupport.awaitRequest(server, SEND).body());
        assertEquals(2, body.getInt("msg_type"));
        assertEquals("supply", body.getString("channel_id"));
        JobSupport.waitUntil(() -> chat.messages.get(0).getStatus() == 100);
    }

    /** Job: the order entry of the + panel, once the server allows it, asks for the create-order page for the peer (a plug-in's page, not in this build: the router says so). */
    @Test
    public void orderEntryOpensTheCreateOrderPageForThePeer() {
        org.robolectric.util.ReflectionHelpers.setField(com.cyrotec.app.component.ymtinternel.InternalHolder.getInstance(), "enabledFlag", true);
        NativeChatDetailActivity chat = openChatWithLi("");

        chat.findViewById(R.id.rl_chat_order).performClick();

        JobSupport.awaitRequest(server, "chat/msg/can_send");
        JobSupport.waitUntil(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
                .contains("chat_create_order_1?from=chat_order&buyer_customer_id=2002"));
    }

    /** Job: opening a chat brings back its draft, greets in an empty chat with the opener's greeting, and sends the opener's text a second later. */
    @Test
    public void openedChatRestoresItsDraftGreetsAndSendsTheOpenersText() throws Exception {
        server.answer(SEND, "{\"status\":0,\"id\":605,\"dialog_id\":\"d1\"}");
        YmtConversation c = new YmtConversation();
        c.setDialog_id("d1");
        c.setPeer_uid(2002);
        ConversionOp.getInstance().saveConversation(c);
        ConversionOp.getInstance().saveDraft("half typed", "d1");
        NativeChatDetailActivity chat = openChat("dialog_id=d1&hello=Welcome&auto_send_text=Any%20melons");

        EditText input = chat.findViewById(R.id.et_chat_input);
        JobSupport.waitUntil(() -> "half typed".equals(input.getText().toString()) && chat.messages != null && chat.messages.size() == 1);
        assertEquals("Welcome", chat.messages.get(0).getContent());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("Any melons", new JSONObject(JobSupport.awaitRequest(server, SEND).body()).getString("content"));
        awaitStoredAsSent(2002, "d1");
    }

    /** Job: a chat with a peer shows my remark and description of them from the server, and the advice bar while they are online. */
    @Test
    public void openedChatShowsTheRemarkAndThePeersOnlineBar() {
        server.answer("chat/customer/check_collect", "{\"status\":0,\"result\":{\"remark\":\"Melon Li\",\"depiction\":\"Grows melons\"}}");
        server.answer("uc/ucenter/userinfo/checkonline", "{\"status\":0,\"result\":[2002]}");
        saveDialogWithLi();
        NativeChatDetailActivity chat = openChat("dialog_id=d1");

        TextView desc = chat.findViewById(R.id.tv_chat_remark_desc);
        View advice = chat.findViewById(R.id.ll_chat_advice);
        JobSupport.waitUntil(() -> "Grows melons".equals(desc.getText().toString()) && advice.getVisibility() == View.VISIBLE);
        assertEquals("Melon Li", ((TextView) chat.findViewById(R.id.tv_chat_remark_name)).getText().toString());
        JobSupport.waitUntil(() -> "Melon Li".equals(ConversionOp.getInstance().getByDialogId("d1").getRemark()));
    }

    /** A link to a chat without a peer or dialog closes it with a word why. */
    @Test
    public void chatLinkWithoutPeerClosesWithAWordWhy() {
        NativeChatDetailActivity chat = JobSupport.open(app, "native_chat?peer_name=Li", NativeChatDetailActivity.class);
        JobSupport.waitUntil(chat::isFinishing);
        assertEquals("\u7528\u6237id\u53c2\u6570\u9519\u8bef", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Job: a message of mine, long-pressed, is copied with a toast, and deleted (confirmed) from the chat and the store. */
    @Test
    public void longPressedMessageIsCopiedThenDeleted() {
        NativeChatDetailActivity chat = openDialogWith(storedMessage(61, true, 1, 1000, "melons", ""));
        View row = rowAt(chat, 0);
        longPress(chat, row).getContentView().findViewById(R.id.tv_chat_menu_copy).performClick();
        assertEquals("消息已复制", ShadowToast.getTextOfLatestToast());

        longPress(chat, row).getContentView().findViewById(R.id.tv_chat_menu_remove).performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        RecyclerView list = chat.findViewById(R.id.rv_chat_messages);
        JobSupport.waitUntil(() -> list.getAdapter().getItemCount() == 0 && ChatDatabaseController.loadHistory(2002, "d1").isEmpty());
    }

    /** Job: a message tapped twice quickly, the second tap held a little, or held while the finger slides sideways, shows no menu. */
    @Test
    public void quickTapsOrASlideOnAMessageShowNoMenu() {
        NativeChatDetailActivity chat = openDialogWith(storedMessage(63, true, 1, 1000, "melons", ""));
        View message = rowAt(chat, 0).findViewById(2131296931);
        touch(message, MotionEvent.ACTION_DOWN, 1, 100);
        touch(message, MotionEvent.ACTION_UP, 1, 200);
        touch(message, MotionEvent.ACTION_DOWN, 1, 400);
        touch(message, MotionEvent.ACTION_UP, 1, 1000);
        touch(message, MotionEvent.ACTION_DOWN, 1, 100);
        touch(message, MotionEvent.ACTION_MOVE, 201, 1000);
        touch(message, MotionEvent.ACTION_UP, 201, 0);
        assertNull(Shadows.shadowOf(app).getLatestPopupWindow());
    }

    /** Job: a message of mine just sent, recalled (confirmed), is recalled on the server and shows as recalled. */
    @Test
    public void recalledMessageIsToldToTheServerAndShownRecalled() throws Exception {
        NativeChatDetailActivity chat = openDialogWith(storedMessage(62, true, 1, System.currentTimeMillis(), "wrong price", ""));
        longPress(chat, rowAt(chat, 0)).getContentView().findViewById(R.id.tv_chat_menu_delete).performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        JobSupport.waitUntil(() -> server.getRequests("chat/msg/update_status").stream().anyMatch(r -> r.body().contains("\"status\":0")));
        JobSupport.waitUntil(() -> "你撤回了一条消息".equals(ChatDatabaseController.loadHistory(2002, "d1").get(0).getContent()));
    }

    /** Job: the VIP helper's "我需要帮助" sends its help text into the chat. */
    @Test
    public void vipHelperButtonSendsTheHelpText() throws Exception {
        server.answer(SEND, "{\"status\":0,\"id\":801,\"dialog_id\":\"d1\",\"action_time\":5000}");
        NativeChatDetailActivity chat = openDialogWith(storedMessage(63, false, 13, 1000, "Need a hand?", "{\"help_text\":\"Call me about melons\"}"));
        rowAt(chat, 0).findViewById(2131297543).performClick();
        assertEquals("Call me about melons", new JSONObject(JobSupport.awaitRequest(server, SEND).body()).getString("content"));
        awaitStoredAsSent(2002, "d1");
    }

    /** Job: a card message that carries only a page address opens that page. */
    @Test
    public void cardWithOnlyAnAddressOpensItsPage() {
        NativeChatDetailActivity chat = openDialogWith(storedMessage(64, false, 8, 1000, "card",
                "{\"title\":\"Notice\",\"url\":\"ymtpage://com.cyrotec.app.mass/text_message?title=T&content=C\"}"));
        rowAt(chat, 0).findViewById(2131297820).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(TextMessageActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job: a picture in the chat opens in the viewer that can save it. */
    @Test
    public void pictureOpensInTheSavingViewer() {
        NativeChatDetailActivity chat = openDialogWith(storedMessage(65, false, 2, 1000, "[图片]",
                "{\"img_url\":\"http://127.0.0.1/a.jpg\",\"img_width\":100,\"img_height\":100}"));
        rowAt(chat, 0).findViewById(2131296782).performClick();
        ShadowLooper.idleMainLooper();
        Intent viewer = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(MediaPreviewActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.toUri(0), viewer.toUri(0).contains("saveable=true"));
    }

    /** Job: a video of mine whose sending failed is sent again from its preview. */
    @Test
    public void failedVideoIsSentAgainFromItsPreview() throws Exception {
        File video = new File(app.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[16]);
        }
        server.answer("video/upload", "{\"status\":0,\"data\":{\"filename\":\"im/v1.mp4\"}}");
        server.answer(SEND, "{\"status\":0,\"id\":802,\"dialog_id\":\"d1\",\"action_time\":5000}");
        YmtMessage failed = storedMessage(66, true, 5, 1000, "[视频]", "{\"video_url\":\"" + video.getAbsolutePath()
                + "\",\"preview_url_recorded\":\"" + video.getAbsolutePath() + "\",\"duration\":\"3\"}");
        failed.setStatus(3);
        NativeChatDetailActivity chat = openDialogWith(failed);
        rowAt(chat, 0).findViewById(2131296783).performClick();
        assertEquals(5, new JSONObject(JobSupport.awaitRequest(server, SEND).body()).getInt("msg_type"));
        JobSupport.waitUntil(() -> ChatDatabaseController.loadHistory(2002, "d1").stream().anyMatch(m -> m.getMsgId() == 802 && m.getStatus() == 100));
    }

    /** Job: a sender's avatar in the chat opens that user's card. */
    @Test
    public void senderAvatarOpensTheUsersCard() {
        NativeChatDetailActivity chat = openDialogWith(storedMessage(67, false, 1, 1000, "hello", ""));
        rowAt(chat, 0).findViewById(R.id.iv_icon).performClick();
        ShadowLooper.idleMainLooper();
        Intent card = Shadows.shadowOf(app).getNextStartedActivity();
        assertTrue(card.toUri(0).contains("2002"));
    }

    /** Job: a message the server refuses (-1) is marked failed at once and not sent again. */
    @Test
    public void refusedMessageIsMarkedFailedAndNotSentAgain() {
        server.answer(SEND, "{\"status\":-1,\"msg\":\"refused\"}");
        NativeChatDetailActivity chat = openChatWithLi("");
        ((EditText) chat.findViewById(R.id.et_chat_input)).setText("call me");
        chat.findViewById(R.id.tv_chat_send).performClick();
        JobSupport.waitUntil(() -> {
            ArrayList<YmtMessage> history = ChatDatabaseController.loadHistory(2002, null);
            return !history.isEmpty() && history.get(0).getStatus() == 3;
        });
        assertEquals(1, server.getRequests(SEND).size());
    }

    /** Job: a failed message of a service chat, sent again from its fail mark, goes on the chat's channel; the answer's need_collect follows the peer. */
    @Test
    public void failedMessageGoesAgainOnTheChatsChannelAndFollowsThePeer() throws Exception {
        server.answer(SEND, "{\"status\":0,\"id\":903,\"dialog_id\":\"d1\",\"action_time\":5000,\"need_collect\":true}");
        YmtMessage failed = storedMessage(68, true, 1, 1000, "still there?", "");
        failed.setStatus(3);
        saveDialogWithLi();
        MessageOp.getInstance().insertMessage(failed);
        NativeChatDetailActivity chat = openChat("dialog_id=d1&service_source=market&object_id=77");
        JobSupport.waitUntil(() -> rowAt(chat, 0) != null);
        rowAt(chat, 0).findViewById(2131296834).performClick();
        JSONObject sent = new JSONObject(JobSupport.awaitRequest(server, SEND).body());
        assertEquals("market", sent.getString("channel_id"));
        assertEquals("77", sent.getString("channel_type"));
        assertEquals(2002, new JSONObject(JobSupport.awaitRequest(server, "uc/collect/appinfo/add_user.json").body()).getLong("key"));
        awaitStoredAsSent(2002, "d1");
    }

    /** Job: a dialog with nothing stored on this phone shows (and stores) the messages the server keeps for it. */
    @Test
    public void dialogWithNothingStoredShowsTheServersMessages() {
        saveDialogWithLi();
        server.answer("chat/msg/init", "{\"status\":0,\"result\":[{\"msg_id\":12,\"customer_id\":2002,\"content\":\"from last week\","
                + "\"msg_type\":1,\"action_time\":1000,\"status\":101,\"is_mine\":false}]}");
        NativeChatDetailActivity chat = openChat("dialog_id=d1");
        JobSupport.waitUntil(() -> rowAt(chat, 0) != null);
        assertEquals("from last week", ((TextView) rowAt(chat, 0).findViewById(2131297573)).getText().toString());
        assertEquals(1, ChatDatabaseController.loadHistory(2002, "d1").size());
    }

    /** Job: a system tip card or a safety warning under a message, carrying only a page address, opens that page. */
    @Test
    public void systemTipCardOrWarningWithOnlyAnAddressOpensItsPage() {
        String page = "{\"url\":\"ymtpage://com.cyrotec.app.mass/text_message?title=T&content=C\",\"title\":";
        storeTipUnder(70, "card", page + "\"Your order\"}");
        storeTipUnder(70, "safty_warning", page + "\"Beware of fraud\"}");
        NativeChatDetailActivity chat = openDialogWith(storedMessage(70, false, 1, 1000, "hello", ""));
        for (String tip : new String[]{"Your order", "Beware of fraud"}) {
            JobSupport.waitUntil(() -> findText(rowAt(chat, 0), tip) != null);
            clickText(rowAt(chat, 0), tip);
            ShadowLooper.idleMainLooper();
            assertEquals(TextMessageActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Job: a star tapped on a chat's evaluation card opens its rating window and sends it that many stars. */
    @Test
    public void starTappedOnAnEvaluationCardOpensTheRatingWithThatScore() {
        String rating = "ymtpopup://{\"show_type\":408,\"pop_payload\":{\"content\":{\"arg_title\":\"Rate Li\",\"arg_customer_id\":2002,"
                + "\"arg_type\":\"chat\",\"arg_related_id\":74}}}";
        storeTipUnder(74, "evaluate", "{\"title\":\"Rate this chat\",\"url\":" + JSONObject.quote(rating) + "}");
        NativeChatDetailActivity chat = openDialogWith(storedMessage(74, false, 1, 1000, "all done", ""));
        JobSupport.waitUntil(() -> rowAt(chat, 0).findViewById(R.id.fsv_stars) != null);
        FiveStarsView stars = rowAt(chat, 0).findViewById(R.id.fsv_stars);
        // The score goes out 100 ms after the tap (on a timer's thread) to the rating window that the tap opens.
        Intent[] sent = {null};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent[0] = intent;
            }
        }, new IntentFilter("set_evaluate_score"));
        stars.getChildAt(3).performClick();
        JobSupport.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UserEvaluateDialog);
        JobSupport.waitUntil(() -> sent[0] != null);
        assertEquals(4, sent[0].getIntExtra("score", 0));
        assertEquals("evaluate", sent[0].getStringExtra("evaluate_type"));
    }

    /** The pay plug-in's actions as a test receives them. */
    @Component(name = "com.cyrotec.app.mass.pay")
    public static final class PayActions extends PayComponent {
        final Map<String, Map<String, String>> got = new ConcurrentHashMap<>();

        @Override
        public YmtResult handleAction(String action, Map<String, String> params) {
            got.put(action, params);
            return YmtResult.success();
        }
    }

    /** Job: an order tip opens its order's detail; its button fetches the order and goes on to the order's next step with it. */
    @Test
    public void orderTipOpensTheOrderAndItsButtonGoesOnWithTheFetchedOrder() throws Exception {
        server.answer("orderv3_read/order_detail", "{\"status\":0,\"payload\":{\"order_id\":88,\"buyer_id\":1001,\"seller_id\":2002,\"product_name\":\"Melons\"}}");
        storeTipUnder(75, "order_card", "{\"title\":\"Order for melons\",\"sub_title\":\"88\",\"tail\":\"Pay now\",\"url\":\"3\"}");
        NativeChatDetailActivity chat = openDialogWith(storedMessage(75, false, 1, 1000, "ordered", ""));
        JobSupport.waitUntil(() -> findText(rowAt(chat, 0), "Order for melons") != null);
        clickText(rowAt(chat, 0), "Order for melons");
        ShadowLooper.idleMainLooper();
        Intent detail = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("order_detail", detail.getStringExtra("page_name"));
        assertEquals("88", detail.getStringExtra("order_id"));

        PayActions pay = new PayActions();
        InternalInfo.register(pay);
        try {
            clickText(rowAt(chat, 0), "Pay now");
            assertTrue(JobSupport.awaitRequest(server, "orderv3_read/order_detail").body().contains("\"order_id\":\"88\""));
            JobSupport.waitUntil(() -> pay.got.containsKey("doOrderAction"));
        } finally {
            InternalInfo.register(new PayComponent());
        }
        JSONObject entity = new JSONObject(pay.got.get("doOrderAction").get("entity"));
        assertEquals("88", entity.getString("order_id"));
        assertEquals(3, entity.getInt("action"));
        assertEquals(2002, entity.getLong("customer_id"));
    }

    /** Job: once the customer service is rated, its evaluation card leaves the chat. */
    @Test
    public void ratedServiceEvaluationCardLeavesTheChat() {
        storeTipUnder(71, "service_evaluate", "{\"title\":\"Rate our service\"}");
        NativeChatDetailActivity chat = openDialogWith(storedMessage(71, false, 1, 1000, "how was it?", ""));
        JobSupport.waitUntil(() -> findText(rowAt(chat, 0), "Rate our service") != null);
        YmtRouter.runAction("com.cyrotec.app.mass.user", new Intent("evaluate_customer_service_finish").putExtra("service_customer_id", 2002L));
        JobSupport.waitUntil(() -> findText(rowAt(chat, 0), "Rate our service") == null);
    }

    /** Job: when the server's history request fails (HTTP 500), the dialog still shows what is stored. */
    @Test
    public void storedMessagesShowWhenTheServersHistoryFails() {
        server.answer("chat/msg/init", 500, "busy");
        NativeChatDetailActivity chat = openDialogWith(storedMessage(73, false, 1, 1000, "kept here", ""));
        assertEquals("kept here", ((TextView) rowAt(chat, 0).findViewById(2131297573)).getText().toString());
    }

    /** Job: once a chat is rated, its evaluation card leaves it (the chat opened again shows it no more) and the dialogs are synced. */
    @Test
    public void ratedChatEvaluationCardLeavesTheChat() {
        server.answer("chat/private_letter/init", "{\"status\":0,\"result\":{\"dialog_id\":\"d7\",\"peer_name\":\"Wang\",\"publish_button\":true,\"templetes\":[]}}");
        SysTipsDao.getInstance().insertTips(Collections.singletonList(new Gson().fromJson("{\"dialog_id\":\"d7\",\"msg\":["
                + "{\"message_id\":71,\"type\":\"evaluate\",\"position\":\"down\",\"card\":{\"title\":\"Rate Wang\"}},"
                + "{\"message_id\":71,\"type\":\"text\",\"position\":\"down\",\"content\":\"Deal done\"}]}", ChatCommonTips.class)));
        YmtMessage message = storedMessage(71, false, 1, 1000, "how was it?", "");
        message.setDialog_id("d7");
        message.setCustomer_id(3003);
        MessageOp.getInstance().insertMessage(message);
        assertNotNull(findText(openLetterShowingTips(), "Rate Wang"));

        YmtRouter.runAction("com.cyrotec.app.mass.user", new Intent("chat_evaluate_finish").putExtra("related_id", 3003L));
        JobSupport.awaitRequest(server, "chat/dialog/init_v2");
        JobSupport.waitUntil(() -> YmtChatManager.getInstance().getSysTips("d7").get(71).size() == 1);
        assertNull(findText(openLetterShowingTips(), "Rate Wang"));
    }

    /** The message list of the private letter to Wang (3003) in the dialog d7, once its message's tips show. */
    private View openLetterShowingTips() {
        PrivateLetterActivity letter = JobSupport.open(app, "private_letter?peer_uid=3003&dialog_id=d7", PrivateLetterActivity.class);
        RecyclerView list = letter.findViewById(R.id.chat_message_list);
        JobSupport.waitUntil(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return findText(list, "Deal done") != null;
        });
        return letter.findViewById(R.id.chat_message_list);
    }

    /** A message of the dialog d1 with Li (2002), stored as the chat stores it. */
    private static YmtMessage storedMessage(int id, boolean mine, int type, long time, String content, String meta) {
        YmtMessage m = new YmtMessage();
        m.setDialog_id("d1");
        m.setMsgId(id);
        m.setCustomer_id(2002);
        m.setIs_mine(mine);
        m.setMsg_type(type);
        m.setAction_time(time);
        m.setStatus(100);
        m.setContent(content);
        m.setMeta(meta);
        return m;
    }

    /** Stores a system tip of the type, with its card (JSON), below the message of d1 with the id. */
    private static void storeTipUnder(int messageId, String type, String card) {
        SysTipsDao.getInstance().insertTips(Collections.singletonList(new Gson().fromJson("{\"dialog_id\":\"d1\",\"msg\":[{\"dialog_id\":\"d1\",\"message_id\":"
                + messageId + ",\"type\":\"" + type + "\",\"position\":\"down\",\"card\":" + card + "}]}", ChatCommonTips.class)));
    }

    /** Opens the dialog d1 with Li holding the message, once it shows. */
    private NativeChatDetailActivity openDialogWith(YmtMessage message) {
        saveDialogWithLi();
        MessageOp.getInstance().insertMessage(message);
        NativeChatDetailActivity chat = openChat("dialog_id=d1");
        JobSupport.waitUntil(() -> rowAt(chat, 0) != null);
        return chat;
    }

    /** The chat's row at position, laid out on a phone-sized screen (null while it isn't there). */
    private static View rowAt(NativeChatDetailActivity chat, int position) {
        RecyclerView list = chat.findViewById(R.id.rv_chat_messages);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }

    /** Holds a finger on the row's message until its menu shows, and returns the menu. */
    private static PopupWindow longPress(NativeChatDetailActivity chat, View row) {
        View message = row.findViewById(2131296931);
        message.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        message.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Touches the view at (x, 1) with the action, then lets the given milliseconds pass. */
    private static void touch(View view, int action, float x, long thenMillis) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 1, 0));
        ShadowLooper.idleMainLooper(thenMillis, TimeUnit.MILLISECONDS);
    }

    private static boolean clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            return false;
        }
        // the click goes to the nearest view that takes it (a card takes it for its title)
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view.performClick();
    }

    /** The text view under view that shows text, or null. */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Job: the chat menu's follow entry follows the peer and says so; tapped again in the same visit it unfollows. */
    @Test
    public void followEntryFollowsThenUnfollowsThePeer() {
        com.cyrotec.app.mass.user.controller.MyPhoneBookController.getInstance(); // the contacts service that answers follows
        server.answer("uc/collect/appinfo/add_user.json", "{\"status\":0,\"result\":{\"customer_id\":2002,\"name\":\"Li\"}}");
        NativeChatDetailActivity chat = openChatWithLi("");

        chat.findViewById(2131297836).performClick();
        chat.moreMenuPopup.getContentView().findViewById(2131297382).performClick();
        JobSupport.waitUntil(() -> "\u5df2\u5173\u6ce8".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        chat.findViewById(2131297836).performClick();
        chat.moreMenuPopup.getContentView().findViewById(2131297382).performClick();
        JobSupport.waitUntil(() -> "\u53d6\u6d88\u5173\u6ce8\u6210\u529f".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }

    /** Job: holding the voice button starts a recording; where the recorder writes no file (as on this host) the chat says the recording failed and opens no dialog. */
    @Test
    public void holdingTheVoiceButtonSaysWhenRecordingFails() {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        NativeChatDetailActivity chat = openChatWithLi("");

        chat.findViewById(2131296881).performLongClick();

        JobSupport.waitUntil(() -> chat.getString(R.string.chat_record_failed).equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertEquals(null, chat.recordingDialog);
    }

    /** Job: a quick reply picked from the + panel goes into the input, back in text mode, and the panel closes. */
    @Test
    public void pickedQuickReplyFillsTheInputAndClosesThePanel() {
        com.cyrotec.app.mass.user.UserAuthPrefrences.getInstance().saveChatQuickMessages(new ArrayList<>(Collections.singletonList(
                com.cyrotec.app.util.JsonHelper.fromJson("{\"msg_id\":7,\"content\":\"Fresh today\"}", com.cyrotec.app.mass.user.apiEntity.QuickMessageEntity.class))));
        NativeChatDetailActivity chat = openChatWithLi("");
        View panel = chat.findViewById(R.id.rl_chat_function_panel);
        JobSupport.waitUntil(() -> panel.getVisibility() == View.VISIBLE);

        ListView replies = chat.findViewById(R.id.lv_chat_quick_reply);
        replies.performItemClick(null, 0, 0);

        assertEquals("Fresh today", ((EditText) chat.findViewById(R.id.et_chat_input)).getText().toString());
        assertEquals(View.GONE, panel.getVisibility());
    }

    /** Job: in a new chat, the dialog id the first message's answer gives is the chat's: a draft left on leaving is kept for it. */
    @Test
    public void newChatKeepsItsDraftUnderTheFirstAnswersDialog() {
        server.answer(SEND, "{\"status\":0,\"id\":606,\"dialog_id\":\"d9\"}");
        NativeChatDetailActivity chat = openChatWithLi("");
        EditText input = chat.findViewById(R.id.et_chat_input);
        input.setText("hello");
        chat.findViewById(R.id.tv_chat_send).performClick();
        awaitStoredAsSent(2002, "d9");
        JobSupport.waitUntil(() -> "d9".equals(chat.dialogId));

        input.setText("see you");
        chat.finish();

        JobSupport.waitUntil(() -> ConversionOp.getInstance().getByDialogId("d9") != null
                && "see you".equals(ConversionOp.getInstance().getByDialogId("d9").getDraft()));
    }

    /** Job: tapping the peer's avatar in the chat's header opens the peer's user card. */
    @Test
    public void headerAvatarOpensThePeersCard() {
        NativeChatDetailActivity chat = openChatWithLi("");

        chat.findViewById(R.id.iv_chat_peer_avatar).performClick();
        ShadowLooper.idleMainLooper();

        Intent card = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("user_card", card.getStringExtra("page_name"));
        assertEquals("2002", card.getStringExtra("customer_id"));
    }

    /** Job: switching from voice back to text puts the cursor in the input, ready to type. */
    @Test
    public void switchingBackToTextFocusesTheInput() {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        NativeChatDetailActivity chat = openChatWithLi("");
        View voiceSwitch = chat.findViewById(2131296838);

        voiceSwitch.performClick();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_chat_voice_record).getVisibility());
        voiceSwitch.performClick();

        assertEquals(View.VISIBLE, chat.findViewById(R.id.ll_chat_text_input).getVisibility());
        assertTrue(chat.findViewById(R.id.et_chat_input).hasFocus());
    }

    /** Job: typed text goes out without its surrounding spaces; a blank message is refused with a word why. */
    @Test
    public void typedTextGoesOutTrimmedAndBlankIsRefused() throws Exception {
        server.answer(SEND, "{\"status\":0,\"id\":607,\"dialog_id\":\"d1\"}");
        NativeChatDetailActivity chat = openChatWithLi("");
        EditText input = chat.findViewById(R.id.et_chat_input);

        input.setText("   ");
        chat.findViewById(R.id.tv_chat_send).performClick();
        assertEquals("\u6d88\u606f\u4e0d\u80fd\u4e3a\u7a7a", String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        input.setText("  melons  ");
        chat.findViewById(R.id.tv_chat_send).performClick();

        assertEquals("melons", new JSONObject(JobSupport.awaitRequest(server, SEND).body()).getString("content"));
        awaitStoredAsSent(2002, "d1");
    }

    /** Job: the video call entry clears its red dot and counts as tried, so the entry hints can go. */
    @Test
    public void videoCallEntryClearsItsRedDot() {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        NativeChatDetailActivity chat = openChatWithLi("");
        View redDot = chat.findViewById(R.id.iv_video_chat_red_icon);
        redDot.setVisibility(View.VISIBLE);

        chat.findViewById(R.id.tv_chat_video_call).performClick();

        assertEquals(View.INVISIBLE, redDot.getVisibility());
        JobSupport.waitUntil(() -> com.cyrotec.app.mass.user.manager.YmtChatManager.getInstance().getClickedTools().contains("rl_video_chat"));
    }

    /** Job: deleting the chat's last message leaves the dialog list showing the message before it. */
    @Test
    public void deletingTheLastMessageShowsThePreviousOneInTheDialogList() {
        saveDialogWithLi();
        for (int i = 1; i <= 2; i++) {
            YmtMessage m = new YmtMessage();
            m.setDialog_id("d1");
            m.setMsgId(20 + i);
            m.setCustomer_id(2002);
            m.setMsg_type(1);
            m.setAction_time(1000 * i);
            m.setStatus(100);
            m.setContent(i == 1 ? "melons are ripe" : "oops");
            MessageOp.getInstance().insertMessage(m);
        }
        NativeChatDetailActivity chat = openChat("dialog_id=d1");
        JobSupport.waitUntil(() -> chat.messages != null && chat.messages.size() == 2);

        com.cyrotec.app.rxbus.RxEvents.getInstance().post("message_delete", chat.messages.get(1));

        JobSupport.waitUntil(() -> "melons are ripe".equals(ConversionOp.getInstance().getByDialogId("d1").getSummary()));
        assertEquals(1, chat.messages.size());
    }

    /** Job: a peer's voice message whose file is gone from the phone, tapped, is downloaded from the server, its file kept in the store, and played. */
    @Test
    public void tappedVoiceWhoseFileIsGoneIsDownloadedKeptAndPlayed() {
        server.answer("im/v1.amr", new byte[]{1, 2, 3});
        NativeChatDetailActivity chat = openDialogWith(voiceWhoseFileIsGone(74, "v1"));
        String file = chat.getAudioFileDirStr("v1");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0)); // a 3 s voice

        rowAt(chat, 0).findViewById(2131297179).performClick();

        JobSupport.waitUntil(() -> ChatDatabaseController.loadHistory(2002, "d1").get(0).getMeta().contains(file) && playing(chat, 0));
        assertEquals(1, server.getRequests("im/v1.amr").size());
    }

    /** Job: a voice message whose download failed is fetched again when tapped again. */
    @Test
    public void voiceWhoseDownloadFailedIsFetchedAgainOnTheNextTap() {
        server.answer("im/v2.amr", 500, "busy");
        NativeChatDetailActivity chat = openDialogWith(voiceWhoseFileIsGone(75, "v2"));
        // taps made while the first download runs are ignored; once it has failed, a tap fetches it again
        JobSupport.waitUntil(() -> rowAt(chat, 0).findViewById(2131297179).performClick() && server.getRequests("im/v2.amr").size() >= 2);
    }

    /** Job: listening to Li's voice messages, the next unheard one plays by itself when one ends. */
    @Test
    public void nextUnheardVoicePlaysWhenOneEnds() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0)); // 3 s voices
        MessageOp.getInstance().insertMessage(keptVoice(77, 2000, "k2"));
        NativeChatDetailActivity chat = openDialogWith(keptVoice(76, 1000, "k1"));
        JobSupport.waitUntil(() -> rowAt(chat, 1) != null);

        rowAt(chat, 0).findViewById(2131297179).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        JobSupport.waitUntil(() -> playing(chat, 1) && !playing(chat, 0));
    }

    /** Job: a voice heard at the ear (vivo/OPPO: the proximity sensor) gives the speaker back once its end tip has sounded. */
    @Test
    public void voiceHeardAtTheEarGivesTheSpeakerBackAfterItsEndTip() throws Exception {
        ShadowBuild.setBrand("vivo");
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        Shadows.shadowOf(proximity).setMaximumRange(5);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Shadows.shadowOf(sensors).addSensor(proximity);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        NativeChatDetailActivity chat = openDialogWith(keptVoice(78, 1000, "k3"));
        AudioManager audio = (AudioManager) chat.getSystemService(Context.AUDIO_SERVICE);

        rowAt(chat, 0).findViewById(2131297179).performClick();
        for (int i = 0; i < 2; i++) { // the phone at the ear (the reading that comes on registering is passed over)
            Shadows.shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{0}).build());
        }
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS); // the voice ends, then its end tip

        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertTrue(audio.isSpeakerphoneOn());
        assertTrue(!ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    /** Job: a voice tapped while its file is still loading plays once the file has come. */
    @Test
    public void voiceTappedWhileLoadingPlaysWhenLoaded() {
        CountDownLatch loaded = new CountDownLatch(1);
        server.answer("im/v3.amr", new byte[]{1, 2, 3}, loaded);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        NativeChatDetailActivity chat = openDialogWith(voiceToLoad(79, 1000, "v3"));
        JobSupport.awaitRequest(server, "im/v3.amr"); // shown, its file is being loaded

        rowAt(chat, 0).findViewById(2131297179).performClick();
        loaded.countDown();

        JobSupport.waitUntil(() -> playing(chat, 0));
        assertEquals(1, server.getRequests("im/v3.amr").size());
    }

    /** Job: of two voices shown at once, the one whose loading gave way to the other's plays when tapped. */
    @Test
    public void voiceWhoseLoadingGaveWayPlaysWhenTapped() {
        saveDialogWithLi();
        NativeChatDetailActivity opened = openChat("dialog_id=d1");
        // a loading gives way only where its task's id is positive (preloadVoice's check): the later voice's is
        String name = "v5";
        while (YmtDownLoad.getInstance().create(server.getBaseUrl() + "/im/" + name + ".amr", 3).setPath(opened.getAudioFileDirStr(name)).getId() <= 0) {
            name += "1";
        }
        CountDownLatch loaded = new CountDownLatch(1);
        server.answer("im/v4.amr", new byte[]{1, 2, 3}, loaded);
        server.answer("im/" + name + ".amr", new byte[]{1, 2, 3}, loaded);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        MessageOp.getInstance().insertMessage(voiceToLoad(81, 2000, name));
        NativeChatDetailActivity chat = openDialogWith(voiceToLoad(80, 1000, "v4"));
        JobSupport.waitUntil(() -> rowAt(chat, 1) != null); // the later voice, laid out first, gave way to the earlier
        loaded.countDown();

        // taps made while it is still stopping are ignored; once stopped, a tap fetches and plays it
        JobSupport.waitUntil(() -> playing(chat, 1) || !rowAt(chat, 1).findViewById(2131297179).performClick());
    }

    /** A voice message of Li's on the server at im/<name>.amr, not yet loaded. */
    private YmtMessage voiceToLoad(int id, long time, String name) {
        return storedMessage(id, false, 3, time, "[语音]", "{\"voice_url\":\"" + server.getBaseUrl() + "/im/" + name
                + ".amr\",\"timestamp\":\"" + name + "\",\"duration\":3}");
    }

    /** A voice message of Li's whose file is kept on the phone. */
    private YmtMessage keptVoice(int id, long time, String name) throws Exception {
        File file = new File(app.getCacheDir(), name + ".amr");
        new FileOutputStream(file).close();
        return storedMessage(id, false, 3, time, "[语音]", "{\"local_path\":\"" + file + "\",\"timestamp\":\"" + name + "\",\"duration\":3}");
    }

    /** Whether the chat's row at position shows its voice playing. */
    private static boolean playing(NativeChatDetailActivity chat, int position) {
        return Shadows.shadowOf(((android.widget.ImageView) rowAt(chat, position).findViewById(2131296785)).getDrawable()).getCreatedFromResId() == 2131231442;
    }

    /** A voice message of Li's on the server at im/<name>.amr, whose file once kept on the phone is gone. */
    private YmtMessage voiceWhoseFileIsGone(int id, String name) {
        return storedMessage(id, false, 3, 1000, "[语音]", "{\"voice_url\":\"" + server.getBaseUrl() + "/im/" + name
                + ".amr\",\"local_path\":\"/gone/" + name + ".amr\",\"timestamp\":\"" + name + "\",\"duration\":3}");
    }

    /** The chat with Li (2002) opened from the router, with the further parameters given, once its history has loaded. */
    private NativeChatDetailActivity openChatWithLi(String more) {
        return openChat("peer_uid=2002&peer_type=0&peer_name=Li" + more);
    }

    /** The chat that the parameters name, opened from the router, once its history has loaded (as a user sees it). */
    private NativeChatDetailActivity openChat(String parameters) {
        NativeChatDetailActivity chat = JobSupport.open(app, "native_chat?" + parameters, NativeChatDetailActivity.class);
        JobSupport.waitUntil(() -> chat.messages != null);
        return chat;
    }

    /** The stored dialog d1 with Li (2002), as a chat with him leaves it. */
    private static void saveDialogWithLi() {
        YmtConversation c = new YmtConversation();
        c.setDialog_id("d1");
        c.setPeer_uid(2002);
        c.setPeer_name("Li");
        ConversionOp.getInstance().saveConversation(c);
    }
}
