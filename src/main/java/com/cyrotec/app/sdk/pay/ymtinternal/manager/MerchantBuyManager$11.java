/*
 * Handles the reply to a receiving bank account lookup for a merchant purchase and, when a
 * matching account exists, starts the payment through YMTPayUtil with a listener built from the
 * captured dialog, payload and callback. completedResponse picks the account, writes its
 * bankcard_id into the shared payload and then pays. handlePayResult is the static step that hides
 * the dialog tip, clears the manager's paying state, posts an event on one result code and
 * forwards the result to the caller. If the lookup returns no accounts or none match, the caller
 * gets code 1003 and a toast instead.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.sdk.pay.dialog.CommonBuyDialog;
import com.cyrotec.app.sdk.pay.interfaces.PayResultCallBack;
import com.cyrotec.app.sdk.pay.ymtinternal.api.PaymentApi;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.MyReceivingBankAccountEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayLoadEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayResultEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.util.YMTPayUtil;
import com.cyrotec.app.ui.toast.ToastUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MerchantBuyManager$11 implements IAPICallback {
    public static ChangeQuickRedirect patchRedirect;
    final MerchantBuyManager manager;
    final PayResultCallBack callBack;
    /**
     * The same payload object gets its bankcard_id set before it is handed to the pay call, so the
     * account choice travels with it.
     */
    final YMTPayLoadEntity entity;
    final CommonBuyDialog dialog;

    MerchantBuyManager$11(MerchantBuyManager manager, PayResultCallBack back, YMTPayLoadEntity yMTPayLoadEntity, CommonBuyDialog commonBuyDialog) {
        this.manager = manager;
        this.callBack = back;
        this.entity = yMTPayLoadEntity;
        this.dialog = commonBuyDialog;
    }

    @Override
    public void receivedResponse(IAPIRequest request, DataResponse dataResponse) {
    }

    @Override
    public void completedResponse(IAPIRequest iAPIRequest, DataResponse dataResponse) {
        // When PatchProxy reports the call as supported, a redirected implementation has already
        // run, so this body is skipped.
        if (PatchProxy.proxy(new Object[]{iAPIRequest, dataResponse}, this, patchRedirect, false, 10590, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a successful reply to the bank account request with data is handled; any other
        // request or a failed reply returns without notifying the callback.
        if (iAPIRequest instanceof PaymentApi.GetReceivingBankAccountRequest && dataResponse != null && dataResponse.success && dataResponse.responseData != null) {
            PaymentApi.GetReceivingBankAccountResponse getReceivingBankAccountResponse = (PaymentApi.GetReceivingBankAccountResponse) dataResponse.responseData;
            // A null or empty result list is treated the same as a list with no matching account.
            if (getReceivingBankAccountResponse != null && getReceivingBankAccountResponse.payload != null && getReceivingBankAccountResponse.payload.result != null && getReceivingBankAccountResponse.payload.result.size() != 0) {
                Iterator<MyReceivingBankAccountEntity> it = getReceivingBankAccountResponse.payload.result.iterator();
                while (true) {
                    if (it.hasNext()) {
                        MyReceivingBankAccountEntity next = it.next();
                        // pay with the first account whose flags equal 3
                        if (next.getFlags() == 3) {
                            this.entity.bankcard_id = next.getBankcard_id();
                            // Pays once with the first matching account and leaves the loop, so
                            // later accounts are never tried.
                            YMTPayUtil.getInstance().pay(this.entity, MerchantBuyManager$11$$Lambda$1.create(this, this.dialog, this.entity, this.callBack));
                            break;
                        }
                    } else {
                        this.callBack.payCallBack(1003, "无可用银行卡", new YMTPayResultEntity(), new YMTPayLoadEntity());
                        ToastUtil.show("无可用银行卡");
                        break;
                    }
                }
            } else {
                this.callBack.payCallBack(1003, "无可用银行卡", new YMTPayResultEntity(), new YMTPayLoadEntity());
                ToastUtil.show("无可用银行卡");
            }
        }
    }

    /**
     * Takes the dialog, payload and callback used for the pay call, followed by the result code,
     * message and result entity.
     */
    static void handlePayResult(MerchantBuyManager$11 outer, CommonBuyDialog commonBuyDialog, YMTPayLoadEntity yMTPayLoadEntity, PayResultCallBack back, int i, String str, YMTPayResultEntity yMTPayResultEntity) {
        commonBuyDialog.hideTip();
        commonBuyDialog.onPayFinished();
        // paying is cleared for every result code, before the caller is notified.
        outer.manager.paying = false;
        if (i == 1000) {
            // notify the weex page that the order has been paid
            Map map = new HashMap<>();
            // The event map carries the manager's weexNotifyStr, the order id from the payload and
            // the pay number from the result, so the result entity must be non-null for code 1000.
            map.put("weexNotifyStr", outer.manager.weexNotifyStr);
            map.put("order_id", yMTPayLoadEntity.order_id);
            map.put("order_pay_no", yMTPayResultEntity.order_pay_no);
            RxEvents.getInstance().post("pay_succ_notify_weex", map);
        }
        // Only code 3 closes the dialog here; other codes leave it open with the tip hidden.
        if (i == 3) {
            commonBuyDialog.dismiss();
        }
        // The caller is notified last, for every code, with the real payload and result rather
        // than empty ones.
        back.payCallBack(i, str, yMTPayResultEntity, yMTPayLoadEntity);
    }
}
