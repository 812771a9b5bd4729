/*
 * A background task that saves the contact returned by an edit response through the controller's
 * saveContact, then reports true to the parent's callback if one is set.
 */
package com.cyrotec.app.mass.user.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.manager.YmtTask;
import com.cyrotec.app.mass.user.api.UserCenterApi;

public class MyPhoneBookController$22$1 extends YmtTask {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The parent handler supplies both the controller and the callback.
     */
    final EditContactNameCallback parent;
    final UserCenterApi.EditContactResponse response;

    MyPhoneBookController$22$1(EditContactNameCallback parent, String taskName, UserCenterApi.EditContactResponse response) {
        super(taskName);
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void execute() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7396, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The result is saved as returned. Unlike the add tasks, this one updates no unread id and
        // does not reload the contacts map first.
        this.parent.controller.saveContact(this.response.result, false);
        if (this.parent.callback != null) {
            this.parent.callback.onOperationDone(true);
        }
    }
}
