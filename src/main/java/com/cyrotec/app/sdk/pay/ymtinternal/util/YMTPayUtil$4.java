/*
 * Handles the server reply that supplies payment content. On a usable reply it copies the pay
 * string and id into the shared YMTPayParamEntity, records the pay channel, and hands off to
 * startSdkPay; otherwise it reports an error to the listener. The util, entity and listener are
 * captured at construction, so fields written here (payInfo, signContent, collect_channel_id)
 * reach every later step that receives the same entity. Manual-pay orders stop early with result
 * 9999 and no SDK call. Each failure path calls onPayError, raises a monitoring alarm with its own
 * code, and calls logPayError with the X-Logid header.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.sdk.pay.AppConstants;
import com.cyrotec.app.sdk.pay.ymtinternal.api.YMTPayApi;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.ConfigEntity;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayResultEntity;
import com.cyrotec.app.util.JsonHelper;

import org.apache.http.Header;

/**
 * @description: 支付-获取支付参数后调起支付SDK
 */
public class YMTPayUtil$4  extends APICallback {

    /**
     * Robust hot-patch hook: when a patch is installed for a method below, PatchProxy runs the
     * patch and reports it as supported, so the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    final YMTPayUtil payUtil;
    final YMTPayUtil.YMTPayParamEntity paramEntity ;
    final YMTPayUtil.PayCallBackListener listener;

    YMTPayUtil$4(YMTPayUtil payUtil, YMTPayUtil.YMTPayParamEntity paramEntity, YMTPayUtil.PayCallBackListener listener){
        this.payUtil = payUtil;
        this.paramEntity = paramEntity;
        this.listener = listener;
    }

    @Override
    public void completedResponse(IAPIRequest apiRequest, IAPIResponse response) {
        if(PatchProxy.proxy(new Object[]{apiRequest,response}, this, changeQuickRedirect,false,10742,new Class[]{IAPIRequest.class, IAPIResponse.class},Void.TYPE).isSupported) return;
        // A status error skips every payload check and goes straight to the alarm-14 branch.
        if (!response.isStatusError()) {
            YMTPayApi.GetSDKContentResponse mResponse = (YMTPayApi.GetSDKContentResponse) response;
            // A reply is usable only when it carries a non-empty pay_no; without one, even a
            // present content_pay is ignored and alarm 15 is raised.
            if(mResponse != null && mResponse.payload != null && !TextUtils.isEmpty(mResponse.payload.pay_no)) {
                // The loading indicator is hidden before branching, so it is gone whether the SDK
                // launches, manual pay returns early, or content_pay turns out empty.
                payUtil.hideLoading();
                // These must be set before startSdkPay, which receives only this entity and the
                // listener.
                paramEntity.payInfo = mResponse.payload.content_pay;
                paramEntity.signContent = mResponse.payload.mpg_id;
                //记录支付通道id
                if (!TextUtils.isEmpty(mResponse.payload.channel_id)) {
                    // Only these three channel ids overwrite collect_channel_id; any other id
                    // keeps the value the caller already put on payLoad.
                    if (mResponse.payload.channel_id.equals("ALIMOBILEPAY") || mResponse.payload.channel_id.equals("LIANLIANQUICKPAY") || mResponse.payload.channel_id.equals("WECHATMOBILEPAY")) {
                        paramEntity.payLoad.collect_channel_id = mResponse.payload.channel_id;
                    }

                    // Entries in AppConstants.payOrderedMap are changed in place, so later readers
                    // of the map see this reply's supplier and collect channel; an id not found in
                    // the map is skipped.
                    ConfigEntity configEntity = AppConstants.payOrderedMap.get(mResponse.payload.channel_id + "");
                    //补充channel_supplier和collect_channel字段
                    if (configEntity != null) {
                        configEntity.channel_supplier = mResponse.payload.channel_supplier;
                        configEntity.collect_channel = mResponse.payload.collect_channel;
                    }
                }
                // Example: with channel_id WECHATMOBILEPAY this compares that id; with an unlisted
                // id it compares the caller's value, and a match on YMTMANUALPAY ends the flow
                // with 9999 and trans_no as order_pay_no.
                if (paramEntity.payLoad.collect_channel_id.equals("YMTMANUALPAY")) {
                    if (null != listener) {
                        YMTPayResultEntity resultEntity = new YMTPayResultEntity();
                        resultEntity.order_pay_no = mResponse.payload.trans_no;
                        resultEntity.msg = "订单支付中";
                        resultEntity.order_status = 9999;
                        listener.onPayResult(9999, "财务mm正在加班加点核实财务信息,\n请耐心等待。客服热线：400-000-0000.", resultEntity);
                    }
                    // Returning here starts no SDK and reports no error, even when the listener is
                    // null.
                    return;
                }
                //如果支付内容为空不允许调用支付SDK
                if (!TextUtils.isEmpty(mResponse.payload.content_pay)){
                    payUtil.startSdkPay(paramEntity, listener);
                }else{
                    // An empty content_pay despite a valid pay_no is treated as a gateway error
                    // with alarm code 16.
                    String errMsg = "支付网关异常";
                    payUtil.onPayError(errMsg ,listener);
                    MonitoringAlarmUtil.reportAlarm("16",getHeaders("X-Logid") , "tradeorder/pay接口参数异常");
                    payUtil.logPayError("get_pay_content","request_error","log_id:"+getHeaders("X-Logid")+"-request_error:"+ "ymtpay_paycorex/tradeorder/pay:"+ JsonHelper.toJson(mResponse));
                }
            }else {
                String errMsg = "支付网关异常";
                payUtil.onPayError(errMsg ,listener);
                MonitoringAlarmUtil.reportAlarm("15",getHeaders("X-Logid") , "tradeorder/pay接口参数异常");
                // mResponse may be null on this branch, so the log falls back to an empty string
                // instead of serializing it.
                payUtil.logPayError("get_pay_content","request_error","log_id:"+getHeaders("X-Logid")+"-request_error:"+ "ymtpay_paycorex/tradeorder/pay:"
                        + (mResponse != null ? JsonHelper.toJson(mResponse) : ""));
            }
        }else{
            String errMsg = "支付网关异常";
            payUtil.onPayError(errMsg ,listener);
            MonitoringAlarmUtil.reportAlarm("14",getHeaders("X-Logid") , "tradeorder/pay接口status异常");
            payUtil.logPayError("get_pay_content","request_error","log_id:"+getHeaders("X-Logid")+"-request_error:"+ "ymtpay_paycorex/tradeorder/pay:"
                    + (response != null ? JsonHelper.toJson(response) : "response == null"));
        }
    }

    /**
     * Called when the HTTP call itself fails; alarm 17 is raised, and the HTTP code and client
     * error text are logged.
     */
    @Override
    public void failedResponse(int httpCode, String clientError, Header[] headers) {
        if(PatchProxy.proxy(new Object[]{httpCode,clientError,headers}, this, changeQuickRedirect,false,10743,new Class[]{int.class, String.class, Header[].class},Void.TYPE).isSupported) return;
        String errMsg = "支付网关异常";
        payUtil.onPayError(errMsg,listener);
        //支付网关异常 错误码:17
        MonitoringAlarmUtil.reportAlarm("17", getHeaders("X-Logid"), "tradeorder/pay接口failed");
        payUtil.logPayError("get_pay_content","request_error","log_id:"+ getHeaders("X-Logid")+"-request_error:"+ "order/v3/place_order:httpCode:" + httpCode + "--clientError:" + clientError);
    }
}
