/*
 * Runs checkout: it opens a coin-payment dialog or a regular-payment dialog, or pays at once in
 * quick-pay mode, and builds a load entity that it passes to the pay utility's pay method. The
 * single shared instance keeps selectedConfig, the paying flag and weexNotifyStr between calls, so
 * dialog handlers read whatever selection is current when tapped. When the chosen channel is the
 * coin channel and its balance is below the price, the buttons are rebound to placeOrder, which
 * orders coins for the shortfall. A card payment without a card id first fetches receiving
 * accounts, then either pays with an account on file or opens the bind-card guide and resumes.
 * Results go back through PayResultCallBack, and a 1000 result in doPay also posts a
 * pay_succ_notify_weex event.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.cyrotec.app.business.common.entity.MerchantSku;
import com.cyrotec.app.business.common.entity.SplitInfo;
import com.cyrotec.app.business.popup.PopupViewManager;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.sdk.pay.dialog.CommonBuyDialog;
import com.cyrotec.app.sdk.pay.dialog.MerchantBuyDialog;
import com.cyrotec.app.sdk.pay.interfaces.PayResultCallBack;
import com.cyrotec.app.sdk.pay.ymtinternal.api.PaymentApi;
import com.cyrotec.app.sdk.pay.ymtinternal.api.YMTPayApi;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.ConfigEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.MyReceivingBankAccountEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.TcoinPayEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayLoadEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayResultEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.util.YMTPayUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Callers reach the three entry points, startTcoinPay, startRegularPay and startQuickPay, through
 * getInstance.
 */
public class MerchantBuyManager {

    /**
     * Compared against channel_id throughout to find the coin channel, whose balance decides
     * between paying and buying coins.
     */
    public static final String TCOIN_PAY_CHANNEL_ID = "TCOINPAY";
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile MerchantBuyManager instance;
    /**
     * The singleton keeps this between calls. Each dialog clears it before its default-way lookup,
     * so a selection from an earlier dialog does not carry into the next one.
     */
    ConfigEntity selectedConfig = null;
    /**
     * In doPay a result of 3 dismisses the common dialog before the caller's callback runs.
     */
    public static final int PAY_RESULT_CLOSE = 3;
    public static final int PAY_RESULT_FAILED = 6;

    // 标识支付过程，为了限制重复支付
    volatile boolean paying = false;

    /**
     * Runs once, when getInstance first creates the shared instance, and registers it with
     * RxEvents.
     */
    public MerchantBuyManager() {
        RxEvents.getInstance().binding(this);
    }

    public static MerchantBuyManager getInstance() {
        if (instance == null) {
            synchronized (MerchantBuyManager.class) {
                if (instance == null) {
                    instance = new MerchantBuyManager();
                }
            }
        }
        // Every call clears paying, so getting the instance lifts the repeat-payment guard that
        // doPay sets.
        instance.paying = false;
        return instance;
    }

    /**
     * 启动田币支付
     */
    public void startTcoinPay(final TcoinPayEntity tcoinPayEntity, final PayResultCallBack payResultCallBack) {
        // Kept on the shared instance for the success event that doPay posts.
        this.weexNotifyStr = tcoinPayEntity.weexNotifyStr;
        // The order id fills the sku_desc parameter, which the dialog's handlers later pass to
        // placeOrder.
        showMerchantBuyDialog(tcoinPayEntity.merchantSku, tcoinPayEntity.merchantSku.order_id, tcoinPayEntity.response, payResultCallBack);
    }

    //支付成功后回传给weex的通知字符串
    String weexNotifyStr;

    /**
     * Result true comes with the newly bound bank account; false means binding did not finish and
     * the bank is not read.
     */
    public interface onBankAddListener {
        void onBankAdded(MyReceivingBankAccountEntity bank, boolean result);
    }

    /**
     * 启动常规支付
     */
    public void startRegularPay(final TcoinPayEntity tcoinPayEntity, final PayResultCallBack payResultCallBack) {
        // Logs the whole entity as JSON at verbose level before the dialog opens.
        Log.v("dev", "发起常规支付:" + JsonHelper.toJson(tcoinPayEntity));
        this.weexNotifyStr = tcoinPayEntity.weexNotifyStr;
        // Every display, redirect and discount field of the entity is passed on separately, along
        // with the entity itself.
        showCommonBuyDialog(tcoinPayEntity, tcoinPayEntity.merchantSku, tcoinPayEntity.merchantSku.order_id, tcoinPayEntity.response, tcoinPayEntity.backUrl, tcoinPayEntity.back_pop, tcoinPayEntity.paySucceedUrl, tcoinPayEntity.origin_cost, tcoinPayEntity.coupon_amt_str, payResultCallBack);
    }

