package com.cyrotec.app.mass.weex.component;

import static com.cyrotec.app.testing.JobSupport.localPicture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.media.TakePhotoManager;
import com.cyrotec.app.business.media.apiEntity.PhotoItem;
import com.cyrotec.app.business.media.apiEntity.VideoPicUploadEntity;
import com.cyrotec.app.business.media.view.TopLineMediaView;
import com.cyrotec.app.business.media.view.UpLoadImageVideoView;
import com.cyrotec.app.business.media.view.UpLoadMediaView;
import com.cyrotec.app.business.upload.manager.VideoUploadClientManager;
import com.cyrotec.app.testing.JobSupport;
import com.cyrotec.app.testing.WeexPage;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** The Weex upload components: what a page's picked pictures and videos become. */
@RunWith(RobolectricTestRunner.class)
public class WeexUploadComponentsTest {

    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private final Application app = RuntimeEnvironment.getApplication();

    /** Job: two pictures picked in a page's upload component go to img/upload; the page hears their addresses. */
    @Test
    public void pickedPicturesGoUpAndThePageHearsTheirAddresses() throws Exception {
        server.answer("img/upload", "{\"status\":0,\"data\":{\"filename\":\"p/up.jpg\"}}");
        for (String tag : new String[]{"ymt-upload-media", "ymt-topline-media", "ymt-upload-image-video"}) {
            server.clearRequests();
            WeexPage page = newPage();
            WXComponent<?> component = page.show(tag);
            WeexPage.prop(component, "bucket", "misc");
            WeexPage.prop(component, "column", 4);

            page.onActivityResult(TakePhotoManager.REQUEST_MULTI_PICK, 9876, picked(picture("a.png"), picture("b.png")));
            JobSupport.waitUntil(() -> complete(page) && mediaList(page).size() == 2);

            for (VideoPicUploadEntity picture : mediaList(page)) {
                assertEquals(tag, "p/up.jpg", picture.getP_url());
            }
            assertEquals(tag, 2, server.getRequests("img/upload").size());
            assertEquals(tag, "misc", server.getRequests("img/upload").get(0).params.get("bucket"));
        }
    }

    /** Job: the same picture in a page's upload component twice goes up twice, and both entries end uploaded. */
    @Test
    public void samePictureTwiceEndsUploadedInBothEntries() throws Exception {
        server.answer("img/upload", "{\"status\":0,\"data\":{\"filename\":\"p/up.jpg\"}}");
        String path = picture("twice.png").getPath();
        for (String tag : new String[]{"ymt-topline-media", "ymt-upload-image-video"}) {
            server.clearRequests();
            WXComponent<?> component = newPage().show(tag);
            WeexPage.prop(component, "bucket", "misc");
            List<VideoPicUploadEntity> twice = Arrays.asList(localPicture(path), localPicture(path));
            if (component.getHostView() instanceof TopLineMediaView) {
                TopLineMediaView view = (TopLineMediaView) component.getHostView();
                view.setVideoPicEntities(twice);
                view.upFile(twice);
                JobSupport.waitUntil(() -> server.getRequests("img/upload").size() == 2 && view.isCompleteUpLoad());
            } else {
                UpLoadImageVideoView view = (UpLoadImageVideoView) component.getHostView();
                view.setVideoPicEntities(twice);
                view.upFile(twice);
                JobSupport.waitUntil(() -> server.getRequests("img/upload").size() == 2 && view.isCompleteUpLoad());
            }
            assertEquals(tag, 1, twice.get(0).getStatus());
            assertEquals(tag, 1, twice.get(1).getStatus());
        }
    }

    /** Job: a video picked on a dynamic_edit page goes up through the VOD service, and the page gets its address. */
    @Test
    public void videoOfADynamicEditPageGoesUpThroughVod() throws Exception {
        server.answer("uc/ucenter/tool/Ali_sts_token.json", "{\"status\":0,\"data\":{\"AccessKeyId\":\"id\","
                + "\"AccessKeySecret\":\"secret\",\"SecurityToken\":\"token\",\"Expiration\":\"2099-01-01T00:00:00Z\"}}");
        server.answer("img/upload", "{\"status\":0,\"data\":{\"filename\":\"p/cover.jpg\"}}");
        WeexPage page = newPage();
        WXComponent<?> media = page.show("ymt-upload-media");
        WeexPage.prop(media, "pagefrom", "dynamic_edit");
        File clip = new File(app.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), "VIDEO".getBytes(StandardCharsets.UTF_8));
        // The device's frame reader knows the clip: 80x60, 2 s, its middle frame is the cover.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "80");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "60");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1_000_000L, Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888));
        PhotoItem video = new PhotoItem(3, clip.getPath());
        video.setAlbumType(1);

        page.onActivityResult(TakePhotoManager.REQUEST_MULTI_PICK, 9876, picked(video));
        JobSupport.waitUntil(() -> complete(page) && mediaList(page).size() == 1);

