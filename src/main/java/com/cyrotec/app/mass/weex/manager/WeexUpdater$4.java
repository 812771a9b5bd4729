package com.cyrotec.app.mass.weex.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.ymtinternal.network.OkHttpClientManager;
import com.cyrotec.app.mass.weex.entity.WeexConfigEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Writes a downloaded page body to its cache file.
 */
public class WeexUpdater$4 extends OkHttpClientManager.ResultCallback {
    final WeexConfigEntity entity;
    final WeexUpdater updater;

    WeexUpdater$4(WeexUpdater weexUpdater, WeexConfigEntity configEntity) {
        updater = weexUpdater;
        entity = configEntity;
    }

    /**
     * Failures are ignored. The file stays absent, so a later preload pass downloads it again.
     */
    public void onError(Request request, Exception exception) {

    }

    public void onResponse(Response response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8779, new Class[]{Response.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or non-success response writes nothing. The body is decoded with the platform
        // default charset.
        if (response != null && response.isSuccessful()) {
            try {
                updater.saveConfigFile(entity, new String(response.body().bytes()));
            } catch (IOException e) {
                LocalLog.log(e, "com/cyrotec/app/mass/weex/manager/WeexUpdater$4");
                if (BaseYMTApp.getApp().isDebug()) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
