package com.cyrotec.app.mass.tools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cyrotec.app.R;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.media.apiEntity.PhotoItem;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.testing.JobSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

/** The in-app web pages opened from the router, with the app's JS bridges. */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobTest {
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    /** Job: a page calls the bridge's "get"; the request reaches the server and its answer goes back to the page. */
    @Test
    public void pageCallReachesNativeMethodAndAnswerGoesBack() throws Exception {
        server.answer("web/demo/info", "{\"status\":0,\"city\":\"北京\"}");
        InnerWebViewActivity page = JobSupport.open(app, "webpage?httpUrl=" + server.getBaseUrl() + "/page.html", InnerWebViewActivity.class);
        WebView web = page.webView.getWebview();
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);

        String sync = (String) call.invoke(bridge, "get", "{\"data\":{\"url\":\"web/demo/info\"},\"_dscbstub\":\"cb1\"}");
        assertTrue(sync, sync.contains("\"code\":0"));
        JobSupport.awaitRequest(server, "web/demo/info");
        // wait for the answer to this call (cb1), not for any script the page evaluated before it
        JobSupport.waitUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("window.cb1&&"));
        String script = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("window.cb1&&window.cb1({") && script.contains("北京"));
    }

    /** Job: a link with its own query and a title opens the web page with the whole address and the title. */
    @Test
    public void linkWithItsOwnQueryOpensTheWholeAddressWithItsTitle() {
        Robolectric.buildActivity(YmtComponentActivity.class).setup();
        String url = server.getBaseUrl() + "/ad.html?id=7&from=splash";
        YmtRouter.open(url, "Pears & apples");
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(url, intent.getStringExtra("httpUrl"));
        assertEquals("Pears & apples", intent.getStringExtra("titleText"));
    }

    /** Job: a page calls the bridge's "fetch" without an api config; the page still gets its answer. */
    @Test
    public void fetchWithoutApiConfigIsAnswered() throws Exception {
        InnerWebViewActivity page = JobSupport.open(app, "webpage?httpUrl=" + server.getBaseUrl() + "/page.html", InnerWebViewActivity.class);
        WebView web = page.webView.getWebview();
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);

        call.invoke(bridge, "fetch", "{\"data\":{\"content\":{}},\"_dscbstub\":\"cb2\"}");
        JobSupport.waitUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).startsWith("window.cb2&&"));
    }

    /** Job: a signed-out user opens a web page; the page's address is loaded, with the app's parameters. */
    @Test
    public void pageLoadsForASignedOutUser() {
        String url = server.getBaseUrl() + "/help.html";
        InnerWebViewActivity page = JobSupport.open(app, "webpage?httpUrl=" + url, InnerWebViewActivity.class);
        ShadowLooper.idleMainLooper();
        String loaded = shadowOf(page.webView.getWebview()).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(url + "?app_uid="));
    }

    /** Job: a link in a page to another site, or that site opened as a page, loads without the app's sign-in headers. */
    @Test
    public void pagesOnAnotherSiteGetNoSignInHeaders() {
        InnerWebViewActivity page = JobSupport.open(app, "webpage?httpUrl=" + server.getBaseUrl() + "/page.html", InnerWebViewActivity.class);
        WebView web = page.webView.getWebview();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("X-App-Sid"));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://news.example/a.html");
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://news.example/a.html"));
        assertFalse(shadowOf(web).getLastAdditionalHttpHeaders().containsKey("X-App-Sid"));

        InnerWebViewActivity other = JobSupport.open(app, "webpage?httpUrl=https://news.example/b.html", InnerWebViewActivity.class);
        ShadowLooper.idleMainLooper();
        WebView otherWeb = other.webView.getWebview();
        assertTrue(shadowOf(otherWeb).getLastLoadedUrl().startsWith("https://news.example/b.html"));
        assertFalse(shadowOf(otherWeb).getLastAdditionalHttpHeaders().containsKey("X-App-Sid"));
    }

    /** Job: a page asks for the location; the app's own page gets it, a page on another site does not. */
    @Test
    public void onlyTheAppsOwnPagesGetTheLocation() {
        InnerWebViewActivity page = JobSupport.open(app, "webpage?httpUrl=" + server.getBaseUrl() + "/map.html", InnerWebViewActivity.class);
        WebView web = page.webView.getWebview();
        boolean[] allowed = new boolean[2];
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt(server.getBaseUrl() + "/", (o, allow, retain) -> allowed[0] = allow);
        shadowOf(web).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://news.example/", (o, allow, retain) -> allowed[1] = allow);
        assertTrue(allowed[0]);
        assertFalse(allowed[1]);
    }

    /** Job: the page puts its button in the title bar through the JsScope bridge; tapping it opens the page's link. */
    @Test
    public void pageSetsTheTitleBarButton() {
        String url = server.getBaseUrl() + "/shop.html";
        InnerWebViewActivity page = JobSupport.open(app, "webpage?httpUrl=" + url, InnerWebViewActivity.class);
        WebView web = page.webView.getWebview();
        JsPromptResult answer = new JsPromptResult(r -> { });
        shadowOf(web).getWebChromeClient().onJsPrompt(web, url,
                "{\"method\":\"rightButton\",\"types\":[\"string\",\"string\"],\"args\":[\"分享\",\"big_pic\"]}", "", answer);
        assertEquals("{\"code\": 200, \"result\": null}", answer.getStringResult());

        TextView button = page.findViewById(R.id.tv_title_bar_action);
        assertEquals("分享", button.getText().toString());
        button.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(BigPicActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Job: an outer page gets the tracking script when it has loaded; the page asks for the JsScope
     * bridge and reports through it that the script ran, and a later load of the page adds none.
     */
    @Test
    public void outerPageIsTrackedUntilItConfirmsThroughTheJsScopeBridge() {
        String url = server.getBaseUrl() + "/outer.html";
        OuterWebViewActivity page = JobSupport.open(app, "outer_web_page?httpUrl=" + url, OuterWebViewActivity.class);
        WebView web = page.webView.getWebview();
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, url, null);
        client.onPageFinished(web, url);
        String tracking = shadowOf(web).getLastLoadedUrl();
        assertTrue(tracking.startsWith("javascript:") && tracking.endsWith("JsScope.jsTrackOk(window.location.href)"));

        client.shouldOverrideUrlLoading(web, "ymtaction://loadJsScope");
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("b.JsScope=a;"));
        JsPromptResult answer = new JsPromptResult(r -> { });
        shadowOf(web).getWebChromeClient().onJsPrompt(web, url,
                "{\"method\":\"jsTrackOk\",\"types\":[\"string\"],\"args\":[\"" + url + "\"]}", "", answer);
        assertEquals("{\"code\": 200, \"result\": null}", answer.getStringResult());

        String bridge = shadowOf(web).getLastLoadedUrl();
        client.onPageFinished(web, url);
        assertEquals(bridge, shadowOf(web).getLastLoadedUrl());
    }

    /** Job: a page's uploadFile; two pictures picked through the media picker are uploaded and their addresses answer the page. */
    @Test
    public void picturesPickedForAPageAreUploadedAndAnswered() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        String url = server.getBaseUrl() + "/upload.html";
        InnerWebViewActivity page = JobSupport.open(app, "webpage?httpUrl=" + url, InnerWebViewActivity.class);
        WebView web = page.webView.getWebview();
        shadowOf(web).getWebChromeClient().onJsPrompt(web, url, "{\"method\":\"uploadFile\",\"types\":[\"number\",\"boolean\","
                + "\"boolean\",\"boolean\",\"function\"],\"args\":[2,false,true,true,0]}", "", new JsPromptResult(r -> { }));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_pic).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MultiMediaPickActivity.class.getName(), picker.intent.getComponent().getClassName());

        server.answer("img/upload", "{\"status\":0,\"data\":{\"filename\":\"im/page_pick.png\"}}");
        ArrayList<PhotoItem> pictures = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            File file = new File(app.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            pictures.add(new PhotoItem(1, file.getAbsolutePath()));
        }
        shadowOf(page).receiveResult(picker.intent, 9876, new Intent().putExtra("pictures", pictures));
        JobSupport.waitUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("page_pick.png"));
        assertEquals(2, server.getRequests("img/upload").size());
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("javascript:JsScope.callback(0"));
    }

}
