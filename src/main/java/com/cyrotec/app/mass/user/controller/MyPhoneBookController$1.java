/*
 * Background YmtTask that runs under the given name. Its execute method checks whether the local
 * contact database table exists and, if it does not, sets the stored phone book status to 0. When
 * the table exists, nothing changes.
 */
package com.cyrotec.app.mass.user.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.manager.YmtTask;
import com.cyrotec.app.mass.user.UserAuthPrefrences;
import com.cyrotec.app.mass.user.database.YmtContactDB;

public class MyPhoneBookController$1 extends YmtTask {
    public static ChangeQuickRedirect quickRedirect;
    final MyPhoneBookController controller;

    MyPhoneBookController$1(MyPhoneBookController controller, String name) {
        super(name);
        this.controller = controller;
    }

    @Override
    public void execute() {
        if(PatchProxy.proxy(new Object[0], this, quickRedirect, false, 7370, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if(!YmtContactDB.getInstance(BaseYMTApp.getContext()).tableExists()) {
            UserAuthPrefrences.getInstance().setPhoneBookStatus(0);
        }

    }
}
