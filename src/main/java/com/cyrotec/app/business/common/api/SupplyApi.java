/*
 * Declares supply-side calls: unread notices, shopping cart count, location detail and
 * sub-location list, and a price complaint for a supply. Most requests only keep the ids or values
 * passed to their constructor. The cart count request is the exception: during construction it
 * reads the customer id from UserInfoManager and computes its access_token.
 */
package com.cyrotec.app.business.common.api;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.entity.LocationDetailEntity;
import com.cyrotec.app.business.common.entity.ShoppingCartCntEntity;
import com.cyrotec.app.business.common.entity.SubLocationEntity;
import com.cyrotec.app.business.common.entity.UnReadEntity;
import com.cyrotec.app.business.common.util.StringUtil;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.mass.manager.UserInfoManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SupplyApi {

    /**
     *未读信息
     */
    @Post("/message-pool/notice/unread")
    public static class UnreadRequest extends YmtRequest<UnreadResponse> {

    }

    public static class UnreadResponse extends YmtResponse {

        public UnReadEntity data;

    }

    /**
     *购物车商品数量
     */
    @Post(value = "orderv3_read/cart/count")
    public static class ShoppingCartCntRequest extends YmtRequest<ShoppingCartCntResponse> {

        /**
         * Built during field initialization, before the constructor body runs, so its customer_id
         * comes from UserInfoManager and not from the constructor argument.
         */
        PayLoad data = new PayLoad();

        String access_token;

        /**
         * A non-static inner class, so each PayLoad is tied to the request instance that creates
         * it.
         */
        class PayLoad {
            public PayLoad() {

            }

            long customer_id = UserInfoManager.getInstance().getCustomerId();

        }


        public ShoppingCartCntRequest(long customer_id) {
            String str = "customer_id=" + UserInfoManager.getInstance().getCustomerId();
            // The hashed text joins "0", the customer_id argument, "customer_id=" followed by
            // UserInfoManager's id, and the sign key array's Arrays.toString text. With an
            // argument of 42 and a stored id of 42, it starts "042customer_id=42[". A null sign
            // key contributes "null" instead of the bracketed list.
            access_token = StringUtil.sha1Hex("0" + customer_id + str + Arrays.toString(BaseYMTApp.getApp().getUserInfo().getSignKey()));
        }

    }

    public static class ShoppingCartCntResponse extends YmtResponse {

        public ShoppingCartCntEntity data;

    }

    /**
     *地区详情
     */
    @Post(value = "/jy/location/v2/detail")
    public static class LocationDetailRequest extends YmtRequest<LocationDetailResponse> {

        public long locid;

        public LocationDetailRequest(long locid) {
            this.locid = locid;
        }

    }

    public static class LocationDetailResponse extends YmtResponse {

        public LocationDetailEntity data;

    }

    /**
     * 子区域列表
     */
    @Post(value = "/jy/location/v2/sublist")
    public static class LocationSublistRequest extends YmtRequest<LocationSublistResponse> {

        public long locid;

        public LocationSublistRequest(long locid) {
            this.locid = locid;
        }

    }

    public static class LocationSublistResponse extends YmtResponse {

        public List<SubLocationEntity> data;

    }

    public static class SupplyPriceComplainResponse extends YmtResponse {
    }

    @Post("/supply_mgr/v1/claim_price")
    public static class SupplyPriceComplainRequest extends YmtRequest<SupplyPriceComplainResponse> {
        private long supply_id;
        private String content;
        private long complain_price;
        private ArrayList<String> media;

        /**
         * Maps the camel-case arguments onto the snake_case fields; pics is stored by reference,
         * not copied.
         */
        public SupplyPriceComplainRequest(long supplyId, String comment, long complainPrice, ArrayList<String> pics) {
            supply_id = supplyId;
            content = comment;
            complain_price = complainPrice;
            media = pics;
        }
    }

}
