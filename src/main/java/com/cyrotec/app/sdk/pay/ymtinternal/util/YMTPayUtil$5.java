/*
 * Handles the reply to the request logged as t_coin_pay. On success it sends a local
 * ActivityFinish broadcast, marks the shared entity with finalCode 1000, and starts the pay-result
 * query. On a status error it raises alarm 21, and on a transport failure it raises alarm 22. In
 * both failure cases it reports an error to the listener that suggests a retry and logs the
 * X-Logid header.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.util;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.router.YMTIntent;
import com.cyrotec.app.util.JsonHelper;

import org.apache.http.Header;

public class YMTPayUtil$5 extends APICallback {

    /**
     * Robust hook; a patched method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    final YMTPayUtil payUtil;
    final YMTPayUtil.YMTPayParamEntity paramEntity;
    final YMTPayUtil.PayCallBackListener listener;

    YMTPayUtil$5(YMTPayUtil payUtil, YMTPayUtil.YMTPayParamEntity paramEntity, YMTPayUtil.PayCallBackListener listener) {
        this.payUtil = payUtil;
        this.paramEntity = paramEntity;
        this.listener = listener;
    }

    @Override
    public void completedResponse(IAPIRequest apiRequest, IAPIResponse response) {
        if(PatchProxy.proxy(new Object[]{apiRequest,response}, this ,changeQuickRedirect,false,10744,new Class[]{IAPIRequest.class, IAPIResponse.class},Void.TYPE).isSupported)
            return;
        if (!response.isStatusError()) {
            // LocalBroadcastManager.getInstance takes its context from the current activity, so
            // this step needs an activity to be present when the reply arrives.
            LocalBroadcastManager.getInstance(BaseYMTApp.getApp().getCurrentActivity()).sendBroadcast(new YMTIntent("ActivityFinish"));
            // Set before the query because YMTPayUtil$9 uses finalCode 1000 to retry the query,
            // rather than report, when the order is not yet paid.
            paramEntity.finalCode = 1000;
            payUtil.queryPayResult(paramEntity, listener);
        } else {
            payUtil.onPayError("支付网关异常,请重试", listener);
            MonitoringAlarmUtil.reportAlarm("21", getHeaders("X-Logid"), "tradeorder/pay接口参数异常");
            // The response is serialized into the log only when non-null.
            payUtil.logPayError("t_coin_pay", "request_error", "log_id:"+ getHeaders("X-Logid")+"-request_error："+ "ymtpay_paycorex/tradeorder/pay:"+ (response != null ? JsonHelper.toJson(response) : ""));
        }
    }

    @Override
    public void failedResponse(int httpCode, String clientError, Header[] headers) {
        if(PatchProxy.proxy(new Object[]{httpCode,clientError,headers}, this, changeQuickRedirect,false,10745,new Class[]{int.class, String.class, Header[].class},Void.TYPE).isSupported) return;
        payUtil.onPayError("支付网关异常,请重试",listener);
        MonitoringAlarmUtil.reportAlarm("22", getHeaders("X-Logid"), "tradeorder/pay接口failed");
        payUtil.logPayError("t_coin_pay", "request_error", "log_id:"+ getHeaders("X-Logid") + "-request_error："+ "ymtpay_paycorex/tradeorder/pay:httpCode:"+httpCode+"--clientError:"+clientError);
    }
}
