package com.cyrotec.app.business.media.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.cyrotec.app.business.media.api.MediaApi;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;

/**
 * Handler for the play-progress report. completedResponse casts the reply to the progress response
 * type, and onResponse does nothing with it.
 */
public class CheckBigImageVideoView$8 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CheckBigImageVideoView view;

    CheckBigImageVideoView$8(CheckBigImageVideoView view) {
        this.view = view;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        this.onResponse(request, ((MediaApi.TreasureVideoPlayCallBackResponse) response));
    }

    public void onResponse(IAPIRequest apiRequest, MediaApi.TreasureVideoPlayCallBackResponse jsonResponse) {
    }
}
