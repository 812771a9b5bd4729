package com.cyrotec.app.business.common.entity;

import java.util.ArrayList;

/**
 * A market (T-coin) product with the skus it can be bought as.
 */
public class MarketBuyResultListEntity {
    public long id;
    public String name;
    public String desc;
    public String protocol_url;
    public int protocol_check;
    public ArrayList<MarketBuySkuEntity> sku_list;
}
