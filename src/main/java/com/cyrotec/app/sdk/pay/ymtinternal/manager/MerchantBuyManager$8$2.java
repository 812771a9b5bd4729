/*
 * Handles the bank account lookup reply of a quick payment. On a usable account it stores
 * bankcard_id in the payload and pays through YMTPayUtil with a MerchantBuyManager$8$2$1 listener,
 * which routes the result to notifyPayResult. No accounts or no match send code 1003 straight to
 * the caller with empty entities and a toast. The manager, SKU and callback all come from the
 * enclosing MerchantBuyManager$8.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.sdk.pay.ymtinternal.api.PaymentApi;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.MyReceivingBankAccountEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayLoadEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayResultEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.util.YMTPayUtil;
import com.cyrotec.app.ui.toast.ToastUtil;

import java.util.Iterator;

public class MerchantBuyManager$8$2 implements IAPICallback {
    public static ChangeQuickRedirect patchRedirect;
    final MerchantBuyManager$8 outer;
    /**
     * Shared with the pay listener, so the bankcard_id written here is part of the payload handed
     * to pay.
     */
    final YMTPayLoadEntity entity;

    MerchantBuyManager$8$2(MerchantBuyManager$8 merchantBuyManager$8, YMTPayLoadEntity yMTPayLoadEntity) {
        this.outer = merchantBuyManager$8;
        this.entity = yMTPayLoadEntity;
    }

    @Override
    public void receivedResponse(IAPIRequest iAPIRequest, DataResponse dataResponse) {
    }

    @Override
    public void completedResponse(IAPIRequest iAPIRequest, DataResponse dataResponse) {
        // A redirected implementation, when present, replaces the whole handler.
        if (PatchProxy.proxy(new Object[]{iAPIRequest, dataResponse}, this, patchRedirect, false, 10603, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Other request types return silently. A failed lookup or one without data ends the
        // payment as failed (result 0), as startQuickPay reports it.
        if (iAPIRequest instanceof PaymentApi.GetReceivingBankAccountRequest && dataResponse != null && dataResponse.success && dataResponse.responseData != null) {
            PaymentApi.GetReceivingBankAccountResponse getReceivingBankAccountResponse = (PaymentApi.GetReceivingBankAccountResponse) dataResponse.responseData;
            // A null or empty account list is handled like a list with no match.
            if (getReceivingBankAccountResponse != null && getReceivingBankAccountResponse.payload != null && getReceivingBankAccountResponse.payload.result != null && getReceivingBankAccountResponse.payload.result.size() != 0) {
                Iterator<MyReceivingBankAccountEntity> it = getReceivingBankAccountResponse.payload.result.iterator();
                while (true) {
                    if (it.hasNext()) {
                        MyReceivingBankAccountEntity next = it.next();
                        // pay with the first account whose flags equal 3
                        if (next.getFlags() == 3) {
                            this.entity.bankcard_id = next.getBankcard_id();
                            // The listener holds this callback, through which it reaches the
                            // payload and the outer state.
                            MerchantBuyManager$8$2$1 listener = new MerchantBuyManager$8$2$1(this);
                            YMTPayUtil.getInstance().pay(this.entity, listener);
                            break;
                        }
                    } else {
                        // Reached only after every account has been checked; this path skips
                        // notifyPayResult and calls the caller's callback directly.
                        this.outer.callback.payCallBack(1003, "无可用银行卡", new YMTPayResultEntity(), new YMTPayLoadEntity());
                        ToastUtil.show("无可用银行卡");
                        break;
                    }
                }
            } else {
                this.outer.callback.payCallBack(1003, "无可用银行卡", new YMTPayResultEntity(), new YMTPayLoadEntity());
                ToastUtil.show("无可用银行卡");
            }
        } else if (iAPIRequest instanceof PaymentApi.GetReceivingBankAccountRequest) {
            this.outer.manager.notifyPayResult(0, "快捷支付获取银行卡列表时失败", null, this.outer.sku, this.entity, this.outer.callback);
            ToastUtil.showToast("运营正在加急处理中，过程很快，请稍等一下哦～");
        }
    }
}
