package com.cyrotec.app.mass.user.fragment;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.mass.user.controller.MyPhoneBookController;

import java.util.ArrayList;

/**
 * Confirm button of the import dialog. It keeps the new and edited contact lists read from the
 * broadcast. After the dialog closes, it hands both lists to the controller.
 */
public class MyPhoneBookContactsListFragment$5$2 implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final MyPhoneBookContactsListFragment$5 parentReceiver;
    final ArrayList newContacts;
    final ArrayList editContacts;

    MyPhoneBookContactsListFragment$5$2(MyPhoneBookContactsListFragment$5 receiver, ArrayList newContacts, ArrayList editContacts) {
        this.parentReceiver = receiver;
        this.newContacts = newContacts;
        this.editContacts = editContacts;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{dialog, Integer.valueOf(which)}, this, patchRedirect, false, 7561, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        dialog.dismiss();
        MyPhoneBookController.getInstance().uploadSysContacts(this.newContacts, this.editContacts);
    }
}
