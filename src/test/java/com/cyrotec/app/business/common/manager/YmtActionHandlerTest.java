package com.cyrotec.app.business.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.testing.JobSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Action urls ("ymtaction://...") as the app opens them through the router, reaching
 * YmtActionHandler: the relay call, the share, and the parameters each action reads.
 */
@RunWith(RobolectricTestRunner.class)
public class YmtActionHandlerTest {
    private static final String CALL_INFO = "comm/call/info/v2kick.json";
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseYMTApp.getApp().setCurrentActivity(activity);
    }

    /** The confirm dialog, which follows the progress dialog shown while the server answers. */
    private Dialog awaitDialog() {
        JobSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_alert_msg) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void relayCallAsksTheServerThenDialsTheNumberItGave() throws Exception {
        server.answer(CALL_INFO, "{\"status\":0,\"phone\":\"4001234567\",\"handle_type\":1,\"id\":8,"
                + "\"dialog_msg\":[\"Call the seller\",\"Calls go through the relay\"]}");
        ShadowDialog.reset();
        YmtRouter.open("ymtaction://call_by_400?number=1&related_id=r9&to_customer_id=55");

        JSONObject sent = new JSONObject(JobSupport.awaitRequest(server, CALL_INFO).body());
        assertEquals("call_by_400", sent.getString("source"));
        assertEquals("r9", sent.getString("related_id"));
        assertEquals(55, sent.getLong("to_customer_id"));
        Dialog dialog = awaitDialog();
        assertNotNull(dialog);
        assertEquals("Calls go through the relay", ((TextView) dialog.findViewById(R.id.tv_dialog_alert_msg)).getText().toString());

        dialog.findViewById(R.id.btn_alert_dialog_first).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }

    @Test
    public void shareActionOpensTheSharePopupAndAsksTheServerForTheShare() throws Exception {
        server.answer("uc/ucenter/index/appshare.json", "{\"status\":1,\"msg\":\"later\"}");
        YmtRouter.open("ymtaction://share?single_channel=0&share_type=2&param=supply_42&title=Fresh%20pears");
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(pop);
        assertTrue(pop.isShowing());

        // The WeChat friends row: the share's content is asked for that target.
        pop.getContentView().findViewById(R.id.ll_home_shared_layout3).performClick();
        assertTrue(!pop.isShowing());
        JSONObject sent = new JSONObject(JobSupport.awaitRequest(server, "uc/ucenter/index/appshare.json").body());
        assertEquals(2, sent.getInt("share_type"));
        assertEquals(3, sent.getInt("share_target"));
        assertEquals("supply_42", sent.getString("share_param"));
    }

    /** Each action reads its own parameters; missing or bad ones fall back or stop the action. */
    @Test
    public void actionsReadTheirParameters() throws Exception {
        // A number of six digits or fewer is no phone number: the service phone is dialled.
        AppPreferences.getInstance().setServicePhone("4008889999");
        YmtRouter.open("ymtaction://call?phone=110");
        assertEquals("tel:4008889999", shadowOf(activity).getNextStartedActivity().getDataString());

        // rx_event posts msg under tag; no tag, no event.
        List<Object> got = new ArrayList<>();
        Subscription sub = RxEvents.getInstance().asObservable(String.class, "price_changed").subscribe(got::add);
        YmtRouter.open("ymtaction://rx_event?tag=price_changed&msg=up");
        YmtRouter.open("ymtaction://rx_event?msg=lost");
        shadowOf(Looper.getMainLooper()).idle();
        sub.unsubscribe();
        assertEquals(1, got.size());
        assertEquals("up", got.get(0));

        // call_by_400 without to_customer_id is refused before any request.
        YmtRouter.open("ymtaction://call_by_400?number=1&related_id=r9");
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertTrue(server.getRequests(CALL_INFO).isEmpty());
        // ... and without a number nothing happens at all.
        YmtRouter.open("ymtaction://call_by_400?to_customer_id=55");
        Thread.sleep(200);
        assertTrue(server.getRequests(CALL_INFO).isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A stray percent sign in one value drops that value only; the action still runs. */
    @Test
    public void actionWithAStrayPercentSignStillRuns() {
        List<Object> got = new ArrayList<>();
        Subscription sub = RxEvents.getInstance().asObservable(String.class, "price_changed").subscribe(got::add);
        YmtRouter.open("ymtaction://rx_event?tag=price_changed&msg=up&note=10%");
        shadowOf(Looper.getMainLooper()).idle();
        sub.unsubscribe();
        assertEquals(1, got.size());
        assertEquals("up", got.get(0));
    }
}
