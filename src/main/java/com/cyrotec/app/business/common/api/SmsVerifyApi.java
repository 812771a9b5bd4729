/*
 * Defines the SMS captcha calls: requesting a code, verifying it, and verifying it together with
 * an openid for binding. Unless PatchProxy supplies a result, each request builds its JSON body by
 * serializing itself with Gson, and its getPostBlob returns null. The captcha response fills
 * itself by parsing the JSON into a fresh instance and copying four fields over, and it answers
 * the status, voice, new-user and seqNo queries from those fields. Both verify requests expect the
 * SmsVerifyResponse declared here, which adds avatar_url and cookie to the response it extends.
 */
package com.cyrotec.app.business.common.api;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.internet.api.IAPIObject;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsVerifyApi {

    /**
     * 获取验证码接口
     */
    @Post(value = "uc/login/phoneverify/appsendsms.json", background = false)
    public static class GetSmsCaptchaRequest extends YmtRequest<GetSmsCaptchaResponse> {
        /**
         * Gson leaves static fields out by default, so this hook never appears in the serialized
         * body; only instance fields such as mobile are written.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 电话号码
         */
        private String mobile;

        public GetSmsCaptchaRequest(String mobile) {
            this.mobile = mobile;
        }

        @Override
        public JSONObject toJSONObject() throws JSONException {
            // If PatchProxy reports the call as supported, its JSONObject is returned unchanged.
            // Otherwise Gson serializes this request's instance fields, private ones included, and
            // the JSON text is turned into a JSONObject.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 452, new Class[0], JSONObject.class);
            if (result.isSupported) {
                return (JSONObject) result.result;
            } else {
                Gson gson = new Gson();
                return NBSJSONObjectInstrumentation.init(!(gson instanceof Gson) ? gson.toJson(this) : NBSGsonInstrumentation.toJson(gson, this));
            }
        }

        @Override
        public byte[] getPostBlob() {
            return null;
        }
    }

    public static class GetSmsCaptchaResponse implements IAPIResponse {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * status
         */
        private int status;

        /**
         * A status of 0 means success; isStatusError treats every other value as an error.
         */
        public int getStatus() {
            return status;
        }

        /**
         * seqNo
         */
        private String seqNo = "";

        private String sms_method;

        /**
         * isNewUser counts only 1 as a new user; 0 and any other value, such as 2, read as an
         * existing user.
         */
        private int is_new = 0; ////1 新用户 0老用户

        public GetSmsCaptchaResponse() {

        }

        @Override
        public boolean isStatusError() {
            // Any nonzero status, whether positive or negative, counts as an error.
            return status != 0;
        }

        public boolean isVoice() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 453, new Class[0], boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            } else {
                // The literal comes first, so a null sms_method gives false instead of throwing.
                // The match is exact and case-sensitive, so "Voice" also gives false.
                return "voice".equals(sms_method);
            }
        }

        public boolean isNewUser() {
            return 1 == is_new;
        }

        public String getSeqNo() {
            return seqNo;
        }

        /**
         * @param j json对象
         */
        @Override
        public void populateUsingJSONObject(JSONObject j) throws JSONException {
            // When the patch handles the call, this returns at once and leaves every field as it
            // was.
            if (PatchProxy.proxy(new Object[]{j}, this, changeQuickRedirect, false, 454, new Class[]{JSONObject.class}, void.class).isSupported) {
                return;
            }
            Gson gson = new Gson();
            // Converts the JSONObject back into JSON text, because Gson parses from a string.
            String json = j instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(j) : j.toString();
            // Parses into a temporary instance, then copies status, seqNo, sms_method and is_new onto this one.
            // All other fields keep the values they already hold.
            GetSmsCaptchaResponse getSmsCaptchaResponse = (GetSmsCaptchaResponse) (!(gson instanceof Gson) ? gson.fromJson(json, GetSmsCaptchaResponse.class) : NBSGsonInstrumentation.fromJson(gson, json, GetSmsCaptchaResponse.class));
            this.status = getSmsCaptchaResponse.status;
            this.seqNo = getSmsCaptchaResponse.seqNo;
            this.sms_method = getSmsCaptchaResponse.sms_method;
            this.is_new = getSmsCaptchaResponse.is_new;
        }

        @Override
        public IAPIObject commonResponseData() {
            return null;
        }

    }

    /**
     * 校验短信验证码接口
     */
    @Post(value = "uc/login/phoneverify/appverifysms.json", background = false)
    public static class SmsVerifyRequest extends YmtRequest<SmsVerifyResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 电话号码
         */
        private String mobile;
        private String code;
        /**
         * seqNo
         */
        private String seqNo;
        /**
         * vcode
         */
        private String vcode;

        private int verify_source;

        /**
         * The argument order is vcode, seqNo, code, mobile, which is the reverse of the field
         * order; verify_source stays 0.
         */
        public SmsVerifyRequest(String vcode, String seqNo, String code, String mobile) {
            this.vcode = vcode;
            this.seqNo = seqNo;
            this.code = code;
            this.mobile = mobile;
        }

        /**
         * Same as the four-argument constructor, with verify_source also set.
         */
        public SmsVerifyRequest(String vcode, String seqNo, String code, String mobile, int verify_source) {
            this.vcode = vcode;
            this.seqNo = seqNo;
            this.code = code;
            this.mobile = mobile;
            this.verify_source = verify_source;
        }

        @Override
        public JSONObject toJSONObject() throws JSONException {
            // Returns the patched JSON if the call is supported. Otherwise Gson writes mobile,
            // code, seqNo, vcode and verify_source; a default Gson omits null strings, while the
            // int verify_source is always written, as 0 when unset.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 455, new Class[0], JSONObject.class);
            if (result.isSupported) {
                return (JSONObject) result.result;
            } else {
                Gson gson = new Gson();
                return NBSJSONObjectInstrumentation.init(!(gson instanceof Gson) ? gson.toJson(this) : NBSGsonInstrumentation.toJson(gson, this));
            }
        }

        @Override
        public byte[] getPostBlob() {
            return null;
        }
    }

    /**
     * 微信绑定时校验短信验证码接口
     */
    @Post(value = "uc/login/phoneverify/appbindwx_verifysms.json", background = false)
    public static class WxSmsVerifyRequest extends YmtRequest<SmsVerifyResponse> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 电话号码
         */
        private String mobile;
        private String code;
        /**
         * seqNo
         */
        private String seqNo;

        /**
         * vcode
         */
        private String vcode;
        private String openid;


        /**
         * Uses the same argument order as SmsVerifyRequest with openid added last; this request
         * has no verify_source field.
         */
        public WxSmsVerifyRequest(String vcode, String seqNo, String code, String mobile, String openid) {
            this.vcode = vcode;
            this.seqNo = seqNo;
            this.code = code;
            this.mobile = mobile;
            this.openid = openid;
        }


        @Override
        public JSONObject toJSONObject() throws JSONException {
            // Unless the call is patched, Gson serializes mobile, code, seqNo, vcode and openid,
            // and null ones are omitted by a default Gson.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 456, new Class[0], JSONObject.class);
            if (result.isSupported) {
                return (JSONObject) result.result;
            } else {
                Gson gson = new Gson();
                return NBSJSONObjectInstrumentation.init(!(gson instanceof Gson) ? gson.toJson(this) : NBSGsonInstrumentation.toJson(gson, this));
            }
        }

        @Override
        public byte[] getPostBlob() {
            return null;
        }

    }

    /**
     * The parent is named with its full package because it has the same simple name; written bare,
     * that name would refer to this class itself.
     */
    public static class SmsVerifyResponse extends com.cyrotec.app.mass.api.SmsVerifyApi.SmsVerifyResponse {


        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        private String avatar_url;

        /**
         * Starts as an empty string, so getCookie returns "" rather than null until the field is
         * assigned.
         */
        private String cookie = "";

        public String getCookie() {
            return cookie;
        }

        public void setCookie(String cookie) {
            this.cookie = cookie;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

}
