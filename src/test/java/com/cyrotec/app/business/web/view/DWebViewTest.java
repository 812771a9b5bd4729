package com.cyrotec.app.business.web.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.JavascriptInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import wendu.dsbridge.CompletionHandler;

/** The JS bridge: how a call's arguments reach the method, and what a call that finds no method answers. */
@RunWith(RobolectricTestRunner.class)
public class DWebViewTest {

    public static class Api {
        Object got = "unset";

        @JavascriptInterface
        public Object echo(Object data) {
            got = data;
            return data instanceof JSONObject ? ((JSONObject) data).optInt("n") + 1 : "none";
        }

        @JavascriptInterface
        public void later(Object data, CompletionHandler<Object> handler) {
            handler.complete("ok \"" + data + "\"");
        }

        public String hidden(Object data) {
            return "no";
        }
    }

    @Test
    public void argumentsReachTheMethodAndAnswersComeBack() throws Exception {
        DWebView web = new DWebView(RuntimeEnvironment.getApplication());
        Api api = new Api();
        web.addJavascriptObject(api, "ns");

        assertEquals("{\"code\":0,\"data\":2}", web.call("ns.echo", "{\"data\":{\"n\":1}}"));
        assertEquals(1, ((JSONObject) api.got).getInt("n"));
        assertEquals("{\"code\":0,\"data\":\"none\"}", web.call("ns.echo", "{\"data\":null}"));
        assertEquals(null, api.got);
        web.call("ns.echo", "");
        assertEquals(null, api.got);

        assertEquals("{\"code\":0}", web.call("ns.later", "{\"data\":\"x\",\"_dscbstub\":\"cb\"}"));
        ShadowLooper.idleMainLooper();
        assertEquals("window.cb&&window.cb(\"ok \\\"x\\\"\")", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void aCallThatFindsNoMethodAnswersCodeMinusOne() {
        DWebView web = new DWebView(RuntimeEnvironment.getApplication());
        web.addJavascriptObject(new Api(), "ns");
        assertEquals("{\"code\":-1}", web.call("other.echo", "{}"));
        assertEquals("{\"code\":-1}", web.call("ns.missing", "{}"));
        assertEquals("{\"code\":-1}", web.call("ns.hidden", "{}"));
        assertEquals("{\"code\":-1}", web.call("ns.echo", "not json"));
    }
}
