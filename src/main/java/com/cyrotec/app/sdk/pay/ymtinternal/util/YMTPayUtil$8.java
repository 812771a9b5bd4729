/*
 * Callback for the request typed as MobileNotityResponse; it decides between reporting the stored
 * outcome directly and querying the pay result. When finalCode on the shared entity is 3, every
 * open dialog is dismissed and finalCode with resultMessage goes to the listener without a result
 * entity. Any other finalCode leads to queryPayResult, whether this request succeeded or failed.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.sdk.pay.ymtinternal.api.YMTPayApi;
import com.cyrotec.app.ui.dialog.DialogHelper;

import org.apache.http.Header;

public class YMTPayUtil$8 extends APICallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    final YMTPayUtil payUtil;
    final YMTPayUtil.YMTPayParamEntity paramEntity;
    final YMTPayUtil.PayCallBackListener listener;

    YMTPayUtil$8(YMTPayUtil payUtil, YMTPayUtil.YMTPayParamEntity paramEntity, YMTPayUtil.PayCallBackListener listener){
        this.payUtil = payUtil;
        this.paramEntity = paramEntity;
        this.listener = listener;
    }

    @Override
    public void completedResponse(IAPIRequest apiRequest, IAPIResponse response) {
        if(PatchProxy.proxy(new Object[]{apiRequest,response}, this, changeQuickRedirect,false,10748,new Class[]{IAPIRequest.class, IAPIResponse.class},Void.TYPE).isSupported) return;
        //结果码为3时直接回调结果，否则查询支付结果
        if(paramEntity.finalCode == 3) {
            DialogHelper.dismissAllDialogs();
            if(listener != null) listener.onPayResult(paramEntity.finalCode, paramEntity.resultMessage, null);
        }else{
            // Both outcomes lead to queryPayResult, so a failed or empty notify reply does not
            // stop the result lookup.
            if(response.isStatusError() || (YMTPayApi.MobileNotityResponse) response == null){
                payUtil.queryPayResult(paramEntity, listener);
            }else{
                payUtil.queryPayResult(paramEntity, listener);
            }
        }
    }

    @Override
    public void failedResponse(int httpCode, String clientError, Header[] headers) {
        if(PatchProxy.proxy(new Object[]{httpCode,clientError,headers}, this, changeQuickRedirect,false,10749,new Class[]{int.class, String.class, Header[].class},Void.TYPE).isSupported) return;
        //结果码不为3时查询支付结果
        if(paramEntity.finalCode != 3) {
            payUtil.queryPayResult(paramEntity, listener);
        }else{
            DialogHelper.dismissAllDialogs();
            if(listener !=null){
                if(paramEntity.finalCode == 9999){
                    paramEntity.resultMessage = "支付结果处理中，请稍后～";
                }
                listener.onPayResult(paramEntity.finalCode, paramEntity.resultMessage,null);
            }
        }
    }
}
