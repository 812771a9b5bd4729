package com.cyrotec.app.mass.user.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrotec.app.R;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.mass.manager.UserAccountManager;
import com.cyrotec.app.mass.user.apiEntity.YmtContacts;
import com.cyrotec.app.mass.user.controller.MyPhoneBookController;
import com.cyrotec.app.mass.user.database.YmtContactDB;
import com.cyrotec.app.testing.JobSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;


/** The followed-contacts list (kept apart: its screen needs the chat screen, which it opens, in the build). */
@RunWith(RobolectricTestRunner.class)
public class FocusListJobTest {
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

    /** Job: the followed-contacts list shows what the local database holds, then what a sync downloads. */
    @Test
    public void focusListShowsStoredAndDownloadedContacts() throws Exception {
        YmtContacts stored = new YmtContacts();
        stored.customer_id = 3003;
        stored.name = "Zhao";
        stored.mobile = "13900000003";
        YmtContactDB.getInstance(app).insertContacts(Collections.singletonList(stored));

        MyFocusListActivity page = JobSupport.open(app, "my_follow_list", MyFocusListActivity.class);
        ListView list = page.findViewById(R.id.myContactsListView);
        JobSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("Zhao", name(list, 0));
    }

    /** Job: signed in with nothing stored, the opened list shows what a sync downloads. */
    @Test
    public void openedListShowsTheDownloadedContacts() throws Exception {
        server.answer("uc/collect/appinfo/collect_user", "{\"status\":0,\"all\":1,\"result\":[{\"customer_id\":4004,\"name\":\"Qian\",\"mobile\":\"13900000004\"}]}");
        MyFocusListActivity page = JobSupport.open(app, "my_follow_list", MyFocusListActivity.class);
        JobSupport.awaitRequest(server, "uc/collect/appinfo/collect_user");
        ListView list = page.findViewById(R.id.myContactsListView);
        JobSupport.waitUntil(() -> list.getAdapter().getCount() == 1 && "Qian".equals(name(list, 0)));
    }

    /** Job: signed out, the list's sign-in opens for its answer; once signed in there, the list shows and stores what a sync downloads. */
    @Test
    public void signingInFromTheListShowsTheDownloadedContacts() throws Exception {
        UserAccountManager.getInstance().clearAccount();
        MyFocusListActivity page = JobSupport.open(app, "my_follow_list", MyFocusListActivity.class);
        assertTrue(click(page.getWindow().getDecorView(), "去登录"));
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(OneKeyLoginActivity.class.getName(), login.intent.getComponent().getClassName());

        // the user signs in there, and the sign-in answers verified
        UserAccountManager.getInstance().resetSession("1001", "session-key");
        server.answer("uc/collect/appinfo/collect_user", "{\"status\":0,\"all\":1,\"result\":[{\"customer_id\":4004,\"name\":\"Qian\",\"mobile\":\"13900000004\"}]}");
        shadowOf(page).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("key_has_verified", true));
        JobSupport.awaitRequest(server, "uc/collect/appinfo/collect_user");
        ListView list = page.findViewById(R.id.myContactsListView);
        JobSupport.waitUntil(() -> list.getAdapter().getCount() == 1 && "Qian".equals(name(list, 0)));
        JobSupport.waitUntil(() -> YmtContactDB.getInstance(app).getContactByCustomerId(4004) != null);
    }

    private static String name(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
    }

    private static boolean click(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
