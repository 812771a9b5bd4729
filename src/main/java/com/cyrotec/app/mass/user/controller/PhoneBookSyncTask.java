/*
 * Named task that loads contacts through the controller only when neither a network download nor
 * another contact load is in progress. Otherwise it does nothing, and the callback is not passed
 * on.
 */
package com.cyrotec.app.mass.user.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.manager.YmtTask;

public class PhoneBookSyncTask extends YmtTask {
    public static ChangeQuickRedirect patchRedirect;
    final MyPhoneBookController controller;
    final MyPhoneBookController.CallBack callback;
    final boolean flag;

    PhoneBookSyncTask(MyPhoneBookController controller, String name, MyPhoneBookController.CallBack callback, boolean flag) {
        super(name);
        this.controller = controller;
        this.callback = callback;
        this.flag = flag;
    }

    @Override
    public void execute() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7410, new Class[0], Void.TYPE).isSupported) {
            if (!this.controller.isDownloadingFromNetwork && !this.controller.isGettingContacts) {
                this.controller.isGettingContacts = true;
                // loadContacts runs inside execute, so isGettingContacts stays true until it
                // returns, and any run that starts meanwhile is skipped.
                this.controller.loadContacts(this.callback, this.flag);
                this.controller.isGettingContacts = false;
            }
        }
    }
}
