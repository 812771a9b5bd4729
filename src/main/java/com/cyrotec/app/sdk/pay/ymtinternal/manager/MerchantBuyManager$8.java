/*
 * Handles the confirm click in the merchant purchase dialog by building a payment entity from the
 * SKU, the order id and the manager's selected channel, then starting payment on one of three
 * paths. On the quick-pay channel with a bank card chosen in the dialog, payment starts at once.
 * On the quick-pay channel with no card, the receiving bank account is fetched first. Any other
 * channel pays directly. Each path hands this listener to a callback object, so results reach the
 * manager with the SKU and caller callback captured here.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.entity.MerchantSku;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.sdk.pay.dialog.MerchantBuyDialog;
import com.cyrotec.app.sdk.pay.interfaces.PayResultCallBack;
import com.cyrotec.app.sdk.pay.ymtinternal.api.PaymentApi;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayLoadEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.util.YMTPayUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class MerchantBuyManager$8 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MerchantBuyManager manager;
    final MerchantSku sku;
    final String orderId;
    final MerchantBuyDialog dialog;
    final PayResultCallBack callback;

    MerchantBuyManager$8(MerchantBuyManager manager, MerchantSku sku, String orderId, MerchantBuyDialog dialog, PayResultCallBack callback) {
        this.manager = manager;
        this.sku = sku;
        this.orderId = orderId;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10601, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/sdk/pay/ymtinternal/manager/MerchantBuyManager$8");
        final YMTPayLoadEntity entity = new YMTPayLoadEntity();
        entity.amt = MerchantBuyManager$8.this.sku.price;
        entity.order_id = MerchantBuyManager$8.this.orderId;
        entity.partner = MerchantBuyManager$8.this.sku.merchant_id;
        entity.business_type = MerchantBuyManager$8.this.sku.business_type;
        // A null selected config leaves the channel null, which fails the quick-pay check below
        // and takes the general pay path.
        entity.collect_channel_id = MerchantBuyManager$8.this.manager.selectedConfig != null ? MerchantBuyManager$8.this.manager.selectedConfig.channel_id : null;
        entity.pre_order_id = MerchantBuyManager$8.this.sku.pre_order_id;
        try {
            // Integer.parseInt throws NumberFormatException both for non-numeric text and for
            // null, so either case is only logged and trans_category is left unset by this method.
            entity.trans_category = Integer.parseInt(MerchantBuyManager$8.this.sku.trans_category);
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/cyrotec/app/sdk/pay/ymtinternal/manager/MerchantBuyManager$8");
            e.printStackTrace();
        }
        // TextUtils.isEmpty treats null and "" alike, so both fall back to the service-store type.
        if (TextUtils.isEmpty(entity.business_type)) {
            entity.business_type = "service_store";
        }
        entity.pay_desk_type = 1;
        // Quick pay needs a bank card; without a selected one, the receiving account is fetched first
        if ("LIANLIANQUICKPAY".equals(entity.collect_channel_id)) {
            // A bank card id of zero or less counts as no card chosen in the dialog.
            if (MerchantBuyManager$8.this.dialog.getBankcardId() > 0L) {
                entity.bankcard_id = MerchantBuyManager$8.this.dialog.getBankcardId();
                final MerchantBuyManager$8$1 listener = new MerchantBuyManager$8$1(this, entity);
                YMTPayUtil.getInstance().pay(entity, listener);
            } else {
                // No payment starts in this branch; the entity and this listener go to the fetch
                // callback, and the request is tied to the app's current page.
                API.fetch(new PaymentApi.GetReceivingBankAccountRequest(), new MerchantBuyManager$8$2(this, entity), YMTSupportApp.getApp().getCurrentStagPage());
            }
        } else {
            final MerchantBuyManager$8$3 listener = new MerchantBuyManager$8$3(this, entity);
            YMTPayUtil.getInstance().pay(entity, listener);

        }
        // Dismissal runs on every path right after the pay or fetch call returns, so the dialog is
        // closed before any callback that arrives later.
        MerchantBuyManager$8.this.dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
