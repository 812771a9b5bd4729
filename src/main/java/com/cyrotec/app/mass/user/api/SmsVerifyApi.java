/*
 * Drives phone login by SMS. GetSmsCaptchaRequest asks for a code for a mobile number. Its
 * response returns seqNo, which SmsVerifyRequest sends back with the typed code and the number;
 * the verify response then carries the session ids, user data and cookie. The three POST requests
 * with fields serialize themselves with Gson in toJSONObject. Each custom response parses the JSON
 * into a temporary instance and copies the fields across. PhoneLoginCheckRequest takes its phone
 * and code from AppPreferences and CodeManager when it is constructed, and logout is a bare GET
 * pair.
 */
package com.cyrotec.app.mass.user.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.internet.api.Get;
import com.cyrotec.app.internet.api.IAPIObject;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.mass.manager.CodeManager;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsVerifyApi {
    @Post(value = "uc/login/phoneverify/appsendsms.json", background = false)
    public static class GetSmsCaptchaRequest extends YmtRequest<GetSmsCaptchaResponse> {
        /**
         * The number the code is sent to. It is the only field Gson writes into the request JSON.
         */
        private String mobile;

        public GetSmsCaptchaRequest(String mobile) {
            this.mobile = mobile;
        }

        @Override
        public JSONObject toJSONObject() throws JSONException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7234, new Class[0], JSONObject.class);
            if (result.isSupported) {
                return (JSONObject) result.result;
            }
            // Gson skips static fields by default, so changeQuickRedirect is left out and only
            // mobile is serialized. The instanceof test always passes, so
            // NBSGsonInstrumentation.toJson builds the string and
            // NBSJSONObjectInstrumentation.init turns it into the JSONObject.
            Gson gson = new Gson();
            return NBSJSONObjectInstrumentation.init(!(gson instanceof Gson) ? gson.toJson(this) : NBSGsonInstrumentation.toJson(gson, this));
        }

        @Override
        public byte[] getPostBlob() {
            // No raw byte body is supplied for this request.
            return null;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static class GetSmsCaptchaResponse implements IAPIResponse {
        private int status;
        /**
         * Gson builds this class through its implicit no-arg constructor, so these initial values
         * run. If the reply has no seqNo key, getSeqNo returns "" rather than null.
         */
        private String seqNo = "";//请妥善保管好本字段，请求接口时需提供该字段（该字段用于验证码校验）
        private String sms_method;//将要使用的验证码发送方式，如voice为语音短信
        private int is_new = 0;//是否为新用户，1为新用户0为老用户
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void populateUsingJSONObject(JSONObject jsonObject) throws JSONException {
            if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 7236, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                return;
            }
            Gson gson = new Gson();
            // For a non-null argument the instanceof test passes, so the string always comes from
            // NBSJSONObjectInstrumentation.toString.
            String json = !(jsonObject instanceof JSONObject) ? jsonObject.toString() : NBSJSONObjectInstrumentation.toString(jsonObject);
            GetSmsCaptchaResponse response = !(gson instanceof Gson) ? gson.fromJson(json, GetSmsCaptchaResponse.class) : NBSGsonInstrumentation.fromJson(gson, json, GetSmsCaptchaResponse.class);
            // status, seqNo, sms_method and is_new are copied across from the parsed instance.
            status = response.status;
            seqNo = response.seqNo;
            sms_method = response.sms_method;
            is_new = response.is_new;
        }

        @Override
        public boolean isStatusError() {
            // Status 0 is success; every other value is an error.
            return status != 0;
        }

        @Override
        public IAPIObject commonResponseData() {
            return null;
        }

        public String getSeqNo() {
            return seqNo;
        }

        /**
         * True only when sms_method is exactly "voice". A null or missing method gives false,
         * because equals is called on the literal.
         */
        public boolean isVoice() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7235, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return "voice".equals(sms_method);
        }

        public boolean isNewUser() {
            // Only the value 1 means a new user; 0 and any other value give false.
            return 1 == is_new;
        }

        public int getStatus() {
            return status;
        }
    }

    @Post(value = "uc/ucenter/index/appupdate.json", background = false)
    public static class PhoneLoginCheckRequest extends YmtRequest<PhoneLoginCheckResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Field initializers run at construction, so the phone and code are read once then. Later
         * changes in AppPreferences or CodeManager do not reach an existing request.
         */
        private String phone = AppPreferences.getInstance().getPhone();
        private String code = CodeManager.getCode();

        @Override
        public JSONObject toJSONObject() throws JSONException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7237, new Class[0], JSONObject.class);
            if (result.isSupported) {
                return (JSONObject) result.result;
            }
            Gson gson = new Gson();
            return NBSJSONObjectInstrumentation.init(!(gson instanceof Gson) ? gson.toJson(this) : NBSGsonInstrumentation.toJson(gson, this));
        }

        @Override
        public byte[] getPostBlob() {
            return null;
        }
    }

    public static class PhoneLoginCheckResponse implements IAPIResponse {
        private int status;
        private int[] user_tags;
        private FindItemNews dynamic;
        private FindItemNews dynamic_hot;
        public static ChangeQuickRedirect changeQuickRedirect;

        public int getStatus() {
            return this.status;
        }

        public int getUserTag() {
            // Returns the first tag, or 0 when the array is null or empty. For example, user_tags
            // [3, 7] gives 3 and the other tags are ignored.
            return (this.user_tags == null || this.user_tags.length <= 0) ? 0 : this.user_tags[0];
        }

        @Override
        public void populateUsingJSONObject(JSONObject jsonObject) throws JSONException {
            if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 7238, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                return;
            }
            Gson gson = new Gson();
            String json = !(jsonObject instanceof JSONObject) ? jsonObject.toString() : NBSJSONObjectInstrumentation.toString(jsonObject);
            PhoneLoginCheckResponse response = !(gson instanceof Gson) ? gson.fromJson(json, PhoneLoginCheckResponse.class) : NBSGsonInstrumentation.fromJson(gson, json, PhoneLoginCheckResponse.class);
            // Copies status, user_tags and dynamic from the parsed temporary into this object.
            status = response.status;
            user_tags = response.user_tags;
            dynamic = response.dynamic;
        }

        @Override
        public boolean isStatusError() {
            return status != 0;
        }

        /**
         * Status 1 is also reported by isStatusError, so callers can use this check to tell that
         * case apart from other nonzero statuses.
         */
        public boolean isInVaild() {
            return status == 1;
        }

        @Override
        public IAPIObject commonResponseData() {
            return null;
        }

        public FindItemNews getDynamic() {
            return dynamic;
        }

        /**
         * Lets a caller replace the parsed dynamic value after population.
         */
        public void setDynamic(FindItemNews dynamic) {
            this.dynamic = dynamic;
        }
    }

    public static class FindItemNews implements Serializable {
        public int has_new;
        public String user_head;
    }

    @Post(value = "uc/login/phoneverify/appverifysms.json", background = false)
    public static class SmsVerifyRequest extends YmtRequest<SmsVerifyResponse> {
        private String vcode;//验证码
        private String seqNo;//接口appsend返回的序列号
        private String code;
        private String mobile;//手机号码
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * seqNo should be the value GetSmsCaptchaResponse.getSeqNo returned for the same mobile;
         * vcode is the code the user typed.
         */
        public SmsVerifyRequest(String vcode, String seqNo, String code, String mobile) {
            this.vcode = vcode;
            this.seqNo = seqNo;
            this.code = code;
            this.mobile = mobile;
        }

        @Override
        public JSONObject toJSONObject() throws JSONException {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7239, new Class[0], JSONObject.class);
            if (result.isSupported) {
                return (JSONObject) result.result;
            }
            // Serializes vcode, seqNo, code and mobile. The static hook is skipped the same way as
            // in the other requests.
            Gson gson = new Gson();
            return NBSJSONObjectInstrumentation.init(!(gson instanceof Gson) ? gson.toJson(this) : NBSGsonInstrumentation.toJson(gson, this));
        }

        @Override
        public byte[] getPostBlob() {
            return null;
        }


    }

    public static class SmsVerifyResponse implements IAPIResponse {
        private int status;
        /**
         * These string defaults survive when the reply omits the key, because Gson builds the
         * temporary through the no-arg constructor.
         */
        private String uid = "";
        private String session_id = "";
        private String mobile = "";
        private String sid = "";
        private String nickname = "";
        private long customer_id;
        private String channel = "";//注册渠道
        private int[] user_tags;
        private String avatar_url;
        private String target_url;
        private int is_company_auth;
        public String cookie = "";
        public static ChangeQuickRedirect changeQuickRedirect;

        public String getNickname() {
            return nickname;
        }

        public long getCustomerId() {
            return customer_id;
        }

        public int getStatus() {
            return this.status;
        }

        public String getUid() {
            return this.uid;
        }

        public String getSid() {
            return this.sid;
        }

        public String getSessionId() {
            return this.session_id;
        }

        public String getChannel() {
            return channel;
        }

        public int getUserTag() {
            // Same rule as in PhoneLoginCheckResponse: the first tag, or 0 for a null or empty
            // array.
            return (this.user_tags == null || this.user_tags.length <= 0) ? 0 : this.user_tags[0];
        }

        public String getTarget_url() {
            return target_url;
        }

        public void setTarget_url(String target_url) {
            this.target_url = target_url;
        }

        public String getAvatar_url() {
            return avatar_url;
        }


        @Override
        public void populateUsingJSONObject(JSONObject jsonObject) throws JSONException {
            if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 7240, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                return;
            }
            Gson gson = new Gson();
            String json = !(jsonObject instanceof JSONObject) ? jsonObject.toString() : NBSJSONObjectInstrumentation.toString(jsonObject);
            SmsVerifyResponse response = !(gson instanceof Gson) ? gson.fromJson(json, SmsVerifyResponse.class) : NBSGsonInstrumentation.fromJson(gson, json, SmsVerifyResponse.class);
            // Every instance field is copied from the parsed temporary before the cookie fallback
            // below runs.
            status = response.status;
            uid = response.uid;
            session_id = response.session_id;
            mobile = response.mobile;
            sid = response.sid;
            nickname = response.nickname;
            customer_id = response.customer_id;
            channel = response.channel;
            user_tags = response.user_tags;
            avatar_url = response.avatar_url;
            cookie = response.cookie;
            target_url = response.target_url;
            is_company_auth = response.is_company_auth;
            // When the parsed cookie is null or empty, it is read again from the raw object with
            // optString. That returns "" for a missing key, so after population cookie is never
            // null.
            if (TextUtils.isEmpty(cookie)) {
                cookie = jsonObject.optString("cookie");
            }
        }

        @Override
        public boolean isStatusError() {
            return status != 0;
        }

        @Override
        public IAPIObject commonResponseData() {
            return null;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }

    /**
     * Sends a GET with no fields; the endpoint is given only in the annotation.
     */
    @Get(value = "uc/auth/logout/applogout.json")
    public static class phoneLogoutRequest extends YmtRequest<phoneLogoutResponse> {
    }

    /**
     * Has no fields of its own; only what YmtResponse provides applies.
     */
    public static class phoneLogoutResponse extends YmtResponse {
    }

}
