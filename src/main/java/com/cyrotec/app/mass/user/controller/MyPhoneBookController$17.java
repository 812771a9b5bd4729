/*
 * Runs when a contact deletion succeeds. It dismisses the progress dialog, shows a fixed toast
 * text and sends the controller's dismiss-dialog broadcast with the application context.
 */
package com.cyrotec.app.mass.user.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;

public class MyPhoneBookController$17 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final MyPhoneBookController controller;

    MyPhoneBookController$17(MyPhoneBookController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7380, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closes a progress dialog opened through DialogHelper, such as the one the initializing
        // Runnable shows.
        DialogHelper.dismissProgressDialog();
        ToastUtil.showText("手机联系人删除成功");
        this.controller.sendDismissDialog(BaseYMTApp.getContext());
    }
}
