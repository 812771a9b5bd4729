/*
 * CallBack implementation that posts the success flag of a remove operation to the RxEvents bus
 * under a fixed action string. The controller it holds is not used.
 */
package com.cyrotec.app.mass.user.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.rxbus.RxEvents;

public class RemovePhoneBookResultCallback implements MyPhoneBookController.CallBack {
    public static ChangeQuickRedirect patchRedirect;
    final MyPhoneBookController controller;

    RemovePhoneBookResultCallback(MyPhoneBookController controller) {
        this.controller = controller;
    }

    @Override
    public void onOperationDone(boolean success) {
        // The boolean is boxed as a Byte of 1 or 0 only for the PatchProxy argument array, and the
        // post itself sends the plain boolean.
        if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 7409, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            RxEvents.getInstance().post("com.cyrotec.app.mass.ACTION_REMOVE_PHONE_BOOK_RESULT", success);
        }
    }
}
