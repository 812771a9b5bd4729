/*
 * Uploads videos to Alibaba VOD using temporary STS credentials, and uploads a thumbnail for each
 * video through a separate picture API. initUpload sets the HTTP retry and timeout config and the
 * shared video metadata, creates the upload client and asks for a token. StsTokenCallback then
 * stores the credentials on this manager, initialises the client, reports to the presenter
 * callback and starts uploading. addVideoFile queues a file and builds its thumbnail on an IO
 * thread, and ThumbnailUploadCallback reports the result per video path. refreshStsToken fetches
 * fresh credentials and resumes the client with them. initUpload must run before addVideoFile,
 * because uploadClient and vodInfo are only created there.
 */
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
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.log.util.LogUtil;
import com.google.gson.Gson;
import org.apache.http.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

public class VideoUploadClientManager {
    public static final String BASE_URL = "http://video-cdn.example/";

    private final String uploadTag = "ali_video_upload";
    VODUploadClientImpl uploadClient;
    /**
     * Credentials are null until the first token response succeeds. Both token callbacks overwrite
     * them, and createSessionInfo reads whatever values are current.
     */
    String accessKeyId;
    String accessKeySecret;
    String securityToken;
    String expiration;

    private VodInfo vodInfo;
    private VodHttpClientConfig httpClientConfig;

    // 0: not initialized, 1: initialized, -1: token request failed
    public int uploadState = 0;
    /**
     * Kept so ThumbnailUploadCallback can report through the manager; that callback does nothing
     * while this is null.
     */
    UploadMediaPresenter.MyUploadCallBack callBack;

    /**
     * Each call builds a new config (2 retries, 15000 ms connect and socket timeouts) and a new
     * client. It replaces the previous ones and sends a new token request.
     */
    public void initUpload(final UploadMediaPresenter.MyUploadCallBack k) {
        this.callBack = k;
        httpClientConfig = new VodHttpClientConfig.Builder()
                .setMaxRetryCount(2)
                .setConnectionTimeout(15 * 1000)
                .setSocketTimeout(15 * 1000)
                .build();
        // Every file added later is queued with this single metadata object: title, description
        // and tag "app", processing on, priority 7.
        vodInfo = new VodInfo();
        vodInfo.setTitle("app");
        vodInfo.setDesc("app");
        List<String> tags = new ArrayList<>();
        tags.add("app");
        vodInfo.setTags(tags);
        vodInfo.setIsProcess(true);
        vodInfo.setPriority(7);

        // The client is created before the token request, so the token callback finds it ready to
        // initialise.
        uploadClient = new VODUploadClientImpl(BaseYMTApp.getApp());

        // The request is asynchronous, so uploadState stays 0 until the callback sets 1 or -1.
        API.fetch(new PublishVideoUploadApi.AliSTSTokenRequest(), new StsTokenCallback(this, k), "");
    }

    /**
     * While uploadState is 0, the file is only queued; the start() in the token callback picks it
     * up. While it is -1, the file stays queued and nothing here starts it.
     */
    public void addVideoFile(String filePath) {
        uploadClient.addFile(filePath, vodInfo);
        if (uploadState == 1) {
            uploadClient.start();
        }
        // The thumbnail step runs whatever the upload state is.
        createThumbnailAndUpload(filePath);
    }

    private void createThumbnailAndUpload(final String videoPath) {
        // observeOn moves the filter, the thumbnail creation and the upload request onto the IO
        // scheduler, off the caller's thread.
        Observable.just(videoPath)
                .observeOn(Schedulers.io())
                .filter(path -> isNonNullPath(videoPath, path))
                .map(SavedPicPath::createVideoThumbnail)
                .doOnNext((String imagePath) -> uploadPicture(videoPath, imagePath))
                .subscribe();
    }

    /**
     * Lets the item through whenever videoPath is non-null.
     */
    private static Boolean isNonNullPath(String videoPath, String path) {
        return videoPath != null;
    }

