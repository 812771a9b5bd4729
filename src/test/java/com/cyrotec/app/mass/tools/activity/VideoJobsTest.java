package com.cyrotec.app.mass.tools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.media.MediaMetadataRetriever;
import android.widget.TextView;

import com.cyrotec.app.business.media.apiEntity.PhotoItem;
import com.cyrotec.app.mass.tools.R;
import com.cyrotec.app.testing.JobSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The video jobs opened from the router: review a recorded video, trim it, play it. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    /** Job: the review screen shows the recorded length and "ok" hands the video back to the recorder. */
    @Test
    public void reviewShowsTheLengthAndConfirmsTheVideo() throws Exception {
        String video = video("review.mp4");
        VideoReviewV2Activity review = JobSupport.open(app, "video_review?filePathOrUrl=" + video + "&video_time=12&source=chat",
                VideoReviewV2Activity.class);
        assertEquals("12秒", ((TextView) review.findViewById(R.id.tv_duration)).getText().toString());

        review.findViewById(R.id.ok_layout).performClick();
        assertTrue(review.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
    }

    /** Job: the editor offers a cut of at most 15 s of a longer video. */
    @Test
    public void editorOffersAFifteenSecondCut() throws Exception {
        String video = video("edit.mp4");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video), MediaMetadataRetriever.METADATA_KEY_DURATION, "40000");
        VideoEditActivity editor = JobSupport.open(app, "video_editor?edit_path=" + video + "&source=chat", VideoEditActivity.class);
        TextView hint = editor.findViewById(R.id.tv_duration);
        assertEquals("拖动黄框选择要上传的片段 15'", hint.getText().toString());
    }

    /** Rule: a video shorter than 15 s is offered whole, so its cut is no longer than the video. */
    @Test
    public void editorOffersAShortVideoWhole() throws Exception {
        String video = video("short.mp4");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video), MediaMetadataRetriever.METADATA_KEY_DURATION, "6000");
        VideoEditActivity editor = JobSupport.open(app, "video_editor?edit_path=" + video + "&source=chat", VideoEditActivity.class);
        assertEquals(6000, editor.editFragment.getClipEnd());
    }

    /** Rule: a video cut in the editor comes back from the album with the length of its cut. */
    @Test
    public void cutVideoKeepsItsLengthThroughTheAlbum() throws Exception {
        String video = video("cut.mp4");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video), MediaMetadataRetriever.METADATA_KEY_DURATION, "40000");
        VideoEditActivity editor = JobSupport.open(app, "video_editor?edit_path=" + video + "&source=chat", VideoEditActivity.class);
        editor.deliver(video, video("cut_out.mp4"), 2000, 9000);

        GalleryActivity gallery = JobSupport.open(app, "gallery?limit_size=1&left_size=1", GalleryActivity.class);
        gallery.onActivityResult(9879, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        PhotoItem cut = (PhotoItem) ((List<?>) shadowOf(gallery).getResultIntent().getSerializableExtra(GalleryActivity.EXTRA_PICTURES)).get(0);
        assertEquals(7000, cut.getMillis());
        assertEquals(7, cut.getDuration());
    }

    /** Job: the player plays a local video shortly after it opens. */
    @Test
    public void playerPlaysALocalVideo() throws Exception {
        String video = video("play.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(5000, 0));
        VideoPlayerActivity player = JobSupport.open(app, "video_play?filePathOrUrl=" + video + "&videoFileType="
                + VideoPlayerActivity.VIDEO_TYPE_LOCAL, VideoPlayerActivity.class);
        assertFalse(player.mediaPlayer.isPlaying());

        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        JobSupport.waitUntil(() -> player.mediaPlayer.isPlaying());
        ShadowMediaPlayer shadow = Shadow.extract(player.mediaPlayer);
        assertEquals(DataSource.toDataSource(video), shadow.getDataSource());
    }

    /** Job: deleting a recorded video in the player removes its file and reports the removal. */
    @Test
    public void playerDeletesARecordedVideo() throws Exception {
        String video = video("recorded.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(5000, 0));
        VideoPlayerActivity player = JobSupport.open(app, "video_play?filePathOrUrl=" + video + "&videoFileType="
                + VideoPlayerActivity.VIDEO_TYPE_RECORDED, VideoPlayerActivity.class);
        player.findViewById(R.id.delete_btn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(new File(video).exists());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(player.isFinishing());
        assertTrue(shadowOf(player).getResultIntent().getBooleanExtra(VideoPlayerActivity.KEY_HAS_REMOVED_RECORDED, false));
    }

    private String video(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        return file.getAbsolutePath();
    }
}
