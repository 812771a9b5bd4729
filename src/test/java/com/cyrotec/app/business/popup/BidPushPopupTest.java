package com.cyrotec.app.business.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.testing.JobSupport;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The bid push popup, a server-driven popup (show_type 401) that takes its own path: the page in
 * front hears the push, asks the server for the purchase and shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class BidPushPopupTest {
    private static final String PURCHASE = "jy/v11/purchase/get_info";
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void bidPushShowsThePurchaseTheServerGives() throws Exception {
        // Popups are for signed-in users.
        BaseYMTApp.getApp().getUserInfo().resetSession("501", "session-501");
        Activity page = Robolectric.buildActivity(YmtComponentActivity.class).setup().get();
        BaseYMTApp.getApp().setCurrentActivity(page);
        server.answer(PURCHASE, "{\"status\":0,\"result\":{"
                + "\"buyer_info\":{\"buyer_name\":\"Li Wei\",\"buyer_customer_id\":\"77\",\"current_location\":\"Shouguang\","
                + "\"recent_purchase_count\":3,\"distance\":\"12km\"},"
                + "\"purchase_info\":{\"purchase_id\":123,\"popup_product_name\":\"Pears\",\"amount\":\"500\",\"purchase_spec\":\"Grade A\"}}}");

        ShadowDialog.reset();
        YmtRouter.open("ymtpopup://{\"show_type\":401,\"pop_payload\":{\"title\":\"123\",\"sub_title\":\"msg-9\"}}");

        // The push reaches the page as a broadcast on the main looper, which then asks the server.
        JobSupport.waitUntil(() -> !server.getRequests(PURCHASE).isEmpty());
        assertEquals(123, new JSONObject(server.getRequests(PURCHASE).get(0).body()).getLong("purchase_id"));
        JobSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_product_name) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Pears", text(dialog, R.id.tv_product_name));
        assertEquals("Li Wei", text(dialog, R.id.tv_buyer_name));
        assertTrue(text(dialog, R.id.tv_amount).contains("500"));
        assertTrue(text(dialog, R.id.tv_location).contains("Shouguang"));

        dialog.findViewById(R.id.btn_bid_push_cancel).performClick();
        assertFalse(dialog.isShowing());
    }
}
