package com.cyrotec.app.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrotec.app.imageloadder.YmtImageLoader;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.sdk.pay.activity.GetCaptchaActivity;
import com.cyrotec.app.sdk.pay.activity.InputPswActivity;
import com.cyrotec.app.sdk.pay.activity.PswResetByVideoActivity;
import com.cyrotec.app.sdk.pay.view.PasswordView;
import com.cyrotec.app.testing.JobSupport;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The pay password jobs from the screens' routes: set, change, check (a wrong one takes its error
 * path) and reset by video, with the server's stand-in answering; then the password's format check.
 */
@RunWith(RobolectricTestRunner.class)
public class PayPasswordJobsTest {
    static final String IS_SET = "ymtpay_account/is_set_passwordx";
    static final String SET = "ymtpay_account/set_passwordx";
    static final String CHANGE = "ymtpay_account/change_passwordx";
    static final String CHECK = "ymtpay_account/check_passwordx";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("com.cyrotec.app.mass.permission.YMT_PAY");
        UserInfoManager.getInstance().savePhoneNumber("13800000000");
        // the app configures its image loader once its permissions are granted, which this run does not do
        YmtImageLoader.getInstance().init();
        JobSupport.waitUntil(() -> ImageLoader.getInstance().isInited());
    }

    @After
    public void tearDown() throws Exception {
        DialogHelper.progressDialog = null;
        PayJobsTest.setStatic(InputPswActivity.class, "pendingListener", null);
    }

    static void type(Activity screen, String digits) {
        ViewGroup keyboard = screen.findViewById(R.id.v_keyboard);
        for (char key : digits.toCharArray()) {
            keyboard.findViewWithTag(String.valueOf(key)).performClick();
        }
    }

    /** Types the password twice on the new-password steps, confirming each. */
    static void enterNewPassword(Activity screen, String digits) {
        type(screen, digits);
        screen.findViewById(R.id.bt_confirm).performClick();
        type(screen, digits);
        screen.findViewById(R.id.bt_confirm).performClick();
    }

    JSONObject body(String path) throws Exception {
        JobSupport.waitUntil(() -> !server.getRequests(path).isEmpty());
        return new JSONObject(server.getRequests(path).get(0).body());
    }

    @Test
    public void setPasswordSendsItWithTheCaptchaAndCloses() throws Exception {
        server.answer(SET, "{\"status\":0}");
        InputPswActivity screen = JobSupport.open(app, "input_password?SETPSW=true&CAPTCHA_KEY=c-7", InputPswActivity.class);
        enterNewPassword(screen, "258013");
        JSONObject set = body(SET);
        assertEquals("c-7", set.getString("captcha"));
        assertFalse(set.toString().contains("258013"));
        JobSupport.waitUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void changePasswordChecksTheOldOneThenSendsBoth() throws Exception {
        server.answer(CHECK, "{\"status\":0,\"data\":{\"result\":0}}");
        server.answer(CHANGE, "{\"status\":0}");
        InputPswActivity screen = JobSupport.open(app, "input_password?EDITPSW=true", InputPswActivity.class);
        type(screen, "111222");
        screen.findViewById(R.id.bt_confirm).performClick();
        assertFalse(body(CHECK).toString().contains("111222"));
        TextView hint = screen.findViewById(R.id.tv_hint);
        JobSupport.waitUntil(() -> hint.getText().toString().equals(screen.getString(R.string.enter_password_hint)));
        enterNewPassword(screen, "258013");
        JSONObject change = body(CHANGE);
        // both passwords go encrypted, the old one as the check took it
        assertFalse(change.getString("old_password").isEmpty() || change.getString("password").isEmpty());
        assertFalse(change.toString().contains("111222") || change.toString().contains("258013"));
        JobSupport.waitUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** Check for a user with no password yet: the captcha page sends the code, the typed code comes back and the new password is set with it by its confirm button. */
    @Test
    public void checkWithoutPasswordSetsOneAfterTheCaptcha() throws Exception {
        server.answer(IS_SET, "{\"status\":0,\"data\":{\"result\":0}}");
        server.answer(SET, "{\"status\":0}");
        InputPswActivity screen = JobSupport.open(app, "input_password", InputPswActivity.class);
        // the screen's own start is on record too: wait for the captcha page that the answer opens
        JobSupport.waitUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null && GetCaptchaActivity.class.getName()
                .equals(shadowOf(screen).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        Intent captcha = shadowOf(screen).getNextStartedActivityForResult().intent;
        GetCaptchaActivity captchaPage = Robolectric.buildActivity(GetCaptchaActivity.class, captcha).setup().get();
        assertEquals("设置支付密码", ((TextView) captchaPage.findViewById(R.id.app_header_text)).getText().toString());
        ViewGroup form = captchaPage.findViewById(R.id.ll_captcha_form);
        form.getChildAt(2).performClick();
        JobSupport.awaitRequest(server, "ymtpay_account/send_captcha");
        ((EditText) form.getChildAt(1)).setText("c-9");
        form.getChildAt(3).performClick();
        assertTrue(captchaPage.isFinishing());
        shadowOf(screen).receiveResult(captcha, shadowOf(captchaPage).getResultCode(), shadowOf(captchaPage).getResultIntent());
        // the screen asks again whether a password is set, then shows the new password's step
        JobSupport.waitUntil(() -> screen.findViewById(R.id.set_psw_step).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bt_confirm).getVisibility());
        enterNewPassword(screen, "258013");
        assertEquals("c-9", body(SET).getString("captcha"));
        assertTrue(server.getRequests(CHECK).isEmpty());
    }

    /** A seventh digit typed after a full entry is dropped: the entry is not handed on a second time. */
    @Test
    public void extraDigitDoesNotFinishTheEntryAgain() throws Exception {
        InputPswActivity screen = JobSupport.open(app, "input_password?EDITPSW=true", InputPswActivity.class);
        PasswordView entry = screen.findViewById(R.id.et_input_psw);
        List<String> finished = new ArrayList<>();
        entry.setOnPasswordChangedListener(new PasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
            }

            @Override
            public void onInputFinish(String psw) {
                finished.add(psw);
            }
        });
        type(screen, "1234567");
        assertEquals(Collections.singletonList("123456"), finished);
    }

    /** Check: a wrong password is refused by the server, the entry is cleared and the screen stays. */
    @Test
    public void wrongPasswordIsClearedAfterTheServerRefusesIt() throws Exception {
        server.answer(IS_SET, "{\"status\":0,\"data\":{\"result\":1}}");
        server.answer(CHECK, "{\"status\":0,\"data\":{\"result\":2}}");
        InputPswActivity screen = JobSupport.open(app, "input_password", InputPswActivity.class);
        JobSupport.waitUntil(() -> screen.findViewById(R.id.set_psw_step).getVisibility() == View.VISIBLE);
        type(screen, "123456");
        assertFalse(body(CHECK).toString().contains("123456"));
        PasswordView entry = screen.findViewById(R.id.et_input_psw);
        JobSupport.waitUntil(() -> entry.getPassWord().isEmpty());
        assertFalse(screen.isFinishing());
    }

    /** Reset by video: the recorded video is uploaded, and its addresses go with the new password to the server. */
    @Test
    public void resetByVideoUploadsTheVideoAndSendsItsAddresses() throws Exception {
        server.answer("pub/v11/publish/upload_video", "{\"status\":0,\"url\":\"http://v.example/1.mp4\",\"pre_url\":\"http://v.example/1.jpg\"}");
        server.answer("ymtpay_account/find_password_by_video", "{\"status\":0}");
        PswResetByVideoActivity screen = JobSupport.open(app, "psw_reset_by_video?psw=258013", PswResetByVideoActivity.class);
        File video = folder.newFile("v.mp4");
        // what the video recorder hands back
        screen.onActivityResult(11, Activity.RESULT_OK, new Intent()
                .putExtra("videoFilePath", video.getPath()).putExtra("videoPreviewFilePath", folder.newFile("v.jpg").getPath()));
        View next = screen.findViewById(R.id.next_button);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        JSONObject find = body("ymtpay_account/find_password_by_video");
        assertEquals("http://v.example/1.mp4", find.getString("video_url"));
        assertEquals("http://v.example/1.jpg", find.getString("video_pre_url"));
        assertFalse(find.toString().contains("258013"));
        JobSupport.waitUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** The password's format: two different entries are refused before any request, and a reset takes digits only. */
    @Test
    public void passwordFormatIsChecked() throws Exception {
        InputPswActivity set = JobSupport.open(app, "input_password?SETPSW=true&CAPTCHA_KEY=c-7", InputPswActivity.class);
        View confirm = set.findViewById(R.id.bt_confirm);
        type(set, "25801");
        assertFalse(confirm.isEnabled());
        type(set, "3");
        confirm.performClick();
        type(set, "258014");
        confirm.performClick();
        assertEquals(set.getString(R.string.two_psw_not_the_same), ShadowToast.getTextOfLatestToast());
        assertTrue(server.getRequests(SET).isEmpty());

        PswResetByVideoActivity reset = JobSupport.open(app, "psw_reset_by_video?psw=25a013", PswResetByVideoActivity.class);
        assertEquals("支付密码只能为数字", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());
    }
}
