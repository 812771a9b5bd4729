/*
 * Declares two calls, one fetching the units for a product and one fetching a market list by
 * region. Each request is typed by a response that holds a list of UnitEntity.
 */
package com.cyrotec.app.business.common.api;

import com.cyrotec.app.business.common.entity.UnitEntity;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;

import java.util.List;

public class UnitApi {

    @Post(value = "cp/v1/units")
    public static class UnitsRequest extends YmtRequest<UnitsResponse> {

        public long get_main=1;
        public long product_id;

        public UnitsRequest(long product_id) {

            // Sets again the value the initializer already gave, so get_main is 1 for every
            // request built through this constructor.
            get_main = 1;
            this.product_id = product_id;
        }
    }

    public static class UnitsResponse extends YmtResponse {
        public List<UnitEntity> result;
    }


    /**
     * 获取批发市场列表
     */

    @Post(value = "jy/location/v2/market_list")
    public static class MarkListRequest extends YmtRequest<MarkListResponse> {

        /**
         * 省id
         */
        public long province_id = 0;

        /**
         * 市id
         */
        public long city_id = 0;

        /**
         * 区id
         */
        public long county_id = 0;

        /**
         * Only province_id is set here; city_id and county_id stay 0.
         */
        public MarkListRequest(long province_id) {
            this.province_id = province_id;
        }
    }

    public static class MarkListResponse extends YmtResponse {

        public List<UnitEntity> data;

    }


}
