package com.cyrotec.app.mass.tools.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.common.api.UnitApi;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Fetches the markets of one province and caches them in the view's markets array under
 * province_id.
 */
public class ChooseLocationView$2 extends APICallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ArrayList markList;
    final int province_id;
    final ChooseLocationView locationView;

    ChooseLocationView$2(ChooseLocationView locationView, ArrayList markList, int provinceId) {
        this.locationView = locationView;
        this.markList = markList;
        this.province_id = provinceId;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        this.handleMarkListResponse(request, (UnitApi.MarkListResponse) response);
    }

    public void handleMarkListResponse(IAPIRequest request, UnitApi.MarkListResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 5894, new Class[]{IAPIRequest.class, UnitApi.MarkListResponse.class}, Void.TYPE).isSupported) {
            return;
        }

        DialogHelper.dismissProgressDialog();
        if (!response.isStatusError()) {
            // Nothing is cached on a status error, so the province is fetched again on its next
            // selection.
            markList.addAll(response.data);
            locationView.markets.put(province_id, markList);
            // The market button is shown only when the province has at least one market.
            locationView.marketText.setVisibility(locationView.markets.get(province_id).size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void failedResponse(int code, String extraMessage, Header[] headers) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), extraMessage, headers}, this, changeQuickRedirect, false, 5895, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.failedResponse(code, extraMessage, headers);
        DialogHelper.dismissProgressDialog();
        // On failure no cache entry is written, so a later visit retries.
        ToastUtil.show((CharSequence) "市场信息请求失败");
    }
}
