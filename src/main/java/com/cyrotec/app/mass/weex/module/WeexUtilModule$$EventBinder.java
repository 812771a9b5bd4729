/*
 * Subscribes a WeexUtilModule to String events named "ocr_got_result" on the RxEvents bus and
 * passes each one to the module's invokeOcrPagePop. binding casts its target and hands it to
 * bindModule, which puts the single subscription into an UnBinder that the caller keeps so it can
 * release the subscription later. The module is reached only through a WeakReference, so a live
 * subscription does not keep a finished module in memory.
 */
package com.cyrotec.app.mass.weex.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.schedulers.Schedulers;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;
import rx.functions.Action1;

public final class WeexUtilModule$$EventBinder implements IEventBinder
{
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @Override
    public UnBinder binding(final Object target) {
        // The target must be a WeexUtilModule; any other object fails here with
        // ClassCastException.
        return this.bindModule((WeexUtilModule)target);
    }
    
    public UnBinder bindModule(final WeexUtilModule weexUtilModule) {
        // When a patch reports that it handled the call, the patch's UnBinder is returned and no
        // subscription is made.
        final PatchProxyResult result = PatchProxy.proxy(new Object[] { weexUtilModule }, (Object)this, WeexUtilModule$$EventBinder.changeQuickRedirect, false, 8932, new Class[] { WeexUtilModule.class }, UnBinder.class);
        if (result.isSupported) {
            return (UnBinder)result.result;
        }
        final UnBinder unBinder = new UnBinder();
        final WeakReference weakReference = new WeakReference<>(weexUtilModule);
        // observeOn with the immediate scheduler adds no thread switch, so the handler runs on the
        // thread that posted the event.
        unBinder.add(RxEvents.getInstance().asObservable(String.class, new String[] { "ocr_got_result" }).observeOn(Schedulers.immediate()).subscribe(new OcrResultAction(this, weakReference)));
        return unBinder;
    }

    /**
     * Bus subscriber for one module; call casts each event payload to String, so the event must
     * carry a String.
     */
    private static class OcrResultAction implements Action1 {
        public static ChangeQuickRedirect changeQuickRedirect;
        final WeexUtilModule$$EventBinder binder;
        final WeakReference reference;

        OcrResultAction(final WeexUtilModule$$EventBinder binder, final WeakReference reference) {
            this.binder = binder;
            this.reference = reference;
        }

        @Override
        public void call(final Object ocrResult) {
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/weex/module/WeexUtilModule$$EventBinder$1", "rx");
            this.handleOcrResult((String)ocrResult);
        }

        public void handleOcrResult(final String ocrResult) {
            if (PatchProxy.proxy(new Object[] { ocrResult }, (Object)this, changeQuickRedirect, false, 8933, new Class[] { String.class }, Void.TYPE).isSupported) {
                return;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/weex/module/WeexUtilModule$$EventBinder$1", "rx");
            // Once the module has been collected, events are dropped and nothing reaches JS.
            if (this.reference.get() != null) {
                ((WeexUtilModule)this.reference.get()).invokeOcrPagePop(ocrResult);
            }
        }
    }
}
