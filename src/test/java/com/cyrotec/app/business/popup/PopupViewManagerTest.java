package com.cyrotec.app.business.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.CommonPopUpLimitPrefrences;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.testing.JobSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import stubserver.ApiStubServer;

/**
 * Server-driven popups as the app receives them ("ymtpopup://" urls through the router), with the
 * server's stand-in taking the popup callback.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupViewManagerTest {
    private static final long DAY = 86400000L;
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseYMTApp.getApp().setCurrentActivity(activity);
        // The limit check runs on the computation scheduler: here at once, so a hidden popup is
        // known to stay hidden.
        RxJavaHooks.setOnComputationScheduler(computation -> Schedulers.immediate());
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    private static String confirmPopup(String id, int count, long duration) {
        return "{\"show_type\":202,\"pop_payload\":{\"id\":\"" + id + "\",\"count\":" + count + ",\"duration\":" + duration
                + ",\"title\":\"Notice\",\"sub_title\":\"Your offer is ready\",\"content\":\"1\",\"callback\":1,"
                + "\"links\":[{\"text\":\"View\",\"action\":0,\"target_url\":\"\"}]}}";
    }

    private Dialog show(String json) throws Exception {
        ShadowDialog.reset();
        YmtRouter.open("ymtpopup://" + json);
        for (int i = 0; i < 50 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void popupShowsAndItsClickReachesTheServer() throws Exception {
        Dialog dialog = show(confirmPopup("offer-1", 3, DAY));
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("Your offer is ready", ((TextView) dialog.findViewById(R.id.tv_dialog_alert_msg)).getText().toString());
        assertEquals(1, CommonPopUpLimitPrefrences.getInstance().getCount("offer-1"));

        dialog.findViewById(R.id.btn_alert_dialog_second).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        ApiStubServer.Recorded sent = server.awaitRequest("appop/popup/callback", JobSupport.TIMEOUT_MILLIS);
        assertNotNull(sent);
        JSONObject body = new JSONObject(sent.body());
        assertEquals("offer-1", body.getString("unique_id"));
        assertEquals("jump", body.getString("action"));
        assertEquals("View", body.getString("name"));
    }

    /** A limited popup shows at most count times, and again only once its interval or a new day has come. */
    @Test
    public void popupOverItsLimitStaysHidden() throws Exception {
        CommonPopUpLimitPrefrences limits = CommonPopUpLimitPrefrences.getInstance();
        assertNotNull(show(confirmPopup("daily", 2, DAY)));
        assertEquals(1, limits.getCount("daily"));

        // Shown a moment ago: within its interval and on the same day.
        assertEquals(null, show(confirmPopup("daily", 2, DAY)));
        assertEquals(1, limits.getCount("daily"));

        // Two days later it may show again, once more.
        limits.setLastTime("daily", System.currentTimeMillis() - 2 * DAY);
        assertNotNull(show(confirmPopup("daily", 2, DAY)));
        assertEquals(2, limits.getCount("daily"));

        limits.setLastTime("daily", System.currentTimeMillis() - 2 * DAY);
        assertEquals(null, show(confirmPopup("daily", 2, DAY)));
        assertEquals(2, limits.getCount("daily"));

        // No id, count or interval: no limit and nothing recorded.
        assertNotNull(show(confirmPopup("", 0, 0)));
        assertNotNull(show(confirmPopup("", 0, 0)));
        assertEquals(0, limits.getCount(""));
    }
}
