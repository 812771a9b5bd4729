/*
 * Callback for a picture upload request tied to one chat message. When the response completes, it
 * passes the message, the upload path and the parsed upload response to the activity's
 * onPictureUploaded. receivedResponse is left empty.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.upload.api.PublishPictureUploadApi;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.push.entity.YmtMessage;

public class NativeChatDetailActivity$56 implements IAPICallback {
    public static ChangeQuickRedirect patchRedirect;
    final YmtMessage message;
    /**
     * Path of the uploaded file; it is passed back unchanged along with the response.
     */
    final String uploadPath;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$56(NativeChatDetailActivity nativeChatDetailActivity, YmtMessage ymtMessage, String uploadPath) {
        this.activity = nativeChatDetailActivity;
        this.message = ymtMessage;
        this.uploadPath = uploadPath;
    }

    @Override
    public void completedResponse(IAPIRequest iAPIRequest, DataResponse dataResponse) {
        if (PatchProxy.proxy(new Object[]{iAPIRequest, dataResponse}, this, patchRedirect, false, 6651, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // responseData is cast to PublishPictureUploadResponse, so any other type throws
        // ClassCastException here, while null is passed on as null.
        this.activity.onPictureUploaded(this.message, this.uploadPath, (PublishPictureUploadApi.PublishPictureUploadResponse) dataResponse.responseData);
    }

    @Override
    public void receivedResponse(IAPIRequest iAPIRequest, DataResponse dataResponse) {
    }
}
