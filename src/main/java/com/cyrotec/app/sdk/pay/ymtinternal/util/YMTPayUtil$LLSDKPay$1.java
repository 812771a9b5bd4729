/*
 * Listener for the LianLian SDK result: it turns the JSONObject into a string and passes it, with
 * the stored PaySDKCallBack, to handleResult, which does all the parsing and reporting.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.util;

import com.lianlian.base.OnResultListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

/**
 * 连连支付实现
 */
public class YMTPayUtil$LLSDKPay$1 implements OnResultListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final YMTPayUtil.LLSDKPay llSDKPay;
    final YMTPayUtil.PaySDKCallBack callback;

    YMTPayUtil$LLSDKPay$1(YMTPayUtil.LLSDKPay llSDKPay, YMTPayUtil.PaySDKCallBack callback){
        this.llSDKPay = llSDKPay;
        this.callback = callback;
    }

    @Override
    public void onResult(JSONObject result) {
        if(PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect,false,10757,new Class[]{JSONObject.class},Void.TYPE).isSupported) return;
        // handleResult receives the string form, not the object, so any parsing happens on this
        // text.
        String strRet =result instanceof JSONObject? NBSJSONObjectInstrumentation.toString(result): result.toString() ;
        llSDKPay.handleResult(strRet, callback);
    }
}
