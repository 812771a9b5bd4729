/*
 * Handles the "update now" button of the update dialog. It marks the update as started by hand,
 * shows the download notification, dismisses the dialog and confirms to the listener. It then
 * starts a delta or a full download, depending on the response.
 */
package com.cyrotec.app.update.manager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.update.api.UpdateAPI;

public class UpdateNowClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final AppUpdateManager manager;
    final UpdateAPI.UpdateResponse response;

    UpdateNowClickListener(AppUpdateManager manager, UpdateAPI.UpdateResponse response) {
        this.manager = manager;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11716, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/update/manager/AppUpdateManager$2");
        StatServiceUtil.trackEvent("host_update", "function", "update_ok");
        // With this flag set, DeltaDownloadListener shows progress and error notifications
        // whatever the network type.
        manager.handClickUpdate = true;
        AppUpdateNotificationMgr.getInstance().showNotification(100, "禾苗新版本下载", "", "com.cyrotec.app.mass.ACTION_APK_DOWNLOADING");
        manager.updateDialog.dismiss();
        if (manager.listener != null) {
            manager.listener.onConfirm();
        }
        // A delta response goes to downloadHostDelta. Otherwise the full APK is fetched with the
        // tag update_normal, unlike update_error, which is used when a delta fails its MD5 check.
        if (response.isDelta()) {
            manager.downloadHostDelta(response);
        } else {
            manager.downloadHostApk(response, "update_normal");
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
