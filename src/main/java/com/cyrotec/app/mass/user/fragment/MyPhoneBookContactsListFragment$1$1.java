package com.cyrotec.app.mass.user.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.mass.user.controller.MyPhoneBookController;

/**
 * Callback for a page load started by scrolling. On failure it steps pageIndex back, so the same
 * page is asked for again on the next scroll past the threshold.
 */
public class MyPhoneBookContactsListFragment$1$1 implements MyPhoneBookController.CallBack {
    public static ChangeQuickRedirect patchRedirect;
    final MyPhoneBookContactsListFragment$1 outerListener;

    MyPhoneBookContactsListFragment$1$1(MyPhoneBookContactsListFragment$1 listener) {
        this.outerListener = listener;
    }

    @Override
    public void onOperationDone(boolean success) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 7555, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!success) {
            outerListener.fragment.pageIndex = outerListener.fragment.pageIndex - 1;
        }

    }
}
