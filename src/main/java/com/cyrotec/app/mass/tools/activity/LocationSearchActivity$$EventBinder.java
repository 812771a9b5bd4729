package com.cyrotec.app.mass.tools.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.schedulers.Schedulers;

/**
 * Subscribes a LocationSearchActivity to Integer events tagged "selectedSearchLocation". It
 * returns an UnBinder that cancels the subscription.
 */
public final class LocationSearchActivity$$EventBinder implements IEventBinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public UnBinder binding(Object target) {
        return bindActivity((LocationSearchActivity) target);
    }

    public UnBinder bindActivity(LocationSearchActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 5282, new Class[]{LocationSearchActivity.class}, UnBinder.class);
        if (result.isSupported) {
            return (UnBinder) result.result;
        } else {
            UnBinder binder = new UnBinder();
            WeakReference ref = new WeakReference(activity);
            // Schedulers.immediate runs the handler on the posting thread. setResult and finish
            // therefore run wherever the event is posted.
            binder.add(RxEvents.getInstance().asObservable(Integer.class, "selectedSearchLocation").observeOn(Schedulers.immediate()).subscribe(new LocationSearchActivity$$EventBinder$1(this, ref)));
            return binder;
        }
    }

}
