/*
 * Runnable that reports a payment SDK failure. It sends result code 2 with a fixed message and no
 * result entity to the listener, raises alarm 19 with resultCode, and logs the serialized entity
 * under to_sdk.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.util.JsonHelper;

public class YMTPayUtil$7 implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    final YMTPayUtil payUtil;
    final YMTPayUtil.PayCallBackListener listener;
    /**
     * Code from the SDK step; it is used only in the alarm and log text.
     */
    final int resultCode;
    final YMTPayUtil.YMTPayParamEntity paramEntity;

    YMTPayUtil$7(YMTPayUtil payUtil, YMTPayUtil.PayCallBackListener listener, int resultCode, YMTPayUtil.YMTPayParamEntity paramEntity){
        this.payUtil = payUtil;
        this.listener = listener;
        this.resultCode = resultCode;
        this.paramEntity = paramEntity;
    }

    @Override
    public void run() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false,10747,new Class[0],Void.TYPE).isSupported) return;
        // With no listener, nothing is reported, alarmed or logged.
        if(null != listener){
            listener.onPayResult(2, "支付SDK异常，支付无法进行",null);
            MonitoringAlarmUtil.reportAlarm("19","", "支付SDK异常,结果码resultCode:"+resultCode);
            payUtil.logPayError("to_sdk","other_error","resultCode:" + resultCode +"param:"+JsonHelper.toJson(paramEntity));
        }
    }
}
