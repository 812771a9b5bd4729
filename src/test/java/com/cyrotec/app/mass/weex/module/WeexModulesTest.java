package com.cyrotec.app.mass.weex.module;

import static com.cyrotec.app.testing.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.R;
import com.cyrotec.app.business.media.view.ChooseTakePictureMethodDialogNewStyle;
import com.cyrotec.app.mass.main.activity.SettingsActivity;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.mass.manager.UserAccountManager;
import com.cyrotec.app.mass.user.activity.SmsVerifyActivity;
import com.cyrotec.app.mass.weex.WeexApp;
import com.cyrotec.app.mass.weex.activity.WXPageActivity;
import com.cyrotec.app.mass.weex.activity.WeexSettingActivity;
import com.cyrotec.app.stat.StatServiceUtil;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import stubserver.ApiStubServer;

/** Each module as a page's JS calls it: made by the instance from the name WeexApp registered it under. */
@RunWith(RobolectricTestRunner.class)
public class WeexModulesTest {

    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private Application app;
    private WXSDKInstance instance;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the page the modules serve
        WeexSettingActivity page = Robolectric.buildActivity(WeexSettingActivity.class).setup().get();
        instance = new WXSDKInstance(page);
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        instance.destroy();
    }

    /** WeexHttpModule: a post reaches the app's server and its answer comes back; a failed one answers with only the log id. */
    @Test
    public void httpPostAnswersWithTheServersJsonOrTheLogIdOnFailure() throws Exception {
        WeexHttpModule http = (WeexHttpModule) instance.getModule(WeexApp.MODULE_HTTP);
        server.answer("supply/list", "{\"status\":0,\"total\":7}");
        Answers ok = new Answers();
        http.post("supply/list", "{\"page\":2}", ok);
        ApiStubServer.Recorded request = JobSupport.awaitRequest(server, "supply/list");
        assertEquals(2, new JSONObject(request.body()).getInt("page"));
        JSONObject answer = new JSONObject((String) ok.await());
        assertEquals(7, answer.getInt("total"));

        server.answer("supply/detail", 500, "");
        Answers failed = new Answers();
        http.post("supply/detail", "{}", failed);
        JSONObject error = new JSONObject((String) failed.await());
        assertTrue(error.has("logid"));
        assertFalse(error.has("status"));
    }

    /** Job: a page's cached get of one path answers the stored answer, then the server's fresh one as its last. */
    @Test
    public void cachedGetEndsWithTheServersFreshAnswer() throws Exception {
        WeexHttpModule http = (WeexHttpModule) instance.getModule(WeexApp.MODULE_HTTP);
        String before = null;
        for (String word : new String[]{"first", "second", "third"}) {
            server.answer("supply/hot_words", "{\"status\":0,\"word\":\"" + word + "\"}");
            Answers page = new Answers();
            http.getOverCache("supply/hot_words", "{}", page);
            assertEquals(word, new JSONObject((String) page.awaitLast()).getString("word"));
            assertEquals(before == null ? word : before, new JSONObject((String) page.got.get(0)).getString("word"));
            before = word;
        }
    }

    /** Job: a page's login_status hears the user sign in (SMS) and log out (settings). */
    @Test
    public void loginStatusHearsSignInAndLogOut() throws Exception {
        Answers status = new Answers();
        ((YMTEventModule) instance.getModule(WeexApp.MODULE_EVENT)).registerEvent(YMTEventModule.CALLBACK_LOGIN_CHANGE, status);
        server.answer("uc/login/phoneverify/appsendsms.json", "{\"status\":0,\"seqNo\":\"seq-3\"}");
        server.answer("uc/login/phoneverify/appverifysms.json", "{\"status\":0,\"uid\":\"78\",\"session_id\":\"s-78\",\"mobile\":\"13812345678\"}");
        SmsVerifyActivity sms = JobSupport.open(app, "phone_login?phone_no=13812345678", SmsVerifyActivity.class);
        sms.findViewById(R.id.btn_sms_verify_get_captcha).performClick();
        JobSupport.awaitRequest(server, "uc/login/phoneverify/appsendsms.json");
        TextView hint = sms.findViewById(R.id.tv_sms_verify_captcha_hint);
        waitUntil(() -> hint.getText().toString().startsWith("短信已发送"));
        PhoneNumberManager.getInstance().cancelCountDown();
        ((EditText) sms.findViewById(R.id.et_sms_verify_captcha)).setText("4321");
        sms.findViewById(R.id.iv_agree_protocol).performClick();
        sms.findViewById(R.id.btn_sms_verify_login).performClick();
        waitUntil(sms::isFinishing);
        assertEquals(java.util.Collections.singletonList("login"), status.got);

        SettingsActivity settings = JobSupport.open(app, "settings", SettingsActivity.class);
        ((LinearLayout) settings.findViewById(R.id.ll_logout)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_dialog_first).performClick();
        assertEquals(java.util.Arrays.asList("login", "logout"), status.got);
    }

    /** DBModule: the provinces come from the server; a failed lookup answers "fail" and tells the user. */
    @Test
    public void provinceLookupAnswersTheServersListOrFail() throws Exception {
        DBModule db = (DBModule) instance.getModule(WeexApp.MODULE_DB);
        server.answer("jy/location/v2/sublist", "{\"status\":0,\"data\":[{\"id\":11,\"name\":\"北京\"}]}");
        Answers ok = new Answers();
        db.queryAllProvince(ok);
        assertEquals(0, new JSONObject(JobSupport.awaitRequest(server, "jy/location/v2/sublist").body()).getLong("locid"));
        assertEquals(1, ((List<?>) ok.await()).size());

        server.answer("jy/location/v2/sublist", 500, "");
        Answers failed = new Answers();
        db.queryAllProvince(failed);
        assertEquals("fail", failed.await());
        assertEquals("服务暂不用", ShadowToast.getTextOfLatestToast());
    }

    /** DBModule: a failed category lookup answers an empty list. */
    @Test
    public void failedCategoryLookupAnswersAnEmptyList() throws Exception {
        DBModule db = (DBModule) instance.getModule(WeexApp.MODULE_DB);
        server.answer("cp/v1/class/list", 500, "");
        Answers level2 = new Answers();
        db.queryLevel2ProductsByCategoryId(3, level2);
        assertEquals(0, ((List<?>) level2.await()).size());
        Answers firstLevel = new Answers();
        db.queryAllFirstLevelCategories(firstLevel);
        assertEquals(0, ((List<?>) firstLevel.await()).size());
    }

    /** YMTSPModule: a value put is read back; a missing key gives the default. */
    @Test
    public void storedValuesReadBack() {
        YMTSPModule sp = (YMTSPModule) instance.getModule(WeexApp.MODULE_SP);
        sp.putString("last_search", "苹果");
        sp.putInt("search_count", 3);
        assertEquals("苹果", sp.getString("last_search", ""));
        assertEquals(3, sp.getInt("search_count", 0));
        assertEquals("none", sp.getString("never_put", "none"));
    }

    /** WeexAppModule and WeexUserModule answer the app's version and the signed-in user's id. */
    @Test
    public void appAndUserGettersAnswer() throws Exception {
        Answers version = new Answers();
        ((WeexAppModule) instance.getModule(WeexApp.MODULE_APP)).version(version);
        assertEquals(BaseYMTApp.getApp().getAppInfo().getVersion(), version.await());

        Answers uid = new Answers();
        ((WeexUserModule) instance.getModule(WeexApp.MODULE_USER)).appUid(uid);
        assertEquals(UserAccountManager.getInstance().getUserId(), uid.await());
    }

    /** WeexAppModule: a signed-in user's payment payload holding an empty object is answered with its token. */
    @Test
    public void paymentPayloadWithAnEmptyObjectIsAnswered() throws Exception {
        UserAccountManager.getInstance().getAccount().resetUserIdAndSessionKey("77", "key77");
        try {
            Answers payload = new Answers();
            ((WeexAppModule) instance.getModule(WeexApp.MODULE_APP)).buildRequestPayload("{\"amount\":5,\"extra\":{}}", payload);
            assertFalse(new JSONObject((String) payload.await()).getString("access_token").isEmpty());
        } finally {
            UserAccountManager.getInstance().clearAccount();
        }
    }

    /** YMTToastModule and YMTDialogModule show on the current page. */
    @Test
    public void toastAndProgressDialogShow() {
        ((YMTToastModule) instance.getModule(WeexApp.MODULE_TOAST)).showToast("已保存");
        assertEquals("已保存", ShadowToast.getTextOfLatestToast());

        YMTDialogModule dialog = (YMTDialogModule) instance.getModule(WeexApp.MODULE_DIALOG);
        dialog.showProgressDialog();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        dialog.dismissProgressDialog();
        assertFalse(shown.isShowing());
    }

    /** YMTEventModule: a registered callback hears each event sent under its tag until unregistered. */
    @Test
    public void registeredEventCallbackHearsItsTag() {
        YMTEventModule events = (YMTEventModule) instance.getModule(WeexApp.MODULE_EVENT);
        Answers heard = new Answers();
        events.registerEvent(YMTEventModule.CALLBACK_LOGIN_CHANGE, heard);
        YMTEventModule.preformJsCallback(YMTEventModule.CALLBACK_LOGIN_CHANGE, "login");
        YMTEventModule.preformJsCallback(YMTEventModule.CALLBACK_LOGIN_CHANGE, "logout");
        events.unRegisterEvent(YMTEventModule.CALLBACK_LOGIN_CHANGE);
        YMTEventModule.preformJsCallback(YMTEventModule.CALLBACK_LOGIN_CHANGE, "login");
        assertEquals(2, heard.got.size());
        assertEquals("logout", heard.got.get(1));
    }

    /** WeexStatServiceModule records the page's event with its key and value. */
    @Test
    public void statEventIsRecorded() {
        instance.getModule(WeexApp.MODULE_STAT);
        WeexStatServiceModule.trackEvent("weex_order_list", "click", "filter", "", "", "", "", "", "", "status", "paid", "", "");
        StatServiceUtil.StatEvent last = StatServiceUtil.getEvents().get(StatServiceUtil.getEvents().size() - 1);
        assertEquals("weex_order_list", last.eventId);
        assertEquals("paid", last.params.get("status"));
    }

    /** YMTTraceModule writes the page's message to the log. */
    @Test
    public void traceMessageIsLogged() {
        ((YMTTraceModule) instance.getModule(WeexApp.MODULE_TRACE)).i("weex page ready", "order_list");
        boolean found = false;
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogs()) {
            found |= item.msg != null && item.msg.contains("weex page ready");
        }
        assertTrue(found);
    }

    /** MediaPickerModule: pick offers the ways to take a picture. */
    @Test
    public void pickShowsTheChooser() {
        ((MediaPickerModule) instance.getModule(WeexApp.MODULE_MEDIA_PICKER)).pick(0, false, true, false, new Answers());
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser instanceof ChooseTakePictureMethodDialogNewStyle);
        assertTrue(chooser.isShowing());
    }

    /** WeexUtilModule: openUrl routes to the page; quickLogin asks the server for an SMS code; fetchAd answers the ad. */
    @Test
    public void utilOpensPagesAndCallsTheServer() throws Exception {
        WeexUtilModule util = (WeexUtilModule) instance.getModule(WeexApp.MODULE_UTIL);
        util.openUrl("ymtpage://com.cyrotec.app.mass/weex?page_name=order_detail&order_id=5");
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WXPageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("order_detail", opened.getStringExtra("page_name"));

        server.answer("uc/login/phoneverify/appsendsms.json", 500, "");
        Answers login = new Answers();
        util.quickLogin("13800000000", login);
        assertTrue(JobSupport.awaitRequest(server, "uc/login/phoneverify/appsendsms.json").body().contains("13800000000"));
        assertEquals("fail", login.await());

        // RxAPI hands its answer only to subscribers already attached, so the fetch runs at once here.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
        server.answer("ad/advertising", "{\"status\":0,\"data\":{\"show_ad_ids\":[42]}}");
        Answers ad = new Answers();
        util.fetchAd(3, ad);
        assertTrue(((String) ad.await()).contains("42"));
    }

    /** WeexUtilModule: pickLocalImg's album pick (2222) is uploaded and its picture's address answers the page. */
    @Test
    public void pickedLocalImageIsUploadedAndAnswered() throws Exception {
        WeexUtilModule util = (WeexUtilModule) instance.getModule(WeexApp.MODULE_UTIL);
        Answers picked = new Answers();
        util.pickLocalImg(1, false, picked);
        java.io.File picture = new java.io.File(app.getCacheDir(), "weex_pick.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        server.answer("img/upload", "{\"status\":0,\"data\":{\"filename\":\"im/weex_pick.png\"}}");
        util.onActivityResult(2222, android.app.Activity.RESULT_OK, new Intent().putExtra("pictures",
                new ArrayList<>(java.util.Collections.singletonList(new com.cyrotec.app.business.media.apiEntity.PhotoItem(1, picture.getAbsolutePath())))));
        JobSupport.awaitRequest(server, "img/upload");
        assertTrue(((String) picked.await()).contains("im/weex_pick.png"));
    }

    /** A JS function: keeps what it was answered until an invoke uses it up, as Weex does. */
    static class Answers implements JSCallback {
        final List<Object> got = new ArrayList<>();
        boolean usedUp;

        @Override
        public synchronized void invoke(Object data) {
            invokeAndKeepAlive(data);
            usedUp = true;
        }

        @Override
        public synchronized void invokeAndKeepAlive(Object data) {
            if (!usedUp) {
                got.add(data);
            }
        }

        Object await() {
            waitUntil(() -> {
                synchronized (this) {
                    return !got.isEmpty();
                }
            });
            synchronized (this) {
                return got.get(got.size() - 1);
            }
        }

        Object awaitLast() {
            waitUntil(() -> {
                synchronized (this) {
                    return usedUp;
                }
            });
            return await();
        }
    }
}
