package com.cyrotec.app.sdk.pay.ymtinternal.apiEntity;

/**
 * 收银台的一个支付渠道配置，在通用渠道配置之外带有计息（保证金授信）的说明
 */
public class ConfigEntity extends com.cyrotec.app.business.common.entity.ConfigEntity {
    public boolean enable_credit; // 是否可用保证金计息
    public String credit_title;
    public String credit_description;
}
