package com.cyrotec.app.mass.weex.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

/**
 * Forwards each "weex_config_update" event to onConfigUpdate. The updater is held weakly, so the
 * event does nothing once the updater is collected.
 */
public class WeexUpdater$$EventBinder$1 implements Action1<Object> {
    final WeexUpdater$$EventBinder binder;
    final WeakReference reference;

    WeexUpdater$$EventBinder$1(WeexUpdater$$EventBinder eventbinder, WeakReference weakreference) {
        binder = eventbinder;
        reference = weakreference;
    }

    public void call(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 8768, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/weex/manager/WeexUpdater$$EventBinder$1", "rx");
        if (reference.get() != null) {
            ((WeexUpdater) reference.get()).onConfigUpdate(obj);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
