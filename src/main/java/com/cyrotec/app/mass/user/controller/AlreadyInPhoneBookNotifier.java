/*
 * Runnable that, when run, asks the phone book controller to show the contact list it was built
 * with, under a fixed title string, using the application context rather than an activity. The
 * controller and list references are captured at construction and used unchanged.
 */
package com.cyrotec.app.mass.user.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;

import java.util.ArrayList;

public class AlreadyInPhoneBookNotifier implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final MyPhoneBookController controller;
    final ArrayList contacts;

    AlreadyInPhoneBookNotifier(MyPhoneBookController controller, ArrayList contacts) {
        this.controller = controller;
        this.contacts = contacts;
    }

    @Override
    public void run() {
        // When PatchProxy reports the call as supported, the show request is skipped entirely.
        if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7397, new Class[0], Void.TYPE).isSupported) {
            this.controller.sendShowContactsList(BaseYMTApp.getContext(), this.contacts, "已经在禾苗的联系人");
        }
    }
}
