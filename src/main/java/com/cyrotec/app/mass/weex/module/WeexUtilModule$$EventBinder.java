package com.cyrotec.app.mass.weex.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.schedulers.Schedulers;

/**
 * Binds WeexUtilModule to RxEvents. registOcrPagePop triggers the binding.
 */
public final class WeexUtilModule$$EventBinder implements IEventBinder
{
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @Override
    public UnBinder binding(final Object o) {
        return this.bindModule((WeexUtilModule)o);
    }
    
    public UnBinder bindModule(final WeexUtilModule weexUtilModule) {
        final PatchProxyResult result = PatchProxy.proxy(new Object[] { weexUtilModule }, (Object)this, WeexUtilModule$$EventBinder.changeQuickRedirect, false, 8932, new Class[] { WeexUtilModule.class }, UnBinder.class);
        if (result.isSupported) {
            return (UnBinder)result.result;
        }
        final UnBinder unBinder = new UnBinder();
        // A weak reference, so the bus subscription does not keep the module alive. The returned
        // UnBinder holds the subscription, and Schedulers.immediate runs the handler on the
        // posting thread.
        final WeakReference weakReference = new WeakReference<>(weexUtilModule);
        unBinder.add(RxEvents.getInstance().asObservable(String.class, new String[] { "ocr_got_result" }).observeOn(Schedulers.immediate()).subscribe(new WeexUtilModule$$EventBinder$1(this, weakReference)));
        return unBinder;
    }
}
