package com.cyrotec.app.business.upload.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.upload.api.AudioApi;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;

/**
 * Reports the audio upload result to the listener, which may be null.
 */
public class UploadVideoManagerV5$3 implements IAPICallback {
    public static ChangeQuickRedirect quickRedirect;
    final UploadVideoManagerV5 manager;
    final UploadVideoManagerV5.AudioUploadListener listener;

    UploadVideoManagerV5$3(UploadVideoManagerV5 uploadVideoManagerV5, UploadVideoManagerV5.AudioUploadListener audioUploadListener) {
        this.manager = uploadVideoManagerV5;
        this.listener = audioUploadListener;
    }

    @Override
    public void completedResponse(IAPIRequest iAPIRequest, DataResponse dataResponse) {
        if (PatchProxy.proxy(new Object[]{iAPIRequest, dataResponse}, this, quickRedirect, false, 2430, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // A request of another type, or an unsuccessful response, counts as failure.
        if (!(iAPIRequest instanceof AudioApi.VoiceUploadRequest) || !dataResponse.success) {
            if (this.listener != null) {
                this.listener.onUploadFailed(iAPIRequest);
            }
        } else if (this.listener != null) {
            this.listener.onUploadSucceeded(iAPIRequest, dataResponse);
        }
    }

    @Override
    public void receivedResponse(IAPIRequest iAPIRequest, DataResponse dataResponse) {
    }
}
