/*
 * Declares the request and reply for an incremental config update. The request sends the time of
 * the last request, and the reply keeps the raw "result" JSON object for callers to read.
 */
package com.cyrotec.app.business.config.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class UniversalConfigApi {

    @Post("appop/opconf/conf_update/diff_union")
    public static class UniversalConfigRequest extends YmtRequest<UniversalConfigResponse> {
        /**
         * Sent with the request as last_req_time and set only through the constructor.
         */
        public long last_req_time;

        public UniversalConfigRequest(long reqTime) {
            this.last_req_time = reqTime;
        }
    }

    public static class UniversalConfigResponse extends YmtResponse {

        public static ChangeQuickRedirect changeQuickRedirect;
        public JSONObject result;
        public long new_updated_time;//最新更新时间

        @Override
        public void populateUsingJSONObject(JSONObject jsonObject) throws JSONException {
            if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 1272, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                return;
            }
            super.populateUsingJSONObject(jsonObject);
            // optJSONObject gives null instead of throwing when "result" is missing or not an
            // object, so callers have to handle a null result.
            result = jsonObject.optJSONObject("result");
        }
    }
}
