/*
 * Handles the reply to a receiving-bank-account request and starts the payment when a matching
 * account is found. completedResponse acts only on PaymentApi.GetReceivingBankAccountRequest
 * replies that succeeded and carry data. It scans the returned accounts in order, copies the first
 * match's bankcard_id into the shared pay load, and calls YMTPayUtil.pay with a
 * MerchantBuyManager$1$1, which reports back through the manager. When the list is empty or has no
 * match, the callback receives code 1003 with new empty entities, and an error toast appears.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.DataResponse;
import com.cyrotec.app.internet.api.IAPICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.sdk.pay.interfaces.PayResultCallBack;
import com.cyrotec.app.sdk.pay.ymtinternal.api.PaymentApi;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.MyReceivingBankAccountEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.TcoinPayEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayLoadEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayResultEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.util.YMTPayUtil;
import com.cyrotec.app.ui.toast.ToastUtil;

import java.util.Iterator;

public class MerchantBuyManager$1 implements IAPICallback {
    // Robust hot-patch hook; when set, a patch may take over the methods below
    public static ChangeQuickRedirect patchRedirect;
    final PayResultCallBack callback;
    /**
     * This pay load is shared with the MerchantBuyManager$1$1 listener and is changed here before
     * payment starts.
     */
    final YMTPayLoadEntity payLoad;
    final TcoinPayEntity tcoinPay;
    final MerchantBuyManager manager;

    MerchantBuyManager$1(MerchantBuyManager merchantBuyManager, PayResultCallBack payResultCallBack, YMTPayLoadEntity payLoadEntity, TcoinPayEntity tcoinPayEntity) {
        this.manager = merchantBuyManager;
        this.callback = payResultCallBack;
        this.payLoad = payLoadEntity;
        this.tcoinPay = tcoinPayEntity;
    }

    @Override
    public void completedResponse(IAPIRequest request, DataResponse dataResponse) {
        if (PatchProxy.proxy(new Object[]{request, dataResponse}, this, patchRedirect, false, 10585, new Class[]{IAPIRequest.class, DataResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replies for any other request type are ignored, so the callback is not invoked for them.
        if (request instanceof PaymentApi.GetReceivingBankAccountRequest) {
            // A failed or data-less response falls through silently; neither the callback nor a
            // toast fires, so the caller gets no result in that case.
            if (dataResponse != null && dataResponse.success && dataResponse.responseData != null) {
                PaymentApi.GetReceivingBankAccountResponse getReceivingBankAccountResponse = (PaymentApi.GetReceivingBankAccountResponse) dataResponse.responseData;
                if (getReceivingBankAccountResponse != null && getReceivingBankAccountResponse.payload != null && getReceivingBankAccountResponse.payload.result != null && getReceivingBankAccountResponse.payload.result.size() != 0) {
                    Iterator<MyReceivingBankAccountEntity> iterator = getReceivingBankAccountResponse.payload.result.iterator();
                    while (iterator.hasNext()) {
                        MyReceivingBankAccountEntity account = iterator.next();
                        // Pay with the first account flagged 3
                        if (account.getFlags() == 3) {
                            // Writes into the caller's pay load object in place. This must happen
                            // before pay is called, because pay receives that same object.
                            this.payLoad.bankcard_id = account.getBankcard_id();
                            YMTPayUtil.getInstance().pay(this.payLoad, new MerchantBuyManager$1$1(this));
                            // Returning here stops the scan, so only one payment starts even when
                            // several accounts match.
                            return;
                        }
                    }
                    // Reached when accounts exist but none matches; the callback gets newly built
                    // empty result and payload objects, not this.payLoad.
                    this.callback.payCallBack(1003, "无可用银行卡", new YMTPayResultEntity(), new YMTPayLoadEntity());
                    ToastUtil.showError("无可用银行卡");
                } else {
                    // The same outcome follows when the payload or its result list is null or
                    // empty.
                    this.callback.payCallBack(1003, "无可用银行卡", new YMTPayResultEntity(), new YMTPayLoadEntity());
                    ToastUtil.showError("无可用银行卡");
                }
            }
        }
    }

    /**
     * The interim notification is not handled; all work happens in completedResponse.
     */
    @Override
    public void receivedResponse(IAPIRequest request, DataResponse dataResponse) {
    }
}
