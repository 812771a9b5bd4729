/*
 * Callback for the push-read request sent by handlePushIntent. completedResponse casts the
 * response to ChatApi.PushReadResponse and hands it to onPushReadResponse, whose body is empty
 * here, so the response has no effect unless a subclass overrides that hook.
 */
package com.cyrotec.app.plugin.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.cyrotec.app.business.common.api.ChatApi;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;

public class YmtPluginActivity$6 extends APICallback {
    final YmtPluginActivity activity;

    YmtPluginActivity$6(YmtPluginActivity activity) {
        this.activity = activity;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        ChatApi.PushReadResponse pushReadResponse = (ChatApi.PushReadResponse) response;

        onPushReadResponse(request, pushReadResponse);
    }

    public void onPushReadResponse(IAPIRequest request, ChatApi.PushReadResponse response) {
    }
}
