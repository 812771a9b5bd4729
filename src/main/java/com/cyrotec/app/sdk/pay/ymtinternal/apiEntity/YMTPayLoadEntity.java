package com.cyrotec.app.sdk.pay.ymtinternal.apiEntity;

import java.io.Serializable;

/**
 * 发起支付的参数
 */
public class YMTPayLoadEntity implements Serializable {
    public String order_id;
    public String pre_order_id;
    public int amt; // 支付金额，单位：分
    public String partner; // 商户id
    public int trans_category;
    public String collect_channel_id; // 支付渠道
    public long bankcard_id;
    public String payor_realname; // 付款人
    public String remittance_pic; // 打款凭证图片
    public boolean enable_credit; // 是否使用保证金计息
    public int is_split_pay; // 1：拆单
    public String business_type;
    public int pay_desk_type;
    public String order_name;
    public String order_info;
}
