package com.cyrotec.app.mass.weex.module;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.taobao.weex.bridge.JSCallback;
import com.cyrotec.app.business.common.api.SupplyApi;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;

import org.apache.http.Header;

/**
 * Response handler for queryCitiesByProvinceId. Both the success and failure paths dismiss the
 * progress dialog that DBModule showed before the fetch.
 */
public class DBModule$7 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    DBModule$7(DBModule dBModule, com.taobao.weex.bridge.JSCallback callback) {
        super();
        this.module = dBModule;
        this.callback = callback;
    }

    final JSCallback callback;
    final DBModule module;

    @Override
    public void completedResponse(IAPIRequest iAPIRequest, IAPIResponse iAPIResponse) {
        // The cast holds because DBModule pairs this callback only with a LocationSublistRequest.
        handleSublistResponse(iAPIRequest, (SupplyApi.LocationSublistResponse) iAPIResponse);
    }

    public void handleSublistResponse(IAPIRequest iAPIRequest, SupplyApi.LocationSublistResponse locationSublistResponse) {
        if (PatchProxy.proxy(new Object[]{iAPIRequest, locationSublistResponse}, this, changeQuickRedirect, false, 8801, new Class[]{IAPIRequest.class, SupplyApi.LocationSublistResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is dismissed before the checks below, so it closes even when nothing is sent
        // to JS.
        DialogHelper.dismissProgressDialog();
        // Only a non-error response with data reaches JS. On a status error or null data, JS
        // gets "fail".
        if (!locationSublistResponse.isStatusError() && locationSublistResponse.data != null) {
            this.callback.invoke(locationSublistResponse.data);
        } else {
            this.callback.invoke("fail");
        }
    }

    @Override
    public void failedResponse(int i, String str, Header[] headerArr) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), str, headerArr}, this, changeQuickRedirect, false, 8802, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The base handler runs first. Then the dialog closes, JS gets "fail", and a toast is
        // shown.
        super.failedResponse(i, str, headerArr);
        DialogHelper.dismissProgressDialog();
        this.callback.invoke("fail");
        ToastUtil.show((CharSequence) "服务暂不用");
    }
}
