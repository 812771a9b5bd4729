package com.cyrotec.app.business.upload.manager;

import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.SvideoInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.session.VodHttpClientConfig;
import com.alibaba.sdk.android.vod.upload.session.VodSessionCreateInfo;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.media.apiEntity.SavedPicPath;
import com.cyrotec.app.business.media.presenter.UploadMediaPresenter;
import com.cyrotec.app.business.upload.api.PublishPictureUploadApi;
import com.cyrotec.app.business.upload.api.PublishVideoUploadApi;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.log.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Wraps one VOD upload client: fetches STS credentials, queues video files, and uploads a
 * thumbnail for each video through the picture API.
 */
public class VideoUploadClientManager {
    public static final String BASE_URL = "http://video-cdn.example/";

    private final String uploadTag = "ali_video_upload";
    VODUploadClientImpl uploadClient;
    String accessKeyId;
    String accessKeySecret;
    String securityToken;
    String expiration;

    private VodInfo vodInfo;
    private VodHttpClientConfig httpClientConfig;

    // 0: not initialized, 1: initialized, -1: token request failed
    public int uploadState = 0;
    UploadMediaPresenter.MyUploadCallBack callBack;

    /**
     * Must run before addVideoFile, because it creates uploadClient. The token request is
     * asynchronous, so uploadState stays 0 until the callback sets it to 1 or -1.
     */
    public void initUpload(final UploadMediaPresenter.MyUploadCallBack k) {
        this.callBack = k;
        // Two retries, with connect and socket timeouts of 15000 ms each.
        httpClientConfig = new VodHttpClientConfig.Builder()
                .setMaxRetryCount(2)
                .setConnectionTimeout(15 * 1000)
                .setSocketTimeout(15 * 1000)
                .build();
        vodInfo = new VodInfo();
        vodInfo.setTitle("app");
        vodInfo.setDesc("app");
        List<String> tags = new ArrayList<>();
        tags.add("app");
        vodInfo.setTags(tags);
        vodInfo.setIsProcess(true);
        vodInfo.setPriority(7);

        // Created before the token request so that the token callback can init and start it.
        uploadClient = new VODUploadClientImpl(BaseYMTApp.getApp());

        API.a(new PublishVideoUploadApi.AliSTSTokenRequest(), new VideoUploadClientManager$1(this, k), "");
    }

    /**
     * A file added before the token arrives is only queued, and the token callback's start() picks
     * it up. When uploadState is -1 it stays queued. The thumbnail is made and uploaded whatever
     * the state.
     */
    public void addVideoFile(String filePath) {
        uploadClient.addFile(filePath, vodInfo);
        if (uploadState == 1) {
            uploadClient.start();
        }
        createThumbnailAndUpload(filePath);
    }

    private void createThumbnailAndUpload(final String videoPath) {
        Observable.just(videoPath)
                .observeOn(Schedulers.io())
                .filter(path -> isNonNullPath(videoPath, path))
                .map(SavedPicPath::createVideoThumbnail)
                .doOnNext((String imagePath) -> uploadPicture(videoPath, imagePath))
                .subscribe();
    }

    private static Boolean isNonNullPath(String videoPath, String path) {
        return videoPath != null;
    }

    private void uploadPicture(final String videoPath, final String picturePath) {
        LogUtil.f("upload video pic", picturePath);
        PublishPictureUploadApi.PublishPictureUploadRequest request =
                new PublishPictureUploadApi.PublishPictureUploadRequest(picturePath, "app");
        API.a(request, new VideoUploadClientManager$2(this, videoPath), "");
    }

    public void createSessionInfo(String videoPath, String imagePath) {
        SvideoInfo svideoInfo = new SvideoInfo();
        svideoInfo.setTitle(new File(videoPath).getName());
        svideoInfo.setDesc("");
        svideoInfo.setCateId(1);

        new VodSessionCreateInfo.Builder()
                .setImagePath(imagePath)
                .setVideoPath(videoPath)
                .setAccessKeyId(accessKeyId)
                .setAccessKeySecret(accessKeySecret)
                .setSecurityToken(securityToken)
                .setExpriedTime(expiration)
                .setIsTranscode(true)
                .setSvideoInfo(svideoInfo)
                .setIsTranscode(false)
                .setPartSize(512 * 1000L)
                .setVodHttpClientConfig(httpClientConfig)
                .build();
    }

    /**
     * Only replaces the stored credentials and resumes the client. A failed refresh leaves
     * everything unchanged.
     */
    public void refreshStsToken() throws Exception {

        API.a(new PublishVideoUploadApi.AliSTSTokenRequest(), new VideoUploadClientManager$3(this), "");
    }

    /**
     * For "a/b.mp4" this gives BASE_URL followed by "a/b.mp4". No slash is added or removed.
     */
    public String getFullUrl(String urlPath) {
        return BASE_URL + urlPath;
    }
}