    /**
     * 快捷支付入口
     */
    public void startQuickPay(final TcoinPayEntity tcoinPayEntity, final PayResultCallBack payResultCallBack) {
        // Quick pay shows no dialog: the load entity is built straight from merchantSku and the
        // server's pay configuration.
        final YMTPayLoadEntity loadEntity = new YMTPayLoadEntity();
        loadEntity.amt = tcoinPayEntity.merchantSku.price;
        loadEntity.order_id = tcoinPayEntity.merchantSku.order_id;
        loadEntity.partner = tcoinPayEntity.merchantSku.merchant_id;
        loadEntity.business_type = tcoinPayEntity.merchantSku.business_type;
        // The server's default_pay_way is used as the collect channel as it stands, with no check
        // against pay_ordered_list.
        loadEntity.collect_channel_id = tcoinPayEntity.response.data.default_pay_way;
        loadEntity.pre_order_id = tcoinPayEntity.merchantSku.pre_order_id;
        try {
            // A non-numeric value such as "abc" throws; the error is logged and trans_category
            // keeps its default.
            loadEntity.trans_category = Integer.parseInt(tcoinPayEntity.merchantSku.trans_category);
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/sdk/pay/ymtinternal/manager/MerchantBuyManager");
            e.printStackTrace();
        }
        // Fallback business type for service-store orders when the sku gives none.
        if (TextUtils.isEmpty(loadEntity.business_type)) {
            //商队服务店铺的type
            loadEntity.business_type = "service_store";
        }
        // Both the quick path and doPay set pay_desk_type to 1.
        loadEntity.pay_desk_type = 1;
        // Only the card channel needs a bankcard_id; every other channel pays directly in the else
        // branch.
        if ("LIANLIANQUICKPAY".equals(tcoinPayEntity.response.data.default_pay_way)) {
            ArrayList<MyReceivingBankAccountEntity> list = ReceivingBankAccountManager.getInstance().getAccountList();
            // Uses the account list that ReceivingBankAccountManager already holds and takes its
            // first card.
            if (list != null && list.size() > 0) { //已有账户
                //选第一张卡
                loadEntity.bankcard_id = list.get(0).getBankcard_id();
                YMTPayUtil.getInstance().pay(loadEntity, (payCallBackResult, result, ymtPayResultEntity) ->
                        notifyPayResult(payCallBackResult, result, ymtPayResultEntity, tcoinPayEntity.merchantSku, loadEntity, payResultCallBack));
            } else {//去添加账户，添加完毕继续支付
                // With no cached accounts, the server is asked for receiving accounts before
                // paying.
                API.fetch(new PaymentApi.GetReceivingBankAccountRequest(), new APICallback<PaymentApi.GetReceivingBankAccountResponse>() {
                    @Override
                    public void completedResponse(IAPIRequest request, DataResponse<PaymentApi.GetReceivingBankAccountResponse> dataResponse) {
                        // An answer that lists accounts is paid through MerchantBuyManager$1; only
                        // when it lists none does the base APICallback handling take over.
                        if (!payWithAccountOnFile(new MerchantBuyManager$1(MerchantBuyManager.this, payResultCallBack, loadEntity, tcoinPayEntity), request, dataResponse)) {
                            super.completedResponse(request, dataResponse);
                        }
                    }

                    @Override
                    public void callback(PaymentApi.GetReceivingBankAccountResponse response) {
                        // A good answer carries the url for the bind-card guide; any error reports
                        // code 0 instead.
                        if (response != null && !response.isStatusError()) {

                            ReceivingBankAccountManager.getInstance().showBankAddGuideDialog(response.url, new onBankAddListener() {
                                @Override
                                public void onBankAdded(MyReceivingBankAccountEntity bank, boolean result) {
                                    if (result) {//重新发起支付
                                        // Clears the guard before paying again with the newly
                                        // bound card.
                                        paying = false;
                                        loadEntity.bankcard_id = bank.getBankcard_id();
                                        YMTPayUtil.getInstance().pay(loadEntity, (payCallBackResult, message, ymtPayResultEntity) ->
                                                notifyPayResult(payCallBackResult, message, ymtPayResultEntity, tcoinPayEntity.merchantSku, loadEntity, payResultCallBack));
                                    } else {
                                        ToastUtil.showToast("快捷支付绑卡成功才能进行支付操作哦");
                                        // Cancelling the bind is reported to the caller as code 0,
                                        // after a toast.
                                        notifyPayResult(0, "快捷支付绑卡取消", null, tcoinPayEntity.merchantSku, loadEntity, payResultCallBack);
                                    }
                                }
                            });
                        } else {
                            // A failed account lookup also reports code 0, then shows a toast
                            // telling the user to wait.
                            notifyPayResult(0, "快捷支付获取银行卡列表时失败", null, tcoinPayEntity.merchantSku, loadEntity, payResultCallBack);
                            ToastUtil.showToast("运营正在加急处理中，过程很快，请稍等一下哦～");
                        }
                    }
                }, YMTSupportApp.getApp().getCurrentStagPage());
            }
        } else {
            //非快捷支付，走正常拉起支付逻辑
            YMTPayUtil.getInstance().pay(loadEntity, (payCallBackResult, result, ymtPayResultEntity) ->
                    notifyPayResult(payCallBackResult, result, ymtPayResultEntity, tcoinPayEntity.merchantSku, loadEntity, payResultCallBack));
        }
    }

