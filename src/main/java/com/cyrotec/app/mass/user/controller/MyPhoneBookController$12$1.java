/*
 * Runnable that the download callback posts to the main looper one second later. It clears the
 * download flag and resets the controller's contact map, contact list and tag map, which discards
 * the downloaded contacts held in memory.
 */
package com.cyrotec.app.mass.user.controller;

import android.util.SparseArray;

import androidx.collection.ArrayMap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MyPhoneBookController$12$1 implements Runnable {
    public static ChangeQuickRedirect quickRedirect;
    final MyPhoneBookController$12 owner;

    MyPhoneBookController$12$1(MyPhoneBookController$12 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if(PatchProxy.proxy(new Object[0], this, quickRedirect, false, 7375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // It reaches the controller through the owning download callback's field.
        this.owner.controller.isDownloadingFromNetwork = false;
        this.owner.controller.contactsMap = new SparseArray();
        this.owner.controller.contactList = null;
        this.owner.controller.tagMap = new ArrayMap();
    }
}
