package com.cyrotec.app.business.ad;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.cyrotec.app.business.ad.util.AdvertTrackUtil;
import com.cyrotec.app.mass.weex.WeexApp;
import com.cyrotec.app.mass.weex.module.WeexUtilModule;
import com.cyrotec.app.testing.JobSupport;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * An ad slot of a page (a Weex page's JS through the app's util module): it gets the ads that the
 * server's stand-in answers for its position, and its impression and click reach ya/track at once.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSlotTest {
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private WXSDKInstance instance;

    @Before
    public void setUp() throws Exception {
        // RxAPI sends an ad request at once and hands its answer only to whoever has subscribed by
        // then, and the subscription is made on the io scheduler: on a loaded test machine the
        // answer could come first and be lost. Subscribing on the calling thread takes the race out.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
        instance = new WXSDKInstance(Robolectric.buildActivity(Activity.class).setup().get());
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        instance.destroy();
    }

    private JSONObject awaitTrack(int n) throws Exception {
        JobSupport.waitUntil(() -> server.getRequests("ya/track").size() >= n);
        return new JSONArray(server.getRequests("ya/track").get(n - 1).body()).getJSONObject(0);
    }

    @Test
    public void slotShowsTheServersAdsAndTracksImpressionAndClick() throws Exception {
        WeexUtilModule util = (WeexUtilModule) instance.getModule(WeexApp.MODULE_UTIL);
        server.answer("ad/advertising", "{\"status\":0,\"data\":{\"show_ad_ids\":[31],\"avai_ads\":[31],"
                + "\"ad_materials\":{\"31\":{\"ad_id\":31,\"attr\":\"a31\",\"ad_title\":\"Spring sale\"}}}}");
        List<Object> answers = new CopyOnWriteArrayList<>();
        util.fetchAd(12, new JSCallback() {
            public void invoke(Object data) { answers.add(data); }
            public void invokeAndKeepAlive(Object data) { answers.add(data); }
        });

        JobSupport.waitUntil(() -> !answers.isEmpty());
        assertEquals(12, new JSONObject(server.getRequests("ad/advertising").get(0).body()).getJSONObject("data").getInt("ad_pos_id"));
        JSONObject ads = new JSONObject((String) answers.get(0));
        assertEquals(31, ads.getJSONArray("show_ad_ids").getInt(0));
        assertEquals("Spring sale", ads.getJSONObject("ad_materials").getJSONObject("31").getString("ad_title"));

        util.dataStatUploadWithType("show", 31, "a31", 2, "slot", "realTime", 1500);
        JSONObject impression = awaitTrack(1);
        assertEquals(AdvertTrackUtil.TYPE_EXPOSE, impression.getInt("type"));
        assertEquals(31, impression.getInt("ad_id"));
        assertEquals(1500, impression.getLong("duration"));

        util.dataStatUploadWithType("click", 31, "a31", 1, "slot", "realTime", 0);
        JSONObject click = awaitTrack(2);
        assertEquals(AdvertTrackUtil.TYPE_CLICK, click.getInt("type"));
        assertEquals("a31", click.getString("attr"));
    }
}
