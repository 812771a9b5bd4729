package com.cyrotec.app.component.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.cyrotec.app.component.IPCCaller;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.testing.JobSupport;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A call from another process: the caller is found through the app's provider
 * (content://&lt;package&gt;.ymt360provider), whose cursor hands over the IPC service, and the call
 * reaches the named component. (In one Robolectric process the binder is the local service itself,
 * so no parcel is written.)
 */
@RunWith(RobolectricTestRunner.class)
public class IpcJobTest {
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();

    @Test
    public void callThroughTheProviderReachesTheComponent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        RxEvents.getInstance().asObservable(String.class, new String[]{"ipc_ping"}).subscribe(heard::add);

        IPCCaller caller = IPC.getCaller(app.getPackageName());
        assertNotNull("the provider handed over no caller", caller);
        Map<String, String> params = new HashMap<>();
        params.put("tag", "ipc_ping");
        params.put("msg", "hello");
        IPCResult result = caller.callWithParams("com.cyrotec.app.mass.preload", "rx_event", params);
        assertEquals(0, result.status);
        assertEquals("[hello]", heard.toString());

        IPCResult unknown = caller.callWithParams("com.example.none", "rx_event", params);
        assertNotEquals(0, unknown.status);
        assertEquals("component is not register", unknown.errorMsg);
    }

    @Test
    public void callWithAnIntentHandsTheIntentToTheComponent() throws Exception {
        IPCCaller caller = IPC.getCaller(RuntimeEnvironment.getApplication().getPackageName());
        Intent intent = new Intent("wx_callback").putExtra("data", "{\"templateID\":\"t1\",\"openId\":\"o1\",\"scene\":1}");
        IPCResult result = caller.callWithIntent("com.cyrotec.app.mass.preload", intent);
        assertEquals(0, result.status);
        JSONObject sent = new JSONObject(JobSupport.awaitRequest(server, "uc/wechat/mp/push_msg").body());
        assertEquals("t1", sent.getString("template_id"));
        assertEquals("o1", sent.getString("open_id"));
    }

    @Test
    public void routerIsReadyOnceTheAppHasStarted() {
        // the app's start has run YmtRouter.init (a release build: not debug)
        assertTrue(YmtRouter.isReady());
    }
}
