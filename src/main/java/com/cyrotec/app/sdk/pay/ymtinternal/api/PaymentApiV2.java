package com.cyrotec.app.sdk.pay.ymtinternal.api;

import com.cyrotec.app.sdk.pay.ymtinternal.util.StringUtil;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.mass.manager.UserInfoManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付Api（第二版）：参数放在 data 中，access_token 由时间和 data 签出
 */
public class PaymentApiV2 {

    public static class BaseParam {
        public long customer_id;

        public BaseParam() {
            customer_id = UserInfoManager.getInstance().getUid();
        }
    }

    public static class BasePayRequest<T extends IAPIResponse> extends YmtRequest<T> {
        public String app_key = "0";
        public long client_time;
        public String access_token = "";
        public BaseParam data;

        @Override
        public JSONObject toJSONObject() throws JSONException {
            client_time = System.currentTimeMillis() / 1000;
            byte[] signKey = BaseYMTApp.getApp().getUserInfo().getSignKey();
            if (signKey != null) {
                access_token = StringUtil.sha1Hex(app_key + client_time + (data == null ? "" : data.customer_id) + new String(signKey));
            }
            return super.toJSONObject();
        }
    }
}
