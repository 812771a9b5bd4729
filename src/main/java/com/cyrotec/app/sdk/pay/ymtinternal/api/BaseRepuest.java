package com.cyrotec.app.sdk.pay.ymtinternal.api;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.sdk.pay.ymtinternal.util.StringUtil;

/**
 * 支付账户（支付密码）请求的基类：client_time 与 app_key 也随地址发出，access_token 由它们与
 * data 的签名串和用户密钥签出
 */
public abstract class BaseRepuest<T extends IAPIResponse> extends YmtRequest<T> {
    public transient long client_time;
    public transient String app_key = "0";
    public String access_token = "";

    public BaseRepuest(long client_time) {
        this.client_time = client_time;
    }

    /**
     * 按参数名顺序拼出的签名串，如 "password=xx"
     */
    protected abstract String signString();

    protected void sign() {
        byte[] signKey = BaseYMTApp.getApp().getUserInfo().getSignKey();
        if (signKey != null) {
            access_token = StringUtil.sha1Hex(app_key + client_time + signString() + new String(signKey));
        }
    }
}
