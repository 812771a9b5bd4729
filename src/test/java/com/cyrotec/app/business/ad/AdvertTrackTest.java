package com.cyrotec.app.business.ad;

import static org.junit.Assert.assertEquals;

import com.cyrotec.app.business.ad.apiEntity.AdTrackData;
import com.cyrotec.app.business.ad.util.AdvertTrackUtil;
import com.cyrotec.app.business.ad.ymtinternal.db.AdvertLogDaoImpl;
import com.cyrotec.app.testing.JobSupport;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.ApiStubServer;

/** Ad tracks: batching of recorded tracks, the flush, and the local log of refused ones. */
@RunWith(RobolectricTestRunner.class)
public class AdvertTrackTest {
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();

    private static JSONArray tracksOf(ApiStubServer.Recorded request) throws Exception {
        return new JSONArray(request.body());
    }

    private static Set<Integer> adIds(JSONArray tracks) throws Exception {
        Set<Integer> ids = new HashSet<>();
        for (int i = 0; i < tracks.length(); i++) {
            ids.add(tracks.getJSONObject(i).getInt("ad_id"));
        }
        return ids;
    }

    private static Set<Integer> range(int from, int to) {
        Set<Integer> ids = new HashSet<>();
        for (int i = from; i <= to; i++) {
            ids.add(i);
        }
        return ids;
    }

    /**
     * Recorded tracks go out ten at a time and a sent batch is dropped; a flush sends what is
     * pending; a track the server refuses is kept in the local log.
     */
    @Test
    public void tracksAreBatchedAndRefusedOnesLogged() throws Exception {
        AdvertTrackUtil tracks = AdvertTrackUtil.getInstance();
        // Each record runs on a thread of its own, so which tracks share a batch is not fixed.
        for (int i = 1; i <= 20; i++) {
            tracks.recordTrack(i, AdvertTrackUtil.TYPE_EXPOSE, "attr" + i);
        }
        JobSupport.waitUntil(() -> server.getRequests("ya/track").size() >= 2);
        List<ApiStubServer.Recorded> sent = server.getRequests("ya/track");
        assertEquals(2, sent.size());
        JSONArray first = tracksOf(sent.get(0));
        JSONArray second = tracksOf(sent.get(1));
        assertEquals(10, first.length());
        assertEquals(10, second.length());
        Set<Integer> all = adIds(first);
        all.addAll(adIds(second));
        assertEquals(range(1, 20), all);

        // A single pending track goes out on a flush; flush until its record has run.
        tracks.recordTrack(21, AdvertTrackUtil.TYPE_EXPOSE, "attr21");
        JobSupport.waitUntil(() -> {
            if (server.getRequests("ya/track").size() < 3) {
                tracks.flushAsync();
            }
            return server.getRequests("ya/track").size() >= 3;
        });
        assertEquals(range(21, 21), adIds(tracksOf(server.getRequests("ya/track").get(2))));

        server.answer("ya/track", "{\"status\":1,\"msg\":\"busy\"}");
        AdvertLogDaoImpl log = new AdvertLogDaoImpl();
        tracks.sendTrack(77, AdvertTrackUtil.TYPE_EXPOSE, "attr77");
        JobSupport.waitUntil(() -> log.countTracks() > 0);
        List<AdTrackData> logged = log.queryAllTracks();
        assertEquals(1, logged.size());
        assertEquals(77, logged.get(0).ad_id);
        assertEquals("attr77", logged.get(0).attr);
    }
}
