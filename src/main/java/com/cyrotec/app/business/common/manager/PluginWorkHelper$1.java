/*
 * Adapts an RxJava Action1 to a SimpleEventCallback. call receives the emitted value, casts it to
 * Boolean and passes it to onResult, which forwards it unchanged to the callback captured at
 * construction.
 */
package com.cyrotec.app.business.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.interfaces.SimpleEventCallback;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import rx.functions.Action1;

public final class PluginWorkHelper$1 implements Action1 {
    public static ChangeQuickRedirect quickRedirect;
    final SimpleEventCallback callback;

    PluginWorkHelper$1(SimpleEventCallback callback) {
        this.callback = callback;
    }

    @Override
    public void call(Object result) {
        ThreadMonitor.preRunAction("com/cyrotec/app/business/common/manager/PluginWorkHelper$1", "rx");
        // The cast throws ClassCastException if the emitted value is not a Boolean, while a null
        // passes through as null.
        onResult((Boolean) result);
    }

    public final void onResult(Boolean result) {
        Class[] paramTypes;
        paramTypes = new Class[1];
        paramTypes[0] = Boolean.class;
        // When a patch installed through quickRedirect reports this call as supported, its version
        // runs instead and the callback is not reached here.
        if (PatchProxy.proxy(new Object[]{result}, this, quickRedirect, false, 890, paramTypes, Void.TYPE).isSupported) {
            return;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/business/common/manager/PluginWorkHelper$1", "rx");
        this.callback.onEvent(result);
    }
}
