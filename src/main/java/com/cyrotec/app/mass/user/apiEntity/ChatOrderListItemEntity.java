/*
 * Holds one order row shown in a chat window: product, seller and buyer details, price, units,
 * money, status text, logistics, receiver and payment-activity data, plus the main and other
 * actions offered on the order. It is Serializable and keeps every instance field private behind
 * getters and setters, which only store and return values without checks or conversion. Amounts,
 * units and ids are plain numbers, while volume, time and status are plain strings; no method here
 * parses, formats or validates them.
 */
package com.cyrotec.app.mass.user.apiEntity;

import com.meituan.robust.ChangeQuickRedirect;
import com.cyrotec.app.business.common.entity.OrderActivityEntity;
import com.cyrotec.app.business.common.entity.OrderLogisticsEntity;
import com.cyrotec.app.business.common.entity.TraderLoactionInfoEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 聊天窗口订单实体
 */
public class ChatOrderListItemEntity implements Serializable {
    /**
     * Static, so it belongs to the class rather than any order and is not written when an instance
     * is serialized.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String product_name;
    private String product_desc;
    private String order_from;
    private String product_location;
    private String seller_user_name;
    private long seller_customer_id;
    private String seller_user_tag;
    private String seller_user_location;
    private String seller_avatar;
    private String buyer_avatar;
    private String buyer_user_name;
    private String buyer_user_location;
    private long buyer_customer_id;
    private String buyer_user_tag;
    private String old_bank_id;
    private String order_status_text;
    /**
     * order_price and the two unit fields are ints stored as given; this class attaches no meaning
     * to the unit numbers.
     */
    private int order_price;
    private int price_unit;
    private int volume_unit;
    /**
     * order_id, trading_info_id and refund_id are int while the customer ids are long, so order
     * ids are limited to the int range here.
     */
    private int order_id;
    private int trading_info_id;
    private int refund_id;
    /**
     * main_action holds a single action and other_actions a list; both are null on a fresh
     * instance since neither has an initializer.
     */
    private OrderAction main_action;
    private String order_create_time;
    /**
     * order_money and origin_cost are long, unlike the int order_price, so they can carry values
     * above Integer.MAX_VALUE.
     */
    private long order_money;
    /**
     * volume is text rather than a number, so any decimal or unit formatting is left to whoever
     * reads it.
     */
    private String volume;
    private boolean has_extras;
    private String product_img;
    private long origin_cost;
    /**
     * merchant_id is a string, unlike the numeric seller and buyer ids, so it is handled as text.
     */
    private String merchant_id; //订单商家id
    private int trans_category;//交易类型
    private String logistics_number;//物流单号
    private OrderLogisticsEntity send;//物流信息
    private TraderLoactionInfoEntity recv;//收货人信息
    private OrderActivityEntity activity;//订单支付活动状态
    private List<OrderAction> other_actions;

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public void setOrder_from(String order_from) {
        this.order_from = order_from;
    }

    public String getOrder_from() {
        return order_from;
    }

    public void setOrder_price(int order_price) {
        this.order_price = order_price;
    }

    public int getOrder_price() {
        return order_price;
    }

    public void setPrice_unit(int price_unit) {
        this.price_unit = price_unit;
    }

