// Stand-in for the LianLian pay SDK's SecurePayService (com.lianlian.securepay.token): a billing
// service that is not rebuilt. securePay never takes a payment: it posts to the handler (msg.what =
// payMode) the JSON result {"ret_code":"9999","ret_msg":...}, unpaid. Only a test's own call to
// setResultForTest(json) makes it answer that JSON instead; setResultForTest(null) restores unpaid.
package com.lianlian.securepay.token;

import android.app.Activity;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurePayService {
    public static final String RET_CODE_UNPAID = "9999";

    private static String resultForTest;

    private SecurePayService() {
    }

    public static void setResultForTest(String resultJson) {
        resultForTest = resultJson;
    }

    public static void securePay(Activity activity, String payInfo, int payMode, Handler handler, boolean showLoading) {
        if (handler == null) {
            return;
        }
        String result = resultForTest != null ? resultForTest : unpaid();
        handler.sendMessage(handler.obtainMessage(payMode, result));
    }

    private static String unpaid() {
        try {
            return new JSONObject().put("ret_code", RET_CODE_UNPAID).put("ret_msg", "支付服务不可用，未支付").toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
