package com.cyrotec.app.business.upload.manager;

import com.cyrotec.app.business.upload.api.PublishVideoUploadApi;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;

/**
 * Handles the reply to refreshStsToken.
 */
public class VideoUploadClientManager$3 extends APICallback {
    final VideoUploadClientManager manager;

    VideoUploadClientManager$3(VideoUploadClientManager manager) {
        this.manager = manager;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        handleStsRefresh(request, (PublishVideoUploadApi.AliSTSTokenResponse) response);
    }

    public void handleStsRefresh(IAPIRequest request, PublishVideoUploadApi.AliSTSTokenResponse response) {
        // A bad or empty reply is dropped. The stored credentials and uploadState stay as they
        // were, and the client is not resumed.
        if (response == null || response.isStatusError() || response.data == null) {
            return;
        }
        // The credentials are stored on the manager first, so later createSessionInfo calls use
        // the refreshed values.
        manager.accessKeyId = response.data.AccessKeyId;
        manager.accessKeySecret = response.data.AccessKeySecret;
        manager.securityToken = response.data.SecurityToken;
        manager.expiration = response.data.Expiration;
        manager.uploadClient.resumeWithToken(manager.accessKeyId, manager.accessKeySecret, manager.securityToken, manager.expiration);
    }
}
