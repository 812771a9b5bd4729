/*
 * Subscribes a ClientConfigManager to the "universal_config_update" JSONObject events on RxEvents
 * and forwards each event to its updateFromJson. bindEvents builds one subscription, observed on
 * the immediate scheduler, and returns it inside an UnBinder. The manager is held only through a
 * WeakReference, so the subscription does not keep it reachable. Once the manager is collected,
 * later events are dropped. Both bindEvents and onConfigUpdate first ask PatchProxy, and a
 * supported result replaces the method's body.
 */
package com.cyrotec.app.business.config;

import com.cyrotec.app.tools.classmodifier.ThreadMonitor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Automatic generated, Do not modify it.
 */
public final class ClientConfigManager$$EventBinder implements com.cyrotec.app.rxbus.IEventBinder {
    /**
     * The cast makes any target that is not a ClientConfigManager fail with a ClassCastException
     * before anything is subscribed.
     */
    public com.cyrotec.app.rxbus.UnBinder binding(Object target) {
        return bindEvents((com.cyrotec.app.business.config.ClientConfigManager) target);
    }

    public com.cyrotec.app.rxbus.UnBinder bindEvents(final com.cyrotec.app.business.config.ClientConfigManager target) {
        // When a patch reports isSupported, its UnBinder is returned as-is and no subscription is
        // created here.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 1239, new Class[]{com.cyrotec.app.business.config.ClientConfigManager.class}, com.cyrotec.app.rxbus.UnBinder.class);
        if (result.isSupported) {
            return (com.cyrotec.app.rxbus.UnBinder) result.result;
        }
        final com.cyrotec.app.rxbus.UnBinder binder = new com.cyrotec.app.rxbus.UnBinder();
        // The weak reference is shared by the action below, which looks the manager up again for
        // every event.
        final java.lang.ref.WeakReference reference = new java.lang.ref.WeakReference(target);
        {
            // Schedulers.immediate() runs the action on the thread that emits the event, with no
            // hand-off to another thread.
            binder.add(
                    com.cyrotec.app.rxbus.RxEvents.getInstance()
                            .asObservable(org.json.JSONObject.class, new String[]{"universal_config_update"})
                            .observeOn(rx.schedulers.Schedulers.immediate())
                            .subscribe(new ConfigUpdateAction(this, reference))
            );
        }
        return binder;

    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bridges the untyped Action1 callback to the typed handler, holding the same weak reference
     * that bindEvents created.
     */
    private static class ConfigUpdateAction implements rx.functions.Action1 {
        public static ChangeQuickRedirect changeQuickRedirect;
        final ClientConfigManager$$EventBinder binder;
        final java.lang.ref.WeakReference reference;

        ConfigUpdateAction(ClientConfigManager$$EventBinder binder, java.lang.ref.WeakReference reference) {
            this.binder = binder;
            this.reference = reference;
        }

        public void onConfigUpdate(final org.json.JSONObject object) {
            if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 1240, new Class[]{org.json.JSONObject.class}, Void.TYPE).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/business/config/ClientConfigManager$$EventBinder$1", "rx");
            {
                // Reads the reference once and uses that value for both the check and the call.
                final java.lang.Object manager = reference.get();
                // A null here means the manager has been collected, and the event is then ignored
                // without error.
                if (manager != null) {
                    ((com.cyrotec.app.business.config.ClientConfigManager) manager).updateFromJson(object);
                }
            }
        }

        /**
         * Events arrive as Object and are cast to JSONObject, so a payload of another type throws
         * a ClassCastException here.
         */
        public void call(final java.lang.Object event) {
            ThreadMonitor.preRunAction("com/cyrotec/app/business/config/ClientConfigManager$$EventBinder$1", "rx");
            onConfigUpdate((org.json.JSONObject) event);
        }

    }
}
