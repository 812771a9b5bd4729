package com.cyrotec.app.mass.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrotec.app.R;
import com.cyrotec.app.dynamicload.entity.PluginPackage;
import com.cyrotec.app.dynamicload.ymtinternal.core.PluginHolder;
import com.cyrotec.app.mass.user.activity.BankCardAuthActivity;
import com.cyrotec.app.mass.user.activity.FaceAuthInputActivity;
import com.cyrotec.app.mass.user.activity.FaceOcrResultActivity;
import com.cyrotec.app.mass.user.activity.Old2NewBridgeActivity;
import com.cyrotec.app.testing.JobSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiStubServer;

/**
 * The face check from its input screen, and the old real-name routes that hand on to the user
 * component's real-name flow. The host has the face-check plug-in loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameJobsTest {
    private static final String OCR_PLUGIN = "com.cyrotec.app.mass.ocr";

    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        PluginHolder.getInstance().pluginPackages.put(OCR_PLUGIN, new PluginPackage());
    }

    @After
    public void tearDown() {
        PluginHolder.getInstance().pluginPackages.remove(OCR_PLUGIN);
    }

    @Test
    public void faceCheckSendsTheNameAndIdEnteredAndGoesOnToTheBankCardCheck() throws Exception {
        server.answer("uc/identity/ocr/app_pre_auth.json", "{\"status\":0,\"data\":{\"channel_supplier\":\"ALI\","
                + "\"auth_no\":\"A-7\",\"certify_id\":\"C-7\",\"certify_url\":\"https://verify.example/c\"}}");
        FaceAuthInputActivity input = JobSupport.open(app, "face_auth_input", FaceAuthInputActivity.class);
        ((EditText) input.findViewById(R.id.edit_name)).setText("张三");
        ((EditText) input.findViewById(R.id.edit_id_no)).setText("11010519491231002X");
        input.findViewById(R.id.submit_button).performClick();

        JSONObject sent = body(JobSupport.awaitRequest(server, "uc/identity/ocr/app_pre_auth.json")).getJSONObject("data");
        assertEquals("张三", sent.getString("realname"));
        assertEquals("11010519491231002X", sent.getString("id_no"));
        // the face service's stand-in answers "not verified": that is reported, and with no video
        // check on record and no real name yet, the bank card check comes next
        assertEquals("A-7", body(JobSupport.awaitRequest(server, "uc/identity/ocr/identify_report.json")).getJSONObject("data").getString("auth_no"));
        assertEquals("video", body(JobSupport.awaitRequest(server, "uc/ucenter/verify/app_verify_status")).getString("type"));
        assertEquals(BankCardAuthActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    /** A prefilled 15-digit (first-generation) ID opens masked instead of crashing the screen. */
    @Test
    public void prefilledFifteenDigitIdIsShownMasked() {
        FaceAuthInputActivity input = JobSupport.open(app, "face_auth_input?id_no=110105491231002&name=张三", FaceAuthInputActivity.class);
        assertEquals("1****************2", ((EditText) input.findViewById(R.id.edit_id_no)).getText().toString());
    }

    /** The success page for a 15-digit (first-generation) ID shows it masked instead of crashing. */
    @Test
    public void successPageForAFifteenDigitIdShowsItMasked() {
        Activity page = Robolectric.buildActivity(FaceOcrResultActivity.class,
                FaceOcrResultActivity.getIntent2Me(3, null, "110105491231002", "张三")).setup().get();
        assertEquals("1****************2", ((TextView) page.findViewById(R.id.tv_card_id)).getText().toString());
    }

    @Test
    public void oldRealNameRouteLooksUpTheStateAndShowsTheServersReason() {
        server.answer("uc/ucenter/realname/appgetverify.json",
                "{\"status\":0,\"trade_verify_status_code\":2,\"trade_verify_reason\":\"照片模糊\"}");
        Old2NewBridgeActivity bridge = JobSupport.open(app, "id_verify_result?scenario=4", Old2NewBridgeActivity.class);
        assertTrue(bridge.isFinishing());

        Intent result = awaitStarted();
        assertEquals(FaceOcrResultActivity.class.getName(), result.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(FaceOcrResultActivity.class, result).setup().get();
        assertEquals("照片模糊", ((TextView) page.findViewById(R.id.tv_pass_msg)).getText().toString());
    }

    private static JSONObject body(ApiStubServer.Recorded request) throws Exception {
        return new JSONObject(request.body());
    }

    /** Runs the main looper until the app starts a screen; returns its Intent. */
    private Intent awaitStarted() {
        Intent[] started = new Intent[1];
        JobSupport.waitUntil(() -> started[0] != null || (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }
}
