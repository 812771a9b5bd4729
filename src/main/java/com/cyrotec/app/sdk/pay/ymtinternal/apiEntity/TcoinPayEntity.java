package com.cyrotec.app.sdk.pay.ymtinternal.apiEntity;

import com.cyrotec.app.business.common.entity.MerchantSku;
import com.cyrotec.app.sdk.pay.ymtinternal.api.YMTPayApi;

import java.io.Serializable;

/**
 * 打开收银台所需的订单、收银台配置和跳转信息
 */
public class TcoinPayEntity implements Serializable {
    public String backUrl = "";
    public String paySucceedUrl = "";
    public int back_pop = 0;
    public MerchantSku merchantSku;
    public YMTPayApi.PayConfigResponse response;
    public String origin_cost;
    public String coupon_amt_str;
    public String weexNotifyStr;
    public int credit_fee_amt; // 计息费，单位：分
    public float credit_fee_rate; // 计息费率，单位：%
}
