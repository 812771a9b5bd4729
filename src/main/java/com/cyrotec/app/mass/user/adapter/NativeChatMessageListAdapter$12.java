/*
 * Callback for a set-address request; on success it starts wallet payment for the order held in
 * the adapter's orderMeta. completedResponse forwards to handleSetAddrResponse. Both the success
 * and failure paths dismiss the loading dialog shown through DialogHelper.
 */
package com.cyrotec.app.mass.user.adapter;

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

public class NativeChatMessageListAdapter$12 extends APICallback {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatMessageListAdapter adapter;

    NativeChatMessageListAdapter$12(NativeChatMessageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void completedResponse(IAPIRequest iAPIRequest, IAPIResponse iAPIResponse) {
        // The cast assumes the request returns a TransactionOrderApi.SetAddrResponse; any other
        // response type throws ClassCastException here.
        handleSetAddrResponse(iAPIRequest, (TransactionOrderApi.SetAddrResponse) iAPIResponse);
    }

    public void handleSetAddrResponse(IAPIRequest request, TransactionOrderApi.SetAddrResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, patchRedirect, false, 7148, new Class[]{IAPIRequest.class, TransactionOrderApi.SetAddrResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Loading is dismissed before the status check, so it also closes on a response that
        // reports a status error. In that case nothing further happens.
        DialogHelper.dismissLoading();
        if (!response.isStatusError()) {
            // Numeric fields become strings by concatenation, so order_id 123 is sent as "123". A
            // null product_name is sent as an empty string. The amount is followed directly by the
            // unit text from StringUtil, with no separator.
            PluginWorkHelper.startWalletPayWithType("" + this.adapter.orderMeta.order_id, this.adapter.orderMeta.order_cost, this.adapter.orderMeta.product_name != null ? this.adapter.orderMeta.product_name : "", this.adapter.orderMeta.amount + StringUtil.getVolumeUnitText(this.adapter.orderMeta.unit), "" + this.adapter.orderMeta.trans_category, "" + this.adapter.orderMeta.merchant_id, "", 1, "service_order");
        }
    }

    @Override
    public void failedResponse(int statusCode, String error, Header[] headers) {
        if (PatchProxy.proxy(new Object[]{new Integer(statusCode), error, headers}, this, patchRedirect, false, 7149, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The base class handling runs first, then the loading dialog is closed.
        super.failedResponse(statusCode, error, headers);
        DialogHelper.dismissLoading();
    }
}
