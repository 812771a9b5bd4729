package com.cyrotec.app.business.upload.manager;

import com.cyrotec.app.business.media.presenter.UploadMediaPresenter;
import com.cyrotec.app.business.upload.api.PublishVideoUploadApi;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;

import org.apache.http.Header;

/**
 * Handles the first STS token reply requested by initUpload.
 */
public class VideoUploadClientManager$1 extends APICallback {
    final VideoUploadClientManager manager;
    final UploadMediaPresenter.MyUploadCallBack callBack;

    VideoUploadClientManager$1(VideoUploadClientManager manager, UploadMediaPresenter.MyUploadCallBack back) {
        this.manager = manager;
        this.callBack = back;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        handleStsToken(request, (PublishVideoUploadApi.AliSTSTokenResponse) response);
    }

    public void handleStsToken(IAPIRequest request, PublishVideoUploadApi.AliSTSTokenResponse response) {
        // On any missing piece the state becomes -1 and queued files are never started by this
        // path.
        if (response == null || response.isStatusError() || response.data == null) {
            manager.uploadState = -1;
            callBack.onTokenFetchError();
            return;
        }
        manager.accessKeyId = response.data.AccessKeyId;
        manager.accessKeySecret = response.data.AccessKeySecret;
        manager.securityToken = response.data.SecurityToken;
        manager.expiration = response.data.Expiration;
        // init must come before setPartSize and start. callBack also receives the client's upload
        // events.
        manager.uploadClient.init(manager.accessKeyId, manager.accessKeySecret, manager.securityToken, manager.expiration, callBack);
        // 可以设置分片大小
        manager.uploadClient.setPartSize(500 * 1024L);
        callBack.onInitFinished();
        // Set after onInitFinished, so addVideoFile called inside that callback still sees 0 and
        // only queues. The start() below covers those files.
        manager.uploadState = 1;
        manager.uploadClient.start();
    }

    @Override
    public void failedResponse(int stateCode, String errorMessage, Header[] header) {
        callBack.onTokenFetchError();
        manager.uploadState = -1;
        super.failedResponse(stateCode, errorMessage, header);
    }
}
