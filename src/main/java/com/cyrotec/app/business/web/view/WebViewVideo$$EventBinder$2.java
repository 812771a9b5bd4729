package com.cyrotec.app.business.web.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.lang.ref.WeakReference;

import rx.functions.Action1;

/**
 * event binder helper for com.cyrotec.app.business.web.view.WebViewVideo
 */
public class WebViewVideo$$EventBinder$2 implements Action1 {
    public static ChangeQuickRedirect patchRedirect;
    final WebViewVideo$$EventBinder binder;
    final WeakReference reference;

    WebViewVideo$$EventBinder$2(WebViewVideo$$EventBinder binder, WeakReference reference) {
        this.binder = binder;
        this.reference = reference;
    }

    @Override
    public void call(Object param) {
        ThreadMonitor.preRunAction("com/cyrotec/app/business/web/view/WebViewVideo$$EventBinder$2", "rx");
        handleLogout((String) param);
    }

    public void handleLogout(String attributes) {
        if (PatchProxy.proxy(new Object[]{attributes}, this, patchRedirect, false, 2623, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/business/web/view/WebViewVideo$$EventBinder$2", "rx");
        WebViewVideo target = (WebViewVideo)reference.get();
        if (target != null)
            target.logOut(attributes);
    }
}
