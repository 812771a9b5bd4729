package com.cyrotec.app.mass.user.fragment;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.mass.user.controller.MyPhoneBookController;

/**
 * Cancel button of the import dialog. It tells the controller the import was declined, passing 1,
 * then closes the dialog.
 */
public class MyPhoneBookContactsListFragment$5$1 implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final MyPhoneBookContactsListFragment$5 parentReceiver;

    MyPhoneBookContactsListFragment$5$1(MyPhoneBookContactsListFragment$5 receiver) {
        this.parentReceiver = receiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, patchRedirect, false, 7560, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MyPhoneBookController.getInstance().markContactsRead(1);
        dialog.dismiss();
    }
}
