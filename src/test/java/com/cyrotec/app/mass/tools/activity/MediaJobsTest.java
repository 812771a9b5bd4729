package com.cyrotec.app.mass.tools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.media.apiEntity.PhotoItem;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.mass.tools.R;
import com.cyrotec.app.mass.tools.bean.MediaSelector;
import com.cyrotec.app.mass.tools.view.UCropView;
import com.cyrotec.app.recorder.view.CameraPreviewView;
import com.cyrotec.app.testing.JobSupport;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** The picture jobs opened from the router: pick from the album (and cut a video there), crop a picture, the camera screen. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {

    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private Application app;

    /** The device's media store: the pictures of one album, newest first, and the videos (2 s each). */
    public static class MediaStore extends JobSupport.ReadOnlyProvider {
        static String[] paths = new String[0];
        static String[] videos = new String[0];

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "_id", "bucket_id", "bucket_display_name", "datetaken", "duration"});
            boolean images = uri.getPath() != null && uri.getPath().contains("images");
            String[] rows = images ? paths : videos;
            for (int i = 0; i < rows.length; i++) {
                cursor.addRow(new Object[]{rows[i], String.valueOf(i + 1), "7", "Camera", 1000L - i, images ? 0 : 2000});
            }
            return cursor;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MediaStore.videos = new String[0];
    }

    /** Job: the album shows the media store's pictures; a single pick returns that picture. */
    @Test
    public void galleryShowsTheMediaStorePicturesAndReturnsThePickedOne() throws Exception {
        MediaStore.paths = new String[]{picture("a.png", 60, 40), picture("b.png", 40, 60)};
        GalleryActivity gallery = openAlbum("gallery?limit_size=1&left_size=1", 2);
        GridView grid = gallery.findViewById(R.id.photogallery);

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        List<?> picked = (List<?>) shadowOf(gallery).getResultIntent().getSerializableExtra(GalleryActivity.EXTRA_PICTURES);
        assertEquals(1, picked.size());
        assertEquals(MediaStore.paths[1], ((PhotoItem) picked.get(0)).getPath());
    }

    /** Job: the album opened through its factory, or through choosePhotos, keeps the caller's limit and its videos-only choice. */
    @Test
    public void galleryFromItsFactoryKeepsTheLimitAndVideosOnly() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildActivity(YmtComponentActivity.class).setup();
        PluginWorkHelper.choosePhotos("3", true, false, "chat", 7);
        ShadowLooper.idleMainLooper();
        Intent chosen = shadowOf(app).getNextStartedActivity();
        for (Intent intent : new Intent[]{GalleryActivity.getIntent2Me(app, "3", true, false), chosen}) {
            GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
            assertEquals(3, gallery.limitSize);
            assertEquals(View.GONE, gallery.findViewById(R.id.tv_gallery_tip).getVisibility());
        }
    }

    /**
     * Job: a video picked in the album past the longest length is cut to its span at 26 frames/s and returned cut;
     * confirmed before the cut is done, the album says so and stays open.
     */
    @Test
    public void albumReturnsTheVideoCutToItsSpan() throws Exception {
        MediaStore.videos = new String[]{VideoEditingJobsTest.video(app.getCacheDir() + "/album.mp4", 50, true)};
        // the span ends where the retriever (a shadow) says the video ends: 1.5 s of the 2 s file
        GalleryActivity gallery = openAlbum("gallery?has_pic=false&limit_size=2&left_size=2&max_record_time=1", 1);
        GridView grid = gallery.findViewById(R.id.photogallery);

        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        gallery.findViewById(R.id.confirm).performClick();
        assertFalse(gallery.isFinishing());
        assertEquals("正在转码", ShadowToast.getTextOfLatestToast());
        JobSupport.waitUntil(() -> !MediaSelector.selectedItems.isEmpty() && MediaSelector.selectedItems.get(0).isEditFinished());
        gallery.findViewById(R.id.confirm).performClick();
        PhotoItem cut = (PhotoItem) ((List<?>) shadowOf(gallery).getResultIntent().getSerializableExtra(GalleryActivity.EXTRA_PICTURES)).get(0);
        assertEquals(1500, cut.getMillis());
        try (FFmpegFrameGrabber file = VideoEditingJobsTest.open(cut.getPath())) {
            assertEquals(1.5, file.getLengthInTime() / 1e6, 0.1);
            assertEquals(26, file.getFrameRate(), 0.01);
        }
    }

    /** Rule: the album turned (recreated) shows its pictures again. */
    @Test
    public void galleryShowsItsPicturesAgainWhenRecreated() throws Exception {
        MediaStore.paths = new String[]{picture("r1.png", 60, 40), picture("r2.png", 40, 60)};
        Robolectric.setupContentProvider(MediaStore.class, "media");
        ActivityController<GalleryActivity> album = Robolectric.buildActivity(GalleryActivity.class,
                GalleryActivity.getIntent2Me(app, "3", false)).setup();
        JobSupport.waitUntil(() -> ((GridView) album.get().findViewById(R.id.photogallery)).getCount() == 2);

        album.recreate();
        JobSupport.waitUntil(() -> ((GridView) album.get().findViewById(R.id.photogallery)).getCount() == 2);
    }

    /** Rule: a video picked past the longest length after the album was left (its preview) and came back is still cut. */
    @Test
    public void albumCutsAVideoPickedAfterComingBack() throws Exception {
        MediaStore.videos = new String[]{VideoEditingJobsTest.video(app.getCacheDir() + "/back.mp4", 50, true)};
        Robolectric.setupContentProvider(MediaStore.class, "media");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(MediaStore.videos[0]), MediaMetadataRetriever.METADATA_KEY_DURATION, "1500");
        ActivityController<GalleryActivity> album = Robolectric.buildActivity(GalleryActivity.class,
                GalleryActivity.getIntent2Me(app, "2", true, false).putExtra("max_record_time", "1")).setup();
        GridView grid = album.get().findViewById(R.id.photogallery);
        JobSupport.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        album.pause().stop().restart().resume();

        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        JobSupport.waitUntil(() -> !MediaSelector.selectedItems.isEmpty() && MediaSelector.selectedItems.get(0).isEditFinished());
        assertTrue(new File(MediaSelector.selectedItems.get(0).getOutPath()).length() > 0);
    }

    /** Job: the crop screen frames the picture at 4:5 and "使用" writes the cropped picture for the caller. */
    @Test
    public void cropWritesThePictureUnderTheFrame() throws Exception {
        String source = picture("crop.png", 500, 400);
        PicCropActivity crop = JobSupport.open(app, "crop_picture?crop_input_source=" + source, PicCropActivity.class);
        UCropView cropView = crop.findViewById(R.id.id_crop);
        JobSupport.waitUntil(() -> cropView.getCropImageView().getCropRect().width() > 0);
        RectF frame = cropView.getCropImageView().getCropRect();
        assertEquals(0.8f, frame.width() / frame.height(), 0.01f);

        crop.getTitleBar().getActionButton().performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        File out = new File(shadowOf(crop).getResultIntent().getStringExtra(PicCropActivity.cropPath));
        assertTrue(out.exists() && out.length() > 0);
    }

    /** Rule: a picture the crop screen cannot read is reported at once (real decoding: the legacy stand-in decodes any path). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cropReportsAnUnreadablePicture() throws Exception {
        File missing = new File(app.getCacheDir(), "gone.jpg");
        JobSupport.open(app, "crop_picture?crop_input_source=" + missing.getAbsolutePath(), PicCropActivity.class);
        ShadowLooper.idleMainLooper();
        assertEquals("图片处理失败", ShadowToast.getTextOfLatestToast());
    }

    /** Job: the camera screen previews the back camera once its surface is there, and switches to the front one (releasing the back one). */
    @Test
    public void mediaPickPreviewsTheCameraAndSwitchesIt() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        MultiMediaPickActivity pick = JobSupport.open(app, "media_pick", MultiMediaPickActivity.class);
        CameraPreviewView preview = pick.findViewById(R.id.camera_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 720, 1280);
        }
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        Camera backCamera = pick.recorder.getCamera();

        pick.findViewById(R.id.switch_camera).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // The back camera is given up, so that it can be opened again when switching back.
        assertTrue(shadowOf(backCamera).isReleased());
    }

    /** Rule: a recording that could not start (no camera yet) leaves the camera screen ready: the next long press records. */
    @Test
    public void mediaPickRecordsAgainAfterAFailedStart() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MultiMediaPickActivity pick = JobSupport.open(app, "media_pick", MultiMediaPickActivity.class);
        pick.startRecord();
        ShadowLooper.idleMainLooper(MultiMediaPickActivity.START_DELAY_MS, TimeUnit.MILLISECONDS);
        pick.pauseOrStop();

        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((CameraPreviewView) pick.findViewById(R.id.camera_preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 720, 1280);
        }
        pick.startRecord();
        ShadowLooper.idleMainLooper(MultiMediaPickActivity.START_DELAY_MS + 1000, TimeUnit.MILLISECONDS);
        assertTrue(pick.recorder.isRecording());
        assertTrue(pick.recordedTenths > 0);
    }

    /** Rule: without storage the camera screen stays open, and a press and release of the record button records nothing. */
    @Test
    public void mediaPickWithoutStorageIgnoresTheRecordButton() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        MultiMediaPickActivity pick = JobSupport.open(app, "media_pick", MultiMediaPickActivity.class);
        View button = pick.findViewById(R.id.record_button);
        button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowLooper.idleMainLooper(MultiMediaPickActivity.START_DELAY_MS, TimeUnit.MILLISECONDS);
        button.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertFalse(pick.isFinishing());
        assertEquals(0, pick.recordedTenths);
    }

    /** Rule: the camera screen's album button opens the album with the limits the camera screen was opened with. */
    @Test
    public void mediaPickOpensTheAlbumWithItsOwnLimits() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MultiMediaPickActivity pick = JobSupport.open(app,
                "media_pick?source=avatar&limit_size=1&left_size=1&need_crop=true&has_video=false", MultiMediaPickActivity.class);
        pick.findViewById(R.id.iv_undo).performClick();
        ShadowLooper.idleMainLooper();
        Intent album = shadowOf(app).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("avatar", album.getStringExtra("source"));
        assertEquals("1", album.getStringExtra("limit_size"));
        assertEquals("1", album.getStringExtra("left_size"));
        assertTrue(album.getBooleanExtra("need_crop", false));
        assertFalse(album.getBooleanExtra("has_video", true));
    }

    /** Job: the media_pick action opens the camera screen with the action's options. */
    @Test
    public void mediaPickActionOpensTheCameraScreenWithItsOptions() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        BaseYMTApp.getApp().setCurrentActivity(Robolectric.buildActivity(YmtComponentActivity.class).setup().get());
        YmtRouter.open("ymtaction://media_pick?soure=avatar&limit_size=4&left_size=2&max_record_time=10&has_video=false&need_crop=true");
        ShadowLooper.idleMainLooper();
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals(MultiMediaPickActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("avatar", camera.getStringExtra("source"));
        assertEquals("4", camera.getStringExtra("limit_size"));
        assertEquals("2", camera.getStringExtra("left_size"));
        assertEquals("10", camera.getStringExtra("max_record_time"));
        assertFalse(camera.getBooleanExtra("has_video", true));
        assertTrue(camera.getBooleanExtra("need_crop", false));
    }

    /**
     * Rule: cuts that end while another album is shown apply to their own videos: the cut one comes back cut, the
     * failed one leaves the selection, and the picture picked with them stays.
     */
    @Test
    public void albumAppliesCutsToTheirVideosWhileAnotherAlbumIsShown() throws Exception {
        MediaStore.paths = new String[]{picture("s0.png", 60, 40), picture("s1.png", 40, 60)};
        MediaStore.videos = new String[]{VideoEditingJobsTest.video(app.getCacheDir() + "/shown.mp4", 50, true), file("shown.mov")};
        GalleryActivity gallery = openAlbum("gallery?limit_size=3&left_size=3&max_record_time=1", 4);
        GridView grid = gallery.findViewById(R.id.photogallery);
        // newest first: s0, shown.mp4, s1, shown.mov; both videos are cut (1.5 s, over 1 s)
        tap(grid, 2, 1, 3);
        gallery.findViewById(R.id.album_name).performClick();
        ListView albums = gallery.findViewById(R.id.gallery_listview);
        albums.performItemClick(albums.getAdapter().getView(1, null, albums), 1, 1);
        JobSupport.waitUntil(() -> gallery.editTasks.isEmpty());
        ShadowLooper.idleMainLooper();

        gallery.findViewById(R.id.confirm).performClick();
        assertTrue(gallery.isFinishing());
        List<?> picked = (List<?>) shadowOf(gallery).getResultIntent().getSerializableExtra(GalleryActivity.EXTRA_PICTURES);
        assertEquals(2, picked.size());
        assertEquals(MediaStore.paths[1], ((PhotoItem) picked.get(0)).getPath());
        try (FFmpegFrameGrabber cut = VideoEditingJobsTest.open(((PhotoItem) picked.get(1)).getPath())) {
            assertEquals(1.5, cut.getLengthInTime() / 1e6, 0.1);
        }
    }

    /** Rule: when a video's cut fails after an earlier pick was taken back, only that video leaves the selection. */
    @Test
    public void failedCutAfterAPickTakenBackDropsOnlyItsVideo() throws Exception {
        MediaStore.paths = new String[]{picture("u0.png", 60, 40), picture("u1.png", 40, 60)};
        MediaStore.videos = new String[]{file("unreadable.mp4")};
        GalleryActivity gallery = openAlbum("gallery?limit_size=3&left_size=3&max_record_time=1", 3);
        GridView grid = gallery.findViewById(R.id.photogallery);
        // newest first: u0, unreadable.mp4, u1; u0 is taken back while the video is cut
        tap(grid, 0, 1, 2, 0);
        JobSupport.waitUntil(() -> gallery.editTasks.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(1, MediaSelector.selectedItems.size());
        assertEquals(MediaStore.paths[1], MediaSelector.selectedItems.get(0).getPath());
    }

    /** Rule: of two picked videos, taking one back keeps the other picked, so a tap on it takes it back too. */
    @Test
    public void takingBackOneVideoKeepsTheOtherPicked() throws Exception {
        MediaStore.videos = new String[]{file("v1.mp4"), file("v2.mp4")};
        GalleryActivity gallery = openAlbum("gallery?has_pic=false&limit_size=3&left_size=3", 2);
        tap(gallery.findViewById(R.id.photogallery), 0, 1, 0, 1);
        assertTrue(MediaSelector.selectedItems.isEmpty());
    }

    /** Rule: once the album list is closed again, a tap on the grid picks the picture under it. */
    @Test
    public void gridTakesTapsOnceTheAlbumListIsClosed() throws Exception {
        MediaStore.paths = new String[]{picture("c0.png", 60, 40), picture("c1.png", 40, 60)};
        GalleryActivity gallery = openAlbum("gallery?limit_size=3&left_size=3", 2);
        View albumName = gallery.findViewById(R.id.album_name);
        for (int i = 0; i < 2; i++) {
            albumName.performClick();
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        View cell = ((GridView) gallery.findViewById(R.id.photogallery)).getChildAt(0);
        int[] at = new int[2];
        cell.getLocationInWindow(at);
        View window = gallery.getWindow().getDecorView();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            window.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + cell.getWidth() / 2f, at[1] + cell.getHeight() / 2f, 0));
        }
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(1, MediaSelector.selectedItems.size());
        assertEquals(MediaStore.paths[0], MediaSelector.selectedItems.get(0).getPath());
    }

    /** Opens the album on route once the media store holds its files, each video 1.5 s long, and waits for its count of items. */
    private GalleryActivity openAlbum(String route, int count) {
        Robolectric.setupContentProvider(MediaStore.class, "media");
        for (String video : MediaStore.videos) {
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video), MediaMetadataRetriever.METADATA_KEY_DURATION, "1500");
        }
        GalleryActivity gallery = JobSupport.open(app, route, GalleryActivity.class);
        GridView grid = gallery.findViewById(R.id.photogallery);
        JobSupport.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == count);
        return gallery;
    }

    /** Taps the grid's items at these positions, one after another (the main looper does not run between them). */
    private static void tap(GridView grid, int... positions) {
        for (int position : positions) {
            grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        }
    }

    /** A file that only its name makes a video: nothing can decode it. */
    private String file(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        return file.getAbsolutePath();
    }

    private String picture(String name, int width, int height) throws Exception {
        File file = new File(app.getCacheDir(), name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }
}
