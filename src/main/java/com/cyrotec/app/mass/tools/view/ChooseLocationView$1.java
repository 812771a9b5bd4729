package com.cyrotec.app.mass.tools.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.common.api.SupplyApi;
import com.cyrotec.app.business.common.interfaces.LocationListener;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;

import org.apache.http.Header;

/**
 * Callback for a location sublist request. It closes the progress dialog opened in getLocation and
 * hands the data to the listener.
 */
public class ChooseLocationView$1 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    final LocationListener listener;
    final ChooseLocationView locationView;

    ChooseLocationView$1(ChooseLocationView locationView, LocationListener locationListener) {
        this.locationView = locationView;
        this.listener = locationListener;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        // The cast relies on this callback being used only with LocationSublistRequest.
        this.handleLocationResponse(request, (SupplyApi.LocationSublistResponse) response);
    }

    public void handleLocationResponse(IAPIRequest request, SupplyApi.LocationSublistResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 5892, new Class[]{IAPIRequest.class, SupplyApi.LocationSublistResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        DialogHelper.dismissProgressDialog();
        // On a status error or null data the listener is skipped, so the view does not change
        // level.
        if (!response.isStatusError() && response.data != null) {
            listener.locationCallBack(response.data);
        }
    }

    @Override
    public void failedResponse(int code, String extraMessage, Header[] headers) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), extraMessage, headers}, this, changeQuickRedirect, false, 5893, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.failedResponse(code, extraMessage, headers);
        // The dialog is dismissed here as well, so a failed request never leaves it open.
        DialogHelper.dismissProgressDialog();
        ToastUtil.show((CharSequence) "位置信息请求失败");
    }
}
