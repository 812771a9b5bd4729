/*
 * A background task that stores the contacts the server returned from a batch add. It marks each
 * returned contact's customer_id as unread and loads the controller's map from local contacts when
 * the map is null or empty. It then saves the whole list in one saveContacts call and reports true
 * to the optional callback.
 */
package com.cyrotec.app.mass.user.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.manager.YmtTask;
import com.cyrotec.app.mass.user.api.UserCenterApi;
import com.cyrotec.app.mass.user.apiEntity.YmtContacts;

public class MyPhoneBookController$20$1 extends YmtTask {
    public static ChangeQuickRedirect patchRedirect;
    final MyPhoneBookController$20 parent;
    final UserCenterApi.AddBatchContactsResponse response;

    MyPhoneBookController$20$1(MyPhoneBookController$20 parent, String taskName, UserCenterApi.AddBatchContactsResponse response) {
        super(taskName);
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void execute() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The ids come from the response, one per returned contact, unlike the single add, which
        // marks the requested id.
        for (YmtContacts ymtContacts : this.response.result) {
            this.parent.controller.updateUnreadIds(true, ymtContacts.customer_id);
        }
        if (this.parent.controller.contactsMap == null || this.parent.controller.contactsMap.size() == 0) {
            this.parent.controller.contactsMap = this.parent.controller.loadLocalContacts();
        }
        // The whole batch is saved in one call, after the map has been filled if it was empty.
        this.parent.controller.saveContacts(this.response.result, false);
        if (this.parent.callBack != null) {
            this.parent.callBack.onOperationDone(true);
        }
    }
}
