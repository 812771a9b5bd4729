package com.cyrotec.app.mass.user.controller;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.schedulers.Schedulers;

/**
 * Subscribes one controller to the six phone-book bus events and returns all six subscriptions in
 * a single UnBinder.
 */
public final class MyPhoneBookController$$EventBinder implements IEventBinder {
    public static ChangeQuickRedirect quickRedirect;

    public MyPhoneBookController$$EventBinder() {
    }

    @Override
    public UnBinder binding(Object controller) {
        // Anything other than a MyPhoneBookController throws ClassCastException here.
        return this.bindController((MyPhoneBookController)controller);
    }

    public UnBinder bindController(MyPhoneBookController controller) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{controller}, this, quickRedirect, false, 7363, new Class[]{MyPhoneBookController.class}, UnBinder.class);
        if(patchResult.isSupported) {
            return (UnBinder)patchResult.result;
        } else {
            UnBinder binder = new UnBinder();
            // All six actions share this one weak reference, and none of them holds the controller
            // strongly.
            WeakReference controllerRef = new WeakReference(controller);
            // Schedulers.immediate runs each handler on whatever thread posts the event. The first
            // four events carry Long payloads and the last two carry Intent payloads.
            binder.add(RxEvents.getInstance().asObservable(Long.class, new String[]{"com.cyrotec.app.mass.phone_book_CHECK_IN_SYS_CONSTANT"}).observeOn(Schedulers.immediate()).subscribe(new MyPhoneBookController$$EventBinder$1(this, controllerRef)));
            binder.add(RxEvents.getInstance().asObservable(Long.class, new String[]{"com.cyrotec.app.mass.phone_book_CALL_PHONE"}).observeOn(Schedulers.immediate()).subscribe(new MyPhoneBookController$$EventBinder$2(this, controllerRef)));
            binder.add(RxEvents.getInstance().asObservable(Long.class, new String[]{"com.cyrotec.app.mass.phone_book_CHECK_IN_PHONE_BOOK"}).observeOn(Schedulers.immediate()).subscribe(new MyPhoneBookController$$EventBinder$3(this, controllerRef)));
            binder.add(RxEvents.getInstance().asObservable(Long.class, new String[]{"com.cyrotec.app.mass.phone_book_REMOVE_PHONE_BOOK"}).observeOn(Schedulers.immediate()).subscribe(new MyPhoneBookController$$EventBinder$4(this, controllerRef)));
            binder.add(RxEvents.getInstance().asObservable(Intent.class, new String[]{"com.cyrotec.app.mass.phone_book_ADD_PHONE_BOOK"}).observeOn(Schedulers.immediate()).subscribe(new MyPhoneBookController$$EventBinder$5(this, controllerRef)));
            binder.add(RxEvents.getInstance().asObservable(Intent.class, new String[]{"com.cyrotec.app.mass.phone_book_BATCH_ADD_PHONE_BOOK"}).observeOn(Schedulers.immediate()).subscribe(new MyPhoneBookController$$EventBinder$6(this, controllerRef)));
            return binder;
        }
    }
}
