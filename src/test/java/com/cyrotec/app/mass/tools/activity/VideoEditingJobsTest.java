package com.cyrotec.app.mass.tools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.SurfaceHolder;

import com.cyrotec.app.business.media.apiEntity.PhotoItem;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.mass.tools.R;
import com.cyrotec.app.recorder.view.CameraPreviewView;
import com.cyrotec.app.testing.JobSupport;

import org.bytedeco.javacv.FFmpegFrameGrabber;
import org.bytedeco.javacv.FFmpegFrameRecorder;
import org.bytedeco.javacv.Frame;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** The video edits handed on to FFmpeg: the editor's cut, a recording's parts merged, music mixed in (the album's cut: MediaJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class VideoEditingJobsTest {

    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private Application app;
    private String dir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        dir = app.getCacheDir() + "/";
    }

    /** Job: the editor returns the video cut to its span; a video gone before the cut is reported. */
    @Test
    public void editorReturnsTheCutAndReportsAVideoGone() throws Exception {
        String video = video(dir + "edit.mp4", 50, true);
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        VideoEditActivity editor = JobSupport.open(app, "video_editor?edit_path=" + video + "&source=chat", VideoEditActivity.class);
        editor.findViewById(R.id.tv_confirm).performClick();
        JobSupport.waitUntil(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        PhotoItem cut = (PhotoItem) shadowOf(editor).getResultIntent().getSerializableExtra("photoItem");
        try (FFmpegFrameGrabber file = open(cut.getPath())) {
            assertEquals(1.0, file.getLengthInTime() / 1e6, 0.1);
        }

        VideoEditActivity again = JobSupport.open(app, "video_editor?edit_path=" + video + "&source=chat", VideoEditActivity.class);
        assertTrue(new File(video).delete());
        again.findViewById(R.id.tv_confirm).performClick();
        JobSupport.waitUntil(() -> "视频处理失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    /** Job: a recording in two parts is merged into one video as long as both, which the review opens and confirms. */
    @Test
    public void recordingPartsAreMergedForTheReview() throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MultiMediaPickActivity pick = JobSupport.open(app, "media_pick", MultiMediaPickActivity.class);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((CameraPreviewView) pick.findViewById(R.id.camera_preview)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 720, 1280);
        }
        for (int part = 0; part < 2; part++) {
            pick.startRecord();
            ShadowLooper.idleMainLooper(MultiMediaPickActivity.START_DELAY_MS + 1100, TimeUnit.MILLISECONDS);
            pick.pauseOrStop();
            ShadowLooper.idleMainLooper();
            // the camera's recorder (a shadow) writes nothing: the part is written where it records
            video(pick.videoPath.replace(".mp4", "_" + part + ".mp4"), 25 + 10 * part, true);
        }

        pick.findViewById(R.id.tv_next).performClick();
        JobSupport.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent reviewIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoReviewV2Activity.class.getName(), reviewIntent.getComponent().getClassName());
        try (FFmpegFrameGrabber file = open(reviewIntent.getStringExtra("filePathOrUrl"))) {
            assertEquals(2.4, file.getLengthInTime() / 1e6, 0.1);
        }
        VideoReviewV2Activity review = Robolectric.buildActivity(VideoReviewV2Activity.class, reviewIntent).setup().get();
        review.findViewById(R.id.ok_layout).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
    }

    /** Job: the tools component's addMusic action mixes the music into a silent video: status 0, and the video has sound. */
    @Test
    public void toolsActionMixesMusicIntoAVideo() throws Exception {
        String output = dir + "with_music.mp4";
        int status = YmtRouter.runAction("ymtaction://com.cyrotec.app.mass.tools/addMusic?videoin=" + video(dir + "silent.mp4", 25, false)
                + "&audioin=" + video(dir + "music.m4a", 0, true) + "&output=" + output + "&videoVolume=1&audioVolume=0.5").status;
        assertEquals(0, status);
        try (FFmpegFrameGrabber file = open(output)) {
            assertTrue(file.hasAudio());
            assertEquals(1.0, file.getLengthInTime() / 1e6, 0.1);
        }
    }

    /**
     * Writes path with FFmpeg: frames pictures (32x24, 25 a second) and, when asked, a tone as
     * long (1 s without pictures).
     */
    static String video(String path, int frames, boolean sound) throws Exception {
        try (FFmpegFrameRecorder recorder = new FFmpegFrameRecorder(path, frames > 0 ? 32 : 0, frames > 0 ? 24 : 0, sound ? 1 : 0)) {
            recorder.setFormat("mp4");
            recorder.setFrameRate(25);
            recorder.setSampleRate(8000);
            recorder.start();
            short[] tone = new short[320];
            for (int i = 0; i < tone.length; i++) {
                tone[i] = (short) (Math.sin(i * 0.3) * 8000);
            }
            for (int i = 0; i < Math.max(frames, 25); i++) {
                if (frames > 0) {
                    recorder.record(new Frame(32, 24, Frame.DEPTH_UBYTE, 3));
                }
                if (sound) {
                    recorder.recordSamples(8000, 1, ShortBuffer.wrap(tone));
                }
            }
        }
        return path;
    }

    static FFmpegFrameGrabber open(String path) throws Exception {
        FFmpegFrameGrabber grabber = new FFmpegFrameGrabber(path);
        grabber.start();
        return grabber;
    }
}
