package com.cyrotec.app.business.media.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cyrotec.app.business.media.apiEntity.VideoPicUploadEntity;
import com.cyrotec.app.testing.JobSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import stubserver.ApiStubServer;

/** The upload of the publish widgets: the order of videos, and pictures that appear twice. */
@RunWith(RobolectricTestRunner.class)
public class UploadMediaPresenterTest {

    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private Application app;
    private UploadMediaPresenter presenter;
    private final List<VideoPicUploadEntity> entities = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        presenter = new UploadMediaPresenter(new UploadMediaPresenter.IView() {
            @Override
            public void notifyDataSetChange() {
            }

            @Override
            public void refreshConfrimList() {
            }

            @Override
            public void dismissHintText() {
            }
        }, "test");
        presenter.setEntityList(entities);
    }

    @Test
    public void videosGoUpTwoAtATimeInTheOrderPicked() throws Exception {
        server.answer("video/upload", "{\"status\":0,\"data\":{\"filename\":\"v/x.mp4\"}}");
        List<VideoPicUploadEntity> videos = Arrays.asList(entity("v1.mp4", "VIDEO-1", 1),
                entity("v2.mp4", "VIDEO-2", 1), entity("v3.mp4", "VIDEO-3", 1));
        presenter.addEntities(videos);
        JobSupport.waitUntil(() -> server.getRequests("video/upload").size() == 3 && presenter.isAllUploaded());
        List<ApiStubServer.Recorded> sent = server.getRequests("video/upload");
        // The third waits for a free slot, so it is always sent last.
        assertEquals(new HashSet<>(Arrays.asList(true, true)),
                new HashSet<>(Arrays.asList(sent.get(0).body().contains("VIDEO-1") || sent.get(0).body().contains("VIDEO-2"),
                        sent.get(1).body().contains("VIDEO-1") || sent.get(1).body().contains("VIDEO-2"))));
        assertTrue(sent.get(2).body().contains("VIDEO-3"));
        for (VideoPicUploadEntity video : videos) {
            assertEquals(1, video.getStatus());
        }
    }

    @Test
    public void samePictureTwiceEndsUploadedInBothEntries() throws Exception {
        server.answer("img/upload", "{\"status\":0,\"data\":{\"filename\":\"p/x.jpg\"}}");
        List<VideoPicUploadEntity> pictures = Arrays.asList(entity("p.jpg", "PIC", 0), entity("p.jpg", "PIC", 0));
        presenter.addEntities(pictures);
        JobSupport.waitUntil(() -> server.getRequests("img/upload").size() == 2 && presenter.isAllUploaded());
        for (VideoPicUploadEntity picture : pictures) {
            assertEquals(1, picture.getStatus());
        }
    }

    private VideoPicUploadEntity entity(String name, String content, int fileType) throws IOException {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
        VideoPicUploadEntity entity = new VideoPicUploadEntity();
        entity.setFile_type(fileType);
        entity.setUrl_type(0);
        entity.setPre_url(file.getAbsolutePath());
        entity.setAdd_time(System.nanoTime());
        return entity;
    }
}
