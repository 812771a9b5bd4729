/*
 * Serializable bundle of return URLs, a back_pop flag, the SKU, the pay config response and cost
 * strings. Serializing succeeds only if merchantSku and response are serializable or null.
 */
package com.cyrotec.app.business.common.entity;

import com.cyrotec.app.business.common.api.YMTPayApi;

import java.io.Serializable;

public class TcoinPayEntity implements Serializable {
    public String backUrl = "";
    public String paySucceedUrl = "";
    public int back_pop = 0;
    public MerchantSku merchantSku;
    public YMTPayApi.PayConfigResponse response;
    public String origin_cost;
    public String coupon_amt_str;
    public String weexNotifyStr;
}
