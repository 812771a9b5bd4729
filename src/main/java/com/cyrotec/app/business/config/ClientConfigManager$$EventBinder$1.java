package com.cyrotec.app.business.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

public class ClientConfigManager$$EventBinder$1 implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ClientConfigManager$$EventBinder binder;
    /**
     * A weak reference, so the subscription never keeps the manager alive. Events that arrive
     * after it is collected are dropped.
     */
    final java.lang.ref.WeakReference reference;

    ClientConfigManager$$EventBinder$1(ClientConfigManager$$EventBinder binder, java.lang.ref.WeakReference reference) {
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
            if (manager != null) {
                ((com.cyrotec.app.business.config.ClientConfigManager) manager).updateFromJson(object);
            }
        }
    }

    /**
     * The observable emits only JSONObject instances, so this cast holds for bus events.
     */
    public void call(final java.lang.Object $obj) {
        ThreadMonitor.preRunAction("com/cyrotec/app/business/config/ClientConfigManager$$EventBinder$1", "rx");
        onConfigUpdate((org.json.JSONObject) $obj);
    }

}
