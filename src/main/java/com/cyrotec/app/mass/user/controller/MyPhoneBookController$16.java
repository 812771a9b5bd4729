package com.cyrotec.app.mass.user.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.ui.dialog.DialogHelper;

/**
 * Shows a progress dialog with no message over the app's current activity, then sends the
 * controller's initializing broadcast using the application context.
 */
public class MyPhoneBookController$16 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final MyPhoneBookController controller;

    MyPhoneBookController$16(MyPhoneBookController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7379, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog stays open after run returns. A later DialogHelper.dismissProgressDialog
        // call, such as the one in the deletion-success Runnable, closes it.
        DialogHelper.showProgressDialogWithoutMessage(BaseYMTApp.getApp().getCurrentActivity());
        this.controller.sendInitializingBroadcast(BaseYMTApp.getContext());
    }
}
