package com.cyrotec.app.business.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Automatic generated, Do not modify it.
 */
public final class ClientConfigManager$$EventBinder implements com.cyrotec.app.rxbus.IEventBinder {
    /**
     * Any target that is not a ClientConfigManager fails here with ClassCastException.
     */
    public com.cyrotec.app.rxbus.UnBinder binding(Object target) {
        return bindEvents((com.cyrotec.app.business.config.ClientConfigManager) target);
    }

    public com.cyrotec.app.rxbus.UnBinder bindEvents(final com.cyrotec.app.business.config.ClientConfigManager target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 1239, new Class[]{com.cyrotec.app.business.config.ClientConfigManager.class}, com.cyrotec.app.rxbus.UnBinder.class);
        if (result.isSupported) {
            return (com.cyrotec.app.rxbus.UnBinder) result.result;
        }
        final com.cyrotec.app.rxbus.UnBinder binder = new com.cyrotec.app.rxbus.UnBinder();
        // The manager is held weakly, so binding it does not tie its lifetime to the event bus.
        final java.lang.ref.WeakReference reference = new java.lang.ref.WeakReference(target);
        {
            // Subscribes to JSONObject events tagged "universal_config_update".
            // Schedulers.immediate() runs updateFromJson synchronously on the thread that posts
            // the event.
            binder.add(
                    com.cyrotec.app.rxbus.RxEvents.getInstance()
                            .asObservable(org.json.JSONObject.class, new String[]{"universal_config_update"})
                            .observeOn(rx.schedulers.Schedulers.immediate())
                            .subscribe(new ClientConfigManager$$EventBinder$1(this, reference))
            );
        }
        // The UnBinder holds the subscription. Unsubscribing through it stops further config
        // updates.
        return binder;

    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
