package com.cyrotec.app.mass.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyrotec.app.R;
import com.cyrotec.app.business.common.api.UserInfoApi;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.business.share.ShareManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.cyrotec.app.business.config.UniversalConfigManager;
import com.cyrotec.app.mass.manager.UserAccountManager;
import com.cyrotec.app.mass.user.activity.BankCardAuthActivity;
import com.cyrotec.app.mass.user.activity.CallSmsVerifyActivity;
import com.cyrotec.app.mass.user.activity.OneKeyLoginActivity;
import com.cyrotec.app.mass.user.activity.PublicNumApplyActivity;
import com.cyrotec.app.mass.user.activity.PublicNumAuthStatusActivity;
import com.cyrotec.app.mass.user.activity.PublicNumPublishActivity;
import com.cyrotec.app.mass.user.activity.SmsVerifyActivity;
import com.cyrotec.app.mass.user.activity.WriteUserInfoActivity;
import com.cyrotec.app.mass.user.api.SmsVerifyApi;
import com.cyrotec.app.mass.user.activity.VideoAuthActivity;
import com.cyrotec.app.sdk.ocr.FaceAuthTask;
import com.cyrotec.app.testing.JobSupport;
import com.cyrotec.app.util.SecurityUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.ApiStubServer;

/**
 * The account jobs, each opened through its route as the app builds the Intent, with the server's
 * stand-in answering: what the user enters reaches the server, and what the server answers shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    private static final String SEND_SMS = "uc/login/phoneverify/appsendsms.json";
    private static final String VERIFY_SMS = "uc/login/phoneverify/appverifysms.json";
    private static final String ONE_KEY = "uc/login/phoneverify/onekeylogin.json";
    private static final String PUBLIC_ADD = "uc/ucenter/verify/app_add.json";
    private static final String PUBLIC_STATUS = "uc/ucenter/verify/app_verify_status";

    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // a sign-in screen still started would close the next one at once, and a code's countdown
        // would change the next sign-in's hints
        Field active = SmsVerifyActivity.class.getDeclaredField("activeInstance");
        active.setAccessible(true);
        active.set(null, null);
        PhoneNumberManager.getInstance().cancelCountDown();
    }

    @Test
    public void smsSignInSendsTheNumberThenTheCodeAndClosesVerified() throws Exception {
        server.answer(SEND_SMS, "{\"status\":0,\"seqNo\":\"seq-9\"}");
        server.answer(VERIFY_SMS, "{\"status\":0,\"uid\":\"77\",\"mobile\":\"13812345678\",\"nickname\":\"Li\"}");
        Activity sms = JobSupport.open(app, "phone_login?phone_no=13812345678", SmsVerifyActivity.class);

        sms.findViewById(R.id.btn_sms_verify_get_captcha).performClick();
        assertEquals("13812345678", body(JobSupport.awaitRequest(server, SEND_SMS)).getString("mobile"));
        TextView hint = sms.findViewById(R.id.tv_sms_verify_captcha_hint);
        JobSupport.waitUntil(() -> hint.getText().toString().startsWith("短信已发送"));
        ((EditText) sms.findViewById(R.id.et_sms_verify_captcha)).setText("4321");
        sms.findViewById(R.id.iv_agree_protocol).performClick();
        sms.findViewById(R.id.btn_sms_verify_login).performClick();

        JSONObject verify = body(JobSupport.awaitRequest(server, VERIFY_SMS));
        assertEquals("4321", verify.getString("vcode"));
        assertEquals("seq-9", verify.getString("seqNo"));
        assertEquals("13812345678", verify.getString("mobile"));
        JobSupport.waitUntil(sms::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sms).getResultCode());
    }

    @Test
    public void weChatSignInSendsTheAuthorizationCodeAndClosesVerified() throws Exception {
        server.answer("uc/login/phoneverify/wx_authorize.json", "{\"status\":0,\"bind_info\":1,\"uid\":\"77\",\"cookie\":\"c=1\"}");
        Activity sms = JobSupport.open(app, "register_and_login", SmsVerifyActivity.class);
        ShareManager.wxAuthState = "state-1";
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.state = "state-1";
        resp.code = "wx-code-5";
        JobSupport.answerFromWeChat(app, resp);

        assertEquals("wx-code-5", body(JobSupport.awaitRequest(server, "uc/login/phoneverify/wx_authorize.json")).getString("code"));
        JobSupport.awaitRequest(server, "uc/ucenter/userinfo/identitytypeget.json");
        JobSupport.waitUntil(sms::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(sms).getResultCode());
    }

    /** A code typed after the resend countdown ran out is verified with the token of its request. */
    @Test
    public void aCodeEnteredAfterTheCountdownIsVerifiedWithItsToken() throws Exception {
        server.answer(SEND_SMS, "{\"status\":0,\"seqNo\":\"seq-9\"}");
        Activity sms = JobSupport.open(app, "phone_login?phone_no=13812345678", SmsVerifyActivity.class);
        sms.findViewById(R.id.btn_sms_verify_get_captcha).performClick();
        TextView hint = sms.findViewById(R.id.tv_sms_verify_captcha_hint);
        JobSupport.waitUntil(() -> hint.getText().toString().startsWith("短信已发送"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(SmsVerifyActivity.COUNTDOWN_SECONDS + 1));
        assertEquals(0, PhoneNumberManager.getInstance().getRemainingSeconds());
        ((EditText) sms.findViewById(R.id.et_sms_verify_captcha)).setText("4321");
        sms.findViewById(R.id.iv_agree_protocol).performClick();
        sms.findViewById(R.id.btn_sms_verify_login).performClick();

        assertEquals("seq-9", body(JobSupport.awaitRequest(server, VERIFY_SMS)).getString("seqNo"));
    }

    /** The second time: the sign-in opened again while the code's countdown runs shows the number it went to, and the code typed there can be sent. */
    @Test
    public void signInOpenedAgainDuringTheCountdownSendsTheCodeTyped() throws Exception {
        server.answer(SEND_SMS, "{\"status\":0,\"seqNo\":\"seq-9\"}");
        org.robolectric.android.controller.ActivityController<SmsVerifyActivity> first =
                Robolectric.buildActivity(SmsVerifyActivity.class, new Intent(app, SmsVerifyActivity.class)).setup();
        ((EditText) first.get().findViewById(R.id.et_sms_verify_phone_number)).setText("13812345678");
        first.get().findViewById(R.id.btn_sms_verify_get_captcha).performClick();
        TextView hint = first.get().findViewById(R.id.tv_sms_verify_captcha_hint);
        JobSupport.waitUntil(() -> hint.getText().toString().startsWith("短信已发送"));
        first.pause().stop().destroy(); // the user leaves, and opens sign-in again

        Activity sms = JobSupport.open(app, "register_and_login", SmsVerifyActivity.class);
        assertEquals("13812345678", ((EditText) sms.findViewById(R.id.et_sms_verify_phone_number)).getText().toString());
        ((EditText) sms.findViewById(R.id.et_sms_verify_captcha)).setText("4321");
        sms.findViewById(R.id.iv_agree_protocol).performClick();
        assertTrue("the sign-in can be pressed", sms.findViewById(R.id.btn_sms_verify_login).isEnabled());
        sms.findViewById(R.id.btn_sms_verify_login).performClick();
        assertEquals("seq-9", body(JobSupport.awaitRequest(server, VERIFY_SMS)).getString("seqNo"));
    }

    /** A wrong code (an error answer) leaves the resend countdown to run out, and a new code can then be asked for. */
    @Test
    public void aWrongCodeLetsANewCodeBeAskedOnceTheCountdownEnds() throws Exception {
        server.answer(SEND_SMS, "{\"status\":0,\"seqNo\":\"seq-9\"}");
        server.answer(VERIFY_SMS, "{\"status\":1}");
        Activity sms = JobSupport.open(app, "phone_login?phone_no=13812345678", SmsVerifyActivity.class);
        sms.findViewById(R.id.btn_sms_verify_get_captcha).performClick();
        TextView hint = sms.findViewById(R.id.tv_sms_verify_captcha_hint);
        JobSupport.waitUntil(() -> hint.getText().toString().startsWith("短信已发送"));
        ((EditText) sms.findViewById(R.id.et_sms_verify_captcha)).setText("0000");
        sms.findViewById(R.id.iv_agree_protocol).performClick();
        sms.findViewById(R.id.btn_sms_verify_login).performClick();
        JobSupport.awaitRequest(server, VERIFY_SMS);
        JobSupport.waitUntil(() -> app.getString(R.string.sms_verify_fail).equals(ShadowToast.getTextOfLatestToast()));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(SmsVerifyActivity.COUNTDOWN_SECONDS + 1));
        TextView getCode = sms.findViewById(R.id.btn_sms_verify_get_captcha);
        assertTrue("a new code can be asked for", getCode.isClickable());
        assertEquals(app.getString(R.string.get_captcha), getCode.getText().toString());
    }

    /** The phone rule: an empty number shows its toast, a malformed one sends nothing either. */
    @Test
    public void anEmptyOrMalformedNumberRequestsNoCode() throws Exception {
        Activity sms = JobSupport.open(app, "register_and_login", SmsVerifyActivity.class);
        sms.findViewById(R.id.btn_sms_verify_get_captcha).performClick();
        assertEquals(app.getString(R.string.phone_number_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) sms.findViewById(R.id.et_sms_verify_phone_number)).setText("1381234");
        sms.findViewById(R.id.btn_sms_verify_get_captcha).performClick();
        sms.findViewById(R.id.btn_sms_verify_login).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(server.getRequests(SEND_SMS).isEmpty());
        assertTrue(server.getRequests(VERIFY_SMS).isEmpty());
    }

    /** The code rule: a valid number with no code, or without the consent, sends no verification. */
    @Test
    public void noCodeOrNoConsentSendsNoVerification() throws Exception {
        Activity sms = JobSupport.open(app, "phone_login?phone_no=13812345678", SmsVerifyActivity.class);
        sms.findViewById(R.id.btn_sms_verify_login).performClick();
        assertEquals(app.getString(R.string.please_input_captcha), ShadowToast.getTextOfLatestToast());
        ((EditText) sms.findViewById(R.id.et_sms_verify_captcha)).setText("4321");
        sms.findViewById(R.id.btn_sms_verify_login).performClick();
        assertEquals("请阅读同意《用户协议/隐私协议》", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertTrue(server.getRequests(VERIFY_SMS).isEmpty());
    }

    @Test
    public void phoneVerificationAsksACodeForTheNumberEntered() throws Exception {
        Activity call = JobSupport.open(app, "call_sms_login", CallSmsVerifyActivity.class);
        ((EditText) call.findViewById(R.id.edt_phone)).setText("13912345678");
        call.findViewById(R.id.btn_next).performClick();
        assertEquals("13912345678", body(JobSupport.awaitRequest(server, SEND_SMS)).getString("mobile"));
    }

    /** The login check answered with status 0 is a success, in both of its response classes. */
    @Test
    public void aLoginCheckAnsweredWithStatusZeroIsNoError() throws Exception {
        SmsVerifyApi.PhoneLoginCheckResponse check = new SmsVerifyApi.PhoneLoginCheckResponse();
        check.populateUsingJSONObject(new JSONObject("{\"status\":0,\"user_tags\":[3]}"));
        assertFalse(check.isStatusError());
        UserInfoApi.PhoneLoginCheckResponse common = new UserInfoApi.PhoneLoginCheckResponse();
        common.populateUsingJSONObject(new JSONObject("{\"status\":0,\"user_tags\":[3]}"));
        assertFalse(common.isStatusError());
    }

    @Test
    public void oneKeySignInShowsTheNumberAndSendsTheCarriersToken() throws Exception {
        server.answer(ONE_KEY, "{\"status\":0,\"uid\":\"77\",\"nickname\":\"Li\",\"nick_name\":\"Li\"}");
        Activity oneKey = JobSupport.open(app, "sms_login?phone_no=13812345678&token=tok-1", OneKeyLoginActivity.class);
        assertEquals("138****5678", ((TextView) oneKey.findViewById(R.id.tv_one_key_phone)).getText().toString());
        oneKey.findViewById(R.id.btn_one_key_login).performClick();
        assertEquals("tok-1", body(JobSupport.awaitRequest(server, ONE_KEY)).getString("token"));
        JobSupport.waitUntil(oneKey::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(oneKey).getResultCode());
    }

    /** Sign-in with no carrier token hands on to the SMS sign-in once: recreated on the way back (a rotation), it opens no second one. */
    @Test
    public void oneKeySignInRecreatedOpensNoSecondSmsSignIn() throws Exception {
        Activity oneKey = JobSupport.open(app, "sms_login?source=chat", OneKeyLoginActivity.class);
        assertEquals(1, smsSignInsOpened(oneKey));
        Activity again = Robolectric.buildActivity(OneKeyLoginActivity.class, oneKey.getIntent()).setup(new android.os.Bundle()).get();
        assertEquals(0, smsSignInsOpened(again));
    }

    private static int smsSignInsOpened(Activity from) {
        int count = 0;
        for (org.robolectric.shadows.ShadowActivity.IntentForResult next; (next = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            count += SmsVerifyActivity.class.getName().equals(next.intent.getComponent().getClassName()) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void publicAccountIsPublishedAndItsStatusShown() throws Exception {
        Activity publish = JobSupport.open(app, "public_account_publish", PublicNumPublishActivity.class);
        ((EditText) publish.findViewById(R.id.et_name)).setText("果园日记");
        ((EditText) publish.findViewById(R.id.et_introduce)).setText("每天的果园");
        publish.findViewById(R.id.btn_try_publish).performClick();
        JSONObject sent = body(JobSupport.awaitRequest(server, PUBLIC_ADD));
        assertEquals("public_account", sent.getString("type"));
        assertEquals("果园日记", sent.getJSONObject("verify_content").getJSONObject("public_num_name").getString("value"));

        server.answer(PUBLIC_STATUS, "{\"status\":0,\"verify_info\":{\"status\":2,\"reason\":\"名称重复\","
                + "\"verify_content\":\"{\\\"public_num_name\\\":{\\\"value\\\":\\\"果园日记\\\"},\\\"public_num_introduce\\\":{\\\"value\\\":\\\"x\\\"}}\"}}");
        Activity status = JobSupport.open(app, "public_account_status", PublicNumAuthStatusActivity.class);
        assertEquals("public_account", body(JobSupport.awaitRequest(server, PUBLIC_STATUS)).getString("type"));
        TextView statusText = status.findViewById(R.id.tv_auth_status);
        JobSupport.waitUntil(() -> "未通过".equals(statusText.getText().toString()));
        assertEquals("名称重复", ((TextView) status.findViewById(R.id.tv_reason)).getText().toString());
    }

    @Test
    public void applyingWithNoAccountOnRecordGoesOnToPublishing() throws Exception {
        Activity apply = JobSupport.open(app, "public_account_apply", PublicNumApplyActivity.class);
        apply.findViewById(R.id.btn_apply).performClick();
        assertEquals("public_account", body(JobSupport.awaitRequest(server, PUBLIC_STATUS)).getString("type"));
        JobSupport.waitUntil(apply::isFinishing);
        List<String> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(PublicNumPublishActivity.class.getName()));
    }

    /** With no phone bound, the apply screen opens the binding for its answer; backing out of it closes the screen. */
    @Test
    public void applyingWithoutABoundPhoneAsksTheBindingAndCloses() throws Exception {
        Activity apply = JobSupport.open(app, "public_account_apply", PublicNumApplyActivity.class);
        org.robolectric.shadows.ShadowActivity.IntentForResult bind = shadowOf(apply).getNextStartedActivityForResult();
        assertEquals(1215, bind.requestCode);
        assertEquals(SmsVerifyActivity.class.getName(), bind.intent.getComponent().getClassName());
        shadowOf(apply).receiveResult(bind.intent, Activity.RESULT_CANCELED, null);
        assertTrue(apply.isFinishing());
    }

    /** The identity choice: the chosen type's notice shows, and the nickname and that type are saved. */
    @Test
    public void signUpInfoSavesTheNicknameAndTheChosenIdentity() throws Exception {
        UniversalConfigManager.getInstance();
        UniversalConfigManager.configCache.put("user_identity_categories_config", "{\"data\":[{\"name\":\"商户\",\"sub_types\":["
                + "{\"name\":\"批发商\",\"type_id\":3},{\"name\":\"种植户\",\"type_id\":5}]}]}");
        server.answer("moments/zhuayu/select_type_notice.json", "{\"status\":0,\"data\":[{\"type_id\":5,\"notice\":\"种植户请写明产地\"}]}");
        WriteUserInfoActivity write = JobSupport.open(app, "write_user_info", WriteUserInfoActivity.class);
        RadioGroup types = write.findViewById(R.id.radioGroup);
        assertEquals(2, types.getChildCount());
        assertEquals("种植户", ((TextView) types.getChildAt(1)).getText().toString());

        ((EditText) write.findViewById(R.id.edt_nick)).setText("李四");
        write.getRightBtn().performClick();
        assertEquals(app.getString(R.string.please_input_identity_type), ShadowToast.getTextOfLatestToast());
        types.getChildAt(1).performClick();
        assertEquals("种植户请写明产地", ((TextView) write.findViewById(R.id.tv_tip)).getText().toString());
        write.getRightBtn().performClick();

        JSONObject sent = body(JobSupport.awaitRequest(server, "uc/ucenter/userinfo/appbatchset.json"));
        assertEquals("李四", sent.getString("nickname"));
        assertEquals(5, sent.getJSONArray("user_tags").getInt(0));
    }

    @Test
    public void bankCardCheckSendsTheNameWithTheCardAndIdEncrypted() throws Exception {
        // a signed-in user: the session key encrypts the card and the id number
        UserAccountManager.getInstance().resetSession("77", "session-key-77");
        FaceAuthTask task = new FaceAuthTask(4, "11010519491231002X", "张三", null);
        Activity bank = start(BankCardAuthActivity.class, BankCardAuthActivity.getIntent2Me(task));
        assertEquals("张三", ((TextView) bank.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("1****************X", ((TextView) bank.findViewById(R.id.tv_id_no)).getText().toString());
        ((EditText) bank.findViewById(R.id.edt_bank_card)).setText("6222021234567890123");
        bank.findViewById(R.id.btn_next).performClick();

        JSONObject sent = body(JobSupport.awaitRequest(server, "uc/ucenter/realname/app_bank_verify.json")).getJSONObject("payload");
        assertEquals("张三", sent.getString("bank_account_name"));
        byte[] key = "session-key-77".getBytes();
        assertEquals("6222021234567890123", new String(SecurityUtil.decrypt(sent.getString("bankcard_no").getBytes(), key)));
        assertEquals("11010519491231002X", new String(SecurityUtil.decrypt(sent.getString("id_no").getBytes(), key)));
    }

    @Test
    public void videoCheckUploadsTheRecordingThenSendsItsAddress() throws Exception {
        server.answer("video/upload", "{\"status\":0,\"data\":{\"filename\":\"https://v.example/a1.mp4\"}}");
        FaceAuthTask task = new FaceAuthTask(4, "11010519491231002X", "张三", null);
        VideoAuthActivity video = start(VideoAuthActivity.class, VideoAuthActivity.getIntent2Me(task));
        File recorded = File.createTempFile("auth", ".mp4");
        Files.write(recorded.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        video.onActivityResult(9877, 9876, new Intent().putExtra("videoFilePath", recorded.getPath()));
        video.findViewById(R.id.btn_submit).performClick();

        JobSupport.awaitRequest(server, "video/upload");
        JSONObject sent = body(JobSupport.awaitRequest(server, "uc/ucenter/verify/add_video_realname.json"));
        assertEquals("https://v.example/a1.mp4", sent.getString("video"));
        assertEquals("https://v.example/a1.jpeg", sent.getString("video_preview"));
    }

    /** Opened by its route without a task, the video check says so on submit instead of uploading and crashing. */
    @Test
    public void videoCheckWithoutATaskIsNotSubmitted() throws Exception {
        server.answer("video/upload", "{\"status\":0,\"data\":{\"filename\":\"https://v.example/a1.mp4\"}}");
        VideoAuthActivity video = start(VideoAuthActivity.class, new Intent(app, VideoAuthActivity.class));
        File recorded = File.createTempFile("auth", ".mp4");
        Files.write(recorded.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        video.onActivityResult(9877, 9876, new Intent().putExtra("videoFilePath", recorded.getPath()));
        video.findViewById(R.id.btn_submit).performClick();

        JobSupport.waitUntil(() -> "认证信息缺失!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.getRequests("video/upload").isEmpty());
    }

    /** Starts a screen from the Intent that the app's own getIntent2Me builds. */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static JSONObject body(ApiStubServer.Recorded request) throws Exception {
        return new JSONObject(request.body());
    }
}
