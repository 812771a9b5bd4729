package com.cyrotec.app.mass.user.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.common.util.StringUtil;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.user.api.TransactionOrderApi;
import com.cyrotec.app.ui.dialog.DialogHelper;

import org.apache.http.Header;

/**
 * Callback for the add-delivery-address request sent from onActivityResult.
 */
public class ChatOrderFragment$3 extends APICallback {
    public static ChangeQuickRedirect redirector;
    final ChatOrderFragment fragment;

    ChatOrderFragment$3(ChatOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        // The request is a SetAddrRequest, so its response is handled as a SetAddrResponse.
        onSetAddrResponse(request, (TransactionOrderApi.SetAddrResponse) response);
    }

    public void onSetAddrResponse(IAPIRequest request, TransactionOrderApi.SetAddrResponse data) {
        if (!PatchProxy.proxy(new Object[]{request, data}, this, redirector, false, 7540, new Class[]{IAPIRequest.class, TransactionOrderApi.SetAddrResponse.class}, Void.TYPE).isSupported) {
            // The dialog is closed before the status is checked, so it never stays open after a
            // reply.
            DialogHelper.dismissProgressDialog();
            // Only a reply without a status error moves on to wallet payment for the order's
            // amount. A null product name is passed as an empty string.
            if (!data.isStatusError()) {
                PluginWorkHelper.startWalletPayWithType("" + this.fragment.orderItem.getOrder_id(), this.fragment.orderItem.getOrder_money(), this.fragment.orderItem.getProduct_name() == null ? "" : this.fragment.orderItem.getProduct_name(), this.fragment.orderItem.getVolume() + StringUtil.getVolumeUnitText(this.fragment.orderItem.getVolume_unit()), this.fragment.orderItem.getTrans_category() + "", this.fragment.orderItem.getMerchant_id(), "", 1, "service_order");
            }
        }
    }

    @Override
    public void failedResponse(int statusCode, String responseString, Header[] headers) {
        if (!PatchProxy.proxy(new Object[]{new Integer(statusCode), responseString, headers}, this, redirector, false, 7541, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            super.failedResponse(statusCode, responseString, headers);
            // The failure path also closes the progress dialog, after the default failure
            // handling.
            DialogHelper.dismissProgressDialog();
        }
    }
}
