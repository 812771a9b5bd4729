package com.cyrotec.app.mass.user.activity;

import static com.cyrotec.app.testing.JobSupport.open;
import static com.cyrotec.app.testing.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrotec.app.R;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.mass.YMTApp;
import com.cyrotec.app.mass.manager.UserAccountManager;
import com.cyrotec.app.testing.JobSupport;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiStubServer;

/** Following back from who follows me, in a freshly started app whose phone book no screen has used yet (kept apart: each test class runs in its own JVM). */
@RunWith(RobolectricTestRunner.class)
public class FollowBackJobTest {
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();

    /** Job: a follower followed back from its row is sent, and the row then shows it followed. */
    @Test
    public void followerFollowedBackIsSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserAccountManager.getInstance().resetSession("1001", "session-key");
        AppPreferences.getInstance().putString("phone", "13800000000");
        // the rest of the start, which the splash runs once the permissions are granted
        YMTApp.getApp().initAppAfterPermissionGranted();
        server.answer("uc/collect/appinfo/follow_me_list.json", "{\"status\":0,\"total\":1,\"result\":[{\"client_customer_id\":6006,\"client_name\":\"Zhou\",\"relation\":1}]}");
        server.answer("uc/collect/appinfo/add_user.json", "{\"status\":0,\"result\":{\"customer_id\":6006,\"name\":\"Zhou\"}}");
        FollowMeListActivity page = open(app, "follow_me_list", FollowMeListActivity.class);
        ListView list = page.findViewById(R.id.listview);
        waitUntil(() -> page.followCustomers.size() == 1);

        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tv_relation).performClick();
        ApiStubServer.Recorded add = JobSupport.awaitRequest(server, "uc/collect/appinfo/add_user.json");
        assertEquals(6006, new JSONObject(add.body()).getLong("key"));
        waitUntil(() -> "已关注".equals(((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tv_relation)).getText().toString()));
    }
}
