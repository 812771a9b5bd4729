/*
 * Handles the "later" button of the update dialog. It records a stat event, dismisses
 * updateDialog, clears handClickUpdate and pendingInstall, and tells the listener through
 * onCancel.
 */
package com.cyrotec.app.update.manager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class UpdateLaterClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final AppUpdateManager manager;

    UpdateLaterClickListener(AppUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11717, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/update/manager/AppUpdateManager$3");
        StatServiceUtil.trackEvent("host_update", "function", "update_cancle");
        // Requires updateDialog to be set when the button is clicked; there is no null check here.
        manager.updateDialog.dismiss();
        // updateAvailable is left as it was, unlike InstallCancelListener, so the found update
        // stays recorded.
        manager.handClickUpdate = false;
        manager.pendingInstall = false;
        if (manager.listener != null) {
            manager.listener.onCancel();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
