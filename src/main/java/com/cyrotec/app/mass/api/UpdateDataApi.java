package com.cyrotec.app.mass.api;

import com.cyrotec.app.internet.api.Get;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.mass.apiEntity.UpdateConfigStartupEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The startup config: the versions of the data that the server updates.
 */
public class UpdateDataApi {

    @Get("appop/opconf/conf_update/startup")
    public static class UpdateStartupConfigRequest extends YmtRequest<UpdateStartupConfigResponse> {
    }

    /** Keeps the answer's JSON too: toString gives it to the watchers of the config. */
    public static class UpdateStartupConfigResponse extends YmtResponse {
        private UpdateConfigStartupEntity result;
        private transient String json;

        @Override
        public void populateUsingJSONObject(JSONObject jsonObject) throws JSONException {
            super.populateUsingJSONObject(jsonObject);
            json = jsonObject.toString();
        }

        public UpdateConfigStartupEntity getResult() {
            return result;
        }

        @Override
        public String toString() {
            return json;
        }
    }
}
