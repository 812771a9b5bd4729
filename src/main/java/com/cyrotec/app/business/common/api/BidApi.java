/*
 * Declares two POST calls as request/response pairs. One fetches a bid purchase by purchase_id,
 * and its response carries a BidPurchaseEntity in result. The other creates or updates a bid ad
 * item from the public fields of UpdateAdItemRequest.
 */
package com.cyrotec.app.business.common.api;

import com.cyrotec.app.business.common.entity.BidPurchaseEntity;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;

public class BidApi {

	/**
	 * 获取竞价产品
	 */
	@Post(value = "jy/v11/purchase/get_info", background = false)
	public static class BidPurchaseDetailRequest extends YmtRequest<BidPurchaseDetailResponse> {
		public long purchase_id;

		public BidPurchaseDetailRequest(long purchase_id) {
			this.purchase_id = purchase_id;
		}
	}

	public static class BidPurchaseDetailResponse extends YmtResponse {
		public BidPurchaseEntity result;
	}

	/**
	 * 竞价创建
	 */
	@Post(value = "/ir/v1/auction/update_ad_item")
	public static class UpdateAdItemRequest extends YmtRequest<UpdateAdItemResponse> {
		public int type;
		public int ad_start_date;
		public long supply_id;
		public long daily_budget;
		public long pricing;
        public int is_twice_ok; //是否二次确认
        public long ad_id; //修改竞价时的竞价 id
        public int level;
	}

	/**
	 * Declares no fields of its own, so callers get only what YmtResponse provides.
	 */
	public static class UpdateAdItemResponse extends YmtResponse {
	}

}
