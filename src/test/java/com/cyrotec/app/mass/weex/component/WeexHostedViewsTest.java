package com.cyrotec.app.mass.weex.component;

import static com.cyrotec.app.testing.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyrotec.app.R;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.media.apiEntity.VideoPicPreviewEntity;
import com.cyrotec.app.business.media.player.AbstractPlayer;
import com.cyrotec.app.business.web.view.YmtWebView;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.testing.JobSupport;
import com.cyrotec.app.testing.WeexPage;
import com.iflytek.cloud.ErrorCode;
import com.taobao.weex.ui.component.WXComponent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The Weex components that host an app view, each made from its tag on a page and driven as the page drives it. */
@RunWith(RobolectricTestRunner.class)
public class WeexHostedViewsTest {

    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private YmtComponentActivity screen;
    private WeexPage page;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(YmtComponentActivity.class).setup().get();
        page = new WeexPage(screen);
    }

    /** Shows the component's host view on the screen, as the page lays it out. */
    private <V extends View> V show(WXComponent<V> component) {
        screen.setContentView(component.getHostView(), new ViewGroup.LayoutParams(480, 800));
        ShadowLooper.idleMainLooper();
        return component.getHostView();
    }

    /** Job: ymt-check-image shows the pictures the page gives it, opened on the asked one. */
    @Test
    public void checkImageShowsThePicturesGiven() throws Exception {
        List<VideoPicPreviewEntity> pictures = new ArrayList<>();
        for (int width : new int[]{40, 50}) {
            VideoPicPreviewEntity picture = new VideoPicPreviewEntity();
            picture.setPre_url(Uri.fromFile(picture(width)).toString());
            pictures.add(picture);
        }
        WXComponent<View> viewer = page.show("ymt-check-image");
        View view = show(viewer);
        WeexPage.call(viewer, "setImageViewData", pictures, "Apples", "", false, "", "", 1, false);
        ShadowLooper.idleMainLooper();

        assertEquals("2/2", ((TextView) view.findViewById(R.id.tv_page_index)).getText().toString());
        ViewPager pager = view.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        // the asked page shows its picture (the second, 50 pixels wide)
        Fragment current = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1);
        ImageView zoom = current.getView().findViewById(R.id.zoomImageView);
        waitUntil(() -> zoom.getDrawable() != null);
        assertEquals(50, zoom.getDrawable().getIntrinsicWidth());
    }

    /** Job: ymt-add-contact asks the server for the recommended users and shows them; with no phone number it asks nothing. */
    @Test
    public void addContactShowsTheRecommendedUsers() throws Exception {
        server.answer("uc/ucenter/phonebook/recommendusers",
                "{\"status\":0,\"result\":[{\"name\":\"Wang\",\"customer_id\":11},{\"name\":\"Zhao\",\"customer_id\":12}]}");
        WXComponent<View> contacts = page.show("ymt-add-contact");
        View panel = show(contacts);
        AppPreferences.getInstance().putString("phone", "");
        WeexPage.call(contacts, "getData");
        AppPreferences.getInstance().putString("phone", "13800000000");
        WeexPage.call(contacts, "getData");

        JobSupport.awaitRequest(server, "uc/ucenter/phonebook/recommendusers");
        waitUntil(() -> panel.getVisibility() == View.VISIBLE);
        RecyclerView list = panel.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("Wang", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Zhao", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(1, server.getRequests("uc/ucenter/phonebook/recommendusers").size());
    }

    /** Job: ymt-ifly-media starts listening; with no speech engine the page hears the error and is told to close the panel. */
    @Test
    public void iflyMediaTellsThePageTheEnginesError() throws Exception {
        WXComponent<View> voice = page.show("ymt-ifly-media");
        View panel = show(voice);
        WeexPage.call(voice, "startOnlyListener");
        ShadowLooper.idleMainLooper();

        Map<String, Object> result = page.lastGlobal("ify_result");
        assertNotNull(result);
        assertEquals("onError", result.get("voice_function"));
        assertEquals(ErrorCode.ERROR_ENGINE_INIT_FAIL, result.get("code"));
        assertEquals("view_dismiss", page.lastGlobal("view_dismiss").get("voice_function"));
        assertEquals(View.GONE, panel.getVisibility());
    }

    /** Job: ymt-video with src and autoPlay plays that file. */
    @Test
    public void videoPlaysTheFileGiven() throws Exception {
        File clip = clip();
        WXComponent<View> video = page.show("ymt-video");
        View player = show(video);
        WeexPage.prop(video, "src", Uri.fromFile(clip).toString());
        WeexPage.prop(video, "autoPlay", true);
        ShadowLooper.idleMainLooper();

        // the player's video view, under its cover and start button
        VideoView videoView = (VideoView) ((ViewGroup) player.findViewById(R.id.jc_player_video)).getChildAt(0);
        ShadowVideoView played = shadowOf(videoView);
        assertEquals(Uri.fromFile(clip).toString(), played.getVideoURIString());
        assertEquals(ShadowVideoView.START, played.getCurrentVideoState());
    }

    /** Rule: ymt-video's player set not to loop still plays its src at once, and loops only once set to. */
    @Test
    public void videoSetNotToLoopStillPlaysAndLoopsOnlyWhenSet() throws Exception {
        File clip = clip();
        WXComponent<View> video = page.show("ymt-video");
        AbstractPlayer player = (AbstractPlayer) show(video);
        player.setIsCirclePlay(false);
        WeexPage.prop(video, "src", Uri.fromFile(clip).toString());
        ShadowLooper.idleMainLooper();

        VideoView videoView = (VideoView) ((ViewGroup) player.findViewById(R.id.jc_player_video)).getChildAt(0);
        ShadowVideoView played = shadowOf(videoView);
        assertEquals(ShadowVideoView.START, played.getCurrentVideoState());
        MediaPlayer media = new MediaPlayer();
        played.getOnPreparedListener().onPrepared(media);
        assertFalse(media.isLooping());
        player.setIsCirclePlay(true);
        assertTrue(media.isLooping());
    }

    /** Job: ymt-web loads its src and the page hears webview_load_finish once it has loaded. */
    @Test
    public void webLoadsItsSrcAndTellsThePage() throws Exception {
        String url = server.getBaseUrl() + "/news.html";
        WXComponent<YmtWebView> web = page.show("ymt-web");
        WebView engine = show(web).getWebview();
        WeexPage.prop(web, "src", url);
        String loaded = shadowOf(engine).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(url));

        shadowOf(engine).getWebViewClient().onPageFinished(engine, loaded);
        waitUntil(() -> page.events.stream().anyMatch(e -> web.getRef().equals(e.ref) && "webview_load_finish".equals(e.type)));
    }

    /** A small video file in the screen's cache. */
    private File clip() throws Exception {
        File clip = new File(screen.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[64]);
        }
        return clip;
    }

    private File picture(int width) throws Exception {
        File file = new File(screen.getCacheDir(), width + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
