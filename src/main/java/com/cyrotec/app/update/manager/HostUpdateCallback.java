/*
 * Takes the result of the update-check request and routes it into AppUpdateManager. A non-null
 * response without a status error is stored as mUpdateResponse and sets updateAvailable. A host
 * URL, full or patch, takes priority and goes to handleHostUpdate. A plugin URL leads to
 * doUpdatePlugin only when neither host URL is present. receivedResponse is empty.
 */
package com.cyrotec.app.update.manager;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.update.api.UpdateAPI;

public class HostUpdateCallback implements IAPICallback<UpdateAPI.UpdateResponse> {

    public static ChangeQuickRedirect changeQuickRedirect;

    final AppUpdateManager manager;

    HostUpdateCallback(AppUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void completedResponse(IAPIRequest request, DataResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 11712,
                new Class[]{IAPIRequest.class, DataResponse.class}, void.class).isSupported) {
            return;
        }
        // Set on every completed response, including a null or error payload.
        manager.checkingUpdate = true;
        manager.referenceLogId = response.getLogID();
        UpdateAPI.UpdateResponse updateResponse = (UpdateAPI.UpdateResponse) response.responseData;
        // A null payload or one with isStatusError leaves updateAvailable and mUpdateResponse as
        // they were.
        if (updateResponse != null && !updateResponse.isStatusError()) {
            manager.updateAvailable = true;
            manager.mUpdateResponse = updateResponse;
            if (!TextUtils.isEmpty(updateResponse.getHost_url()) || !TextUtils.isEmpty(updateResponse.getHost_patch_url())) {//发现主版本更新，只做这个（包括全包和差量）
                if(manager.debugMode) {
                    manager.logTest("主程序更新");
                }
                manager.handleHostUpdate(updateResponse);
                // Skips the plugin branch, so a response carrying both host_patch_url and
                // plugin_url only runs the host update.
                return;
            }
            if(!TextUtils.isEmpty(updateResponse.getPlugin_patch_url()) || !TextUtils.isEmpty(updateResponse.getPlugin_url())) {
                if(manager.debugMode) {
                    manager.logTest("插件更新");
                }
                //有插件更新但没有主程序更新
                manager.doUpdatePlugin(updateResponse);
            }
        }

    }

    @Override
    public void receivedResponse(IAPIRequest request, DataResponse response) {
    }
}
