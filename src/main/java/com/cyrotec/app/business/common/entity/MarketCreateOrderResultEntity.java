package com.cyrotec.app.business.common.entity;

public class MarketCreateOrderResultEntity {
    public String order_id;
    public long price;
    public long merchant_id;
    public String trans_category;
}
