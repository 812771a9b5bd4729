package com.cyrotec.app.business.popup.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

/**
 * Forwards each Boolean "start_do_pay_with_tcoin_callback" event to the dialog.
 */
public class MarketBuyPopUp$$EventBinder$1 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MarketBuyPopUp$$EventBinder binder;
    final WeakReference tRef;

    MarketBuyPopUp$$EventBinder$1(MarketBuyPopUp$$EventBinder binder, WeakReference weakReference) {
        this.binder = binder;
        this.tRef = weakReference;
    }

    @Override
    public void call(Object p) {
        ThreadMonitor.preRunAction("com/cyrotec/app/business/popup/dialog/MarketBuyPopUp$$EventBinder$1", "rx");
        dispatchTcoinPayResult((Boolean) p);
    }

    public void dispatchTcoinPayResult(Boolean isSucc) {
        // When a loaded patch handles this method, the body is skipped.
        if (!PatchProxy.proxy(new Object[]{isSucc}, this, changeQuickRedirect, false, 2194, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            ThreadMonitor.preRunAction("com/cyrotec/app/business/popup/dialog/MarketBuyPopUp$$EventBinder$1", "rx");
            // A cleared reference means the dialog was collected, and the event is dropped.
            if (this.tRef.get() != null) {
                ((MarketBuyPopUp) this.tRef.get()).onTcoinPayResult(isSucc);
            }
        }
    }
}
