package com.cyrotec.app.business.web.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.mass.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The JsScope bridge (prompt calls): how a call's arguments pick and reach the method, and its error answers. */
@RunWith(RobolectricTestRunner.class)
public class JsScopeBridgeTest {
    private static final String PAGE = "https://m.agri-main.example/shop.html";
    private WebView web;
    private InjectedChromeClient.JsCallJava bridge;

    @Before
    public void setUp() {
        web = new WebView(RuntimeEnvironment.getApplication());
        bridge = new InjectedChromeClient.JsCallJava("JsScope", JsScope.class);
    }

    @Test
    public void argumentsPickTheMethodAndFunctionsComeBackAsCallbacks() {
        assertEquals("{\"code\": 200, \"result\": null}",
                call("{\"method\":\"setAppHost\",\"types\":[\"string\"],\"args\":[\"https://s1.gateway.example\"]}"));
        assertEquals("s1.gateway.example", APIManager.getInstance().getDomain());

        assertEquals("{\"code\": 200, \"result\": null}",
                call("{\"method\":\"registerJs\",\"types\":[\"string\",\"function\"],\"args\":[\"resume\",3]}"));
        assertTrue(JsScope.preformJsCallback(JsScope.CALLBACK_RESUME, "x"));
        assertEquals("javascript:JsScope.callback(3, 1 ,\"\\\"x\\\"\");", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aPageCanSetOnlyAnOfferedAppHost() {
        APIManager.getInstance().setDomain("s2.gateway.example");
        assertEquals("{\"code\": 200, \"result\": null}",
                call("{\"method\":\"setAppHost\",\"types\":[\"string\"],\"args\":[\"api.news.example\"]}"));
        assertEquals("s2.gateway.example", APIManager.getInstance().getDomain());
        assertNull(AppPreferences.getInstance().getSettingsPreferences().getString(APIManager.KEY_APP_HOST, null));
    }

    @Test
    public void callsThatFindNoMethodOrCannotBeReadAnswerCode500() {
        assertEquals("{\"code\": 500, \"result\": \"not found method(setAppHost_N) with valid parameters\"}",
                call("{\"method\":\"setAppHost\",\"types\":[\"number\"],\"args\":[1]}"));
        assertEquals("{\"code\": 500, \"result\": \"not found method(missing) with valid parameters\"}",
                call("{\"method\":\"missing\",\"types\":[],\"args\":[]}"));
        assertEquals("{\"code\": 500, \"result\": \"call data empty\"}", call(""));
        assertTrue(call("not json").startsWith("{\"code\": 500, \"result\": \"method execute error:"));
    }

    @Test
    public void callsFromAPageOnAnotherHostAreRefused() {
        assertEquals("{\"code\": 500, \"result\": \"call data empty\"}", bridge.callJava(web, "https://news.example/a.html",
                "{\"method\":\"registerJs\",\"types\":[\"string\",\"function\"],\"args\":[\"backpress\",3]}"));
        assertFalse(JsScope.preformJsCallback(JsScope.CALLBACK_BACKPRESS, "x"));
    }

    private String call(String json) {
        return bridge.callJava(web, PAGE, json);
    }
}
