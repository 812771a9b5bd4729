package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import rx.functions.Action1;

/**
 * Stateless singleton used by cachePublicKey. It runs on the io scheduler and stores each emitted
 * value in preferences.
 */
public final class KeyManager$$Lambda$1 implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final KeyManager$$Lambda$1 INSTANCE = new KeyManager$$Lambda$1();

    private KeyManager$$Lambda$1() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 10538, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/sdk/pay/ymtinternal/manager/KeyManager$$Lambda$1", "rx");
        // The cast holds because the only source emits KeyManager.publicKey, a String.
        BaseAppPreferences.e().a((String) obj);
    }
}