    private void uploadPicture(final String videoPath, final String picturePath) {
        LogUtil.warn("upload video pic", picturePath);
        PublishPictureUploadApi.PublishPictureUploadRequest request =
                new PublishPictureUploadApi.PublishPictureUploadRequest(picturePath, "app");
        // The callback carries videoPath so the presenter can match the thumbnail result to its
        // video.
        API.fetch(request, new ThumbnailUploadCallback(this, videoPath), "");
    }

    /**
     * Titles the session with the file name, so "/sdcard/a/clip.mp4" gives "clip.mp4". It uses the
     * credentials currently stored and a part size of 512 * 1000 = 512000 bytes.
     */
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
     * Fetches credentials asynchronously; StsTokenRefreshCallback applies them.
     */
    public void refreshStsToken() throws Exception {

        API.fetch(new PublishVideoUploadApi.AliSTSTokenRequest(), new StsTokenRefreshCallback(this), "");
    }

    /**
     * Appends urlPath to BASE_URL with no separator. BASE_URL already ends in a slash, so a
     * urlPath starting with "/" gives a double slash.
     */
    public String getFullUrl(String urlPath) {
        return BASE_URL + urlPath;
    }

    private static class StsTokenCallback extends APICallback {
        final VideoUploadClientManager manager;
        final UploadMediaPresenter.MyUploadCallBack callBack;

        StsTokenCallback(VideoUploadClientManager manager, UploadMediaPresenter.MyUploadCallBack callBack) {
            this.manager = manager;
            this.callBack = callBack;
        }

        @Override
        public void completedResponse(IAPIRequest request, IAPIResponse response) {
            // The cast throws ClassCastException if the API hands back any other response type.
            handleStsToken(request, (PublishVideoUploadApi.AliSTSTokenResponse) response);
        }

        public void handleStsToken(IAPIRequest request, PublishVideoUploadApi.AliSTSTokenResponse response) {
            // A null response, an error status or missing data all count as failure; the
            // credentials and client stay untouched.
            if (response == null || response.isStatusError() || response.data == null) {
                manager.uploadState = -1;
                callBack.onTokenFetchError();
                return;
            }
            manager.accessKeyId = response.data.AccessKeyId;
            manager.accessKeySecret = response.data.AccessKeySecret;
            manager.securityToken = response.data.SecurityToken;
            manager.expiration = response.data.Expiration;
            // The presenter callback is passed to the client as its upload listener, so upload
            // progress and errors go to it.
            manager.uploadClient.init(manager.accessKeyId, manager.accessKeySecret, manager.securityToken, manager.expiration, callBack);
            // 可以设置分片大小
            manager.uploadClient.setPartSize(500 * 1024L);
            callBack.onInitFinished();
            // The state becomes 1 only after onInitFinished returns. A file added inside that
            // callback is queued while the state is still 0, and the start() below uploads it.
            manager.uploadState = 1;
            manager.uploadClient.start();
        }

        @Override
        public void failedResponse(int stateCode, String errorMessage, Header[] header) {
            // The presenter is notified before uploadState becomes -1, so it still sees the
            // earlier state.
            callBack.onTokenFetchError();
            manager.uploadState = -1;
            super.failedResponse(stateCode, errorMessage, header);
        }
    }

    private static class ThumbnailUploadCallback implements IAPICallback<PublishPictureUploadApi.PublishPictureUploadResponse> {
        final VideoUploadClientManager manager;
        final String videoPath;

        ThumbnailUploadCallback(VideoUploadClientManager manager, String videoPath) {
            this.manager = manager;
            this.videoPath = videoPath;
        }

