package com.cyrotec.app.mass.user.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

/**
 * Forwards REMOVE_PHONE_BOOK bus events to the controller. It holds the controller only through a
 * weak reference, so this subscription never keeps the controller alive.
 */
public class MyPhoneBookController$$EventBinder$4 implements Action1 {
    public static ChangeQuickRedirect quickRedirect;
    final MyPhoneBookController$$EventBinder binder;
    final WeakReference controllerRef;

    MyPhoneBookController$$EventBinder$4(MyPhoneBookController$$EventBinder binder, WeakReference controllerRef) {
        this.binder = binder;
        this.controllerRef = controllerRef;
    }

    @Override
    public void call(Object o) {
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/controller/MyPhoneBookController$$EventBinder$4", "rx");
        // The binder subscribes this action only to Long events, so this cast holds.
        this.handleRemovePhoneBook((Long)o);
    }

    /**
     * Returns early when the patch redirect reports it handled the call. Does nothing once the
     * controller has been collected.
     */
    public void handleRemovePhoneBook(Long event) {
        if(PatchProxy.proxy(new Object[]{event}, this, quickRedirect, false, 7367, new Class[]{Long.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/controller/MyPhoneBookController$$EventBinder$4", "rx");
        if(this.controllerRef.get() != null) {
            ((MyPhoneBookController)this.controllerRef.get()).removeContact(event.longValue(), new RemovePhoneBookResultCallback((MyPhoneBookController)this.controllerRef.get()));
        }

    }
}