    /**
     * 展示支付dialog
     */
    private void showMerchantBuyDialog(final MerchantSku merchantSku, final String sku_desc, final YMTPayApi.PayConfigResponse payConfigResponse, final PayResultCallBack payResultCallBack) {
        // The dialog is built on the current activity with the sku title and price.
        final MerchantBuyDialog buyDialog = new MerchantBuyDialog(YMTSupportApp.getApp().getCurrentActivity(), merchantSku.title, merchantSku.price);
        selectedConfig = null;
        // Example: with default_pay_way "B" and list [A, B], B is chosen; with "C", nothing
        // matches and A is chosen; with an empty list, selectedConfig stays null.
        if (!TextUtils.isEmpty(payConfigResponse.data.default_pay_way)) {   // 传入default_pay_way需要与pay_ordered_list中某个channel_id相等
            for (ConfigEntity entity : payConfigResponse.data.pay_ordered_list) {
                if (payConfigResponse.data.default_pay_way.equals(entity.channel_id)) {
                    selectedConfig = entity;
                    break;
                }
            }
            if (selectedConfig == null && payConfigResponse.data.pay_ordered_list.size() > 0) {
                selectedConfig = payConfigResponse.data.pay_ordered_list.get(0);
            }
        } else {
            if (payConfigResponse.data.pay_ordered_list.size() > 0) {   // 服务端没给default_pay_way的时候用返回的列表第一个支付方式
                selectedConfig = payConfigResponse.data.pay_ordered_list.get(0);
            }
        }
        buyDialog.show();
        buyDialog.setSelectedConfig(selectedConfig);
        buyDialog.setPayChannels(payConfigResponse.data.pay_ordered_list);
        // 绑卡完成后把银行卡付款放到列表首位并选中
        buyDialog.setBankAddListener((bank, result) -> {
            ConfigEntity quickPayConfig = new ConfigEntity();
            quickPayConfig.channel_id = "LIANLIANQUICKPAY";
            quickPayConfig.collect_channel = 5;
            quickPayConfig.is_enable = true;
            quickPayConfig.title = "银行卡付款";
            // Updating default_pay_way keeps later reads of the same response consistent with the
            // new first entry.
            payConfigResponse.data.default_pay_way = "LIANLIANQUICKPAY";
            Iterator<ConfigEntity> iterator = payConfigResponse.data.pay_ordered_list.iterator();
            while (iterator.hasNext()) {
                ConfigEntity config = iterator.next();
                if (!TextUtils.isEmpty(config.channel_id) && config.collect_channel == 5) {
                    iterator.remove();
                    // Only the first matching entry is removed, so the list ends with a single
                    // card entry when it had at most one before.
                    break;
                }
            }
            payConfigResponse.data.pay_ordered_list.add(0, quickPayConfig);
            buyDialog.setPayChannels(payConfigResponse.data.pay_ordered_list);
            buyDialog.setSelectedConfig(quickPayConfig);
            // The shared selection follows the dialog, so handlers that read selectedConfig act on
            // the card.
            selectedConfig = quickPayConfig;
        });
        // The ordinary confirm binding comes first; the entry-0 coin check below may replace it.
        bindConfirmCallbacks(buyDialog, merchantSku, sku_desc, payConfigResponse, payResultCallBack);

        // Cancel reports code 4 with empty entities, as the regular dialog's does.
        buyDialog.setSecondaryButton("取消", new MerchantBuyManager$4(this, buyDialog, payResultCallBack));

        // Each selection rebinds the buttons, so switching from a short coin channel to another
        // channel restores the confirm action.
        buyDialog.setPayWaySelectListener(new CommonBuyDialog.PayWaySelectListener() {
            @Override
            public void onSelected(final ConfigEntity configEntity) {
                selectedConfig = configEntity;
                buyDialog.setSelectedConfig(configEntity);
                //余额不足时显示购买田币入口
                if (TCOIN_PAY_CHANNEL_ID.equals(configEntity.channel_id) && configEntity.balance < merchantSku.price) {
                    // Strictly below: with price 500, a balance of 500 still pays by coin, while
                    // 499 leads to buying coins.
                    bindBuyDialogCallbacks(buyDialog, merchantSku, sku_desc, payConfigResponse);
                } else {
                    bindConfirmCallbacks(buyDialog, merchantSku, sku_desc, payConfigResponse, payResultCallBack);
                }
            }
        });

        // Only entry 0 is checked. When it is the coin channel and its balance is below the price,
        // the primary button is rebound to buy coins instead of paying. The check is skipped
        // when pay_ordered_list is empty.
        if (payConfigResponse.data.pay_ordered_list.size() > 0
                && TCOIN_PAY_CHANNEL_ID.equals(payConfigResponse.data.pay_ordered_list.get(0).channel_id)
                && payConfigResponse.data.pay_ordered_list.get(0).balance < merchantSku.price) {
            bindBuyDialogCallbacks(buyDialog, merchantSku, sku_desc, payConfigResponse);
        }
    }

