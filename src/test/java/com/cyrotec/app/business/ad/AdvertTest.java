package com.cyrotec.app.business.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;

import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.ad.util.AdvertTrackUtil;
import com.cyrotec.app.business.ad.ymtinternal.db.AdvertLogDaoImpl;
import com.cyrotec.app.business.config.UniversalConfigManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ApiStubServer;

/**
 * Ads from the server's stand-in: the ad popup of a page position, with its impression and
 * click tracks, and the batching and local log of tracks.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertTest {
    private ApiStubServer server;

    @Before
    public void setUp() throws Exception {
        server = new ApiStubServer().start(0);
        server.pointApp(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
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

        ApiStubServer.Recorded fetch = server.awaitRequest("ad/advertising", 5000);
        assertEquals(7, new JSONObject(fetch.body()).getJSONObject("data").getInt("ad_pos_id"));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        JSONObject impression = tracksOf(server.awaitRequest("ya/track", 5000)).getJSONObject(0);
        assertEquals(31, impression.getInt("ad_id"));
        assertEquals(AdvertTrackUtil.TYPE_EXPOSE, impression.getInt("type"));
        assertEquals("a31", impression.getString("attr"));

        server.clearRequests();
        dialog.findViewById(R.id.pop_view).performClick();
        JSONObject click = tracksOf(server.awaitRequest("ya/track", 5000)).getJSONObject(0);
        assertEquals(31, click.getInt("ad_id"));
        assertEquals(AdvertTrackUtil.TYPE_CLICK, click.getInt("type"));
        assertTrue(!dialog.isShowing());
    }

    /** Recorded tracks go out ten at a time; a track the server refuses is kept in the local log. */
    @Test
    public void tracksAreBatchedAndRefusedOnesLogged() throws Exception {
        AdvertTrackUtil tracks = AdvertTrackUtil.getInstance();
        for (int i = 1; i <= 9; i++) {
            tracks.recordTrack(i, AdvertTrackUtil.TYPE_EXPOSE, "attr" + i);
        }
        Thread.sleep(300);
        assertTrue(server.getRequests("ya/track").isEmpty());
        tracks.recordTrack(10, AdvertTrackUtil.TYPE_CLICK, "attr10");
        JSONArray batch = tracksOf(server.awaitRequest("ya/track", 5000));
        assertEquals(10, batch.length());
        assertEquals(1, batch.getJSONObject(0).getInt("ad_id"));
        assertEquals(AdvertTrackUtil.TYPE_CLICK, batch.getJSONObject(9).getInt("type"));

        // The batch went through, so a flush has nothing left to send.
        server.clearRequests();
        tracks.flushAsync();
        Thread.sleep(300);
        assertTrue(server.getRequests("ya/track").isEmpty());

        server.answer("ya/track", "{\"status\":1,\"msg\":\"busy\"}");
        AdvertLogDaoImpl log = new AdvertLogDaoImpl();
        tracks.sendTrack(77, AdvertTrackUtil.TYPE_EXPOSE, "attr77");
        waitFor(() -> log.countTracks() > 0);
        List<com.cyrotec.app.business.ad.apiEntity.AdTrackData> logged = log.queryAllTracks();
        assertEquals(1, logged.size());
        assertEquals(77, logged.get(0).ad_id);
        assertEquals("attr77", logged.get(0).attr);
    }
}
