package com.cyrotec.app.business.common.manager;

/**
 * TradingEvaluationManager Event Binder for rxbus
 */
public class TradingEvaluationManager$$EventBinder$2 implements rx.functions.Action1 {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    final java.lang.ref.WeakReference reference;
    final TradingEvaluationManager$$EventBinder binder;

    TradingEvaluationManager$$EventBinder$2(TradingEvaluationManager$$EventBinder binder, java.lang.ref.WeakReference reference) {
        this.binder = binder;
        this.reference = reference;
    }

    @Override
    public void call(Object event) {
        com.cyrotec.app.tools.classmodifier.ThreadMonitor.preRunAction("com/cyrotec/app/business/common/manager/TradingEvaluationManager$$EventBinder$2", "rx");
        onCallbackEvent((com.cyrotec.app.interfaces.IEventCallback) event);
    }

    public void onCallbackEvent(com.cyrotec.app.interfaces.IEventCallback event) {
        if (com.meituan.robust.PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 917, new Class[]{com.cyrotec.app.interfaces.IEventCallback.class}, void.class).isSupported) {
            return;
        }
        com.cyrotec.app.tools.classmodifier.ThreadMonitor.preRunAction("com/cyrotec/app/business/common/manager/TradingEvaluationManager$$EventBinder$2", "rx");
        if (reference.get() != null) {
            ((TradingEvaluationManager) reference.get()).onEvent(event);
        }
    }
}
