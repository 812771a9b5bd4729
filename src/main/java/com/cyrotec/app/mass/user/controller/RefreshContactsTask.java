/*
 * Named task whose execute asks the controller to run checkFirstTimeSync, so the check happens
 * when the task is executed, not when it is built.
 */
package com.cyrotec.app.mass.user.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.manager.YmtTask;

public class RefreshContactsTask extends YmtTask {
    public static ChangeQuickRedirect patchRedirect;
    final MyPhoneBookController controller;

    RefreshContactsTask(MyPhoneBookController controller, String name) {
        super(name);
        this.controller = controller;
    }

    @Override
    public void execute() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7399, new Class[0], Void.TYPE).isSupported) {
            this.controller.checkFirstTimeSync();
        }
    }
}
