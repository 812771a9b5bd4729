package com.cyrotec.app.sdk.ocr;

import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.cyrotec.app.application.BaseYMTApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the Alipay liveness check for a certify id and url that the server's pre-auth gave.
 */
public class ZimLIvenessManager {

    public void startLiveness(String certifyId, String certifyUrl, ICallback callback) {
        Map<String, Object> requestInfo = new HashMap<>();
        requestInfo.put("certifyId", certifyId);
        requestInfo.put("url", certifyUrl);
        ServiceFactory.build().startService(BaseYMTApp.getApp().getCurrentActivity(), requestInfo, callback);
    }
}
