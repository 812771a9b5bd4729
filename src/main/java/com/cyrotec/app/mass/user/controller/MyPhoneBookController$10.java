/*
 * Runnable that reports a finished operation as successful. Its run method passes true to the
 * stored callback's onOperationDone, and a null callback makes it do nothing.
 */
package com.cyrotec.app.mass.user.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MyPhoneBookController$10 implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    final MyPhoneBookController controller;
    final MyPhoneBookController.CallBack callBack;

    MyPhoneBookController$10(MyPhoneBookController controller, MyPhoneBookController.CallBack callBack) {
        this.controller = controller;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        if(PatchProxy.proxy(new Object[0], this, quickRedirect, false, 7371, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null check lets callers create this Runnable without a listener.
        if(this.callBack != null) {
            this.callBack.onOperationDone(true);
        }

    }
}
