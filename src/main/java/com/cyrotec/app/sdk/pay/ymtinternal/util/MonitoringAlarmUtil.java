/*
 * Reports a payment alarm made of a status, a time and a message to the trade-order report
 * endpoint, and logs only when that request fails. reportAlarm builds a MonitoringAlarmRequest and
 * passes it to API.fetch together with an AlarmReportCallback and the current page's tag. Any
 * Throwable thrown while starting the request is caught, recorded with LocalLog and printed as a
 * stack trace. The callback takes no action on a completed response, and a failed one writes a
 * single log entry.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.sdk.pay.ymtinternal.api.MonitoringAlarmApi;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.log.util.LogUtil;
import org.apache.http.Header;

public class MonitoringAlarmUtil {
    public static void reportAlarm(String status, String time, String message) {
        if (PatchProxy.proxy(new Object[]{status, time, message}, null, patchRedirect, true, 10655, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The try also covers building the request and looking up the current page's tag, so an
        // exception from any of these steps is logged here and never reaches the caller.
        try {
            API.fetch(new MonitoringAlarmApi.MonitoringAlarmRequest(status, time, message), "ymtpay_tradeorder/report?app_key=0",
                    new AlarmReportCallback(), YMTSupportApp.getApp().getCurrentStagPage().getMyStag());
        } catch (Throwable throwable) {
            LocalLog.log(throwable, "com/ymt360/app/sdk/pay/ymtinternal/util/MonitoringAlarmUtil");
            throwable.printStackTrace();
        }
    }
    public static ChangeQuickRedirect patchRedirect;

    private static final class AlarmReportCallback extends APICallback {
        public static ChangeQuickRedirect patchRedirect;

        AlarmReportCallback() {
        }

        @Override
        public void completedResponse(IAPIRequest req, IAPIResponse response) {
            // The cast assumes API.fetch delivers a YmtResponse, and handleResponse then takes no
            // action on it.
            handleResponse(req, (YmtResponse) response);
        }

        @Override
        public void failedResponse(int statusCode, String responseString, Header[] headers) {
            if (PatchProxy.proxy(new Object[]{new Integer(statusCode), responseString, headers}, this, patchRedirect, false, 10656, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                return;
            }
            // Only a fixed tag and text are logged, so statusCode, responseString and headers are
            // not recorded anywhere.
            LogUtil.log("upLoadPayAlarm_failed", "支付报警上报接口错误");
        }

        public void handleResponse(IAPIRequest req, YmtResponse response) {

        }
    }
}
