package com.cyrotec.app.mass.user.controller;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

/**
 * Forwards BATCH_ADD_PHONE_BOOK bus events to the controller. It holds the controller only through
 * a weak reference, so this subscription never keeps the controller alive.
 */
public class MyPhoneBookController$$EventBinder$6 implements Action1 {
    public static ChangeQuickRedirect quickRedirect;
    final MyPhoneBookController$$EventBinder binder;
    final WeakReference controllerRef;

    MyPhoneBookController$$EventBinder$6(MyPhoneBookController$$EventBinder binder, WeakReference controllerRef) {
        this.binder = binder;
        this.controllerRef = controllerRef;
    }

    @Override
    public void call(Object o) {
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/controller/MyPhoneBookController$$EventBinder$6", "rx");
        // The binder subscribes this action only to Intent events, so this cast holds.
        this.handleBatchAddPhoneBook((Intent)o);
    }

    /**
     * Returns early when the patch redirect reports it handled the call. Does nothing once the
     * controller has been collected.
     */
    public void handleBatchAddPhoneBook(Intent event) {
        if(PatchProxy.proxy(new Object[]{event}, this, quickRedirect, false, 7369, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/controller/MyPhoneBookController$$EventBinder$6", "rx");
        if(this.controllerRef.get() != null) {
            ((MyPhoneBookController)this.controllerRef.get()).handleBatchAddIntent(event);
        }

    }
}
