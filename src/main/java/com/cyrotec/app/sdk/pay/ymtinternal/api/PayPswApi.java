package com.cyrotec.app.sdk.pay.ymtinternal.api;

import com.cyrotec.app.business.common.util.StringUtil;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtResponse;

/**
 * 支付密码Api：查询是否设置、设置、修改、校验、视频找回。
 * 除找回外，调用方在地址上带 client_time 和 app_key（见 BaseRepuest）
 */
public class PayPswApi {

    @Post(value = "ymtpay_account/is_set_passwordx", useHttps = true)
    public static class IsSetPswRequest extends BaseRepuest<YMTPayApi.GetIsSetPswResponse> {
        public IsSetPswRequest(long client_time) {
            super(client_time);
            sign();
        }

        @Override
        protected String signString() {
            return "";
        }
    }

    public static class IsSetPswBaseResponse extends YmtResponse {
        public Result data;

        public static class Result {
            public int result; // 1：已设置
        }
    }

    @Post(value = "ymtpay_account/set_passwordx", useHttps = true)
    public static class SetPswRequest extends BaseRepuest<SetPswResponse> {
        public String password;
        public String captcha;

        public SetPswRequest(String password, String captcha, long client_time) {
            super(client_time);
            this.password = StringUtil.encryptPassword(password);
            this.captcha = captcha;
            sign();
        }

        @Override
        protected String signString() {
            return "captcha=" + captcha + "&password=" + password;
        }
    }

    @Post(value = "ymtpay_account/change_passwordx", useHttps = true)
    public static class EditPswRequest extends BaseRepuest<SetPswResponse> {
        public String old_password;
        public String password;

        public EditPswRequest(String old_password, String password, long client_time) {
            super(client_time);
            this.old_password = StringUtil.encryptPassword(old_password);
            this.password = StringUtil.encryptPassword(password);
            sign();
        }

        @Override
        protected String signString() {
            return "old_password=" + old_password + "&password=" + password;
        }
    }

    public static class SetPswResponse extends YmtResponse {
    }

    @Post(value = "ymtpay_account/check_passwordx", useHttps = true)
    public static class ValidatePswRequest extends BaseRepuest<ValidatePswResponse> {
        public String password;

        public ValidatePswRequest(String password, long client_time) {
            super(client_time);
            this.password = StringUtil.encryptPassword(password);
            sign();
        }

        @Override
        protected String signString() {
            return "password=" + password;
        }
    }

    public static class ValidatePswResponse extends YmtResponse {
        public Result data;

        public static class Result {
            public int result; // 0：密码正确
        }
    }

    /**
     * 给绑定手机发送设置支付密码的短信验证码
     */
    @Post(value = "ymtpay_account/send_captcha", useHttps = true)
    public static class SendCaptchaRequest extends BaseRepuest<SendCaptchaResponse> {
        public SendCaptchaRequest(long client_time) {
            super(client_time);
            sign();
        }

        @Override
        protected String signString() {
            return "";
        }
    }

    public static class SendCaptchaResponse extends YmtResponse {
    }

    /**
     * 视频认证后重设支付密码
     */
    @Post(value = "ymtpay_account/find_password_by_video", useHttps = true)
    public static class FindPswRequest extends BaseRepuest<FindPswResponse> {
        public String password;
        public String video_url;
        public String video_pre_url;

        public FindPswRequest(String password, String video_url, String video_pre_url) {
            super(System.currentTimeMillis());
            this.password = StringUtil.encryptPassword(password);
            this.video_url = video_url;
            this.video_pre_url = video_pre_url;
            sign();
        }

        @Override
        protected String signString() {
            return "password=" + password + "&video_pre_url=" + video_pre_url + "&video_url=" + video_url;
        }
    }

    public static class FindPswResponse extends YmtResponse {
    }
}
