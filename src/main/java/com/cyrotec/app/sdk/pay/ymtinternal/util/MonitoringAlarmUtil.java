package com.cyrotec.app.sdk.pay.ymtinternal.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.mass.YMTSupportApp;
import com.cyrotec.app.sdk.pay.ymtinternal.api.MonitoringAlarmApi;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class MonitoringAlarmUtil {
    public static void reportAlarm(String status, String time, String message) {
        if (PatchProxy.proxy(new Object[]{status, time, message}, null, patchRedirect, true, 10655, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any failure while building or sending the report, including a missing current page, is
        // logged and swallowed. Reporting an alarm never throws to the caller.
        try {
            // The request is tagged with the current page's stag.
            API.fetch(new MonitoringAlarmApi.MonitoringAlarmRequest(status, time, message), "ymtpay_tradeorder/report?app_key=0",
                    new MonitoringAlarmUtil$1(), YMTSupportApp.getApp().getCurrentStagPage().getMyStag());
        } catch (Throwable throwable) {
            LocalLog.log(throwable, "com/ymt360/app/sdk/pay/ymtinternal/util/MonitoringAlarmUtil");
            throwable.printStackTrace();
        }
    }
    public static ChangeQuickRedirect patchRedirect;
}
