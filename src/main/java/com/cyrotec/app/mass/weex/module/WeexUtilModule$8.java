/*
 * Location callback for WeexUtilModule.getPictureLocation: it copies the region fields of a
 * location (ad code, country code, province, city, district, street) into a WXBdLocation and sends
 * that to JS as one JSON string.
 */
package com.cyrotec.app.mass.weex.module;

import com.baidu.location.BDLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.location.LocationProvider;
import com.cyrotec.app.mass.weex.entity.WXBdLocation;
import com.cyrotec.app.util.JsonHelper;

public class WeexUtilModule$8 implements LocationProvider.GetLocCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexUtilModule module;
    final JSCallback callback;

    WeexUtilModule$8(final WeexUtilModule module, final JSCallback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void callback(final BDLocation bdLocation) {
        if (PatchProxy.proxy(new Object[]{bdLocation}, (Object) this, WeexUtilModule$8.changeQuickRedirect, false, 8954, new Class[]{BDLocation.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null location sends nothing, so JS gets no reply. Null fields inside a non-null
        // location are handed to JsonHelper as they are.
        if (bdLocation != null) {
            final WXBdLocation wxBdLocation = new WXBdLocation();
            wxBdLocation.adCode = bdLocation.getAdCode();
            wxBdLocation.countryCode = bdLocation.getCountryCode();
            wxBdLocation.province = bdLocation.getProvince();
            wxBdLocation.city = bdLocation.getCity();
            wxBdLocation.district = bdLocation.getDistrict();
            wxBdLocation.street = bdLocation.getStreet();
            // Coordinates are not copied, so JS receives only the region fields.
            this.callback.invoke(JsonHelper.toJson(wxBdLocation));
        }
    }
}
