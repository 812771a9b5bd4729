/*
 * Connects a MarketBuyPopUp to the Boolean "start_do_pay_with_tcoin_callback" event on the
 * RxEvents bus. binding casts the target and calls bindEvents, which subscribes an action that
 * holds the popup only through a weak reference. It returns an UnBinder that owns that
 * subscription. When an event arrives, the action passes the Boolean to the popup's
 * onTcoinPayResult, as long as the popup has not been collected. Schedulers.immediate() runs the
 * handler on whichever thread emits the event.
 */
package com.cyrotec.app.business.popup.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class MarketBuyPopUp$$EventBinder implements IEventBinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public UnBinder binding(Object target) {
        return bindEvents((MarketBuyPopUp) target);
    }

    public UnBinder bindEvents(MarketBuyPopUp popUp) {
        // When PatchProxy reports the call as supported, the UnBinder it supplies is returned and
        // no subscription is made.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{popUp}, this, changeQuickRedirect, false, 2193, new Class[]{MarketBuyPopUp.class}, UnBinder.class);
        if (proxyResult.isSupported) {
            return (UnBinder) proxyResult.result;
        }
        UnBinder unBinder = new UnBinder();
        // The weak reference stops this subscription from keeping the dialog alive. Delivery stops
        // only when the caller unbinds the returned UnBinder.
        WeakReference<MarketBuyPopUp> popUpRef = new WeakReference(popUp);
        unBinder.add(RxEvents.getInstance().asObservable(Boolean.class, new String[]{"start_do_pay_with_tcoin_callback"}).observeOn(Schedulers.immediate()).subscribe(new TcoinPayResultAction(this, popUpRef)));
        return unBinder;
    }

    private static class TcoinPayResultAction implements Action1 {
        public static ChangeQuickRedirect changeQuickRedirect;
        final MarketBuyPopUp$$EventBinder binder;
        final WeakReference popUpRef;

        TcoinPayResultAction(MarketBuyPopUp$$EventBinder binder, WeakReference popUpRef) {
            this.binder = binder;
            this.popUpRef = popUpRef;
        }

        @Override
        public void call(Object event) {
            ThreadMonitor.preRunAction("com/cyrotec/app/business/popup/dialog/MarketBuyPopUp$$EventBinder$1", "rx");
            dispatchTcoinPayResult((Boolean) event);
        }

        public void dispatchTcoinPayResult(Boolean isSucc) {
            if (!PatchProxy.proxy(new Object[]{isSucc}, this, changeQuickRedirect, false, 2194, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                ThreadMonitor.preRunAction("com/cyrotec/app/business/popup/dialog/MarketBuyPopUp$$EventBinder$1", "rx");
                // A cleared reference means the dialog is gone, so the event is dropped.
                if (this.popUpRef.get() != null) {
                    ((MarketBuyPopUp) this.popUpRef.get()).onTcoinPayResult(isSucc);
                }
            }
        }
    }
}
