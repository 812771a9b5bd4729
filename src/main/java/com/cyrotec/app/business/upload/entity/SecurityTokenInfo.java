package com.cyrotec.app.business.upload.entity;

/**
 * The Aliyun STS credentials that uc/ucenter/tool/Ali_sts_token.json answers; field names as the
 * server sends them.
 */
public class SecurityTokenInfo {
    public String AccessKeyId;
    public String AccessKeySecret;
    public String SecurityToken;
    public String Expiration;
}
