package com.cyrotec.app.mass.weex.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.ymtinternal.network.OkHttpClientManager;
import com.cyrotec.app.mass.weex.api.WeexApi;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Callback used when configs come from the local debug server rather than the API.
 */
public class WeexUpdater$1$2 extends OkHttpClientManager.ResultCallback {
    final WeexUpdater$1 task;

    WeexUpdater$1$2(WeexUpdater$1 owner) {
        super();
        task = owner;
    }

    @Override
    public void onError(Request request, Exception exc) {
        if (PatchProxy.proxy(new Object[]{request, exc}, this, changeQuickRedirect, false, 8773, new Class[]{Request.class, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        // The error is only printed, and no event is posted to subscribers.
        exc.printStackTrace();
    }

    @Override
    public void onResponse(Response response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8774, new Class[]{Response.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-success response is ignored. The body is parsed as the same response type the API
        // returns.
        if (response.isSuccessful()) {
            try {
                WeexApi.WeexConfigResponse r = (WeexApi.WeexConfigResponse) JsonHelper.fromJson(response.body().string(), WeexApi.WeexConfigResponse.class);
                WeexUpdater.handleConfigsOf(task.updater, r.pages);
            } catch (IOException e) {
                LocalLog.log(e, "com/cyrotec/app/mass/weex/manager/WeexUpdater$1$2");
                e.printStackTrace();
            }
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
