package com.cyrotec.app.mass.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.api.UpdateDataApi;
import com.cyrotec.app.stat.StatServiceUtil;

/**
 * Callback for the startup config fetch, bound to the manager that issued it.
 */
public class UpdateConfigDataManager$1 extends APICallback {
    public static ChangeQuickRedirect patchRedirect;
    final UpdateConfigDataManager manager;

    UpdateConfigDataManager$1(UpdateConfigDataManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        handleResponse(request, (UpdateDataApi.UpdateStartupConfigResponse) response);
    }

    public void handleResponse(IAPIRequest request, UpdateDataApi.UpdateStartupConfigResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, patchRedirect, false, 4717, new Class[]{IAPIRequest.class, UpdateDataApi.UpdateStartupConfigResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Tracked for every response that arrives, before its status is checked.
        StatServiceUtil.trackEvent("user_active", "function", "user_active_ok", "select"
                , BaseYMTApp.getApp().getProcessInfo().getStartType()
                , "source", BaseYMTApp.getApp().getProcessInfo().isFirstLaunch() ? "first" : "not_first");
        // Only status 0 with a non-null result reaches updateAppConfig, where response.toString()
        // is parsed as JSON for the watchers.
        if (response.getStatus() == 0 && response.getResult() != null) {
            manager.updateAppConfig(response.getResult(), response.toString());
        }
    }
}
