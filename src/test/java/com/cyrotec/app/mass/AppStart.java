package com.cyrotec.app.mass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cyrotec.app.business.common.manager.CrashFixController;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.mass.activity.SplashActivity;
import com.cyrotec.app.mass.main.activity.MainPageActivity;
import com.cyrotec.app.mass.manager.UserAccountManager;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.testing.JobSupport;
import com.cyrotec.app.testing.ScreenProbe;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.ApiStubServer;

/**
 * The start, as the README's start command runs it: Robolectric creates the Application of the
 * manifest, the manifest's launcher activity opens, and the app goes on to its main page as it
 * routes itself, with the server's stand-in answering. start() prints each screen it reaches and
 * writes a PNG of each under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /** What the user grants when asked: storage on the splash, location on the main page. */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
    private ApiStubServer server;
    private Application app;
    private int shots;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        freshInstall();
        server = new ApiStubServer().start(0);
        server.pointApp(app);
    }

    /**
     * The app's preference and account singletons outlive the Application that Robolectric makes
     * for each test: forget what earlier tests stored and take the start as a first one.
     */
    private void freshInstall() {
        BaseAppPreferences.getInstance().preferences.edit().clear().commit();
        AppPreferences.getInstance().getPreferences().edit().clear().commit();
        UserAccountManager.getInstance().clearAccount();
        YMTApp.getApp().getProcessInfo().markAppStart();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        assertTrue(app instanceof YMTApp);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        screen("splash", splash.get().getWindow().getDecorView());
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        screen("splash, consent dialog", consent.getWindow().getDecorView());

        shadowOf(app).grantPermissions(PERMISSIONS);
        consent.findViewById(R.id.bt_common_popup_ok).performClick();
        Intent next = JobSupport.awaitStarted(app, "MainPageActivity");
        splash.pause().stop();
        assertTrue(splash.get().isFinishing());

        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class, next).setup().windowFocusChanged(true).get();
        settle(1000);
        screen("main page", main.getWindow().getDecorView());
        assertEquals("找货", ((TextView) main.findViewById(R.id.tv_main)).getText().toString());
        Fragment mainTab = main.getSupportFragmentManager().findFragmentByTag("fragment_mainpage");
        assertNotNull(mainTab);
        assertEquals("main_page", mainTab.getArguments().getString("page_name"));
        // the main page counts the consent as given: the next start goes without the dialog
        assertFalse(BaseAppPreferences.getInstance().getString(SplashActivity.functionCodeKey, "").isEmpty());
        for (ApiStubServer.Recorded request : server.getRequests()) {
            System.out.println("server stand-in got: " + request.method + " " + request.path);
        }
    }

    /**
     * A later start (consent given and the start saved before): the splash asks for its ad, shows
     * the one the server gives, then goes on to the main page. The README's second start.
     */
    @Test
    public void secondStart() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap picture = Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff4caf50);
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.answer("img/ad-5.png", png.toByteArray());
        server.answer("ad/advertising", "{\"status\":0,\"data\":{\"show_ad_ids\":[5],\"avai_ads\":[5],\"ad_materials\":"
                + "{\"5\":{\"ad_id\":5,\"img_url\":\"" + server.getBaseUrl() + "/img/ad-5.png\"}}}}");
        BaseAppPreferences.getInstance().putString(SplashActivity.functionCodeKey, "1");
        YMTApp.getApp().getProcessInfo().saveFunctionCode();
        YMTApp.getApp().getProcessInfo().markAppStart();
        // the client config lets the splash wait for its ad
        AppPreferences.getInstance().getPreferences().edit().putInt("key_splash_check_wait", 30000).commit();
        shadowOf(app).grantPermissions(PERMISSIONS);

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Intent next = JobSupport.awaitStarted(app, "MainPageActivity");
        ImageView ad = splash.get().findViewById(R.id.ad_imageview);
        assertTrue(ad.isShown());
        assertNotNull(ad.getDrawable());
        screen("second start, splash ad", splash.get().getWindow().getDecorView());
        ApiStubServer.Recorded fetch = server.getRequests("ad/advertising").get(0);
        assertEquals(YMTApp.getApp().getConfig().getClientType(), fetch.params.get("client_type"));
        assertEquals(1, new JSONObject(fetch.body()).getJSONObject("data").getInt("ad_pos_id"));
        assertTrue(fetch.params.get("version").startsWith("6.1.0."));
        splash.pause().stop();
        screen("second start, main page", Robolectric.buildActivity(MainPageActivity.class, next).setup().get().getWindow().getDecorView());
    }

    /** Two crashes of the app are saved, and the next start's main page sends them to the server. */
    @Test
    public void crashesAreSentOnTheNextStart() throws Exception {
        server.answer("sys/android_crash", "{\"status\":0,\"action\":{\"type\":0}}");
        Thread main = Looper.getMainLooper().getThread();
        List<Throwable> ended = new ArrayList<>();
        // stands in for the runtime's handler, which ends the process
        main.setUncaughtExceptionHandler((thread, e) -> ended.add(e));
        shadowOf(app).grantPermissions(PERMISSIONS);
        YMTApp.getApp().initAppAfterPermissionGranted();
        JobSupport.waitUntil(() -> main.getUncaughtExceptionHandler() instanceof CrashFixController);
        for (String crash : new String[]{"first crash", "second crash"}) {
            // what the runtime does with an exception that nothing on the main thread caught
            main.getUncaughtExceptionHandler().uncaughtException(main, new IllegalStateException(crash));
        }
        assertEquals(2, ended.size());

        Robolectric.buildActivity(MainPageActivity.class).setup();
        JSONArray sent = new JSONObject(JobSupport.awaitRequest(server, "sys/android_crash").body()).getJSONArray("crashes");
        assertEquals(2, sent.length());
        assertEquals("second crash", sent.getJSONObject(1).getString("exception_message"));
    }

    @Test
    public void consentDeclinedClosesTheAppWithoutGoingOn() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.bt_common_popup_cancel).performClick();
        assertEquals(View.VISIBLE, consent.findViewById(R.id.bt_common_popup_confirm).getVisibility());
        assertEquals(View.GONE, consent.findViewById(R.id.layout_common_popup_behavior).getVisibility());
        consent.cancel();
        settle(500);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(BaseAppPreferences.getInstance().getString(SplashActivity.functionCodeKey, "").isEmpty());
    }

    @Test
    public void deepLinksReachTheirScreenThroughTheMainPage() throws Exception {
        String settings = "ymtpage://com.cyrotec.app.mass/ringtone_setting";
        // the extra, and a link of the app's former host as the system hands it over
        assertReaches(new Intent().putExtra("ymtpage", settings), settings, "RingToneSettingActivity");
        assertReaches(new Intent(Intent.ACTION_VIEW, Uri.parse("ymtpage://com.cyrotec.app.hy/bind_account")),
                "ymtpage://com.cyrotec.app.mass/bind_account", "BindAccountActivity");
    }

    @Test
    public void anUnknownRouteOpensNothing() throws Exception {
        Activity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        settle(500);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the main page itself opened
        }
        YmtRouter.open("ymtpage://com.cyrotec.app.mass/no_such_page");
        YmtRouter.open("no_such_page?x=1");
        settle(200);
        assertNull(shadowOf(app).getNextStartedActivity());
        // a release build shows no "not found" toast
        assertNull(ShadowToast.getLatestToast());
        assertFalse(main.isFinishing());
    }

    /** A start after the consent was given, with the intent: the main page opens, then the link. */
    private void assertReaches(Intent intent, String link, String activityName) throws Exception {
        BaseAppPreferences.getInstance().putString(SplashActivity.functionCodeKey, "1");
        shadowOf(app).grantPermissions(PERMISSIONS);
        intent.setClass(app, SplashActivity.class);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        Intent main = JobSupport.awaitStarted(app, "MainPageActivity");
        assertEquals(link, main.getStringExtra("ymtpage"));
        splash.pause().stop().destroy();
        Robolectric.buildActivity(MainPageActivity.class, main).setup();
        JobSupport.awaitStarted(app, activityName);
    }

    private void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** Prints the screen and writes a PNG of it under target/start/. */
    private void screen(String name, View view) throws Exception {
        shots++;
        File dir = new File("target/start");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d_%s.png", shots, name.replaceAll("[^A-Za-z0-9]+", "_")));
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            int w = app.getResources().getDisplayMetrics().widthPixels;
            int h = app.getResources().getDisplayMetrics().heightPixels;
            view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        assertTrue(ScreenProbe.writePng(view, file));
        System.out.println("screen " + shots + ": " + name + " (" + view.getWidth() + "x" + view.getHeight() + ") -> " + file.getPath());
    }
}
