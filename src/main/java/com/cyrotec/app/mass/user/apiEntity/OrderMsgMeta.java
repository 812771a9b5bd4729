package com.cyrotec.app.mass.user.apiEntity;

/**
 * The order a chat message is about.
 */
public class OrderMsgMeta {
    public long order_id;
    public String product_name;
    public int unit;
    public long amount;
    public long order_cost;
    public int trans_category;
    public long merchant_id;
}