    /**
     * 田币余额不足时，绑定购买田币的回调
     */
    private void bindBuyDialogCallbacks(final MerchantBuyDialog buyDialog, final MerchantSku merchantSku, final String sku_desc, final YMTPayApi.PayConfigResponse payConfigResponse) {
        // The button offers buying coins; the shortfall is taken from the coin channel's balance.
        // For example, price 500 and balance 120 pass 380.
        buyDialog.setPrimaryButtonListener(new MerchantBuyManager$6(this, buyDialog, merchantSku, sku_desc, payConfigResponse));

        // Tapping the panel orders coins at once, without the popup, and closes the dialog.
        buyDialog.setPanelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shortfall is computed at tap time, so it uses the coin entry as it is then.
                placeOrder(merchantSku, sku_desc, merchantSku.price - tcoinConfig(payConfigResponse).balance);
                buyDialog.dismiss();
            }
        });
    }

    /**
     * The coin channel in the list, or the current selection when the list has none.
     */
    ConfigEntity tcoinConfig(final YMTPayApi.PayConfigResponse payConfigResponse) {
        // The first TCOINPAY entry wins if several share the id.
        for (ConfigEntity entity : payConfigResponse.data.pay_ordered_list) {
            if (TCOIN_PAY_CHANNEL_ID.equals(entity.channel_id)) {
                return entity;
            }
        }
        // When the list has no coin entry this returns the shared selection, which may be null.
        return selectedConfig;
    }

    /**
     * 绑定公共回调
     **/
    final void bindConfirmCallbacks(final MerchantBuyDialog buyDialog, final MerchantSku merchantSku, final String sku_desc, final YMTPayApi.PayConfigResponse payConfigResponse, final PayResultCallBack payResultCallBack) {
        // The confirm handler is given the sku, description, dialog and result callback; it
        // receives no pay configuration.
        buyDialog.setPrimaryButton("确认支付", new MerchantBuyManager$8(this, merchantSku, sku_desc, buyDialog, payResultCallBack));
        // Tapping the panel rebinds the channel list and, with more than one, shows it.
        buyDialog.setPanelClickListener(v -> {
            // The list is rebound before the panel handler runs, so a list reordered after a card
            // bind is what the dialog shows.
            buyDialog.setPayChannels(payConfigResponse.data.pay_ordered_list);
            // The handler built with the same response and dialog is called directly with the
            // tapped view.
            new MerchantBuyManager$9(this, payConfigResponse, buyDialog).onClick(v);
        });
    }

    /**
     * A receiving-account answer that lists accounts goes to cardPay, which pays with the collection
     * card (or answers 1003 when none is one); true when it did. Without accounts the caller goes on
     * to the bind-card guide.
     */
    static boolean payWithAccountOnFile(IAPICallback cardPay, IAPIRequest request, DataResponse<PaymentApi.GetReceivingBankAccountResponse> dataResponse) {
        // A null DataResponse counts as having no accounts.
        PaymentApi.GetReceivingBankAccountResponse response = dataResponse == null ? null : dataResponse.responseData;
        if (response != null && !response.isStatusError() && response.payload != null
                && response.payload.result != null && !response.payload.result.isEmpty()) {
            // The whole response is passed on, so cardPay sees the same request and data the fetch
            // produced.
            cardPay.completedResponse(request, dataResponse);
            return true;
        }
        return false;
    }

    /**
     * Quick-pay results all pass through here; merchantSku is accepted but only the code, text,
     * result entity and load entity reach the caller.
     */
    void notifyPayResult(int result, String des, YMTPayResultEntity entity, MerchantSku merchantSku, YMTPayLoadEntity payLoadEntity, PayResultCallBack payResultCallBack) {
        payResultCallBack.payCallBack(result, des, entity, payLoadEntity);
    }

    /**
     * 向服务端下单购买田币
     *
     * @param price 需要补足的田币差额
     */
    final void placeOrder(final MerchantSku merchantSku, final String sku_desc, final long price) {
        // The progress dialog is shown before the request is sent.
        DialogHelper.showProgressDialogWithoutMessage(YMTSupportApp.getApp().getCurrentActivity());
        // The request carries the full sku price, while the shortfall goes to the response
        // handler: with price 500 and balance 120, the request gets 500 and MerchantBuyManager$10
        // gets 380.
        YMTPayApi.GetPlaceOrderRequest placeOrderRequest = new YMTPayApi.GetPlaceOrderRequest(sku_desc, merchantSku.price, "YTN");
        // A good answer's trans_no opens the buy_tcoin popup (MerchantBuyManager$10).
        API.fetch(placeOrderRequest, "/orderv3_pay/place_order/service_store", new MerchantBuyManager$10(this, merchantSku, price), YMTSupportApp.getApp().getCurrentStagPage().getMyStag());
    }

    /**
     * 常规支付dialog
     */
    private void showCommonBuyDialog(final TcoinPayEntity tcoinPayEntity,
                                     final MerchantSku merchantSku,
                                     final String sku_desc,
                                     final YMTPayApi.PayConfigResponse payConfigResponse,
                                     final String backUrl,
                                     final int backPop,
                                     final String paySucceedUrl,
                                     final String origin_cost,
                                     final String coupon_amt_str,
                                     final PayResultCallBack payResultCallBack) {

        // The dialog receives the whole entity plus the price, redirect and discount strings to
        // display.
        final CommonBuyDialog buyDialog = new CommonBuyDialog(YMTSupportApp.getApp().getCurrentActivity(), tcoinPayEntity, sku_desc, merchantSku.price, backUrl, backPop, origin_cost, coupon_amt_str);
        // Same default-channel rule as the merchant dialog: a matching default_pay_way, otherwise
        // entry 0, otherwise null.
        selectedConfig = null;
        if (!TextUtils.isEmpty(payConfigResponse.data.default_pay_way)) {   // 传入default_pay_way需要与pay_ordered_list中某个channel_id相等
            for (ConfigEntity entity : payConfigResponse.data.pay_ordered_list) {
                if (payConfigResponse.data.default_pay_way.equals(entity.channel_id)) {
                    selectedConfig = entity;
                    break;
                }
            }
            if (selectedConfig == null && payConfigResponse.data.pay_ordered_list.size() > 0) {
                selectedConfig = payConfigResponse.data.pay_ordered_list.get(0);
            }
        } else {
            if (payConfigResponse.data.pay_ordered_list.size() > 0) {   // 服务端没给default_pay_way的时候用返回的列表第一个支付方式
                selectedConfig = payConfigResponse.data.pay_ordered_list.get(0);
            }
        }
        // Cleared before showing, so a new dialog is not blocked by a flag left from an earlier
        // payment.
        paying = false;
        // 第二个回调带着缓存的付款信息重新发起支付
        buyDialog.showForPayment(() -> paying = false,
                cachePayInfo -> doPay(buyDialog, merchantSku, sku_desc, selectedConfig.channel_id, cachePayInfo, paySucceedUrl, payResultCallBack));

        // Receives null when pay_ordered_list is empty.
        buyDialog.bindConfig(selectedConfig);
        // The flag is true on the first bind and false when rebinding after a card is added.
        buyDialog.bindPayChannels(payConfigResponse.data.pay_ordered_list, true);

        // Unlike the merchant dialog, no card entry is inserted here: the same list is rebound and
        // the current selection reapplied.
        buyDialog.setBankAddListener((bank, result) -> {
            buyDialog.bindPayChannels(payConfigResponse.data.pay_ordered_list, false);
            buyDialog.bindConfig(selectedConfig);
        });
        bindConfirmPayCallbacks(buyDialog, merchantSku, sku_desc, payConfigResponse, backUrl, paySucceedUrl, payResultCallBack);
        CommonBuyDialog confirmDialog = buyDialog;
        // Cancel dismisses the dialog and reports code 4 with new, empty result and load entities.
        buyDialog.setSecondaryButton("取消", v -> {
            confirmDialog.dismiss();
            payResultCallBack.payCallBack(4, "取消收银台", new YMTPayResultEntity(), new YMTPayLoadEntity());
        });
        // Unlike the merchant dialog, picking an ordinary channel here starts payment at once
        // through payWithCollectChannel.
        confirmDialog.setPayWaySelectListener(configEntity -> {
            selectedConfig = configEntity;
            confirmDialog.bindConfig(configEntity);
            // The manual channel only shows its configuration; no payment starts.
            if (configEntity.channel_id.equals("YMTMANUALPAY")) {
                return;
            }
            if (configEntity.channel_supplier.equals("SPLITPAY")) {
                // For a split channel, payment waits until the user picks installment info in the
                // split view.
                confirmDialog.bindSplitInfo(payConfigResponse.data.split_pay_info,
                        info -> payWithSplitInfo(confirmDialog, merchantSku, sku_desc, info, paySucceedUrl, payResultCallBack));
            } else if (TCOIN_PAY_CHANNEL_ID.equals(selectedConfig.channel_id) && selectedConfig.balance < merchantSku.price) {
                bindCommonDialogCallbacks(confirmDialog, merchantSku, sku_desc, payConfigResponse);
            } else {
                payWithCollectChannel(confirmDialog, merchantSku, sku_desc, selectedConfig.channel_id, paySucceedUrl, payResultCallBack);
            }
        });
        // Same entry-0 coin check as in the merchant dialog. It is skipped for an empty list.
        if (payConfigResponse.data.pay_ordered_list.size() > 0
                && TCOIN_PAY_CHANNEL_ID.equals(payConfigResponse.data.pay_ordered_list.get(0).channel_id)
                && payConfigResponse.data.pay_ordered_list.get(0).balance < merchantSku.price) {
            bindCommonDialogCallbacks(confirmDialog, merchantSku, sku_desc, payConfigResponse);
        }
        // A later installment (next_phase 2 or more) opens the split view directly, for example
        // next_phase 2.
        if (payConfigResponse.data.split_pay_info != null && payConfigResponse.data.split_pay_info.next_phase > 1) {
            confirmDialog.bindSplitInfo(payConfigResponse.data.split_pay_info,
                    info -> payWithSplitInfo(confirmDialog, merchantSku, sku_desc, info, paySucceedUrl, payResultCallBack));
        } else if (payConfigResponse.data.split_pay_info != null && (coupon_amt_str == null || TextUtils.isEmpty(coupon_amt_str))) {
            // With split info at phase 1 and no coupon string, the dialog moves straight to its
            // second step.
            confirmDialog.switchToSecondStep();
        }
    }

    /**
     * 田币余额不足时，提示并引导购买田币
     */
    private void bindCommonDialogCallbacks(final CommonBuyDialog buyDialog, final MerchantSku merchantSku, final String sku_desc, final YMTPayApi.PayConfigResponse payConfigResponse) {
        // The button first closes the dialog, then offers buying coins. The shortfall is computed
        // from the coin channel when the popup is tapped.
        buyDialog.setPrimaryButtonListener(v -> {
            // The dialog closes before the coin popup opens, so only the popup remains on screen.
            buyDialog.dismiss();
            PopupViewManager.getInstance()
                    .showPopup(YMTSupportApp.getApp().getCurrentActivity(), "可用田币不足",
                            "现在购买田币有折扣哦~\n面值越大，折扣越多！",
                            "购买田币",
                            view -> placeOrder(merchantSku, sku_desc, merchantSku.price - tcoinConfig(payConfigResponse).balance));
        });
        // The panel skips the popup and orders the shortfall at once.
        buyDialog.setPanelClickListener(v -> {
            placeOrder(merchantSku, sku_desc, merchantSku.price - tcoinConfig(payConfigResponse).balance);
            buyDialog.dismiss();
        });
    }

    /**
     * 绑定支付回调
     */
    private void bindConfirmPayCallbacks(final CommonBuyDialog buyDialog, final MerchantSku merchantSku, final String sku_desc, final YMTPayApi.PayConfigResponse payConfigResponse, final String backUrl, final String paySucceedUrl, final PayResultCallBack payResultCallBack) {
        // selectedConfig is read at tap time, so the latest pick from the listener or the card
        // bind decides the branch.
        buyDialog.setPrimaryButton("确认支付", v -> {
            if (selectedConfig.channel_id.equals("YMTMANUALPAY")) {
                return;
            }
            if (selectedConfig.channel_supplier.equals("SPLITPAY")) {
                buyDialog.bindSplitInfo(payConfigResponse.data.split_pay_info,
                        info -> payWithSplitInfo(buyDialog, merchantSku, sku_desc, info, paySucceedUrl, payResultCallBack));
            } else if (TCOIN_PAY_CHANNEL_ID.equals(selectedConfig.channel_id) && selectedConfig.balance < merchantSku.price) {
                // A short coin balance only rebinds the buttons here; the next tap shows the
                // buy-coins popup.
                bindCommonDialogCallbacks(buyDialog, merchantSku, sku_desc, payConfigResponse);
            } else {
                payWithCollectChannel(buyDialog, merchantSku, sku_desc, selectedConfig.channel_id, paySucceedUrl, payResultCallBack);
            }
        });
        // 有多个支付方式时才切到支付方式选择页
        buyDialog.setPanelClickListener(v -> {
            // With only one channel there is nothing to choose, so the dialog stays on its current
            // step.
            if (payConfigResponse.data.pay_ordered_list.size() > 1) {
                buyDialog.setStep(2);
            }
        });
    }

    /**
     * 按分期信息支付当期金额
     */
    private void payWithSplitInfo(CommonBuyDialog buyDialog, MerchantSku merchantSku, String sku_desc, SplitInfo splitPayInfo, String paySucceedUrl, PayResultCallBack payResultCallBack) {
        // Overwrites the price on the shared sku object, so later payments from this dialog also
        // use the installment amount and keep is_split_pay at 1.
        merchantSku.price = (int) splitPayInfo.cur_price;
        merchantSku.is_split_pay = 1;
        // The channel comes from the split info, not from selectedConfig.
        payWithCollectChannel(buyDialog, merchantSku, sku_desc, splitPayInfo.split_payway, paySucceedUrl, payResultCallBack);
    }

    private void payWithCollectChannel(CommonBuyDialog buyDialog, MerchantSku merchantSku, String sku_desc, String collect_channel_id, String paySucceedUrl, PayResultCallBack payResultCallBack) {
        // Passes no cached payer info, so doPay uses only the dialog's own values.
        doPay(buyDialog, merchantSku, sku_desc, collect_channel_id, null, paySucceedUrl, payResultCallBack);
    }

    /**
     * 拉起支付
     **/
    private void doPay(final CommonBuyDialog buyDialog, final MerchantSku merchantSku, final String order_id, final String collect_channel_id, YMTPayLoadEntity cachePayInfo, final String paySucceedUrl, final
    PayResultCallBack payResultCallBack) {
        // Refuses a second payment while one is running; the flag is set before any async work and
        // cleared on the completion paths below.
        if (paying) {
            ToastUtil.showToast("支付中，请稍等");
            return;
        }
        paying = true;
        // The tip stays visible until a completion path below calls hideTip.
        buyDialog.showTip();
        final YMTPayLoadEntity loadEntity = new YMTPayLoadEntity();
        loadEntity.amt = merchantSku.price;
        loadEntity.order_id = order_id;
        loadEntity.partner = merchantSku.merchant_id;
        loadEntity.business_type = merchantSku.business_type;
        loadEntity.collect_channel_id = collect_channel_id;
        loadEntity.pre_order_id = merchantSku.pre_order_id;
        loadEntity.is_split_pay = merchantSku.is_split_pay;
        // Whether credit is enabled comes from the dialog's checkbox.
        loadEntity.enable_credit = buyDialog.isCreditChecked();
        if ("LIANLIANQUICKPAY".equals(collect_channel_id)) {
            // The card id comes from the dialog; zero or less triggers the account lookup below.
            loadEntity.bankcard_id = buyDialog.getBankcardId();
        }
        try {
            loadEntity.trans_category = Integer.parseInt(merchantSku.trans_category);
        } catch (NumberFormatException e) {
            LocalLog.log(e, "com/ymt360/app/sdk/pay/ymtinternal/manager/MerchantBuyManager");
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(loadEntity.business_type)) {
            //商队服务店铺的type
            loadEntity.business_type = "service_store";
        }
        loadEntity.pay_desk_type = 1;
        // Cached info overrides the dialog's card id as well as the payer name and picture.
        if (cachePayInfo != null) {//需要使用缓存在payInfo中的付款人姓名和图片
            loadEntity.payor_realname = cachePayInfo.payor_realname;
            loadEntity.remittance_pic = cachePayInfo.remittance_pic;
            loadEntity.bankcard_id = cachePayInfo.bankcard_id;
        }

        // For example, a card id of 0 on the card channel fetches accounts, while any positive id
        // pays directly in the else branch.
        if (("LIANLIANQUICKPAY".equals(collect_channel_id))
                && loadEntity.bankcard_id <= 0L) {//快捷支付
            PaymentApi.GetReceivingBankAccountRequest request = new PaymentApi.GetReceivingBankAccountRequest();
            API.fetch(request, new APICallback<PaymentApi.GetReceivingBankAccountResponse>() {
                @Override
                public void completedResponse(IAPIRequest request, DataResponse<PaymentApi.GetReceivingBankAccountResponse> dataResponse) {
                    // Same pattern as quick pay: accounts on file go to MerchantBuyManager$11;
                    // otherwise the base handling runs.
                    if (!payWithAccountOnFile(new MerchantBuyManager$11(MerchantBuyManager.this, payResultCallBack, loadEntity, buyDialog), request, dataResponse)) {
                        super.completedResponse(request, dataResponse);
                    }
                }

                @Override
                public void callback(PaymentApi.GetReceivingBankAccountResponse response) {
                    if (response != null && !response.isStatusError()) {
                        ReceivingBankAccountManager.getInstance().showBankAddGuideDialog(response.url, new onBankAddListener() {
                            @Override
                            public void onBankAdded(MyReceivingBankAccountEntity bank, boolean result) {
                                if (result) {//重新发起支付
                                    loadEntity.bankcard_id = bank.getBankcard_id();
                                    YMTPayUtil.getInstance().pay(loadEntity, (payCallBackResult, message, ymtPayResultEntity) -> {
                                        // Here the guard is cleared when the payment callback
                                        // fires, not when the bind finishes.
                                        paying = false;
                                        buyDialog.hideTip();
                                        payResultCallBack.payCallBack(payCallBackResult, message, ymtPayResultEntity, loadEntity);
                                    });
                                } else {
                                    // Cancelling the bind clears the guard and tip but, unlike
                                    // quick pay, reports nothing to the caller.
                                    paying = false;
                                    buyDialog.hideTip();
                                }
                            }
                        });
                    } else {
                        // A failed lookup resets the guard and tip, then shows a toast.
                        paying = false;
                        buyDialog.hideTip();
                        ToastUtil.showToast("运营正在加急处理中，过程很快，请稍等一下哦～");
                    }
                }
            }, YMTSupportApp.getApp().getCurrentStagPage());
        } else {// 非快捷支付直接拉起收银台，或者快捷支付已绑卡，收银台payInfo缓存的快捷支付付款信息
            YMTPayUtil.getInstance().pay(loadEntity, (payCallBackResult, result, ymtPayResultEntity) -> {
                buyDialog.hideTip();
                // Runs for every result code, before the code-specific handling below.
                buyDialog.onPayFinished();
                paying = false;
                // Only code 1000 counts as success and posts an event with the stored notify
                // string, order id and pay number.
                if (payCallBackResult == 1000) {
                    // 支付成功，通知weex页面
                    Map<String, Object> map = new HashMap<>();
                    map.put("weexNotifyStr", weexNotifyStr);
                    map.put("order_id", loadEntity.order_id);
                    // The pay number is read from the result entity on success.
                    map.put("order_pay_no", ymtPayResultEntity.order_pay_no);
                    RxEvents.getInstance().post("pay_succ_notify_weex", map);
                }
                // Other codes leave the dialog open so the user can try again.
                if (payCallBackResult == PAY_RESULT_CLOSE) {
                    buyDialog.dismiss();
                }
                // The caller always gets the result last, after the dialog and event handling.
                payResultCallBack.payCallBack(payCallBackResult, result, ymtPayResultEntity, loadEntity);
            });
        }
    }
}
