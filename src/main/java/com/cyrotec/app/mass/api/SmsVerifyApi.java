package com.cyrotec.app.mass.api;

import com.cyrotec.app.internet.api.YmtResponse;

/**
 * The login answer that the SMS, WeChat and one-key logins share: the account and session it opens.
 */
public class SmsVerifyApi {

    public static class SmsVerifyResponse extends YmtResponse {
        private String uid = "";
        private String session_id = "";
        private String sid = "";
        private long customer_id;
        private String mobile = "";
        private String nickname = "";
        private String channel = "";//注册渠道
        private int[] user_tags;
        private String avatar_url;

        public String getUid() {
            return uid;
        }

        public String getSessionId() {
            return session_id;
        }

        public String getSid() {
            return sid;
        }

        public long getCustomerId() {
            return customer_id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getNickname() {
            return nickname;
        }

        public String getChannel() {
            return channel;
        }

        public String getAvatar_url() {
            return avatar_url;
        }
    }
}
