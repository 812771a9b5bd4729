package com.cyrotec.app.business.web.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.schedulers.Schedulers;

/**
 * event binder helper for com.cyrotec.app.business.web.view.WebViewVideo
 */
public final class WebViewVideo$$EventBinder implements IEventBinder {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public UnBinder binding(Object target) {
        return bindEvents((WebViewVideo)target);
    }

    public UnBinder bindEvents(WebViewVideo target) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{target}, this, patchRedirect, false, 2621, new Class[]{WebViewVideo.class}, UnBinder.class);
        if (patchResult.isSupported) {
            return (UnBinder) patchResult.result;
        }
        UnBinder binder = new UnBinder();
        WeakReference reference = new WeakReference(target);

        binder.add(RxEvents.getInstance().asObservable(String.class, new String[]{"login"}).observeOn(Schedulers.immediate()).subscribe(new WebViewVideo$$EventBinder$1(this, reference)));
        binder.add(RxEvents.getInstance().asObservable(String.class, new String[]{"logout"}).observeOn(Schedulers.immediate()).subscribe(new WebViewVideo$$EventBinder$2(this, reference)));
        return binder;
    }
}
