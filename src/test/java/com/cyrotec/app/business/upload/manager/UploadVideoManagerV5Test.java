package com.cyrotec.app.business.upload.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyrotec.app.business.upload.entity.UploadVideoEntityV5;
import com.cyrotec.app.testing.JobSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;

/** The published video's upload: how often a failed one is tried, and how it goes up later. */
@RunWith(RobolectricTestRunner.class)
public class UploadVideoManagerV5Test {

    private static final String PATH = "pub/v11/publish/upload_video";
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Videos go up on Wi-Fi only.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void failedVideoIsSentThreeTimesThenWaitsForTheNextResume() throws Exception {
        File file = new File(app.getCacheDir(), "supply.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("VIDEO-S".getBytes("UTF-8"));
        }
        UploadVideoEntityV5 video = new UploadVideoEntityV5(file.getAbsolutePath(), 7L, UploadVideoEntityV5.SUPPLY);
        UploadVideoManagerV5 manager = UploadVideoManagerV5.getInstance();

        server.answer(PATH, "{\"status\":1,\"msg\":\"busy\"}");
        manager.uploadVideo(video);
        // After the third failure it gives up (the count starts again at 1) and keeps the video pending.
        JobSupport.waitUntil(() -> server.getRequests(PATH).size() == 3 && video.uploadFailedAttempCount == 1);
        assertTrue(manager.pendingVideos.containsKey(file.getAbsolutePath()));

        server.answer(PATH, "{\"status\":0,\"url\":\"v/supply.mp4\"}");
        manager.resumePendingUploads(app);
        JobSupport.waitUntil(() -> manager.pendingVideos.isEmpty());
        assertEquals(4, server.getRequests(PATH).size());
        assertTrue(server.getRequests(PATH).get(3).body().contains("VIDEO-S"));
    }
}
