package com.cyrotec.app.business.common.manager;

import android.content.Intent;

/**
 * TradingEvaluationManager Event Binder for rxbus
 */
public final class TradingEvaluationManager$$EventBinder implements com.cyrotec.app.rxbus.IEventBinder {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    @Override
    public com.cyrotec.app.rxbus.UnBinder binding(Object obj) {
        return bindEvents((TradingEvaluationManager) obj);
    }

    public com.cyrotec.app.rxbus.UnBinder bindEvents(TradingEvaluationManager target) {
        com.meituan.robust.PatchProxyResult result = com.meituan.robust.PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 915, new Class[]{TradingEvaluationManager.class}, com.cyrotec.app.rxbus.UnBinder.class);
        if (result.isSupported) {
            return (com.cyrotec.app.rxbus.UnBinder) result.result;
        }
        com.cyrotec.app.rxbus.UnBinder unBinder = new com.cyrotec.app.rxbus.UnBinder();
        final java.lang.ref.WeakReference reference = new java.lang.ref.WeakReference(target);
        unBinder.add(com.cyrotec.app.rxbus.RxEvents.getInstance().asObservable(Intent.class, new String[]{"EVALUATE_PUSH_RECEIVE"}).observeOn(rx.schedulers.Schedulers.immediate()).subscribe(new TradingEvaluationManager$$EventBinder$1(this, reference)));
        unBinder.add(com.cyrotec.app.rxbus.RxEvents.getInstance().asObservable(com.cyrotec.app.interfaces.IEventCallback.class, new String[]{"EVALUATE_PUSH_RECEIVE"}).observeOn(rx.schedulers.Schedulers.immediate()).subscribe(new TradingEvaluationManager$$EventBinder$2(this, reference)));
        return unBinder;
    }
}
