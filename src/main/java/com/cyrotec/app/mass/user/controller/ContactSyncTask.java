/*
 * Named background task that, when executed, hands its two lists and its flag to the controller's
 * cacheToDb. The arguments are fixed at construction, and the task stores the list references it
 * is given.
 */
package com.cyrotec.app.mass.user.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.manager.YmtTask;

import java.util.List;

public class ContactSyncTask extends YmtTask {
    public static ChangeQuickRedirect patchRedirect;
    final MyPhoneBookController controller;
    final List firstList;
    final List secondList;
    final boolean flag;

    ContactSyncTask(MyPhoneBookController controller, String name, List firstList, List secondList, boolean flag) {
        super(name);
        this.controller = controller;
        this.firstList = firstList;
        this.secondList = secondList;
        this.flag = flag;
    }

    @Override
    public void execute() {
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7398, new Class[0], Void.TYPE).isSupported) {
            // cacheToDb takes firstList, secondList and flag by position, so swapping the
            // constructor arguments changes what is cached.
            this.controller.cacheToDb(this.firstList, this.secondList, this.flag);
        }
    }
}
