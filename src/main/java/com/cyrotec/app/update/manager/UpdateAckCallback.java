/*
 * Callback for the update acknowledgement request: completedResponse passes the parsed ack to
 * onAckResponse, which is empty, so the ack result has no effect unless a subclass overrides
 * onAckResponse.
 */
package com.cyrotec.app.update.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.update.api.UpdateAPI;

public class UpdateAckCallback extends APICallback<UpdateAPI.UpdateAckResponse> {

    public static ChangeQuickRedirect changeQuickRedirect;

    final AppUpdateManager manager;

    UpdateAckCallback(AppUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void completedResponse(IAPIRequest request, UpdateAPI.UpdateAckResponse response) {
        onAckResponse(request, response);
    }

    public void onAckResponse(IAPIRequest request, UpdateAPI.UpdateAckResponse response) {

    }
}
