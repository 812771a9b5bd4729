/*
 * Location callback for WeexUtilModule.getBDLocationInfoHelp: it stops the provider that delivered
 * the fix, then sends the location's getAddress value to the JS callback.
 */
package com.cyrotec.app.mass.weex.module;

import com.baidu.location.BDLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.location.LocationProvider;

public class WeexUtilModule$15 implements LocationProvider.GetLocCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexUtilModule module;
    final LocationProvider locationProvider;
    final JSCallback callback;

    WeexUtilModule$15(final WeexUtilModule module, final LocationProvider locationProvider, final JSCallback callback) {
        this.module = module;
        this.locationProvider = locationProvider;
        this.callback = callback;
    }

    @Override
    public void callback(final BDLocation bdLocation) {
        if (PatchProxy.proxy(new Object[]{bdLocation}, (Object) this, WeexUtilModule$15.changeQuickRedirect, false, 8941, new Class[]{BDLocation.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stopping comes before any check, so the provider is stopped even when the location or
        // its address is null.
        this.locationProvider.stopLocation();
        // This sends getAddress, not the getAddrStr string that WeexUtilModule$10 sends; a null
        // location or a null address sends nothing.
        if (bdLocation != null && bdLocation.getAddress() != null) {
            this.callback.invoke(bdLocation.getAddress());
        }
    }
}
