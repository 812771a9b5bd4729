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
 * Binds MarketBuyPopUp to its Rx events. The returned UnBinder ends every subscription added here.
 */
public final class MarketBuyPopUp$$EventBinder implements IEventBinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public UnBinder binding(Object target) {
        return bindEvents((MarketBuyPopUp) target);
    }

    public UnBinder bindEvents(MarketBuyPopUp t) {
        // If a loaded patch supplies the binder, its result replaces the default wiring.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 2193, new Class[]{MarketBuyPopUp.class}, UnBinder.class);
        if (proxyResult.isSupported) {
            return (UnBinder) proxyResult.result;
        }
        UnBinder unBinder = new UnBinder();
        // Weakly held so the bus subscription does not keep a closed dialog alive.
        WeakReference<MarketBuyPopUp> tRef = new WeakReference(t);
        // Schedulers.immediate() delivers each event on the posting thread, not the main thread.
        unBinder.add(RxEvents.getInstance().asObservable(Boolean.class, new String[]{"start_do_pay_with_tcoin_callback"}).observeOn(Schedulers.immediate()).subscribe(new MarketBuyPopUp$$EventBinder$1(this, tRef)));
        return unBinder;
    }
}