        VideoPicUploadEntity uploaded = mediaList(page).get(0);
        assertEquals(1, uploaded.getStatus());
        String object = uploaded.getV_url().substring(VideoUploadClientManager.BASE_URL.length());
        assertTrue(uploaded.getV_url(), uploaded.getV_url().startsWith(VideoUploadClientManager.BASE_URL) && object.endsWith("/clip.mp4"));
        assertEquals("VIDEO", new String(Files.readAllBytes(new File(app.getFilesDir(), "vod/" + object).toPath()), StandardCharsets.UTF_8));
        assertEquals("p/cover.jpg", uploaded.getP_url());
        assertTrue(server.getRequests("img/upload").get(0).body().contains("filename=\"" + clip.getPath().replace(".mp4", ".jpg")));
        assertTrue(server.getRequests("video/upload").isEmpty());
    }

    /** A page's size or spacing of 750, which has no px_ dimen, leaves the media components as they are. */
    @Test
    public void sizesWithoutADimenLeaveTheMediaComponentsAsTheyAre() throws Exception {
        for (String tag : new String[]{"ymt-upload-media", "ymt-topline-media"}) {
            WXComponent<?> component = newPage().show(tag);
            WeexPage.prop(component, "total_width", 750);
            WeexPage.prop(component, "total_height", 750);
            if (tag.equals("ymt-upload-media")) {
                WeexPage.prop(component, "horizon_spacing", 750);
            }
            assertTrue(tag, component.getHostView() != null);
        }
    }

    /** A page that sets one prop after another shows its upload component's layout once. */
    @Test
    public void propsSetOneAfterAnotherShowTheLayoutOnce() throws Exception {
        for (String tag : new String[]{"ymt-upload-media", "ymt-upload-image-video", "ymt-topline-media"}) {
            WXComponent<?> component = newPage().show(tag);
            WeexPage.prop(component, "bucket", "misc");
            WeexPage.prop(component, "column", 4);
            assertEquals(tag, 1, ((ViewGroup) component.getHostView()).getChildCount());
        }
    }

    /** Job: an upload list given a new allowed size shows no more cells than that: two pictures under a size of two leave no add cell. */
    @Test
    public void aNewAllowedSizeLimitsTheUploadList() throws Exception {
        WXComponent<?> media = newPage().show("ymt-upload-media");
        WeexPage.prop(media, "liststyle", 1);
        WeexPage.prop(media, "bucket", "misc");
        WeexPage.call(media, "setVideoPicEntities", "[{\"file_type\":0,\"p_url\":\"p/a.jpg\"},{\"file_type\":0,\"p_url\":\"p/b.jpg\"}]");
        UpLoadMediaView view = (UpLoadMediaView) media.getHostView();
        view.setAllowedSize(2);
        RecyclerView list = view.findViewById(com.cyrotec.app.R.id.recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());

        UpLoadImageVideoView images = (UpLoadImageVideoView) newPage().show("ymt-upload-image-video").getHostView();
        images.setVideoPicEntities(Arrays.asList(localPicture("a.png"), localPicture("b.png")));
        images.setAllowedSize(2);
        GridView grid = images.findViewById(com.cyrotec.app.R.id.gv_imageviews);
        assertEquals(2, grid.getAdapter().getCount());
    }

    /** A page that calls setProperty on its upload component before showing it fails nothing; shown, the component sets up. */
    @Test
    public void setPropertyBeforeTheComponentIsShownFailsNothing() throws Exception {
        WXUploadMediaView media = new WXUploadMediaView(newPage(), null, new BasicComponentData("1", "ymt-upload-media", "_root"));
        WeexPage.call(media, "setProperty", 3, "hint", 10, "publish", 4, "misc");
        media.createView();
        WeexPage.prop(media, "bucket", "misc");
        assertEquals(1, media.getHostView().getChildCount());
    }

    private WeexPage newPage() {
        return new WeexPage(Robolectric.buildActivity(YmtComponentActivity.class).setup().get());
    }

    private static boolean complete(WeexPage page) {
        Map<String, Object> upload = page.lastGlobal("upload_callback");
        return upload != null && Boolean.TRUE.equals(upload.get("is_complete"));
    }

    @SuppressWarnings("unchecked")
    private static List<VideoPicUploadEntity> mediaList(WeexPage page) {
        return (List<VideoPicUploadEntity>) page.lastGlobal("upload_callback").get("media_list");
    }

    /** The picker's answer: the picked files under "pictures". */
    private static Intent picked(PhotoItem... items) {
        return new Intent().putExtra("pictures", new ArrayList<>(Arrays.asList(items)));
    }

    private PhotoItem picture(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", file);
        return new PhotoItem(name.hashCode(), file.getPath());
    }
}
