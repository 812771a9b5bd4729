/*
 * Location callback used by WeexUtilModule.getActLocation: when the provider reports a position,
 * its address string is sent to the JS callback.
 */
package com.cyrotec.app.mass.weex.module;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.location.LocationProvider;

public class WeexUtilModule$10 implements LocationProvider.GetLocCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexUtilModule module;
    final JSCallback callback;

    WeexUtilModule$10(final WeexUtilModule module, final JSCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void callback(final BDLocation bdLocation) {
        if (PatchProxy.proxy(new Object[]{bdLocation}, (Object) this, WeexUtilModule$10.changeQuickRedirect, false, 8935, new Class[]{BDLocation.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null location or an empty address string sends nothing, so in that case JS gets no
        // reply at all from this path.
        if (bdLocation != null && !TextUtils.isEmpty(bdLocation.getAddrStr())) {
            this.callback.invoke(bdLocation.getAddrStr());
        }
    }
}
