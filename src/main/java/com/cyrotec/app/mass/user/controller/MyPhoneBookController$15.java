/*
 * A background task that deletes the given list of contacts through the controller's
 * deleteContacts when the task executor calls execute.
 */
package com.cyrotec.app.mass.user.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.manager.YmtTask;

import java.util.List;

public class MyPhoneBookController$15 extends YmtTask {
    public static ChangeQuickRedirect patchRedirect;
    final MyPhoneBookController controller;
    /**
     * Kept from construction and passed unchanged to deleteContacts.
     */
    final List contactList;

    MyPhoneBookController$15(MyPhoneBookController controller, String taskName, List contactList) {
        super(taskName);
        this.controller = controller;
        this.contactList = contactList;
    }

    @Override
    public void execute() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7378, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.controller.deleteContacts(this.contactList);
    }
}
