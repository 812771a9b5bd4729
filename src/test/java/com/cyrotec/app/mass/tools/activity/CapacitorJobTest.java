package com.cyrotec.app.mass.tools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;

import com.cyrotec.app.testing.JobSupport;
import com.getcapacitor.MessageHandler;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** The Capacitor container opened from the router, with the app's plug-ins. */
@RunWith(RobolectricTestRunner.class)
public class CapacitorJobTest {
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    /** Job: the page calls the Ymt plug-in's get; the request reaches the server and its answer goes back to the page. */
    @Test
    public void pluginCallReachesItsNativeMethodAndAnswersThePage() throws Exception {
        server.answer("cap/demo/info", "{\"status\":0,\"city\":\"北京\"}");
        // This device has no Custom Tabs browser for Capacitor's Browser plug-in to bind to.
        shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        CapacitorActivity page = JobSupport.open(app, "capacitor", CapacitorActivity.class);
        WebView web = page.getBridge().getWebView();
        MessageHandler bridge = (MessageHandler) shadowOf(web).getJavascriptInterface("androidBridge");

        bridge.postMessage("{\"type\":\"message\",\"callbackId\":\"7\",\"pluginId\":\"Ymt\",\"methodName\":\"get\","
                + "\"options\":{\"url\":\"cap/demo/info\"}}");
        JobSupport.awaitRequest(server, "cap/demo/info");
        JobSupport.waitUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("\"callbackId\":\"7\""));
        String script = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("window.Capacitor.fromNative(") && script.contains("\"success\":true")
                && script.contains("北京"));
    }

    /** Job: the page opens a WeChat mini program without naming its version; the release one opens and the page is answered. */
    @Test
    public void miniProgramJumpWithoutTypeIsAnswered() throws Exception {
        shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        CapacitorActivity page = JobSupport.open(app, "capacitor", CapacitorActivity.class);
        WebView web = page.getBridge().getWebView();
        MessageHandler bridge = (MessageHandler) shadowOf(web).getJavascriptInterface("androidBridge");

        bridge.postMessage("{\"type\":\"message\",\"callbackId\":\"9\",\"pluginId\":\"Ymt\",\"methodName\":\"jumpMiniProgress\","
                + "\"options\":{\"userName\":\"gh_mini\",\"path\":\"pages/index\"}}");
        JobSupport.waitUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("\"callbackId\":\"9\""));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\"success\":true"));
    }

    /** Job: the page opens a file it downloaded; the file is offered to other apps and the page is told so. */
    @Test
    public void downloadedFileIsOpenedForOtherApps() throws Exception {
        shadowOf(app).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        File file = new File(Environment.getExternalStorageDirectory(), "report.xlsx");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[]{1});
        CapacitorActivity page = JobSupport.open(app, "capacitor", CapacitorActivity.class);
        WebView web = page.getBridge().getWebView();
        MessageHandler bridge = (MessageHandler) shadowOf(web).getJavascriptInterface("androidBridge");

        bridge.postMessage("{\"type\":\"message\",\"callbackId\":\"8\",\"pluginId\":\"Ymt\",\"methodName\":\"openDownLoadFile\","
                + "\"options\":{\"filePath\":\"" + file.getAbsolutePath() + "\"}}");
        JobSupport.waitUntil(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("\"callbackId\":\"8\""));
        String script = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("\"status\":0") && script.contains("打开文件成功"));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Uri shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("content", shared.getScheme());
    }
}
