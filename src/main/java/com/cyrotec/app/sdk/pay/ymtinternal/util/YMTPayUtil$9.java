/*
 * Interprets the pay-result query. It stamps the order id and signContent onto the returned
 * payload, then either reports a final outcome to the listener or schedules another query through
 * retryQueryResult. Order status 1 reports 1000 with the success string, and status 3 reports 299.
 * Any other status becomes 9999, whose handling depends on the finalCode already on the shared
 * entity. A status error, a missing payload or a transport failure sets resultCode 299 with the
 * system-busy message and retries without a payload.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.sdk.pay.R;
import com.cyrotec.app.sdk.pay.ymtinternal.api.TransactionOrderApi;
import com.cyrotec.app.ui.dialog.DialogHelper;

import org.apache.http.Header;

public class YMTPayUtil$9 extends APICallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    final YMTPayUtil payUtil;
    final YMTPayUtil.YMTPayParamEntity paramEntity;
    final YMTPayUtil.PayCallBackListener listener;

    YMTPayUtil$9(YMTPayUtil payUtil, YMTPayUtil.YMTPayParamEntity paramEntity, YMTPayUtil.PayCallBackListener listener){
        this.payUtil = payUtil;
        this.paramEntity = paramEntity;
        this.listener = listener;
    }

    @Override
    public void completedResponse(IAPIRequest apiRequest, IAPIResponse response) {
        if(PatchProxy.proxy(new Object[]{apiRequest,response}, this, changeQuickRedirect,false,10750,new Class[]{IAPIRequest.class, IAPIResponse.class},Void.TYPE).isSupported) return;
        if(!response.isStatusError()){
            TransactionOrderApi.OrderPayResultResponse resultResponse = (TransactionOrderApi.OrderPayResultResponse) response;
            if(resultResponse != null && resultResponse.payload != null){
                // order_pay_no comes from signContent, which YMTPayUtil$4 filled from mpg_id.
                resultResponse.payload.order_id = paramEntity.payLoad.order_id;
                resultResponse.payload.order_pay_no = paramEntity.signContent;
                //支付结果:1-已支付
                if(resultResponse.payload.order_status == 1){
                    DialogHelper.dismissAllDialogs();
                    resultResponse.payload.msg = paramEntity.resultMessage;
                    listener.onPayResult(1000, payUtil.getStringRes(R.string.transaction_paysdk_success), resultResponse.payload);
                }else{
                    // Example: order_status 0 with finalCode 1000 gives resultCode 9999 and
                    // another query; order_status 3 gives 299 and an immediate report whatever
                    // finalCode is.
                    int newResultCode = 9999;

                    if(resultResponse.payload.order_status == 3){
                        newResultCode = 299;
                    }
                    paramEntity.resultCode = newResultCode;
                    if(paramEntity.resultCode == 299){
                        DialogHelper.dismissAllDialogs();
                        listener.onPayResult(paramEntity.resultCode, resultResponse.payload.msg, resultResponse.payload );
                    }else if(paramEntity.finalCode == 1000){
                        resultResponse.payload.msg =  paramEntity.resultMessage;
                        // The payload keeps the previous message while the entity gets the
                        // being-processed string, so the retry carries the new message.
                        paramEntity.resultMessage = payUtil.getStringRes(R.string.transaction_paysdk_being_processed);
                        // Dialogs are left open on this path; every reporting branch dismisses
                        // them.
                        payUtil.retryQueryResult(paramEntity, resultResponse.payload, listener);
                    }else if(paramEntity.finalCode == 99){
                        resultResponse.payload.msg = paramEntity.resultMessage;
                        DialogHelper.dismissAllDialogs();
                        listener.onPayResult(paramEntity.resultCode, paramEntity.resultMessage, resultResponse.payload);
                    }else{
                        DialogHelper.dismissAllDialogs();
                        // Only on this branch does a finalCode of 9999 replace the message with
                        // the fixed processing text.
                        if(paramEntity.finalCode == 9999){
                            paramEntity.resultMessage = "支付结果处理中，请稍后～";
                        }
                        resultResponse.payload.msg = paramEntity.resultMessage;
                        listener.onPayResult(paramEntity.resultCode, paramEntity.resultMessage,resultResponse.payload);
                    }
                }
                // Returning skips the busy-retry tail, which runs only when the reply had no
                // usable payload.
                return;
            }
        }
        // failedResponse repeats these three steps, so status errors, empty payloads and network
        // failures are retried alike.
        paramEntity.resultMessage = payUtil.getStringRes(R.string.transaction_system_busy);
        paramEntity.resultCode = 299;
        payUtil.retryQueryResult(paramEntity, null, listener);
    }

    @Override
    public void failedResponse(int httpCode, String clientError, Header[] headers) {
        if(PatchProxy.proxy(new Object[]{httpCode,clientError,headers}, this, changeQuickRedirect,false,10751,new Class[]{int.class, String.class, Header[].class},Void.TYPE).isSupported) return;

        paramEntity.resultMessage = payUtil.getStringRes(R.string.transaction_system_busy);
        paramEntity.resultCode = 299;
        payUtil.retryQueryResult(paramEntity, null, listener);
    }
}
