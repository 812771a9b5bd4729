package com.cyrotec.app.mass.api;

import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;

/**
 * The real-name record as the user component asks for it; the answer is the one of
 * business.common.api.UserInfoApi.
 */
public class UserInfoApi {

    /**
     * 获取实名认证信息
     */
    @Post("uc/ucenter/realname/appgetverify.json")
    public static class GetRealNameVerifyRequest extends YmtRequest<GetRealNameVerifyResponse> {
        //无请求参数
    }

    public static class GetRealNameVerifyResponse extends com.cyrotec.app.business.common.api.UserInfoApi.GetRealNameVerifyResponse {
    }
}
