/*
 * Result handler for WeexUtilModule.addInPhoneBook: on the Boolean event it cancels and clears the
 * module's addPhoneBookSubscription, then sends the result to the JS callback.
 */
package com.cyrotec.app.mass.weex.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.interfaces.SimpleEventCallback;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class WeexUtilModule$4 extends SimpleEventCallback<Boolean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexUtilModule module;
    final JSCallback callback;

    WeexUtilModule$4(final WeexUtilModule module, final JSCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void onEvent(final Boolean result) {
        if (PatchProxy.proxy(new Object[]{result}, (Object) this, WeexUtilModule$4.changeQuickRedirect, false, 8946, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the handlers for the other subscriptions, this one checks first. A null or
        // already unsubscribed field is left untouched, and only a live subscription is cancelled
        // and set to null; if unsubscribe throws, the error is logged and the field is kept.
        if (this.module.addPhoneBookSubscription != null && !this.module.addPhoneBookSubscription.isUnsubscribed()) {
            try {
                this.module.addPhoneBookSubscription.unsubscribe();
                this.module.addPhoneBookSubscription = null;
            } catch (Throwable t) {
                LocalLog.log(t, "com/cyrotec/app/mass/weex/module/WeexUtilModule$4");
            }
        }
        // A null callback is accepted; the event is then consumed with no reply.
        if (this.callback != null) {
            this.callback.invoke(result);
        }
    }
}
