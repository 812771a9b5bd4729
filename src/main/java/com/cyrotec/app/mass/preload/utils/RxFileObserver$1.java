package com.cyrotec.app.mass.preload.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.android.MainThreadSubscription;

public class RxFileObserver$1 extends MainThreadSubscription {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RxFileObserver observer;

    RxFileObserver$1(RxFileObserver rxFileObserver) {
        observer = rxFileObserver;
    }

    @Override
    public void onUnsubscribe() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5056, new Class[0],
                void.class).isSupported) {
            return;
        }
        observer.stopWatching();
    }
}
