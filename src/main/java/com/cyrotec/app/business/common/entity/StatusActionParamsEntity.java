/*
 * Bundles the order ID and action needed to act on an order with optional price, party, refund and
 * logistics details. Callers fill those details in field by field after construction. Only
 * order_id and action come through the constructor. Every other field keeps its Java or declared
 * default until it is set.
 */
package com.cyrotec.app.business.common.entity;

import com.cyrotec.app.interfaces.SimpleEventCallback;

import java.util.ArrayList;

/**
 * 需要传入order_id和action的JScall用这个bean解析
 */

public class StatusActionParamsEntity {
    public long total_price; //总价格
    public long order_created_time; //订单创建时间, ms
    public String origin_cost;
    public int type; //0-块钱订单,1-下单宝订单(先零后整),2-多现金抵用卷的订单
    public String merchant_id; //交易服务商ID
    public int action;
    public OrderActivityEntity activity;
    public String coupon_amt_str;
    public String order_id = "";    //外部传入的订单ID
    /**
     * Starts true and stays so unless a caller clears it.
     */
    public boolean isFromOrderList = true;
    public ArrayList<String> sell_fees_imgs; //手续费凭证图片
    public String sell_fees_detail; //手续费凭证详情
    public String oldBankId;

    public String product_img;
    public String business_type;
    public String order_info;
    public String order_name;
    public double sell_price;
    public double buy_volume;
    public long bankcard_id;
    public long customer_id;
    public long seller_id;
    public OrderLogisticsEntity send;
    public TraderLoactionInfoEntity recv;
    public int price_unit;
    public int refund_id;
    public int trading_info_type;
    public int trading_info_id;
    public int trans_category;
    public double sell_fees;


    public String msg = ""; // user_extend_information
    public String buyer_name = "";
    public String seller_name = "";
    public String buyer_avatar = "";
    public String seller_avatar = "";
    public int order_status;
    /**
     * There is no callback by default, so any code that reports a result through it has to handle
     * null.
     */
    public SimpleEventCallback<Boolean> callBack = null;


    public StatusActionParamsEntity(String order_id, int action) {
        this.order_id = order_id;
        this.action = action;
    }


}
