package com.cyrotec.app.mass.user.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.mass.user.controller.MyPhoneBookController;

/**
 * Refresh callback. It sets needRefresh to true whatever the outcome, so the next visibility
 * change asks for a refresh with the flag set.
 */
public class MyPhoneBookContactsListFragment$7 implements MyPhoneBookController.CallBack {
    public static ChangeQuickRedirect patchRedirect;
    final MyPhoneBookContactsListFragment fragment;

    MyPhoneBookContactsListFragment$7(MyPhoneBookContactsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOperationDone(boolean success) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 7563, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.fragment.needRefresh = true;
    }
}
