package com.cyrotec.app.mass.user.activity;

import static com.cyrotec.app.testing.JobSupport.open;
import static com.cyrotec.app.testing.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrotec.app.R;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.dynamicload.pluginConnector.PluginActivity;
import com.cyrotec.app.interfaces.SimpleEventCallback;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.mass.manager.UserAccountManager;
import com.cyrotec.app.mass.user.apiEntity.NewsCustomerEntity;
import com.cyrotec.app.mass.user.apiEntity.NewsInteractEntity;
import com.cyrotec.app.mass.user.apiEntity.YmtContacts;
import com.cyrotec.app.mass.user.controller.MyPhoneBookController;
import com.cyrotec.app.mass.user.database.YmtContactDB;
import com.cyrotec.app.mass.user.view.UplodingContactsProgressDialog;
import com.cyrotec.app.testing.JobSupport;
import com.cyrotec.app.ui.dialog.DialogHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.ApiStubServer;

/** The contacts, follows and comments jobs, opened from the router with the server's stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobsTest {
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        UserAccountManager.getInstance().resetSession("1001", "session-key");
        AppPreferences.getInstance().putString("phone", "13800000000");
        YmtContactDB.getInstance(app).clearContacts();
        MyPhoneBookController.getInstance().clearState();
    }

    /** Job: a followed contact's name edited and its unfollow are sent and stored. */
    @Test
    public void editedAndUnfollowedContactIsSentAndStored() throws Exception {
        storedSun();

        server.answer("uc/ucenter/phonebook/editphone.json", "{\"status\":0,\"result\":{\"customer_id\":5005,\"name\":\"Sun Li\",\"mobile\":\"13900000005\"}}");
        MyPhoneBookController.getInstance().editContact("5005", "Sun Li", "", "melons", null);
        ApiStubServer.Recorded edit = JobSupport.awaitRequest(server, "uc/ucenter/phonebook/editphone.json");
        assertEquals("Sun Li", new JSONObject(edit.body()).getString("name"));
        waitUntil(() -> "Sun Li".equals(YmtContactDB.getInstance(app).getContactByCustomerId(5005).name));

        Boolean[] removed = unfollowSun();
        ApiStubServer.Recorded remove = JobSupport.awaitRequest(server, "uc/collect/appinfo/remove.json");
        assertEquals(5005, new JSONObject(remove.body()).getLong("key"));
        waitUntil(() -> YmtContactDB.getInstance(app).getContactByCustomerId(5005) == null);
        // the caller (e.g. the chat's unfollow, which waits with a progress dialog) hears the result
        waitUntil(() -> Boolean.TRUE.equals(removed[0]));
    }

    /** Job: who follows me shows the server's list. */
    @Test
    public void followMeListShowsTheServersAnswer() {
        server.answer("uc/collect/appinfo/follow_me_list.json", "{\"status\":0,\"total\":1,\"result\":[{\"client_customer_id\":6006,\"client_name\":\"Zhou\",\"relation\":1}]}");
        FollowMeListActivity page = open(app, "follow_me_list", FollowMeListActivity.class);
        ListView list = page.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Zhou", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }

    /** Job: who follows me, refreshed after an error answer, shows the server's list. */
    @Test
    public void followMeListRefreshedAfterAnErrorShowsTheList() {
        server.answer("uc/collect/appinfo/follow_me_list.json", "{\"status\":1,\"msg\":\"busy\"}");
        FollowMeListActivity page = open(app, "follow_me_list", FollowMeListActivity.class);
        JobSupport.awaitRequest(server, "uc/collect/appinfo/follow_me_list.json");
        // the request is on record before its (error) answer is even chosen: wait until the page
        // has handled that answer, or the refresh below is dropped as "still loading" (and the
        // success answer set below could even answer the first request)
        waitUntil(() -> !page.loading);
        server.answer("uc/collect/appinfo/follow_me_list.json", "{\"status\":0,\"total\":1,\"result\":[{\"client_customer_id\":6006,\"client_name\":\"Zhou\",\"relation\":1}]}");
        page.onRefresh();
        waitUntil(() -> page.followCustomers.size() == 1);
    }

    /** Job: the daily recommended users show the server's users; one followed from its row is sent and stored. */
    @Test
    public void dailyRecommendedUsersShowTheServersUsers() throws Exception {
        server.answer("uc/ucenter/phonebook/recommendusers", "{\"status\":0,\"result\":[{\"customer_id\":7007,\"name\":\"Zheng\",\"recent_news\":\"sells pears\"}]}");
        DailyRecommendUserListActivity page = open(app, "daily_recommend_users", DailyRecommendUserListActivity.class);
        View list = page.findViewById(R.id.recyclerView);
        waitUntil(() -> shows(list, "sells pears"));
        assertTrue(shows(list, "Zheng"));

        server.answer("uc/collect/appinfo/add_user.json", "{\"status\":0,\"result\":{\"customer_id\":7007,\"name\":\"Zheng\"}}");
        list.findViewById(R.id.iv_follow).performClick();
        ApiStubServer.Recorded add = JobSupport.awaitRequest(server, "uc/collect/appinfo/add_user.json");
        assertEquals(7007, new JSONObject(add.body()).getLong("key"));
        waitUntil(() -> YmtContactDB.getInstance(app).getContactByCustomerId(7007) != null);
    }

    /** Job: the prompt to call a few users shows the server's users. */
    @Test
    public void guideCallPhoneShowsTheServersUsers() {
        server.answer("uc/ucenter/phonebook/guide_callphone_list", "{\"status\":0,\"result\":[{\"customer_id\":8008,\"name\":\"Feng\"}]}");
        GuideCallPhoneActivity page = open(app, "guide_call_phone", GuideCallPhoneActivity.class);
        ListView list = page.findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        assertTrue(shows(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), "Feng"));
    }

    /** Job: the followers list shows the users the notice names, with their count in the title. */
    @Test
    public void followersListShowsThePassedUsers() {
        FollowersListActivity page = followersOfChu();
        assertTrue(shows(page.getWindow().getDecorView(), "1人关注"));
        waitUntil(() -> shows(page.findViewById(R.id.rv_followers), "Chu"));
    }

    /** Job: a follow tapped on the followers list ends there (its progress closed, the button gone) when a plug-in screen opened before the answer came. */
    @Test
    public void followersListFollowEndsThereAfterAPluginScreenOpened() {
        CountDownLatch answer = new CountDownLatch(1);
        server.answer("uc/collect/appinfo/add_user.json", "{\"status\":0,\"result\":{\"customer_id\":9009,\"name\":\"Chu\"}}".getBytes(), answer);
        FollowersListActivity page = followersOfChu();
        waitUntil(() -> shows(page.findViewById(R.id.rv_followers), "Chu"));
        View follow = page.findViewById(R.id.rv_followers).findViewById(R.id.tv_interact_follow);
        follow.performClick();
        JobSupport.awaitRequest(server, "uc/collect/appinfo/add_user.json");
        Robolectric.buildActivity(PluginActivity.class).setup();
        answer.countDown();
        waitUntil(() -> follow.getVisibility() == View.GONE);
        assertNull(DialogHelper.progressDialog);
    }

    /** Opens the followers list for a notice that names one follower, Chu (9009). */
    private FollowersListActivity followersOfChu() {
        NewsInteractEntity notice = new NewsInteractEntity();
        notice.customers = new ArrayList<>();
        NewsCustomerEntity follower = new NewsCustomerEntity();
        follower.customer_id = 9009;
        follower.display_name = "Chu";
        notice.customers.add(follower);
        FollowersListActivity page = Robolectric.buildActivity(FollowersListActivity.class, FollowersListActivity.getIntent2Me(notice)).setup().get();
        return page;
    }

    /** Job: the contacts permission guide asks for the permission and closes once it is granted. */
    @Test
    public void contactsPermissionGuideClosesOnceGranted() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS);
        ContactsPermissionGuideActivity page = open(app, "contacts_permission_guide", ContactsPermissionGuideActivity.class);
        page.findViewById(R.id.tv_allow).performClick();
        waitUntil(page::isFinishing);
    }

    /** Job: the received comments show the server's comments. */
    @Test
    public void receivedCommentsShowTheServersComments() {
        server.answer("uc/credit/index/app_comment_list.json", "{\"status\":0,\"general\":{\"total_count\":1,\"good_count\":1,\"show_score5\":\"5.0\"},"
                + "\"comments\":[{\"content\":\"Sweet melons\",\"commenter_name\":\"Wu\",\"created_time\":\"2026-12-01\",\"type\":\"order\"}],\"options\":[]}");
        UserReceivedCommentListActivity page = open(app, "user_received_comments?customer_id=1001", UserReceivedCommentListActivity.class);
        waitUntil(() -> shows(page.findViewById(R.id.recyclerView), "Sweet melons"));
    }

    /** Received comments whose first page the server refuses or fails take the progress dialog down. */
    @Test
    public void refusedOrFailedReceivedCommentsTakeTheProgressDialogDown() {
        server.answer("uc/credit/index/app_comment_list.json", "{\"status\":1,\"msg\":\"busy\"}");
        open(app, "user_received_comments?customer_id=1001", UserReceivedCommentListActivity.class);
        waitUntil(() -> DialogHelper.progressDialog == null);
        server.answer("uc/credit/index/app_comment_list.json", 500, "busy");
        open(app, "user_received_comments?customer_id=1001", UserReceivedCommentListActivity.class);
        waitUntil(() -> DialogHelper.progressDialog == null);
    }

    /** Stopping at the end of the received comments twice while the next page is on its way asks for that page once. */
    @Test
    public void receivedCommentsAskForTheNextPageOnceWhileItIsOnItsWay() {
        server.answer("uc/credit/index/app_comment_list.json", receivedComments(0, 10));
        UserReceivedCommentListActivity page = open(app, "user_received_comments?customer_id=1001", UserReceivedCommentListActivity.class);
        waitUntil(() -> page.commentAdapter.getItemCount() == 10);
        CountDownLatch release = new CountDownLatch(1);
        server.answer("uc/credit/index/app_comment_list.json", receivedComments(10, 5).getBytes(StandardCharsets.UTF_8), release);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // scrolled down to the end until the next page is asked for, then once more while it is on its way
        waitUntil(() -> {
            list.smoothScrollBy(0, 100000);
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            return server.getRequests("uc/credit/index/app_comment_list.json").size() == 2;
        });
        list.smoothScrollBy(0, 100000);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        release.countDown();
        waitUntil(() -> page.comments.size() >= 15);
        assertEquals(2, server.getRequests("uc/credit/index/app_comment_list.json").size());
        assertEquals(15, page.comments.size());
    }

    /** The received comments' answer with count comments, the first numbered from. */
    private static String receivedComments(int from, int count) {
        StringBuilder comments = new StringBuilder();
        for (int i = from; i < from + count; i++) {
            comments.append(i == from ? "" : ",").append("{\"content\":\"Comment ").append(i).append("\",\"commenter_name\":\"Wu\",\"type\":\"order\"}");
        }
        return "{\"status\":0,\"general\":{\"total_count\":15,\"good_count\":15,\"show_score5\":\"5.0\"},\"comments\":[" + comments + "],\"options\":[]}";
    }

    /** Job: a remark for a phone number that is not in the phone book also adds the peer to it. */
    @Test
    public void remarkForAPhoneNotInThePhoneBookAddsThePeer() {
        storedSun();
        RemarkAndGroupActivity page = Robolectric.buildActivity(RemarkAndGroupActivity.class,
                RemarkAndGroupActivity.getIntent2Me("13900000006", "1")).setup().get();
        ((EditText) page.findViewById(R.id.et_remark)).setText("Zhao");
        page.getRightBtn().performClick();
        JobSupport.awaitRequest(server, "uc/collect/appinfo/add_user.json");
    }

    /** A remark for a followed contact that the server refuses takes the progress dialog down and keeps the page. */
    @Test
    public void refusedRemarkForAFollowedContactTakesTheProgressDialogDown() {
        storedSun();
        server.answer("uc/collect/appinfo/addremark.json", "{\"status\":1,\"msg\":\"busy\"}");
        RemarkAndGroupActivity page = Robolectric.buildActivity(RemarkAndGroupActivity.class,
                RemarkAndGroupActivity.getIntent2Me("5005", "0")).setup().get();
        waitUntil(() -> DialogHelper.progressDialog == null);
        ((EditText) page.findViewById(R.id.et_remark)).setText("Sun the melon farmer");
        page.getRightBtn().performClick();
        JobSupport.awaitRequest(server, "uc/collect/appinfo/addremark.json");
        waitUntil(() -> DialogHelper.progressDialog == null);
        assertFalse(page.isFinishing());
    }

    /** Job: the seller's reply: empty text is not sent; a text, once confirmed, is sent and the screen closes. */
    @Test
    public void sellerReplyIsSentOnlyWithText() throws Exception {
        SellerCommentReplyActivity page = Robolectric.buildActivity(SellerCommentReplyActivity.class,
                SellerCommentReplyActivity.getIntent2Me(77)).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        EditText edit = page.findViewById(R.id.edt_content);
        edit.setText("   ");
        page.findViewById(R.id.tv_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(page.isFinishing());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        edit.setText("Thank you");
        page.findViewById(R.id.tv_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        ApiStubServer.Recorded reply = JobSupport.awaitRequest(server, "uc/credit/user_comment/app_reply_add.json");
        assertTrue(reply.body().contains("Thank you"));
        waitUntil(page::isFinishing);
    }

    /** A seller's reply that the server fails (HTTP 500) shows the error toast and keeps the screen open, without a crash. */
    @Test
    public void failedSellerReplyKeepsTheScreenOpen() {
        server.answer("uc/credit/user_comment/app_reply_add.json", 500, "busy");
        Thread main = Looper.getMainLooper().getThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        List<Throwable> crashes = new ArrayList<>();
        // stands in for the runtime's handler, which ends the process
        main.setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            SellerCommentReplyActivity page = Robolectric.buildActivity(SellerCommentReplyActivity.class,
                    SellerCommentReplyActivity.getIntent2Me(77)).setup().get();
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            ((EditText) page.findViewById(R.id.edt_content)).setText("Thank you");
            page.findViewById(R.id.tv_submit).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
            waitUntil(() -> "服务暂不可用, 请稍后重试 !".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(crashes.isEmpty());
            assertFalse(page.isFinishing());
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
    }

    /** Job: the followed list, once downloaded, is taken from the store on the next load (no download). */
    @Test
    public void downloadedFollowedListIsTakenFromTheStoreNextTime() {
        server.answer("uc/collect/appinfo/collect_user", "{\"status\":0,\"all\":1,\"result\":[{\"customer_id\":4004,\"name\":\"Qian\",\"mobile\":\"13900000004\"}]}");
        MyFocusListActivity page = open(app, "my_follow_list", MyFocusListActivity.class);
        ListView list = page.findViewById(R.id.myContactsListView);
        waitUntil(() -> list.getAdapter().getCount() == 1);

        MyPhoneBookController.getInstance().clearState();
        Boolean[] synced = {null};
        MyPhoneBookController.getInstance().syncContacts(false, result -> synced[0] = result);
        waitUntil(() -> synced[0] != null);
        assertTrue(synced[0]);
        assertEquals(1, server.getRequests("uc/collect/appinfo/collect_user").size());
    }

    /** Job: a followed contact's call button, once the list is downloaded with its call settings, asks the server for the call and dials the number it gives. */
    @Test
    public void callingAFollowedContactDialsTheServersNumber() throws Exception {
        server.answer("uc/collect/appinfo/collect_user", "{\"status\":0,\"all\":1,\"call_info\":{\"handle_type\":1},"
                + "\"result\":[{\"customer_id\":4004,\"name\":\"Qian\",\"mobile\":\"13900000004\"}]}");
        server.answer("comm/call/info/v2kick.json", "{\"status\":0,\"handle_type\":1,\"phone\":\"4000000004\",\"dialog_msg\":[\"Call Qian\"]}");
        MyFocusListActivity page = open(app, "my_follow_list", MyFocusListActivity.class);
        ListView list = page.findViewById(R.id.myContactsListView);
        waitUntil(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_call).performClick();
        ApiStubServer.Recorded call = JobSupport.awaitRequest(server, "comm/call/info/v2kick.json");
        assertEquals(4004, new JSONObject(call.body()).getLong("to_customer_id"));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "打给对方"));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000004", dial.getDataString());
    }

    /** After a failed download (HTTP 500) the sync is answered, and the next one downloads again. */
    @Test
    public void failedDownloadIsAnsweredAndTheNextSyncDownloadsAgain() {
        server.answer("uc/collect/appinfo/collect_user", 500, "busy");
        Boolean[] first = {null};
        MyPhoneBookController.getInstance().syncContacts(false, result -> first[0] = result);
        waitUntil(() -> first[0] != null);
        assertFalse(first[0]);

        server.answer("uc/collect/appinfo/collect_user", "{\"status\":0,\"all\":1,\"result\":[{\"customer_id\":4004,\"name\":\"Qian\",\"mobile\":\"13900000004\"}]}");
        Boolean[] second = {null};
        MyPhoneBookController.getInstance().syncContacts(false, result -> second[0] = result);
        waitUntil(() -> second[0] != null);
        assertTrue(second[0]);
        assertEquals("Qian", MyPhoneBookController.getInstance().getContactList().get(0).name);
    }

    /** Job: signed in again outside the followed list, the user's contacts are downloaded and stored. */
    @Test
    public void signingInElsewhereDownloadsTheContacts() {
        server.answer("uc/collect/appinfo/collect_user", "{\"status\":0,\"all\":1,\"result\":[{\"customer_id\":4004,\"name\":\"Qian\",\"mobile\":\"13900000004\"}]}");
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(MyPhoneBookController.ACTION_LOGOUT));
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(MyPhoneBookController.ACTION_LOGIN));
        JobSupport.awaitRequest(server, "uc/collect/appinfo/collect_user");
        waitUntil(() -> YmtContactDB.getInstance(app).getContactByCustomerId(4004) != null);
    }

    /** Job: more than 1000 contacts deleted in a batch from the followed list: its progress shows, they are deleted on the server and here, with a toast. */
    @Test
    public void batchDeletedContactsAreGoneWithAToast() {
        open(app, "my_follow_list", MyFocusListActivity.class);
        ArrayList<YmtContacts> many = new ArrayList<>();
        for (int i = 1; i <= 1001; i++) {
            YmtContacts contact = new YmtContacts();
            contact.customer_id = 10000 + i;
            many.add(contact);
        }
        YmtContactDB.getInstance(app).insertContacts(many);
        Boolean[] deleted = {null};
        MyPhoneBookController.getInstance().batchEditContactTag(many, "melons", result -> deleted[0] = result);
        waitUntil(() -> Boolean.TRUE.equals(deleted[0]) && YmtContactDB.getInstance(app).getContactByCustomerId(11001) == null);
        waitUntil(() -> "手机联系人删除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof UplodingContactsProgressDialog));
    }

    /** Job: the followed contacts searched by number come in the server's order (highest order_id first). */
    @Test
    public void searchedContactsComeInTheServersOrder() {
        ArrayList<YmtContacts> contacts = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            YmtContacts contact = new YmtContacts();
            contact.customer_id = 8000 + i;
            contact.name = i == 1 ? "An" : "Bo";
            contact.mobile = "1390000000" + i;
            contact.order_id = i;
            contacts.add(contact);
        }
        YmtContactDB.getInstance(app).insertContacts(contacts);
        MyPhoneBookController.getInstance().getContactList();
        ArrayList<YmtContacts> hits = MyPhoneBookController.getInstance().searchContacts("1390");
        assertEquals("Bo", hits.get(0).name);
    }

    /** Job: two contacts of the phone's address book, confirmed on the followed list's import prompt, are uploaded. */
    @Test
    public void addressBookContactsAreUploadedFromTheFollowedList() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        server.answer("uc/collect/appinfo/collect_user", "{\"status\":0,\"result\":[]}");
        server.answer("uc/ucenter/phonebook/uploadsys", "{\"status\":0,\"result\":[{\"customer_id\":6006,\"name\":\"Han\"}]}");
        open(app, "my_follow_list", MyFocusListActivity.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "开始导入"));
        ApiStubServer.Recorded upload = JobSupport.awaitRequest(server, "uc/ucenter/phonebook/uploadsys");
        assertFalse(new JSONObject(upload.body()).getString("content").isEmpty());
        waitUntil(() -> YmtContactDB.getInstance(app).getContactByCustomerId(6006) != null);
    }

    /** The phone's address book: two people with a mobile number each. */
    public static class AddressBook extends JobSupport.ReadOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{1L, "Lin", "139 0000 0101"});
            cursor.addRow(new Object[]{2L, "Mo", "13900000102"});
            return cursor;
        }
    }

    /** A refused unfollow or batch delete keeps the contact and tells the caller so. */
    @Test
    public void refusedRemovalsKeepTheContact() {
        YmtContacts stored = storedSun();

        server.answer("uc/collect/appinfo/remove.json", "{\"status\":1,\"msg\":\"busy\"}");
        Boolean[] removed = unfollowSun();
        waitUntil(() -> removed[0] != null);
        assertFalse(removed[0]);

        server.answer("uc/ucenter/phonebook/modifyphonetag.json", 500, "busy");
        Boolean[] deleted = {null};
        MyPhoneBookController.getInstance().batchEditContactTag(Collections.singletonList(stored), "melons", result -> deleted[0] = result);
        waitUntil(() -> deleted[0] != null);
        assertFalse(deleted[0]);
        assertTrue(YmtContactDB.getInstance(app).getContactByCustomerId(5005) != null);
    }

    /** The followed contact Sun (5005), stored. */
    private YmtContacts storedSun() {
        YmtContacts stored = new YmtContacts();
        stored.customer_id = 5005;
        stored.name = "Sun";
        MyPhoneBookController.getInstance().saveContact(stored, false);
        waitUntil(() -> YmtContactDB.getInstance(app).getContactByCustomerId(5005) != null);
        return stored;
    }

    /** Lays the view out on a phone-sized screen and tells whether a text view under it shows the text. */
    private static boolean shows(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return find(root, text) != null;
    }

    private static boolean click(View root, String text) {
        View view = find(root, text);
        return view != null && view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Unfollows Sun (5005) as the app's plug-ins do; the answer lands in the array's one slot. */
    private static Boolean[] unfollowSun() {
        Boolean[] removed = {null};
        PluginWorkHelper.removePhoneBook(5005, new SimpleEventCallback<Boolean>() {
            @Override
            public void onEvent(Boolean result) {
                removed[0] = result;
            }
        }, "");
        return removed;
    }
}
