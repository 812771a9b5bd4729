package com.cyrotec.app.sdk.pay.ymtinternal.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.log.util.LogUtil;

import org.apache.http.Header;

/**
 * Callback for alarm reports. A successful reply goes to handleResponse, which ignores it. A
 * failed one only writes a fixed log entry, dropping the status code and body.
 */
public final class MonitoringAlarmUtil$1 extends APICallback {
        public static ChangeQuickRedirect patchRedirect;

        MonitoringAlarmUtil$1() {
        }

        @Override
        public void completedResponse(IAPIRequest req, IAPIResponse response) {
            // The response is assumed to be a YmtResponse. Any other type throws
            // ClassCastException here.
            handleResponse(req, (YmtResponse) response);
        }

        @Override
        public void failedResponse(int statusCode, String responseString, Header[] headers) {
            if (PatchProxy.proxy(new Object[]{new Integer(statusCode), responseString, headers}, this, patchRedirect, false, 10656, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                return;
            }
            LogUtil.log("upLoadPayAlarm_failed", "支付报警上报接口错误");
        }

        public void handleResponse(IAPIRequest req, YmtResponse response) {

        }
    }
