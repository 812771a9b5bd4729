package com.cyrotec.app.mass.weex.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

/**
 * Subscriber for "ocr_got_result" that holds the module only through a weak reference.
 */
public class WeexUtilModule$$EventBinder$1 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexUtilModule$$EventBinder binder;
    final WeakReference reference;

    WeexUtilModule$$EventBinder$1(final WeexUtilModule$$EventBinder binder, final WeakReference reference) {
        this.binder = binder;
        this.reference = reference;
    }
    
    @Override
    public void call(final Object o) {
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/weex/module/WeexUtilModule$$EventBinder$1", "rx");
        this.handleOcrResult((String)o);
    }
    
    public void handleOcrResult(final String ocrResult) {
        if (PatchProxy.proxy(new Object[] { ocrResult }, (Object)this, changeQuickRedirect, false, 8933, new Class[] { String.class }, Void.TYPE).isSupported) {
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/weex/module/WeexUtilModule$$EventBinder$1", "rx");
        // Once the module has been garbage-collected, the event is dropped.
        if (this.reference.get() != null) {
            ((WeexUtilModule)this.reference.get()).invokeOcrPagePop(ocrResult);
        }
    }
}
