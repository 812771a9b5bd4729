package com.cyrotec.app.business.common.manager;

import android.content.Intent;

/**
 * TradingEvaluationManager Event Binder for rxbus
 */
public class TradingEvaluationManager$$EventBinder$1 implements rx.functions.Action1 {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    final java.lang.ref.WeakReference reference;
    final TradingEvaluationManager$$EventBinder binder;

    TradingEvaluationManager$$EventBinder$1(TradingEvaluationManager$$EventBinder binder, java.lang.ref.WeakReference reference) {
        this.binder = binder;
        this.reference = reference;
    }

    @Override
    public void call(Object event) {
        com.cyrotec.app.tools.classmodifier.ThreadMonitor.preRunAction("com/cyrotec/app/business/common/manager/TradingEvaluationManager$$EventBinder$1", "rx");
        onPushIntent((Intent) event);
    }

    public void onPushIntent(Intent event) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 916, new Class[]{Intent.class}, void.class).isSupported) {
            return;
        }
        com.cyrotec.app.tools.classmodifier.ThreadMonitor.preRunAction("com/cyrotec/app/business/common/manager/TradingEvaluationManager$$EventBinder$1", "rx");
        if (reference.get() != null) {
            ((TradingEvaluationManager) reference.get()).onEvent(event);
        }
    }
}
