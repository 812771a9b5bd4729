package com.cyrotec.app.mass.weex.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mars.xlog.Log;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.weex.api.WeexApi;
import com.cyrotec.app.rxbus.RxEvents;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Result callback for the config API request started by WeexUpdater$1.
 */
public class WeexUpdater$1$1 extends APICallback {
    final WeexUpdater$1 task;

    WeexUpdater$1$1(WeexUpdater$1 owner) {
        super();
        task = owner;
    }

    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        handleConfigResponse(request, (WeexApi.WeexConfigResponse) response);
    }

    /**
     * Clears both flags so the next onConfigUpdate starts a fresh request, which drops any queued
     * one. Subscribers still get an event, carrying an empty list.
     */
    public void failedResponse(int code, String message, Header[] headers) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message, headers}, this, changeQuickRedirect, false, 8772, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e("weex_page", (new StringBuilder()).append("error>>").append(message).toString());
        super.failedResponse(code, message, headers);
        task.updater.updating = false;
        task.updater.pendingUpdate = false;
        RxEvents.getInstance().post("weex_config_updated", new ArrayList());
    }

    public void handleConfigResponse(IAPIRequest request, WeexApi.WeexConfigResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 8771, new Class[]{IAPIRequest.class, WeexApi.WeexConfigResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // A status error is handled like a transport failure: subscribers get an empty list and
        // both flags are cleared.
        if (response.isStatusError()) {
            RxEvents.getInstance().post("weex_config_updated", new ArrayList());
            task.updater.updating = false;
            task.updater.pendingUpdate = false;
            return;
        } else {
            // The flags stay set here, and WeexUpdater$2 clears them after the merged configs are
            // saved. Null pages are treated as an empty list.
            WeexUpdater.handleConfigsOf(task.updater, response.pages);
            return;
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
