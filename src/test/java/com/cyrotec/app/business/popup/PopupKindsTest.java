package com.cyrotec.app.business.popup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.YmtRouter;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Server-driven popup kinds that take paths of their own (the confirm kind and the limits are
 * PopupViewManagerTest's): the complaint sheet, the count-down window and the notice.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupKindsTest {
    private static final String PAGE = "ymtpage://com.cyrotec.app.mass/ringtone_setting";
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseYMTApp.getApp().setCurrentActivity(activity);
        ShadowDialog.reset();
    }

    private static Dialog show(String json) {
        YmtRouter.open("ymtpopup://" + json);
        JobSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private String nextPage() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /** 406: the complaint sheet lists the reasons; picking one files the complaint with the server. */
    @Test
    public void complaintSheetFilesThePickedReason() throws Exception {
        Dialog sheet = show("{\"show_type\":406,\"pop_payload\":{\"title\":\"55\",\"sub_title\":\"9001\",\"content\":\"chat\"}}");
        RadioGroup reasons = sheet.findViewById(R.id.group_reason);
        assertEquals(5, reasons.getChildCount());
        assertEquals("虚假信息", ((TextView) reasons.getChildAt(1)).getText().toString());

        reasons.getChildAt(1).performClick();
        JobSupport.waitUntil(() -> !server.getRequests("uc/complain/common/app_complain.json").isEmpty());
        JSONObject sent = new JSONObject(server.getRequests("uc/complain/common/app_complain.json").get(0).body());
        assertEquals(55, sent.getInt("object_id"));
        assertEquals(9001, sent.getInt("object_type"));
        assertEquals("chat", sent.getString("complain_type"));
        assertEquals(2, sent.getInt("reason_id"));
        JobSupport.waitUntil(() -> !sheet.isShowing());
    }

    /** 100: a window that counts down and then opens its link. */
    @Test
    public void countDownWindowOpensItsLinkWhenDone() {
        Dialog window = show("{\"show_type\":100,\"pop_payload\":{\"title\":\"Order paid\",\"sub_title\":\"Opening it\","
                + "\"content\":\"3\",\"links\":[{\"text\":\"Go\",\"action\":2,\"target_url\":\"" + PAGE + "\"}]}}");
        assertTrue(window.isShowing());
        assertEquals("Order paid", text(window, R.id.tv_title));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(window.isShowing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(window.isShowing());
        assertEquals("RingToneSettingActivity", nextPage());
    }

    /** 209: a notice whose button opens its link and closes it. */
    @Test
    public void noticeButtonOpensItsLink() {
        Dialog notice = show("{\"show_type\":209,\"pop_payload\":{\"title\":\"New rule\",\"sub_title\":\"Prices are daily now\","
                + "\"links\":[{\"text\":\"Read\",\"action\":2,\"target_url\":\"" + PAGE + "\"}]}}");
        assertEquals("New rule", text(notice, R.id.tv_dialog_notify_title));
        assertEquals("Prices are daily now", text(notice, R.id.tv_dialog_notify_content));
        assertEquals("Read", text(notice, R.id.btn_dialog_notify));

        notice.findViewById(R.id.btn_dialog_notify).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(notice.isShowing());
        assertEquals("RingToneSettingActivity", nextPage());
    }

    /** 207: a picture window without a sub-title still shows its title and button. */
    @Test
    public void pictureWindowWithoutSubTitleShows() {
        Dialog window = show("{\"show_type\":207,\"pop_payload\":{\"title\":\"Call us\","
                + "\"links\":[{\"text\":\"Call\",\"action\":2,\"target_url\":\"" + PAGE + "\"}]}}");
        assertTrue(window.isShowing());
        assertEquals("Call us", text(window, R.id.tv_common_popup_title));
        assertEquals("Call", text(window, R.id.bt_common_popup_confirm));
    }

    /** 4023: the rating window for a trade shows the trade's price in its price unit. */
    @Test
    public void tradeRatingShowsThePriceWithItsUnit() {
        Dialog rating = show("{\"show_type\":4023,\"pop_payload\":{\"content\":{\"arg_title\":\"Rate it\",\"arg_customer_id\":77,"
                + "\"arg_type\":\"order\",\"arg_related_id\":5,\"arg_name\":\"Li Wei\",\"arg_price\":\"2.5\",\"arg_price_unit\":0}}}");
        assertEquals("Li Wei", text(rating, R.id.tv_title));
        assertEquals("2.5元/公斤", text(rating, R.id.tv_price));
    }
}
