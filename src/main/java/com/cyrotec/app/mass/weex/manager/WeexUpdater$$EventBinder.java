/*
 * Routes two RxEvents topics to a WeexUpdater. "weex_config_update" events go to onConfigUpdate,
 * and "walk_weex_preload_0" lists go to schedulePreload, both delivered on the Android main
 * thread. Both actions reach the updater only through one shared WeakReference, so an action whose
 * updater has been collected does nothing. The returned UnBinder holds both subscriptions so the
 * caller can release them together.
 */
package com.cyrotec.app.mass.weex.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;
import rx.functions.Action1;

public final class WeexUpdater$$EventBinder implements IEventBinder
{

    public WeexUpdater$$EventBinder()
    {
    }

    public UnBinder bindEvents(final WeexUpdater target)
    {
        // When the patch redirect reports the call as supported, its result is returned and no
        // subscription is made.
        PatchProxyResult result = PatchProxy.proxy(new Object[] { target }, this, changeQuickRedirect, false, 8767, new Class[] { WeexUpdater.class }, UnBinder.class);
        if (result.isSupported) {
            return (UnBinder) result.result;
        }
        UnBinder unbinder = new UnBinder();
        // One weak reference is shared by both actions, so neither subscription keeps the updater
        // reachable.
        WeakReference weakreference = new WeakReference(target);
        unbinder.add(RxEvents.getInstance().asObservable(Object.class, new String[] {
            "weex_config_update"
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ConfigUpdateAction(this, weakreference)));
        // Main-thread delivery matters for this topic because schedulePreload adds an idle handler
        // to Looper.myQueue(), which needs a thread with a looper.
        unbinder.add(RxEvents.getInstance().asObservable(ArrayList.class, new String[] {
            "walk_weex_preload_0"
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new PreloadListAction(this, weakreference)));
        return unbinder;
    }

    @Override
    public UnBinder binding(Object target)
    {
        // Untyped entry point that forwards to bindEvents; a target that is not a WeexUpdater
        // throws ClassCastException here.
        return bindEvents((WeexUpdater)target);
    }

    
    public static ChangeQuickRedirect changeQuickRedirect;

    private static class ConfigUpdateAction implements Action1<Object> {
        final WeexUpdater$$EventBinder binder;
        final WeakReference reference;

        ConfigUpdateAction(WeexUpdater$$EventBinder eventbinder, WeakReference weakreference) {
            binder = eventbinder;
            reference = weakreference;
        }

        public void call(Object config) {
            if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 8768, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/weex/manager/WeexUpdater$$EventBinder$1", "rx");
            // The updater is read through the weak reference, and the event is dropped if it has
            // been collected.
            if (reference.get() != null) {
                ((WeexUpdater) reference.get()).onConfigUpdate(config);
            }
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    private static class PreloadListAction implements Action1 {
        final WeakReference reference;
        final WeexUpdater$$EventBinder binder;
        public void call(Object preloadList) {
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/weex/manager/WeexUpdater$$EventBinder$2", "rx");
            // The observable was requested with ArrayList.class, so the payload is cast without a
            // check.
            onPreloadList((ArrayList) preloadList);
        }

         PreloadListAction(final WeexUpdater$$EventBinder binder, final WeakReference reference)
        {
            this.binder = binder;
            this.reference = reference;


        }

        public void onPreloadList(final ArrayList configs) {
            if (PatchProxy.proxy(new Object[] { configs }, (Object)this, PreloadListAction.changeQuickRedirect, false, 8769, new Class[] { ArrayList.class }, Void.TYPE).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/weex/manager/WeexUpdater$$EventBinder$2", "rx");
            // If the updater is gone, the list is dropped and nothing is scheduled.
            if (this.reference.get() != null) {
                ((WeexUpdater)this.reference.get()).schedulePreload(configs);
            }
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