        @Override
        public void completedResponse(IAPIRequest request, DataResponse response) {
            // No response counts as a client-side failure with HTTP code 0 and error code 0.
            if (response == null) {
                handlePictureError(0, 0, "Response data is null!");
                return;
            }
            Object responseData = response.responseData;
            // When clientError is present, its code and message are reported; otherwise error code
            // 0 with an empty message.
            if (!response.success || responseData == null) {
                if (response.clientError != null) {
                    //客户端错误
                    handlePictureError(response.httpStatusCode, response.clientError.code, response.clientError.message);
                } else {
                    handlePictureError(response.httpStatusCode, 0, "");
                }
                return;
            }
            try {
                handlePictureResponse(request, (PublishPictureUploadApi.PublishPictureUploadResponse) responseData);
            } catch (ClassCastException e) {
                e.printStackTrace();
                // Serialises the payload with Gson and parses it back into the response class, so
                // a payload of another type can still be read as PublishPictureUploadResponse.
                try {
                    // Retry by round-tripping the data through JSON
                    Gson gson = new Gson();
                    String json = gson.toJson(responseData);
                    Class<?> dataClass = Class.forName(PublishPictureUploadApi.PublishPictureUploadResponse.class.getName());
                    handlePictureResponse(request,
                            (PublishPictureUploadApi.PublishPictureUploadResponse) gson.fromJson(json, dataClass));
                } catch (ClassNotFoundException e1) {
                    e1.printStackTrace();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void receivedResponse(IAPIRequest request, DataResponse response) {

        }

        public void handlePictureResponse(IAPIRequest request, PublishPictureUploadApi.PublishPictureUploadResponse rsp) {
            // Without a presenter callback, results are dropped.
            if (manager.callBack == null) return;
            if (rsp == null || rsp.isStatusError()) {
                manager.callBack.onPicUploadFailed(videoPath);
                try {
                    // A null rsp gives an empty status, for example
                    // "rsp.status:>>videoPath:/v.mp4".
                    manager.callBack.onUploadError(3, "pic_error_status_error", "rsp.status:" + (rsp != null ? "" + rsp.getStatus() : "") + ">>videoPath:" + videoPath);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return;
            }
            String imageUrl = rsp.getPicture();
            manager.callBack.onPicUploadSucceed(videoPath, imageUrl);
        }

        /**
         * Always reports onPicUploadFailed first, then onUploadError with a level picked from the
         * error code.
         */
        public void handlePictureError(int httpStatusCode, int errorCode, String errorMessage) {
            if (manager.callBack == null) return;
            manager.callBack.onPicUploadFailed(videoPath);
            try {
                // Only codes 5 to 8 give level 2. For example, code 6 with HTTP 500 gives (2,
                // "pic_error_6", "httpCode:500>>errorCode:6>>videoPath:..."). Code 0 and every
                // other code give level 3.
                if (errorCode > 4 && errorCode < 9) {
                    manager.callBack.onUploadError(2, "pic_error_" + errorCode, "httpCode:" + httpStatusCode + ">>errorCode:" + errorCode + ">>videoPath:" + videoPath);
                } else {
                    manager.callBack.onUploadError(3, "pic_error_" + errorCode, "httpCode:" + httpStatusCode + ">>errorCode:" + errorCode + ">>videoPath:" + videoPath);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does not override failedResponse, so a failed refresh goes to APICallback's handling, and
     * uploadState is not changed here.
     */
    private static class StsTokenRefreshCallback extends APICallback {
        final VideoUploadClientManager manager;

        StsTokenRefreshCallback(VideoUploadClientManager manager) {
            this.manager = manager;
        }

        @Override
        public void completedResponse(IAPIRequest request, IAPIResponse response) {
            handleStsRefresh(request, (PublishVideoUploadApi.AliSTSTokenResponse) response);
        }

        public void handleStsRefresh(IAPIRequest request, PublishVideoUploadApi.AliSTSTokenResponse response) {
            // An invalid response returns quietly, so the client keeps its old credentials.
            if (response == null || response.isStatusError() || response.data == null) {
                return;
            }
            manager.accessKeyId = response.data.AccessKeyId;
            manager.accessKeySecret = response.data.AccessKeySecret;
            manager.securityToken = response.data.SecurityToken;
            manager.expiration = response.data.Expiration;
            // Passes the new credentials to the running client so it can continue uploading.
            manager.uploadClient.resumeWithToken(manager.accessKeyId, manager.accessKeySecret, manager.securityToken, manager.expiration);
        }
    }
}
