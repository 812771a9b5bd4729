/*
 * Call result handler for WeexUtilModule.call400WithPermissionCheck: when CallTransferManager
 * reports a kicked call, that call's id is sent to the JS callback.
 */
package com.cyrotec.app.mass.weex.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.business.call.manager.CallTransferManager;

public class WeexUtilModule$16 implements CallTransferManager.CallKickCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexUtilModule module;
    final JSCallback callback;

    WeexUtilModule$16(final WeexUtilModule module, final JSCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void onCallKicked(final long id) {
        if (PatchProxy.proxy(new Object[]{id}, (Object) this, WeexUtilModule$16.changeQuickRedirect, false, 8942, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The callback must be non-null, because it is invoked without a check; the id reaches JS
        // as a long.
        this.callback.invoke(id);
    }
}
