/*
 * Subscribes a WebViewActivity to String events on the RxEvents bus tagged
 * "start_do_pay_with_tcoin_callback" and passes each event to the activity's onBuyResult.
 * bindActivity creates the subscription and returns it inside an UnBinder. TcoinPayCallbackAction
 * runs once per event and reaches the activity only through a weak reference.
 */
package com.cyrotec.app.mass.tools.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.schedulers.Schedulers;
import rx.functions.Action1;

public final class WebViewActivity$$EventBinder implements IEventBinder {
    public static ChangeQuickRedirect patchRedirect;

    public WebViewActivity$$EventBinder() {
    }

    @Override
    public UnBinder binding(Object target) {
        return this.bindActivity((WebViewActivity)target);
    }

    public UnBinder bindActivity(WebViewActivity target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, patchRedirect, false, 5655,
                new Class[]{WebViewActivity.class}, UnBinder.class);
        if (result.isSupported) {
            return (UnBinder) result.result;
        }
        UnBinder unBinder = new UnBinder();
        // The activity is held weakly, so the long-lived bus subscription does not keep a
        // destroyed activity in memory.
        WeakReference reference = new WeakReference(target);
        // Schedulers.immediate() runs the action on whichever thread posts the event, with no
        // thread switch.
        unBinder.add(RxEvents.getInstance().asObservable(String.class, new String[]{"start_do_pay_with_tcoin_callback"}).observeOn(Schedulers.immediate()).subscribe(new TcoinPayCallbackAction(this, reference)));
        return unBinder;
    }

    /**
     * Receives each bus event, casts it to String and forwards it to the bound activity.
     */
    private static class TcoinPayCallbackAction implements Action1 {
        public static ChangeQuickRedirect patchRedirect;
        final WebViewActivity$$EventBinder binder;
        final WeakReference reference;

        TcoinPayCallbackAction(WebViewActivity$$EventBinder binder, WeakReference reference) {
            this.binder = binder;
            this.reference = reference;
        }

        @Override
        public void call(Object event) {
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/tools/activity/WebViewActivity$$EventBinder$1", "rx");
            this.dispatchBuyResult((String) event);
        }

        public void dispatchBuyResult(String event) {
            if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 5656,
                    new Class[]{String.class}, void.class).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/tools/activity/WebViewActivity$$EventBinder$1", "rx");
            // The activity may already have been collected, so an event that arrives after that is
            // dropped.
            if(this.reference.get() != null) {
                ((WebViewActivity)this.reference.get()).onBuyResult(event);
            }
        }
    }
}