    public int getPrice_unit() {
        return price_unit;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume_unit(int volume_unit) {
        this.volume_unit = volume_unit;
    }

    public int getVolume_unit() {
        return volume_unit;
    }

    public void setOrder_money(long order_money) {
        this.order_money = order_money;
    }

    public long getOrder_money() {
        return order_money;
    }

    public void setSeller_user_location(String seller_user_location) {
        this.seller_user_location = seller_user_location;
    }

    public String getSeller_user_location() {
        return seller_user_location;
    }

    public void setSeller_user_name(String seller_user_name) {
        this.seller_user_name = seller_user_name;
    }

    public String getSeller_user_name() {
        return seller_user_name;
    }

    public void setProduct_location(String product_location) {
        this.product_location = product_location;
    }

    public String getProduct_location() {
        return product_location;
    }

    /**
     * Takes an int and widens it into the long field, so through this setter only int-range ids
     * can be stored, though the getter returns long.
     */
    public void setSeller_customer_id(int seller_customer_id) {
        this.seller_customer_id = seller_customer_id;
    }

    public long getSeller_customer_id() {
        return seller_customer_id;
    }

    public void setSeller_user_tag(String seller_user_tag) {
        this.seller_user_tag = seller_user_tag;
    }

    public String getSeller_user_tag() {
        return seller_user_tag;
    }

    public void setSeller_avatar(String seller_avatar) {
        this.seller_avatar = seller_avatar;
    }

    public String getSeller_avatar() {
        return seller_avatar;
    }

    public void setBuyer_avatar(String buyer_avatar) {
        this.buyer_avatar = buyer_avatar;
    }

    public String getBuyer_avatar() {
        return buyer_avatar;
    }

    public void setBuyer_user_name(String buyer_user_name) {
        this.buyer_user_name = buyer_user_name;
    }

    public String getBuyer_user_name() {
        return buyer_user_name;
    }

    public void setBuyer_user_location(String buyer_user_location) {
        this.buyer_user_location = buyer_user_location;
    }

    public String getBuyer_user_location() {
        return buyer_user_location;
    }

    /**
     * Same int-to-long widening as setSeller_customer_id.
     */
    public void setBuyer_customer_id(int buyer_customer_id) {
        this.buyer_customer_id = buyer_customer_id;
    }

    public long getBuyer_customer_id() {
        return buyer_customer_id;
    }

    public void setBuyer_user_tag(String buyer_user_tag) {
        this.buyer_user_tag = buyer_user_tag;
    }

    public String getBuyer_user_tag() {
        return buyer_user_tag;
    }

    public void setHas_extras(boolean has_extras) {
        this.has_extras = has_extras;
    }

    public boolean getHas_extras() {
        return has_extras;
    }

    public void setOrder_status_text(String order_status_text) {
        this.order_status_text = order_status_text;
    }

    public String getOrder_status_text() {
        return order_status_text;
    }

    public void setRefund_id(int refund_id) {
        this.refund_id = refund_id;
    }

    public int getRefund_id() {
        return refund_id;
    }

    public void setOld_bank_id(String old_bank_id) {
        this.old_bank_id = old_bank_id;
    }

    public String getOld_bank_id() {
        return old_bank_id;
    }

    public void setProduct_img(String product_img) {
        this.product_img = product_img;
    }

    public String getProduct_img() {
        return product_img;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getOrder_id() {
        return order_id;
    }

    /**
     * The create time is kept as the raw string; it is not parsed into a date.
     */
    public void setOrder_create_time(String order_create_time) {
        this.order_create_time = order_create_time;
    }

    public String getOrder_create_time() {
        return order_create_time;
    }

    /**
     * The setter is named setMain_actions while the getter is getMain_action; both address the
     * single main_action field.
     */
    public void setMain_actions(OrderAction main_action) {
        this.main_action = main_action;
    }

    public OrderAction getMain_action() {
        return main_action;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getOther_actions.
     */
    public void setOther_actions(List<OrderAction> other_actions) {
        this.other_actions = other_actions;
    }

    public List<OrderAction> getOther_actions() {
        return other_actions;
    }

    /**
     * recv holds the receiver info and send the logistics info, each as its own entity object
     * stored by reference.
     */
    public void setRecv(TraderLoactionInfoEntity recv) {
        this.recv = recv;
    }

    public TraderLoactionInfoEntity getRecv() {
        return recv;
    }

    public OrderActivityEntity getActivity() {
        return activity;
    }

    public void setActivity(OrderActivityEntity activity) {
        this.activity = activity;
    }

    /**
     * trading_info_id has no setter in this class, so an instance built with new returns 0 here
     * until the field is filled by other means.
     */
    public int getTrading_info_id() {
        return trading_info_id;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public int getTrans_category() {
        return trans_category;
    }

    public void setTrans_category(int trans_category) {
        this.trans_category = trans_category;
    }

    public String getLogistics_number() {
        return logistics_number;
    }

    public void setLogistics_number(String logistics_number) {
        this.logistics_number = logistics_number;
    }

    public OrderLogisticsEntity getSend() {
        return send;
    }

    public void setSend(OrderLogisticsEntity send) {
        this.send = send;
    }

    public long getOrigin_cost() {
        return origin_cost;
    }

    public void setOrigin_cost(long origin_cost) {
        this.origin_cost = origin_cost;
    }
}
