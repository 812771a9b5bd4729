/*
 * Result handler for WeexUtilModule.checkInPhoneBook: on the Boolean event it cancels and clears
 * the module's CheckPhoneBookSubscription, then passes the result to the JS callback.
 */
package com.cyrotec.app.mass.weex.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.interfaces.SimpleEventCallback;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class WeexUtilModule$3 extends SimpleEventCallback<Boolean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexUtilModule module;
    final JSCallback callback;

    WeexUtilModule$3(final WeexUtilModule module, final JSCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void onEvent(final Boolean result) {
        if (PatchProxy.proxy(new Object[]{result}, (Object) this, WeexUtilModule$3.changeQuickRedirect, false, 8945, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cleanup comes before the reply. If unsubscribe throws, the field keeps its value and the
        // error is only logged, but the reply is still sent.
        try {
            this.module.CheckPhoneBookSubscription.unsubscribe();
            this.module.CheckPhoneBookSubscription = null;
        } catch (Throwable t) {
            LocalLog.log(t, "com/cyrotec/app/mass/weex/module/WeexUtilModule$3");
        }
        // A null callback is accepted; the event is then consumed with no reply.
        if (this.callback != null) {
            this.callback.invoke(result);
        }
    }
}
