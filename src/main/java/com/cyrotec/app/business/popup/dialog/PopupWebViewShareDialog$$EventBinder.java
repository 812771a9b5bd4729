package com.cyrotec.app.business.popup.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.schedulers.Schedulers;

/**
 * Connects one PopupWebViewShareDialog to String events tagged "close_dialog".
 */
public final class PopupWebViewShareDialog$$EventBinder implements IEventBinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PopupWebViewShareDialog$$EventBinder() {
    }

    @Override
    public UnBinder binding(Object target) {
        return this.bindEvents((PopupWebViewShareDialog) target);
    }

    public UnBinder bindEvents(PopupWebViewShareDialog target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 2250,
                new Class[]{PopupWebViewShareDialog.class}, UnBinder.class);
        if (result.isSupported) {
            // If an installed patch handles this method, its UnBinder is returned instead.
            return (UnBinder) result.result;
        } else {
            UnBinder binder = new UnBinder();
            WeakReference weakRef = new WeakReference(target);
            // Schedulers.immediate runs the handler on whichever thread posts the event, so
            // onCloseDialog touches views on that thread.
            binder.add(RxEvents.getInstance().asObservable(String.class, new String[]{"close_dialog"}).observeOn(Schedulers.immediate()).subscribe(new PopupWebViewShareDialog$$EventBinder$1(this, weakRef)));
            // The subscription lasts until this UnBinder is released. The weak reference alone
            // does not end it.
            return binder;
        }
    }
}
