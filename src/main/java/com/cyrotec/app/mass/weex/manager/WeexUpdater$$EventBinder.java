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

public final class WeexUpdater$$EventBinder implements IEventBinder
{

    public WeexUpdater$$EventBinder()
    {
    }

    /**
     * Subscribes the updater to both bus events, and the returned UnBinder owns those
     * subscriptions. Only a weak reference is captured, so the subscriptions do not keep the
     * updater alive.
     */
    public UnBinder bindEvents(final WeexUpdater target)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { target }, this, changeQuickRedirect, false, 8767, new Class[] { WeexUpdater.class }, UnBinder.class);
        if (result.isSupported) {
            return (UnBinder) result.result;
        }
        UnBinder unbinder = new UnBinder();
        WeakReference weakreference = new WeakReference(target);
        // Delivery on the main thread matters because schedulePreload adds its idle handler to the
        // calling thread's queue.
        unbinder.add(RxEvents.getInstance().asObservable(Object.class, new String[] {
            "weex_config_update"
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new WeexUpdater$$EventBinder$1(this, weakreference)));
        unbinder.add(RxEvents.getInstance().asObservable(ArrayList.class, new String[] {
            "walk_weex_preload_0"
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new WeexUpdater$$EventBinder$2(this, weakreference)));
        return unbinder;
    }

    @Override
    public UnBinder binding(Object obj)
    {
        return bindEvents((WeexUpdater)obj);
    }

    
    public static ChangeQuickRedirect changeQuickRedirect;
}
