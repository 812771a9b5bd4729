package com.cyrotec.app.mass.preload.apiEntity;

/**
 * What the WeChat mini program hands back after the user allowed a subscription message.
 */
public class WechatResp {
    public String templateID;
    public String openId;
    public int scene;
}
