/*
 * Serializable snapshot of one order's detail view: parties (ids, names, avatars), product, price
 * and volume figures, logistics sender and receiver, call info, timeline and the offered actions.
 * Most state is private and read through getters. Setters exist only for buy and sell price, fees,
 * fee images and detail, cost, user_type and activity, so these are the values code can change
 * after the object is built. user_type records the viewing user's side with the USER_TYPE_ codes.
 */
package com.cyrotec.app.mass.user.apiEntity;

import com.meituan.robust.ChangeQuickRedirect;
import com.cyrotec.app.business.call.apiEntity.CallInfoEntity;
import com.cyrotec.app.business.common.entity.OrderActivityEntity;
import com.cyrotec.app.business.common.entity.OrderListEntity;
import com.cyrotec.app.business.common.entity.OrderLogisticsEntity;
import com.cyrotec.app.business.common.entity.TraderLoactionInfoEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an instance needs every non-null object field, such as send, recv,
 * call_info, sub_action and activity, to hold a Serializable type; otherwise
 * NotSerializableException is thrown.
 */
public class OrderDetailEntity implements Serializable{
    /**
     * These match user_type codes 1 and 2; 0 means the role is not confirmed.
     */
    public static final int USER_TYPE_BUYER = 1; //求购
    public static final int USER_TYPE_SELLER = 2; //出售
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 交易类别 0：旧交易流程 1:撮合 2：物流 3:竞价采购;4:大宗求购;5:限时抢购;6:邀约预购;7:源头优选;8:询价
     */
    public int trans_category;
    /**
     * Public like trans_category and merchant_id, so it can be read or assigned without an
     * accessor.
     */
    public int order_status;
    public String merchant_id;
    private long buyer_id;
    private long order_id;
    private long seller_id;
    private int refund_id;
    private int refund_status;
    private String product_name;
    private String product_spec;
    private String origin; // 产地
    private String origin_distance; //产地距离
    private String buyer_remark;

    private long buy_price; // 买家出价
    private double sell_price; // 卖家被还价
    private int price_unit;
    private double buy_volume; //买入量
    private double sell_volume; //卖家被还数量
    private int volume_unit;
    private double sell_fees; // 卖家被加的费用
    private String sell_fees_detail; // 卖家被加的费用详情

    private String product_img;

    /**
     * getTrading_info_id and getTrading_info_type read the two fields declared just below; those
     * fields have no setters.
     */
    public long getTrading_info_id() {
        return trading_info_id;
    }

    public int getTrading_info_type() {
        return trading_info_type;
    }

    private int trading_info_type;
    private long trading_info_id;

    private String old_bank_id; // 老银行卡id

    public String getOld_bank_id() {
        return old_bank_id;
    }

    public String getSell_fees_detail() {
        return sell_fees_detail;
    }

    public void setSell_fees_detail(String sell_fees_detail) {
        this.sell_fees_detail = sell_fees_detail;
    }

    private ArrayList<String> sell_fees_imgs;

    /**
     * The getter and setter pass the list itself, so changes a caller makes to it show up in this
     * object.
     */
    public void setSell_fees_imgs(ArrayList<String> sell_fees_imgs) {
        this.sell_fees_imgs = sell_fees_imgs;
    }

    public ArrayList<String> getSell_fees_imgs() {
        return sell_fees_imgs;
    }

    private double cost; // 物流费用

    private String seller_name;
    private String buyer_name;

    private long order_timestamp = 0; // 该订单对应的action的时间戳
    private OrderLogisticsEntity send; // 发端人信息
    /**
     * Public, and also returned by getRecv.
     */
    public TraderLoactionInfoEntity recv; // 收端人信息
    private CallInfoEntity call_info;
    private String buyer_avatar;
    private String seller_avatar;
    private String deliever_info;
    private String action_tip;

    private OrderListEntity.ActionEntity sub_action; // 导购订单（旧订单）
    private String order_creat_info;
    private ArrayList<String> order_timeline;
    /**
     * 0: 身份未确认  ，1:是买家，2：是卖家
     */
    private int user_type = 0;   // 我在这笔交易中扮演的角色
    private ArrayList<OrderListEntity.ActionEntity> detail_actions;
    private String detail_titile_text;

    private OrderActivityEntity activity ;

    public int getTrans_category() {
        return trans_category;
    }

    public long getOrder_id() {
        return order_id;
    }

    public int getOrder_status() {
        return order_status;
    }

    public int getRefund_status() {
        return refund_status;
    }

    public long getSeller_id() {
        return seller_id;
    }

    public long getBuyer_id() {
        return buyer_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_spec() {
        return product_spec;
    }

    public String getOrigin() {
        return origin;
    }

    public String getOrigin_distance() {
        return origin_distance;
    }

    public String getBuyer_remark() {
        return buyer_remark;
    }

    public long getBuy_price() {
        return buy_price;
    }

    /**
     * This setter and those for sell_price, sell_fees and cost store values without validation, so
     * zero or negative amounts are kept as given.
     */
    public void setBuy_price(long buy_price) {
        this.buy_price = buy_price;
    }

    public double getSell_price() {
        return sell_price;
    }

    public void setSell_price(double sell_price) {
        this.sell_price = sell_price;
    }

    public int getPrice_unit() {
        return price_unit;
    }

    public double getBuy_volume() {
        return buy_volume;
    }

    public double getSell_volume() {
        return sell_volume;
    }

    public int getVolume_unit() {
        return volume_unit;
    }

    public double getSell_fees() {
        return sell_fees;
    }

    public void setSell_fees(double sell_fees) {
        this.sell_fees = sell_fees;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public String getSeller_name() {
        return seller_name;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public OrderLogisticsEntity getSend() {
        return send;
    }

    public TraderLoactionInfoEntity getRecv() {
        return recv;
    }

    public CallInfoEntity getCall_info() {
        return call_info;
    }

    /**
     * Returns the stored list itself; it is null when none was assigned, since the field has no
     * initializer.
     */
    public ArrayList<String> getOrder_timeline() {
        return order_timeline;
    }

    public int getUser_type() {
        return user_type;
    }

    /**
     * No range check: any int is stored, including codes other than 0, 1 and 2.
     */
    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public String getDetail_titile_text() {
        return detail_titile_text;
    }

    /**
     * Returns detail_actions under a shorter name, as the list itself rather than a copy, so edits
     * reach this entity.
     */
    public ArrayList<OrderListEntity.ActionEntity> getActions() {
        return detail_actions;
    }

    public String getSeller_avatar() {
        return seller_avatar;
    }

    public String getBuyer_avatar() {
        return buyer_avatar;
    }

    public long getOrder_timestamp() {
        return order_timestamp;
    }

    public int getRefund_id() {
        return refund_id;
    }


    /**
     * Null unless assigned; like the other object fields it has no initializer.
     */
    public OrderListEntity.ActionEntity getSub_action() {
        return sub_action;
    }

    public String getProduct_img() {
        return product_img;
    }

    public String getDeliever_info() {
        return deliever_info;
    }

    public String getOrder_creat_info() {
        return order_creat_info;
    }

    public String getAction_tip() {
        return action_tip;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public OrderActivityEntity getActivity() {
        return activity;
    }

    public void setActivity(OrderActivityEntity activity) {
        this.activity = activity;
    }
}
