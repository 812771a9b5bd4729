package com.cyrotec.app.mass.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyrotec.app.R;
import com.cyrotec.app.business.config.UniversalConfigManager;
import com.cyrotec.app.mass.YMTApp;
import com.cyrotec.app.mass.main.activity.MainPageActivity;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.mass.user.activity.CompleteUserInfoActivity;
import com.cyrotec.app.mass.user.activity.EditMyProfileNewActivity;
import com.cyrotec.app.mass.user.activity.PersonCompanyProfileActivity;
import com.cyrotec.app.mass.user.activity.SelectBehaviorActivity;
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

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import stubserver.ApiStubServer;

/**
 * The profile jobs after sign-in: choose a role, complete the profile, edit it on either screen;
 * what the server's stand-in holds shows, and what the user changes reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    private static final String GET_INFO = "uc/ucenter/userinfo/appget_uinfos.json";
    private static final String BATCH_SET = "uc/ucenter/userinfo/appbatchset.json";

    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        UniversalConfigManager.getInstance();
        UniversalConfigManager.configCache.put("user_identity_categories_config", "{\"data\":[{\"name\":\"商户\",\"sub_types\":["
                + "{\"name\":\"批发商\",\"type_id\":3},{\"name\":\"种植户\",\"type_id\":5}]}]}");
    }

    @Test
    public void choosingARoleGoesOnToTheMainPage() {
        SelectBehaviorActivity select = JobSupport.open(app, "select_behavior", SelectBehaviorActivity.class);
        select.findViewById(R.id.iv_buyer).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainPageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(select.isFinishing());
    }

    @Test
    public void completingTheProfileShowsTheServersNameAndSendsTheChosenIdentity() throws Exception {
        server.answer(GET_INFO, "{\"status\":0,\"data\":{\"user_name\":\"王五\",\"user_type\":5}}");
        CompleteUserInfoActivity page = JobSupport.open(app, "complete_user_info", CompleteUserInfoActivity.class);
        EditText name = page.findViewById(R.id.et_user_name);
        JobSupport.waitUntil(() -> "王五".equals(name.getText().toString()));
        RadioGroup types = page.findViewById(R.id.rgb_pick_category);
        assertTrue("the server's identity is checked", ((RadioButton) types.getChildAt(1)).isChecked());

        types.getChildAt(0).performClick();
        page.findViewById(R.id.yb_user_auth).performClick();
        JSONObject sent = body(JobSupport.awaitRequest(server, BATCH_SET));
        assertEquals("王五", sent.getString("nickname"));
        assertEquals(3, sent.getJSONArray("user_tags").getInt(0));
    }

    @Test
    public void editingTheProfileShowsTheIdentityAndSendsTheChanges() throws Exception {
        server.answer(GET_INFO, "{\"status\":0,\"data\":{\"user_name\":\"王五\",\"user_type\":5,\"main_product\":\"苹果\","
                + "\"introduce\":\"种苹果十年\",\"in_a_word\":\"好苹果\"}}");
        // the screen is for a user with a bound phone; others are sent to bind one first
        UserInfoManager.getInstance().savePhoneNumber("13812345678");
        PersonCompanyProfileActivity page = JobSupport.open(app, "edit_profile_info", PersonCompanyProfileActivity.class);
        TextView identity = page.findViewById(R.id.tv_user_identity);
        JobSupport.waitUntil(() -> "种植户".equals(identity.getText().toString()));
        // the server's identity is kept as the user's type
        assertEquals(5, UserInfoManager.getInstance().getUserType());

        ((EditText) page.findViewById(R.id.et_main_product)).setText("雪花梨");
        page.findViewById(R.id.tvCallerRight).performClick();
        JSONObject sent = body(JobSupport.awaitRequest(server, "uc/ucenter/userinfo/appset_uinfos.json"));
        assertEquals("王五", sent.getString("user_name"));
        assertEquals(5, sent.getInt("user_type"));
        assertEquals("雪花梨", sent.getString("main_product"));
        assertEquals("种苹果十年", sent.getString("introduce"));
    }

    /** A profile that fails to load (the server answers HTTP 500) closes the edit screen, so no save can overwrite it with blanks. */
    @Test
    public void editingAProfileThatFailedToLoadClosesTheScreen() {
        UserInfoManager.getInstance().savePhoneNumber("13812345678");
        server.answer(GET_INFO, 500, "busy");
        PersonCompanyProfileActivity page = JobSupport.open(app, "edit_profile_info", PersonCompanyProfileActivity.class);
        JobSupport.waitUntil(page::isFinishing);
    }

    @Test
    public void theOtherProfileScreenSendsNameAndIntroductionAndKeepsWhatTheServerSaved() throws Exception {
        server.answer(BATCH_SET, "{\"status\":0,\"data\":{\"introduce\":\"种苹果十年\",\"portrait\":\"https://p.example/a.jpg\"}}");
        EditMyProfileNewActivity page = Robolectric.buildActivity(EditMyProfileNewActivity.class,
                new Intent(app, EditMyProfileNewActivity.class)).setup().get();
        ((EditText) page.findViewById(R.id.et_main_edit_myprofile_new_name)).setText("李四");
        ((EditText) page.findViewById(R.id.et_main_edit_myprofile_introduce)).setText("种苹果十年");
        page.findViewById(R.id.tv_main_edit_myinfo_save).performClick();

        JSONObject sent = body(JobSupport.awaitRequest(server, BATCH_SET));
        assertEquals("李四", sent.getString("nickname"));
        assertEquals("种苹果十年", sent.getString("introduce"));
        JobSupport.waitUntil(page::isFinishing);
        assertEquals("https://p.example/a.jpg", UserInfoManager.getInstance().getAvatarUrl());
        assertEquals("种苹果十年", UserInfoManager.getInstance().getIntroduce());
    }

    /** Rule: with no main products on the server and the identity complete, the screen reads the ones saved on the phone. */
    @Test
    public void theOtherProfileScreenReadsTheSavedMainProducts() {
        // the app finished its start (the user module's start opens its settings)
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        YMTApp.getApp().initAppAfterPermissionGranted();
        server.answer(GET_INFO, "{\"status\":0,\"data\":{\"user_name\":\"王五\",\"user_type\":5,\"identity_perfect\":1}}");
        EditMyProfileNewActivity page = Robolectric.buildActivity(EditMyProfileNewActivity.class,
                new Intent(app, EditMyProfileNewActivity.class)).setup().get();
        TextView scope = page.findViewById(R.id.tv_main_edit_myprofile_zhuying0);
        // none saved: the prompt to fill them in
        JobSupport.waitUntil(() -> "完善主营品类， 所在地等信息".equals(scope.getText().toString()));
    }

    /** After the avatar dialog is closed with no pick, a picture taken for the pictures view goes there (misc bucket), not to the avatar, on both profile screens. */
    @Test
    public void pictureTakenAfterTheAvatarDialogClosedGoesToThePictures() throws Exception {
        UserInfoManager.getInstance().savePhoneNumber("13812345678");
        server.answer("img/upload", "{\"status\":0,\"data\":{\"filename\":\"p/a.jpg\"}}");
        File picture = new File(app.getCacheDir(), "taken.png");
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", picture);
        closeAvatarDialogThenTake(Robolectric.buildActivity(EditMyProfileNewActivity.class,
                new Intent(app, EditMyProfileNewActivity.class)).setup().get(), R.id.ai_main_edit_myprofile_new_avatar, picture);
        JobSupport.waitUntil(() -> server.getRequests("img/upload").size() == 1);
        closeAvatarDialogThenTake(JobSupport.open(app, "edit_profile_info", PersonCompanyProfileActivity.class), R.id.img_user_avatar, picture);
        JobSupport.waitUntil(() -> server.getRequests("img/upload").size() == 2);
        for (ApiStubServer.Recorded upload : server.getRequests("img/upload")) {
            assertEquals("misc", upload.params.get("bucket"));
        }
    }

    private static void closeAvatarDialogThenTake(UserAuthActivity page, int avatarId, File picture) {
        page.findViewById(avatarId).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close_dialog).performClick();
        ShadowLooper.idleMainLooper();
        page.onActivityResult(1111, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    private static JSONObject body(ApiStubServer.Recorded request) throws Exception {
        return new JSONObject(request.body());
    }
}
