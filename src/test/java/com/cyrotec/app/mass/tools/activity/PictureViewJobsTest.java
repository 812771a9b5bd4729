package com.cyrotec.app.mass.tools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.imageloadder.YmtImageLoader;
import com.cyrotec.app.lib.view.JCVideoPlayerStandard;
import com.cyrotec.app.mass.tools.R;
import com.cyrotec.app.testing.JobSupport;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

/** The picture viewers opened from the router: the album with its praise, the big picture, the media preview. */
@RunWith(RobolectricTestRunner.class)
public class PictureViewJobsTest {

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

    @After
    public void tearDown() {
        BaseYMTApp.getApp().getUserInfo().setCustomerId(null);
    }

    /** Job: the album shows its pages and caption; the praise goes to the server for that dynamic and marks the button. */
    @Test
    public void albumShowsItsPagesAndSendsThePraise() throws Exception {
        BaseYMTApp.getApp().getUserInfo().setCustomerId("77");
        String pages = "[{\"pre_url\":\"file:///a.png\",\"file_type\":0},{\"pre_url\":\"file:///b.png\",\"file_type\":0}]";
        CommonPhotoAlbumActivity album = JobSupport.open(app, "photo_album?pages=" + enc(pages) + "&currentPage=1&comment_num=3"
                + "&content=" + enc("fresh apples") + "&dynamic_id=42&dynamic_customer_id=9&from_page=business_circle",
                CommonPhotoAlbumActivity.class);
        assertEquals("2/2", text(album, R.id.tv_index));
        assertEquals("fresh apples", text(album, R.id.tv_photo_content));
        assertEquals("3", text(album, R.id.tv_comment_count));

        server.answer("uc/ucenter/comment/app_add_praise.json", "{\"status\":0}");
        album.findViewById(R.id.iv_praise).performClick();
        JobSupport.waitUntil(() -> "+1赞".equals(ShadowToast.getTextOfLatestToast()));
        String body = server.getRequests("uc/ucenter/comment/app_add_praise.json").get(0).body();
        assertEquals(true, body.contains("\"object_id\":42") && body.contains("\"object_customer_id\":9"));
        // The praised icon (red) replaces the grey one.
        GradientDrawable icon = (GradientDrawable) ((ImageView) album.findViewById(R.id.iv_praise)).getDrawable();
        assertEquals(0xFFE53935, icon.getColor().getDefaultColor());
    }

    /** Job: an album video paused and started again on its start button keeps its bottom progress bar moving. */
    @Test
    public void albumVideoStartedAgainKeepsItsProgressMoving() throws Exception {
        String pages = "[{\"pre_url\":\"file:///v.png\",\"v_url\":\"file:///v.mp4\",\"file_type\":1}]";
        CommonPhotoAlbumActivity album = JobSupport.open(app, "photo_album?pages=" + enc(pages) + "&currentPage=0",
                CommonPhotoAlbumActivity.class);
        // the page starts its video once its player is set up
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        JCVideoPlayerStandard player = album.findViewById(R.id.video_player);
        // the player's video view, under its cover and start button
        VideoView video = (VideoView) player.getChildAt(0);
        ShadowVideoView played = shadowOf(video);
        assertEquals(ShadowVideoView.START, played.getCurrentVideoState());
        played.setDuration(1000);
        played.getOnPreparedListener().onPrepared(new MediaPlayer());
        ShadowLooper.idleMainLooper();

        // paused a while, then started again; the video goes on to its middle
        player.startButton.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        player.startButton.performClick();
        video.seekTo(500);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(ShadowVideoView.START, played.getCurrentVideoState());
        assertEquals(50, player.bottomProgressBar.getProgress());
    }

    /** Job: the big picture opens on the asked page and its counter follows the pager. */
    @Test
    public void bigPictureCountsThePages() throws Exception {
        BigPicActivity big = JobSupport.open(app, "big_pic?imageList=" + enc("[\"file:///a.png\",\"file:///b.png\",\"file:///c.png\"]")
                + "&currentPosition=1", BigPicActivity.class);
        assertEquals("2/3", big.getRightBtn().getText().toString());
        ((ViewPager) big.findViewById(R.id.vp_big_pic)).setCurrentItem(2);
        assertEquals("3/3", big.getRightBtn().getText().toString());
    }

    /** Job: the big picture opened with a negative position shows the page of its image url. */
    @Test
    public void bigPictureOpensOnThePageOfItsUrl() throws Exception {
        BigPicActivity big = JobSupport.open(app, "big_pic?imageList=" + enc("[\"file:///a.png\",\"file:///b.png\",\"file:///c.png\"]")
                + "&currentPosition=-1&currentImageUrl=" + enc("file:///b.png"), BigPicActivity.class);
        assertEquals("2/3", big.getRightBtn().getText().toString());
    }

    /** Job: the media preview offers saving for a picture page and not for a video page. */
    @Test
    public void mediaPreviewOffersSavingOnlyForPictures() throws Exception {
        String pics = "[{\"img_url\":\"file:///a.png\",\"file_type\":0},{\"img_url\":\"file:///v.png\",\"video_url\":\"file:///v.mp4\",\"file_type\":1}]";
        MediaPreviewActivity preview = JobSupport.open(app, "wx_big_pic?bigPics=" + enc(pics) + "&currentPosition=0&saveable=true",
                MediaPreviewActivity.class);
        View save = preview.findViewById(R.id.iv_save_btn);
        assertEquals(View.VISIBLE, save.getVisibility());
        ((ViewPager) preview.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertEquals(View.GONE, save.getVisibility());
    }

    /** Rule: the big picture page opened with no pictures closes instead of crashing. */
    @Test
    public void bigPictureWithoutPicturesCloses() throws Exception {
        Intent intent = new Intent(app, WXBigPicActivity.class).putExtra("bigPics", "[]").putExtra("currentPosition", "0");
        WXBigPicActivity big = Robolectric.buildActivity(WXBigPicActivity.class, intent).setup().get();
        assertTrue(big.isFinishing());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String enc(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }
}
