/*
 * Declares the request and response types for two server calls: UserInfoRequest fetches user info
 * by GET and is answered by UserInfoResponse, and SetRingtoneRequest posts a ring value answered
 * by SetRingtoneResponse. The annotations carry each endpoint's relative path. UserInfoResponse
 * fills itself by turning the received JSONObject back into a string, letting Gson parse that into
 * a fresh instance, then copying its status and result fields.
 */
package com.cyrotec.app.mass.main.api;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.internet.api.Get;
import com.cyrotec.app.internet.api.IAPIObject;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.mass.main.apiEntity.UserInfoEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoApi {
    @Get("uc/ucenter/index/appshow.json")
    public static class UserInfoRequest extends YmtRequest<UserInfoResponse> {
    }

    public static class UserInfoResponse implements IAPIResponse{
        public static ChangeQuickRedirect changeQuickRedirect;
        public int status;
        private UserInfoEntity result;

        @Override
        public boolean isStatusError() {
            // Any non-zero status counts as an error; 0 is the only success value.
            return status != 0;
        }

        @Override
        public void populateUsingJSONObject(JSONObject object) throws JSONException {
            if (PatchProxy.proxy(new Object[]{object}, this, changeQuickRedirect, false, 4568,
                    new Class[]{JSONObject.class}, void.class).isSupported) {
                return;
            }
            // Gson builds a separate UserInfoResponse rather than filling this one, so its fields
            // are copied over afterward; the JSON keys must match the field names status and
            // result.
            Gson gson = new Gson();
            String json = NBSJSONObjectInstrumentation.toString(object);
            UserInfoResponse userInfoResponse = (UserInfoResponse) NBSGsonInstrumentation.fromJson(gson, json, UserInfoApi.UserInfoResponse.class);
            status = userInfoResponse.status;
            result = userInfoResponse.result;
        }

        public UserInfoEntity getResult() {
            return result;
        }

        @Override
        public IAPIObject commonResponseData() {
            return null;
        }
    }

    @Post("push/msg/set_property/SetRing.json")
    public static class SetRingtoneRequest extends YmtRequest<SetRingtoneResponse>{

        /**
         * The public field ring holds the value sent; the ringtone screen passes an
         * android.resource URI built from a raw resource id.
         */
        public String ring;

        public SetRingtoneRequest(String ringtone){
            this.ring = ringtone;
        }
    }

    public static class SetRingtoneResponse extends YmtResponse {

    }
}
