package com.cyrotec.app.mass.tools.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import stubserver.ApiStubServer;

/** The in-app web page opened from the router, with the app's JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebPageJobTest {
    private ApiStubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new ApiStubServer().start(0);
        server.pointApp(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Job: a page calls the bridge's "get"; the request reaches the server and its answer goes back to the page. */
    @Test
    public void pageCallReachesNativeMethodAndAnswerGoesBack() throws Exception {
        server.answer("web/demo/info", "{\"status\":0,\"city\":\"北京\"}");
        InnerWebViewActivity page = PlacesJobsTest.open(app, "webpage?httpUrl=" + server.getBaseUrl() + "/page.html", InnerWebViewActivity.class);
        WebView web = page.webView.getWebview();
        Object bridge = shadowOf(web).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);

        String sync = (String) call.invoke(bridge, "get", "{\"data\":{\"url\":\"web/demo/info\"},\"_dscbstub\":\"cb1\"}");
        assertTrue(sync, sync.contains("\"code\":0"));
        assertNotNull(server.awaitRequest("web/demo/info", 5000));
        PlacesJobsTest.waitUntil(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        String script = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("window.cb1&&window.cb1({") && script.contains("北京"));
    }

}
