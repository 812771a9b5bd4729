package com.cyrotec.app.mass.preload.api;

import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;

/**
 * WeChat mini-program messages.
 */
public class WeChatApi {

    /**
     * The user allowed a subscription message of the mini program: asks the server to send it.
     */
    @Post("uc/wechat/mp/push_msg")
    public static class PushMpMsgRequest extends YmtRequest<PushMpMsgResponse> {
        private String template_id;
        private int scene;
        private String open_id;

        public PushMpMsgRequest(String templateID, int scene, String openId) {
            this.template_id = templateID;
            this.scene = scene;
            this.open_id = openId;
        }
    }

    public static class PushMpMsgResponse extends YmtResponse {
    }
}
