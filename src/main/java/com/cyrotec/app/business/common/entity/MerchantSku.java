package com.cyrotec.app.business.common.entity;

import java.io.Serializable;

/**
 * What is bought in one payment: the order, its price (in cents) and where to go afterwards.
 */
public class MerchantSku implements Serializable {
    public int sku_id;
    public int spu_id;
    public int price;
    public int price_type;
    public String spec;
    public String title;
    public String desc;
    public String order_id;
    public String pre_order_id;
    public String merchant_id;
    public String business_type;
    public String trans_category;
    public String auto_jump_url;
    public boolean autopay;
    public int is_split_pay;
}
