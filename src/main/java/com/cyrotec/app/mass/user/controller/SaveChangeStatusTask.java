/*
 * Named task that merges a reply's result list with the contacts held by its owning
 * SaveChangeStatusCallback and passes that callback's CallBack to mergeContacts. It reads
 * controller, contacts and CallBack through the parent at run time. It depends on the parent
 * having checked that result is non-null and non-empty before building it.
 */
package com.cyrotec.app.mass.user.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.manager.YmtTask;
import com.cyrotec.app.mass.user.api.UserCenterApi;

public class SaveChangeStatusTask extends YmtTask {
    public static ChangeQuickRedirect patchRedirect;
    final SaveChangeStatusCallback parent;
    final UserCenterApi.UpdateYmtContactResponse response;

    SaveChangeStatusTask(SaveChangeStatusCallback parent, String name, UserCenterApi.UpdateYmtContactResponse response) {
        super(name);
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void execute() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7403, new Class[0], Void.TYPE).isSupported) {
            this.parent.controller.mergeContacts(this.response.result, this.parent.contacts, this.parent.callback);
        }
    }
}
