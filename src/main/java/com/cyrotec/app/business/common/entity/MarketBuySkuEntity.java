package com.cyrotec.app.business.common.entity;

import java.util.ArrayList;

/**
 * Prices are in cents.
 */
public class MarketBuySkuEntity {
    public long id;
    public String name;
    public String desc;
    public String pic;
    public long price;
    public long actual_price;
    public int pay_type;
    public ArrayList<Promotion> promotion;

    public static class Promotion {
        public long id;
    }
}
