package com.cyrotec.app.business.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;

import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.ad.util.AdvertTrackUtil;
import com.cyrotec.app.business.config.UniversalConfigManager;
import com.cyrotec.app.testing.JobSupport;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import stubserver.ApiStubServer;

/**
 * Ads from the server's stand-in: the ad popup of a page position, with its impression and
 * click tracks.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertTest {
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();

    @Before
    public void setUp() throws Exception {
        // RxAPI sends an ad request at once and hands its answer only to whoever has subscribed by
        // then, and the subscription is made on the io scheduler: on a loaded test machine the
        // answer could come first and be lost. Subscribing on the calling thread takes the race out.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
    }

    private static JSONArray tracksOf(ApiStubServer.Recorded request) throws Exception {
        return new JSONArray(request.body());
    }

    @Test
    public void adPopupShowsAndTracksItsImpressionAndClick() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseYMTApp.getApp().setCurrentActivity(activity);
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity));
        }
        File image = new File(activity.getCacheDir(), "ad.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The ad positions come with the universal config; the ads themselves from ad/advertising.
        server.answer("appop/opconf/conf_update/diff_union",
                "{\"status\":0,\"new_updated_time\":1,\"result\":{\"ymt_ad_position\":{\"main_popup\":7}}}");
        UniversalConfigManager.initPaths(); // as updateAsync does before it fetches
        UniversalConfigManager.getInstance().fetchUniversalConfig(1);
        server.answer("ad/advertising", "{\"status\":0,\"data\":{\"show_ad_ids\":[31],\"avai_ads\":[31],"
                + "\"ad_materials\":{\"31\":{\"ad_id\":31,\"attr\":\"a31\",\"ad_title\":\"Spring sale\","
                + "\"img_url\":\"file://" + image.getAbsolutePath() + "\",\"url\":\"ymtpage://com.cyrotec.app.mass/main_page\"}}}}");

        ShadowDialog.reset();
        new AdPopupManager().showAdPopup("main_popup", activity);

        ApiStubServer.Recorded fetch = JobSupport.awaitRequest(server, "ad/advertising");
        assertEquals(7, new JSONObject(fetch.body()).getJSONObject("data").getInt("ad_pos_id"));
        // The impression is tracked as the popup is built; the popup shows once its picture is loaded.
        JobSupport.waitUntil(() -> !server.getRequests("ya/track").isEmpty());
        JSONObject impression = tracksOf(server.getRequests("ya/track").get(0)).getJSONObject(0);
        assertEquals(31, impression.getInt("ad_id"));
        assertEquals(AdvertTrackUtil.TYPE_EXPOSE, impression.getInt("type"));
        assertEquals("a31", impression.getString("attr"));
        JobSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();

        server.clearRequests();
        dialog.findViewById(R.id.pop_view).performClick();
        JSONObject click = tracksOf(JobSupport.awaitRequest(server, "ya/track")).getJSONObject(0);
        assertEquals(31, click.getInt("ad_id"));
        assertEquals(AdvertTrackUtil.TYPE_CLICK, click.getInt("type"));
        assertTrue(!dialog.isShowing());
    }
}
