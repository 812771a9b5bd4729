/*
 * Permission outcome handler for WeexUtilModule.fetchLocationInfo. Granting and refusing the
 * location permission both call getPictureLocation, which answers JS with a JSON string of region
 * fields. ymt2Menu is empty, so that outcome gives JS no reply.
 */
package com.cyrotec.app.mass.weex.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;

public class WeexUtilModule$7 implements PermissionPluglnUtil.PermissionCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexUtilModule module;
    final JSCallback callback;

    WeexUtilModule$7(final WeexUtilModule module, final JSCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void ymt2Menu() {
    }

    @Override
    public void ymtCancel() {
        if (PatchProxy.proxy(new Object[0], (Object) this, WeexUtilModule$7.changeQuickRedirect, false, 8953, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Refusal takes the same path as a grant; a reply comes only if the provider then reports
        // a non-null location.
        this.module.getPictureLocation(this.callback);
    }

    @Override
    public void ymtGanted() {
        if (PatchProxy.proxy(new Object[0], (Object) this, WeexUtilModule$7.changeQuickRedirect, false, 8952, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.module.getPictureLocation(this.callback);
    }
}
