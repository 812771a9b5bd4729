package com.cyrotec.app.mass.weex.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.functions.Action1;

/**
 * Forwards each "walk_weex_preload_0" list to schedulePreload.
 */
public class WeexUpdater$$EventBinder$2 implements Action1 {
    final WeakReference reference;
    final WeexUpdater$$EventBinder binder;
    public void call(Object object) {
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/weex/manager/WeexUpdater$$EventBinder$2", "rx");
        onPreloadList((ArrayList) object);
    }

     WeexUpdater$$EventBinder$2(final WeexUpdater$$EventBinder binder, final WeakReference reference)
    {
        this.binder = binder;
        this.reference = reference;


    }

    public void onPreloadList(final ArrayList configs) {
        if (PatchProxy.proxy(new Object[] { configs }, (Object)this, WeexUpdater$$EventBinder$2.changeQuickRedirect, false, 8769, new Class[] { ArrayList.class }, Void.TYPE).isSupported) {
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/weex/manager/WeexUpdater$$EventBinder$2", "rx");
        // The updater is held weakly, so nothing happens after it is collected.
        if (this.reference.get() != null) {
            ((WeexUpdater)this.reference.get()).schedulePreload(configs);
        }
    }
    
    public static ChangeQuickRedirect changeQuickRedirect;
}
