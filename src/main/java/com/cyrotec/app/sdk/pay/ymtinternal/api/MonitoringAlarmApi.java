package com.cyrotec.app.sdk.pay.ymtinternal.api;

import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;

/**
 * 支付异常报警上报
 */
public class MonitoringAlarmApi {

    @Post(value = "ymtpay_tradeorder/report", useHttps = true)
    public static class MonitoringAlarmRequest extends YmtRequest<YmtResponse> {
        public String status; // 报警编号
        public String log_id; // 出错请求的 X-Logid
        public String message;

        public MonitoringAlarmRequest(String status, String log_id, String message) {
            this.status = status;
            this.log_id = log_id;
            this.message = message;
        }
    }
}
