/*
 * Connects TradingEvaluationManager to the rxbus. bindEvents subscribes two actions to the
 * "EVALUATE_PUSH_RECEIVE" tag: one for Intent events and one for IEventCallback events. Both
 * subscriptions go into one UnBinder, which the caller uses to detach them. Each action reaches
 * the manager only through a shared WeakReference, so the bus does not keep it alive. Each event
 * is forwarded to the matching onEvent overload on the thread that emitted it.
 */
package com.cyrotec.app.business.common.manager;

import android.content.Intent;

/**
 * TradingEvaluationManager Event Binder for rxbus
 */
public final class TradingEvaluationManager$$EventBinder implements com.cyrotec.app.rxbus.IEventBinder {
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;

    @Override
    public com.cyrotec.app.rxbus.UnBinder binding(Object target) {
        // The cast is unchecked, so a target of any other type throws ClassCastException here.
        return bindEvents((TradingEvaluationManager) target);
    }

    public com.cyrotec.app.rxbus.UnBinder bindEvents(TradingEvaluationManager target) {
        // If PatchProxy reports this call as supported, its result is returned in place of the
        // binding and no subscription is made.
        com.meituan.robust.PatchProxyResult result = com.meituan.robust.PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 915, new Class[]{TradingEvaluationManager.class}, com.cyrotec.app.rxbus.UnBinder.class);
        if (result.isSupported) {
            return (com.cyrotec.app.rxbus.UnBinder) result.result;
        }
        com.cyrotec.app.rxbus.UnBinder unBinder = new com.cyrotec.app.rxbus.UnBinder();
        // Both actions share this one weak reference, so once the manager is collected both become
        // no-ops instead of keeping it reachable.
        final java.lang.ref.WeakReference reference = new java.lang.ref.WeakReference(target);
        // Schedulers.immediate() runs each Intent event on the posting thread, with no thread hop
        // before onPushIntent.
        unBinder.add(com.cyrotec.app.rxbus.RxEvents.getInstance().asObservable(Intent.class, new String[]{"EVALUATE_PUSH_RECEIVE"}).observeOn(rx.schedulers.Schedulers.immediate()).subscribe(new PushIntentAction(this, reference)));
        unBinder.add(com.cyrotec.app.rxbus.RxEvents.getInstance().asObservable(com.cyrotec.app.interfaces.IEventCallback.class, new String[]{"EVALUATE_PUSH_RECEIVE"}).observeOn(rx.schedulers.Schedulers.immediate()).subscribe(new CallbackEventAction(this, reference)));
        return unBinder;
    }

    /**
     * TradingEvaluationManager Event Binder for rxbus
     */
    private static class PushIntentAction implements rx.functions.Action1 {
        public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
        final java.lang.ref.WeakReference reference;
        final TradingEvaluationManager$$EventBinder binder;

        PushIntentAction(TradingEvaluationManager$$EventBinder binder, java.lang.ref.WeakReference reference) {
            this.binder = binder;
            this.reference = reference;
        }

        @Override
        public void call(Object event) {
            // Action1 hands over an untyped event; the cast relies on this subscription only
            // emitting Intent objects.
            com.cyrotec.app.tools.classmodifier.ThreadMonitor.preRunAction("com/cyrotec/app/business/common/manager/TradingEvaluationManager$$EventBinder$1", "rx");
            onPushIntent((Intent) event);
        }

        public void onPushIntent(Intent event) {
            if (com.meituan.robust.PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 916, new Class[]{Intent.class}, void.class).isSupported) {
                return;
            }
            com.cyrotec.app.tools.classmodifier.ThreadMonitor.preRunAction("com/cyrotec/app/business/common/manager/TradingEvaluationManager$$EventBinder$1", "rx");
            // A null referent means the manager was garbage-collected, and the event is dropped
            // silently.
            if (reference.get() != null) {
                ((TradingEvaluationManager) reference.get()).onEvent(event);
            }
        }
    }

    /**
     * TradingEvaluationManager Event Binder for rxbus
     */
    private static class CallbackEventAction implements rx.functions.Action1 {
        public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
        final java.lang.ref.WeakReference reference;
        final TradingEvaluationManager$$EventBinder binder;

        CallbackEventAction(TradingEvaluationManager$$EventBinder binder, java.lang.ref.WeakReference reference) {
            this.binder = binder;
            this.reference = reference;
        }

        @Override
        public void call(Object event) {
            // The cast relies on this subscription only emitting IEventCallback objects for the
            // push tag.
            com.cyrotec.app.tools.classmodifier.ThreadMonitor.preRunAction("com/cyrotec/app/business/common/manager/TradingEvaluationManager$$EventBinder$2", "rx");
            onCallbackEvent((com.cyrotec.app.interfaces.IEventCallback) event);
        }

        public void onCallbackEvent(com.cyrotec.app.interfaces.IEventCallback event) {
            if (com.meituan.robust.PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 917, new Class[]{com.cyrotec.app.interfaces.IEventCallback.class}, void.class).isSupported) {
                return;
            }
            com.cyrotec.app.tools.classmodifier.ThreadMonitor.preRunAction("com/cyrotec/app/business/common/manager/TradingEvaluationManager$$EventBinder$2", "rx");
            // This is the same weak-reference guard as the Intent action, but it dispatches to the
            // IEventCallback overload of onEvent.
            if (reference.get() != null) {
                ((TradingEvaluationManager) reference.get()).onEvent(event);
            }
        }
    }
}
