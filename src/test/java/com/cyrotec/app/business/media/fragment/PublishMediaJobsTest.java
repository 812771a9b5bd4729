package com.cyrotec.app.business.media.fragment;

import static com.cyrotec.app.testing.JobSupport.localPicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.media.TakePhotoManager;
import com.cyrotec.app.business.media.apiEntity.PhotoItem;
import com.cyrotec.app.business.media.apiEntity.SavedPicPath;
import com.cyrotec.app.business.media.apiEntity.VideoPicUploadEntity;
import com.cyrotec.app.business.media.view.TopLineMediaView;
import com.cyrotec.app.business.media.view.UpLoadMediaView;
import com.cyrotec.app.imageloadder.YmtImageLoader;
import com.cyrotec.app.mass.tools.activity.MultiMediaPickActivity;
import com.cyrotec.app.mass.user.activity.EvaluateActivity;
import com.cyrotec.app.testing.JobSupport;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** The publish-media widgets inside a screen: a taken picture goes up; a failed one goes up again from its retry. */
@RunWith(RobolectricTestRunner.class)
public class PublishMediaJobsTest {

    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The app configures the image loader once its permissions are granted, which this run does not do.
        YmtImageLoader.getInstance().init();
        JobSupport.waitUntil(() -> ImageLoader.getInstance().isInited());
    }

    /** Job: the evaluation screen's picture widget shows the taken picture and sends it to img/upload. */
    @Test
    public void evaluationScreenUploadsTheTakenPicture() throws Exception {
        server.answer("img/upload", "{\"status\":0,\"data\":{\"filename\":\"p/eval.jpg\"}}");
        EvaluateActivity evaluate = JobSupport.open(app, "evaluate?customer_id=5&type=good&icon=file:///icon.png", EvaluateActivity.class);

        evaluate.onActivityResult(TakePhotoManager.REQUEST_CAMERA, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture("taken.png"))));
        JobSupport.waitUntil(() -> !server.getRequests("img/upload").isEmpty()
                && "p/eval.jpg".equals(SavedPicPath.getInstance().getVideo_pic_url_list().get(0).getV_url()));

        String body = server.getRequests("img/upload").get(0).body();
        assertTrue(body.contains("name=\"imgfile\"") && body.contains("Content-Type: image/jpeg"));
        GridView grid = evaluate.findViewById(com.cyrotec.app.R.id.gv_imageviews);
        // The picture and the add button.
        assertEquals(2, grid.getAdapter().getCount());
    }

    /** Job: a picture whose upload fails shows its retry overlay; tapping it sends the picture again. */
    @Test
    public void failedPictureGoesUpAgainFromItsRetry() throws Exception {
        UpLoadImageVideoFragment widget = openWidget();

        server.answer("img/upload", 500, "busy");
        widget.onActivityResult(TakePhotoManager.REQUEST_CAMERA, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture("retry.png"))));
        List<VideoPicUploadEntity> entities = widget.uploadEntities;
        JobSupport.waitUntil(() -> entities.size() == 1 && entities.get(0).getStatus() == -1);
        GridView grid = widget.gridView;
        View item = grid.getAdapter().getView(0, null, grid);
        assertEquals(View.VISIBLE, item.findViewById(com.cyrotec.app.R.id.rl_retry).getVisibility());

        server.answer("img/upload", "{\"status\":0,\"data\":{\"filename\":\"p/retry.jpg\"}}");
        item.performClick();
        JobSupport.waitUntil(() -> entities.get(0).getStatus() == 1);
        assertEquals(2, server.getRequests("img/upload").size());
        assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(com.cyrotec.app.R.id.rl_retry).getVisibility());
    }

    /** Job: the same picture in the widget twice goes up twice, and both entries end uploaded. */
    @Test
    public void samePictureTwiceEndsUploadedInBothEntries() throws Exception {
        UpLoadImageVideoFragment widget = openWidget();

        server.answer("img/upload", "{\"status\":0,\"data\":{\"filename\":\"p/twice.jpg\"}}");
        String path = picture("twice.png").getPath();
        List<VideoPicUploadEntity> twice = Arrays.asList(localPicture(path), localPicture(path));
        widget.setVideoPicEntities(twice);
        widget.upFile(twice);
        JobSupport.waitUntil(() -> server.getRequests("img/upload").size() == 2 && widget.isCompleteUpLoad());
        assertEquals(1, twice.get(0).getStatus());
        assertEquals(1, twice.get(1).getStatus());
    }

    /** Job: the topline widget in list mode shows a picked picture in its horizontal list and sends it up. */
    @Test
    public void toplineWidgetInListModeShowsAndSendsThePickedPicture() throws Exception {
        YmtComponentActivity screen = Robolectric.buildActivity(YmtComponentActivity.class).setup().get();
        TopLineMediaView widget = new TopLineMediaView(screen);
        TopLineMediaView.Builder builder = new TopLineMediaView.Builder();
        builder.setBucket("misc");
        builder.setMode(TopLineMediaView.TYPE_RECYCLER);
        widget.initView(screen, builder);
        screen.setContentView(widget);

        server.answer("img/upload", "{\"status\":0,\"data\":{\"filename\":\"p/list.jpg\"}}");
        widget.addVideoImageList(new ArrayList<>(Arrays.asList(new PhotoItem(1, picture("list.png").getPath()))));
        JobSupport.waitUntil(() -> widget.getVideoPicEntities().size() == 1 && widget.isCompleteUpLoad());
        assertEquals("p/list.jpg", widget.getVideoPicEntities().get(0).getP_url());
        RecyclerView list = widget.findViewById(com.cyrotec.app.R.id.recyclerView1);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The picture and the add cell.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** Rule: the widget's add cell opens the camera screen (which answers under 9876) with the widget's size and the slots it has left, under its stat source. */
    @Test
    public void addCellOpensTheCameraScreenWithTheSlotsLeft() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        YmtComponentActivity screen = Robolectric.buildActivity(YmtComponentActivity.class).setup().get();
        UpLoadMediaView widget = new UpLoadMediaView(screen);
        widget.initView(screen, new UpLoadMediaView.Builder().setBucket("misc").setStatSource("publish")
                .setVideoDuration(3).setMaxSelect(1).setCropEnabled(false));
        screen.setContentView(widget);

        GridView grid = widget.findViewById(com.cyrotec.app.R.id.gv_imageviews);
        grid.getAdapter().getView(0, null, grid).performClick();
        ShadowLooper.idleMainLooper();
        Intent album = shadowOf(app).getNextStartedActivity();
        assertEquals(MultiMediaPickActivity.class.getName(), album.getComponent().getClassName());
        // Its size (allowsize) and slots left; setMaxSelect holds the compression level (compress_level).
        assertEquals("3", album.getStringExtra("limit_size"));
        assertEquals("3", album.getStringExtra("left_size"));
        assertEquals("publish", album.getStringExtra("source"));
        // Pictures only (has_pic, has_video as the widget's props and the Capacitor plug-in set them).
        assertTrue(album.getBooleanExtra("has_pic", false));
        assertFalse(album.getBooleanExtra("has_video", true));
    }

    /** The upload widget for nine pictures in the misc bucket, shown on a current screen. */
    private static UpLoadImageVideoFragment openWidget() {
        YmtComponentActivity screen = Robolectric.buildActivity(YmtComponentActivity.class).setup().get();
        UpLoadImageVideoFragment widget = new UpLoadImageVideoFragment();
        Bundle args = UpLoadImageVideoFragment.getBundle2Me(screen, 9, true, false, true);
        args.putString(UpLoadImageVideoFragment.KEY_BUCKET, "misc");
        widget.setArguments(args);
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, widget).commitNow();
        return widget;
    }

    private File picture(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }
}
