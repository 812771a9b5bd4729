package com.cyrotec.app.mass.tools.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.rxbus.IEventBinder;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;

import java.lang.ref.WeakReference;

import rx.schedulers.Schedulers;

public final class WebViewActivity$$EventBinder implements IEventBinder {
    public static ChangeQuickRedirect patchRedirect;

    public WebViewActivity$$EventBinder() {
    }

    @Override
    public UnBinder binding(Object target) {
        return this.bindActivity((WebViewActivity)target);
    }

    public UnBinder bindActivity(WebViewActivity target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, patchRedirect, false, 5655,
                new Class[]{WebViewActivity.class}, UnBinder.class);
        if (result.isSupported) {
            return (UnBinder) result.result;
        }
        UnBinder unBinder = new UnBinder();
        WeakReference reference = new WeakReference(target);
        unBinder.add(RxEvents.getInstance().asObservable(String.class, new String[]{"start_do_pay_with_tcoin_callback"}).observeOn(Schedulers.immediate()).subscribe(new WebViewActivity$$EventBinder$1(this, reference)));
        return unBinder;
    }
}
