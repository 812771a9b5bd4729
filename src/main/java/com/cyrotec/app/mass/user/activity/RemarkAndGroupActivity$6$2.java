package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.mass.user.controller.MyPhoneBookController;

public class RemarkAndGroupActivity$6$2 implements MyPhoneBookController.CallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RemarkAndGroupActivity$6 listener;

    RemarkAndGroupActivity$6$2(RemarkAndGroupActivity$6 listener) {
        this.listener = listener;
    }

    /**
     * UI work is posted with runOnUiThread so it runs on the main thread, whichever thread
     * delivers this callback.
     */
    public void onOperationDone(boolean success) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6908, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.listener.activity.runOnUiThread(new RemarkAndGroupActivity$6$2$1(this, success));
    }
}
