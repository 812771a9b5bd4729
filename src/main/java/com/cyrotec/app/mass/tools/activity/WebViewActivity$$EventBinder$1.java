package com.cyrotec.app.mass.tools.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

public class WebViewActivity$$EventBinder$1 implements Action1 {
    public static ChangeQuickRedirect patchRedirect;
    final WebViewActivity$$EventBinder binder;
    final WeakReference reference;

    WebViewActivity$$EventBinder$1(WebViewActivity$$EventBinder binder, WeakReference reference) {
        this.binder = binder;
        this.reference = reference;
    }

    @Override
    public void call(Object event) {
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/tools/activity/WebViewActivity$$EventBinder$1", "rx");
        this.dispatchBuyResult((String) event);
    }

    public void dispatchBuyResult(String event) {
        if (PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 5656,
                new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/tools/activity/WebViewActivity$$EventBinder$1", "rx");
        if(this.reference.get() != null) {
            ((WebViewActivity)this.reference.get()).onBuyResult(event);
        }
    }
}
