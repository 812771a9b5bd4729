/*
 * Callback wrapper that updates the controller's loading state before passing a result on. On
 * success it marks the data as loaded from local storage. On failure it also replaces contactsMap
 * and tagMap with empty maps and nulls contactList, so no partial data stays in memory. In both
 * cases the download flag is cleared and the phone book status is set to 1 before the wrapped
 * callback, if there is one, receives the same result.
 */
package com.cyrotec.app.mass.user.controller;

import android.util.SparseArray;

import androidx.collection.ArrayMap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.mass.user.UserAuthPrefrences;

public class MyPhoneBookController$11 implements MyPhoneBookController.CallBack {
    public static ChangeQuickRedirect quickRedirect;
    final MyPhoneBookController controller;
    final MyPhoneBookController.CallBack callBack;

    MyPhoneBookController$11(MyPhoneBookController controller, MyPhoneBookController.CallBack callBack) {
        this.controller = controller;
        this.callBack = callBack;
    }

    @Override
    public void onOperationDone(boolean result) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch proxy's argument array.
        if(PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 7372, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(result) {
            this.controller.loadedFromLocal = true;
            this.controller.isDownloadingFromNetwork = false;
        } else {
            this.controller.loadedFromLocal = false;
            this.controller.isDownloadingFromNetwork = false;
            this.controller.contactsMap = new SparseArray();
            this.controller.contactList = null;
            this.controller.tagMap = new ArrayMap();
        }

        // Status 1 is stored even when the result is false.
        UserAuthPrefrences.getInstance().setPhoneBookStatus(1);
        if(this.callBack != null) {
            this.callBack.onOperationDone(result);
        }

    }
}
