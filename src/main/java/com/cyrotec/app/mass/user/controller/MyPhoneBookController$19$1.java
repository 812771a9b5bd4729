/*
 * A background task that stores one contact the server has just added. It marks the requested
 * customer id as unread and loads the local contacts into the controller's map only if the map is
 * null or empty. It then saves the returned contact and reports true to the optional callback.
 */
package com.cyrotec.app.mass.user.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.manager.YmtTask;
import com.cyrotec.app.mass.user.api.UserCenterApi;

public class MyPhoneBookController$19$1 extends YmtTask {
    public static ChangeQuickRedirect patchRedirect;
    final MyPhoneBookController$19 parent;
    final UserCenterApi.AddContactsResponse response;

    MyPhoneBookController$19$1(MyPhoneBookController$19 parent, String taskName, UserCenterApi.AddContactsResponse response) {
        super(taskName);
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void execute() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7386, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the id the add was requested for, not the id in the response.
        this.parent.controller.updateUnreadIds(true, this.parent.customerId);
        // An existing non-empty map is kept as it is, and the new contact is saved alongside it.
        if (this.parent.controller.contactsMap == null || this.parent.controller.contactsMap.size() == 0) {
            this.parent.controller.contactsMap = this.parent.controller.loadLocalContacts();
        }
        this.parent.controller.saveContact(this.response.result, false);
        if (this.parent.callBack != null) {
            this.parent.callBack.onOperationDone(true);
        }
    }
}
