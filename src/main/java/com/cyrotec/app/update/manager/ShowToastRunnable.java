/*
 * Holds a message and shows it as a toast when run, so the text can be handed to a handler or
 * executor as a Runnable; the manager reference is stored but not used by run.
 */
package com.cyrotec.app.update.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.ui.toast.ToastUtil;

public class ShowToastRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;

    final AppUpdateManager manager;
    final String message;

    ShowToastRunnable(AppUpdateManager manager, String message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11715, new Class[0], void.class).isSupported) {
            return;
        }
        ToastUtil.show((CharSequence) message);
    }
}
