/*
 * Background task that runs the Alipay payment for payString, logs the raw return string, and maps
 * its resultStatus to the app's result codes for the PaySDKCallBack. The string is split on
 * semicolons, each fragment is checked by prefix, and extractValue pulls the status value. Status
 * 9000 gives 1000 with the success string, and 8000 gives 9999 with the handling string. Status
 * 6001 gives 3 with the raw string as message, and 6002 gives 99 with the network-error string.
 * Any other status gives 99 with the failure string and raises alarm 30.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.log.codelog.Log;
import com.cyrotec.app.manager.YmtTask;
import com.cyrotec.app.sdk.pay.R;

import java.util.Arrays;

/**
 * 阿里支付实现
 */
public class YMTPayUtil$AliSDKPay$1 extends YmtTask {

    public static ChangeQuickRedirect changeQuickRedirect;
    final YMTPayUtil.AliSDKPay aliSDKPay;
    final String payString;
    final YMTPayUtil.PaySDKCallBack callback;

    /**
     * taskId is passed to YmtTask; the other arguments are kept for execute.
     */
    YMTPayUtil$AliSDKPay$1(YMTPayUtil.AliSDKPay aliSDKPay, String taskId, String payString, YMTPayUtil.PaySDKCallBack callback){
        super(taskId);
        this.aliSDKPay = aliSDKPay;
        this.payString = payString;
        this.callback = callback;
    }

    @Override
    public void execute() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,10754,new Class[0],Void.TYPE).isSupported) return;
        // The pay call completes before parsing starts, and it runs even without a callback; a
        // null callback only skips the parsing.
        String strRet = aliSDKPay.pay(payString, true);
        Log.infoTagged("aplipay result", strRet, "com/cyrotec/app/sdk/pay/ymtinternal/util/YMTPayUtil$AliSDKPay$1");

        if(callback == null) return;

        // Stays empty if no fragment starts with resultStatus, which sends the result to the
        // failure branch with alarm 30.
        String resultCode = "";
        String[] resultParams = strRet.split(";");
        Log.infoTagged("支付宝：", Arrays.toString(resultParams), "com/cyrotec/app/sdk/pay/ymtinternal/util/YMTPayUtil$AliSDKPay$1");
        if (resultParams != null && resultParams.length > 0) {
            int len = resultParams.length;
            for (int i = 0; i < len; i++) {
                String strTmp = resultParams[i];

                if (strTmp.startsWith("resultStatus")) {
                    resultCode = aliSDKPay.extractValue(strTmp, "resultStatus");
                }

                if (strTmp.startsWith("result")) {
                    aliSDKPay.extractValue(strTmp, "result");
                }

                if (strTmp.startsWith("memo")) {
                    aliSDKPay.extractValue(strTmp, "memo");
                }
            }

            if ("9000".equals(resultCode)) {
                //判断resultStatus 为9000则代表支付成功
                callback.onResult(1000, aliSDKPay.payUtil.getStringRes(R.string.transaction_paysdk_success), strRet);
            } else if ("8000".equals(resultCode)) {
                callback.onResult(9999, aliSDKPay.payUtil.getStringRes(R.string.transaction_pay_handling), strRet);
            } else if ("6001".equals(resultCode)) {
                // The raw return string is used as the message as well as the raw result.
                callback.onResult(3, strRet, strRet);
            } else if ("6002".equals(resultCode)) {
                callback.onResult(99, aliSDKPay.payUtil.getStringRes(R.string.transaction_network_error), strRet);
            } else {
                //其它值判断为支付失败
                callback.onResult(99, aliSDKPay.payUtil.getStringRes(R.string.transaction_pay_fail), strRet);
                //支付宝支付失败 错误码:30
                MonitoringAlarmUtil.reportAlarm("30","", "支付宝支付失败:strRet=" + strRet);
            }
        }else{
            // Reported as code 2 with an empty raw string, followed by alarm 29 and an ali_pay log
            // entry.
            callback.onResult(2, "支付SDK返回参数异常","");
            //支付宝返回参数resultParams为空 错误码:29
            MonitoringAlarmUtil.reportAlarm("29", "", "支付宝返回参数resultParams为空");
            aliSDKPay.payUtil.logPayError("ali_pay","param_error","param_error is null");
        }

    }
}
