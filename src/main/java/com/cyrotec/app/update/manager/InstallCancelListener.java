/*
 * Handles the cancel button of the install dialog. It records a stat event, dismisses the dialog
 * and drops the reference, then clears updateAvailable, handClickUpdate and pendingInstall on the
 * manager. Finally it tells the listener through onCancel.
 */
package com.cyrotec.app.update.manager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class InstallCancelListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final AppUpdateManager manager;

    InstallCancelListener(AppUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11714, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/update/manager/AppUpdateManager$11");
        StatServiceUtil.trackEvent("host_update", "function", "install_cancle");

        // The null check allows a click after the dialog was already cleared; nulling the field
        // lets other code see that no install dialog is open.
        if (manager.installDialog != null) {
            manager.installDialog.dismiss();
            manager.installDialog = null;
        }
        // Clearing these flags ends the pending install, so a later check must find an update
        // again before installing.
        manager.updateAvailable = false;
        manager.handClickUpdate = false;
        manager.pendingInstall = false;
        if (manager.listener != null) {
            manager.listener.onCancel();
        }
        // Pairs with onClickEventEnter; both are skipped when the PatchProxy branch returns early.
        NBSActionInstrumentation.onClickEventExit();
    }
}
