/*
 * Declares the two market calls: one that fetches product details for a given type, and one that
 * places an order. Both request classes set useHttps on their @Post path, and each is typed by a
 * response class that holds a single result entity. The order request has four constructors that
 * differ only in how target_ids and start_time are filled.
 */
package com.cyrotec.app.business.common.api;

import com.cyrotec.app.business.common.entity.MarketBuyResultListEntity;
import com.cyrotec.app.business.common.entity.MarketCreateOrderResultEntity;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;

public class MarketApi {


    public static final String MARKET_BUY_TCOIN = "buy_tcoin";

    @Post(value = "uc/store/info/get_product_detail_app.json", useHttps = true)
    public static class MarketBuyRequest extends YmtRequest<MarketBuyResponse> {

        public String type;

        public String payload;

        public long current_price;

        /**
         * Leaves current_price at 0 and sets payload to an empty string rather than null.
         */
        public MarketBuyRequest(String type) {
            this.type = type;
            payload = "";
        }

        public MarketBuyRequest(String type, String payload , long current_price) {
            this.type = type;
            this.payload = payload;
            this.current_price = current_price;
        }

    }


    public static class MarketBuyResponse extends YmtResponse {
        public MarketBuyResultListEntity result;
    }


    @Post(value = "uc/store/buy/place_order_app.json", useHttps = true)
    public static class MarketCreateOrderRequest extends YmtRequest<MarketCreateOrderResponse> {

        public static final int PAY_TYPE_RMB = 1;
        public static final int PAY_TYPE_TCOIN = 2;
        public static final int PAY_TYPE_MIX = 3;

        public long spu_id;
        public long sku_id;
        public long promotion_id;
        public long price;

        public String start_time;
        /**
         * The default 1 equals PAY_TYPE_RMB, but every constructor overwrites it with its pay_type
         * argument, and nothing here checks that argument against PAY_TYPE_RMB, PAY_TYPE_TCOIN or
         * PAY_TYPE_MIX.
         */
        public int pay_type = 1;
        public String[] target_ids;

        /**
         * Leaves both target_ids and start_time null.
         */
        public MarketCreateOrderRequest(long spu_id, long sku_id, long promotion_id, long price, int pay_type) {
            this.spu_id = spu_id;
            this.sku_id = sku_id;
            this.promotion_id = promotion_id;
            this.price = price;
            this.pay_type = pay_type;
        }


        /**
         * Wraps the single target id in a one-element array, so a null argument gives an array
         * holding null rather than a null array.
         */
        public MarketCreateOrderRequest(long spu_id, long sku_id, long promotion_id, long price, int pay_type, String target_ids) {

            this.spu_id = spu_id;
            this.sku_id = sku_id;
            this.promotion_id = promotion_id;
            this.price = price;
            this.pay_type = pay_type;
            this.target_ids = new String[1];
            this.target_ids[0] = target_ids;
        }

        /**
         * Works like the single-id form and also sets start_time, which every other constructor
         * leaves null.
         */
        public MarketCreateOrderRequest(long spu_id, long sku_id, long promotion_id, long price, int pay_type, String target_ids, String start_time) {

            this.spu_id = spu_id;
            this.sku_id = sku_id;
            this.promotion_id = promotion_id;
            this.price = price;
            this.pay_type = pay_type;
            this.target_ids = new String[1];
            this.target_ids[0] = target_ids;
            this.start_time = start_time;
        }

        /**
         * Stores the caller's array itself, not a copy, so later changes the caller makes to it
         * show up in this request.
         */
        public MarketCreateOrderRequest(long spu_id, long sku_id, long promotion_id, long price, int pay_type, String[] target_ids) {
            this.spu_id = spu_id;
            this.sku_id = sku_id;
            this.promotion_id = promotion_id;
            this.price = price;
            this.pay_type = pay_type;
            this.target_ids = target_ids;
        }
    }

    public static class MarketCreateOrderResponse extends YmtResponse {
        public MarketCreateOrderResultEntity result;
    }


}
