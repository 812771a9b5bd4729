/*
 * Turns an order-detail reply into the parameter entity of an order action and opens that action.
 * processOrderDetail copies payload fields, works out the user's role and the other party, then
 * passes the entity as JSON, URL-encoded, in the entity parameter of a ymtaction URL. A status
 * error or a null payload leaves the tap without effect.
 */
package com.cyrotec.app.mass.user.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.entity.StatusActionParamsEntity;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.common.util.StringUtil;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.mass.user.api.TransactionOrderApi;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class YmtChatManager$22$1 extends APICallback {
    public static ChangeQuickRedirect patchRedirect;

     YmtChatManager$22$1(final YmtChatManager$22 outer, final int parsedId) {
        super();
        this.outer = outer;
        this.parsedId = parsedId;
    }

    final YmtChatManager$22 outer;
    /**
     * The local order id parsed from the card URL by the click handler; it is 0 when parsing
     * failed.
     */
    final int parsedId;

    @Override
    public void completedResponse(IAPIRequest request, IAPIResponse response) {
        // The patch check lives in processOrderDetail, so a patch can replace the handling but not
        // this cast.
        processOrderDetail(request, (TransactionOrderApi.OrderDetailResponse) response);
    }

    public void processOrderDetail(IAPIRequest request, TransactionOrderApi.OrderDetailResponse response) {
        if (PatchProxy.proxy(new Object[]{request, response}, this, patchRedirect, false, 7749, new Class[]{IAPIRequest.class, TransactionOrderApi.OrderDetailResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // A status error or missing payload ends here, with no action and no log.
        if (!response.isStatusError() && response.payload != null) {
            StatusActionParamsEntity statusActionParamsEntity = new StatusActionParamsEntity(response.payload.getOrder_id() + "", parsedId);
            statusActionParamsEntity.isFromOrderList = false;
            statusActionParamsEntity.buy_volume = response.payload.getBuy_volume();
            statusActionParamsEntity.sell_fees = response.payload.getSell_fees();
            statusActionParamsEntity.sell_fees_detail = response.payload.getSell_fees_detail();
            statusActionParamsEntity.sell_fees_imgs = response.payload.getSell_fees_imgs();
            // A positive sell price wins, otherwise the buy price is used. For example, a sell
            // price of 0 and a buy price of 500 give 500.
            statusActionParamsEntity.sell_price = (response.payload.getSell_price() > 0 ? response.payload
                    .getSell_price() : response.payload.getBuy_price());
            statusActionParamsEntity.price_unit = response.payload.getPrice_unit();
            // The int cast truncates the cost, so any fractional part is dropped.
            statusActionParamsEntity.total_price = (int) response.payload.getCost();
            statusActionParamsEntity.order_name = response.payload.getProduct_name();
            statusActionParamsEntity.seller_id = response.payload.getSeller_id();
            // The text is the volume, its unit, a space, then the sell price divided by 100 with
            // its unit. It uses the raw sell price: 250 becomes 2.5 before formatting, and 0 shows
            // as 0 even though sell_price above holds the buy price.
            statusActionParamsEntity.order_info = StringUtil.formatDoublePlain(response.payload.getBuy_volume()) + StringUtil.getVolumeUnitText(response.payload.getPrice_unit()) + " "
                    + StringUtil.formatDoublePlain(response.payload.getSell_price() / 100d) + StringUtil.getPriceUnitText(response.payload.getPrice_unit());
            // 1: the current user is the buyer, 2: the seller
            statusActionParamsEntity.type = (UserInfoManager.getInstance().isLoggedIn() ? BaseYMTApp.getApp().getUserInfo().getUid() : "" + UserInfoManager.getInstance().getUidLong()).equals(String.valueOf(response.payload.getBuyer_id())) ? 1 : 2;
            statusActionParamsEntity.order_created_time = response.payload.getOrder_timestamp();
            // type was set by comparing the user's uid, as text, with the buyer id. The uid comes
            // from the app's user info when logged in and from UserInfoManager.getUidLong
            // otherwise. customer_id is the other party: the seller when the user is the buyer,
            // the buyer otherwise.
            statusActionParamsEntity.customer_id = statusActionParamsEntity.type == 1 ? response.payload
                    .getSeller_id() : response.payload.getBuyer_id();
            statusActionParamsEntity.buyer_name = response.payload.getBuyer_name();
            statusActionParamsEntity.seller_name = response.payload.getSeller_name();
            statusActionParamsEntity.buyer_avatar = response.payload.getBuyer_avatar();
            statusActionParamsEntity.seller_avatar = response.payload.getSeller_avatar();

            statusActionParamsEntity.refund_id = response.payload.getRefund_id();
            statusActionParamsEntity.oldBankId = response.payload.getOld_bank_id();
            statusActionParamsEntity.trans_category = response.payload.getTrans_category();
            statusActionParamsEntity.merchant_id = response.payload.getMerchant_id();
            statusActionParamsEntity.order_status = response.payload.getOrder_status();
            statusActionParamsEntity.activity = response.payload.getActivity();

            statusActionParamsEntity.send = response.payload.getSend();
            statusActionParamsEntity.product_img = response.payload.getProduct_img();
            // The callback field is cleared before the entity is serialized.
            statusActionParamsEntity.callBack = null;

            try {
                // UTF-8 is a charset every Java platform must support, so the catch is not
                // expected to run. Percent-encoding lets the JSON fit in one query value.
                PluginWorkHelper.openPluginUrl("ymtaction://com.cyrotec.app.mass.pay/doOrderAction?entity=" + URLEncoder.encode(JsonHelper.toJson(statusActionParamsEntity), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                LocalLog.log(e, "com/cyrotec/app/mass/user/manager/YmtChatManager$22$1");
                e.printStackTrace();
            }
        }
    }
}
