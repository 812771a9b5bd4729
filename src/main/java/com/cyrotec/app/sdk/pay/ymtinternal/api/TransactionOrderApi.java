package com.cyrotec.app.sdk.pay.ymtinternal.api;

import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.sdk.pay.ymtinternal.apiEntity.YMTPayResultEntity;

/**
 * 交易订单Api
 */
public class TransactionOrderApi {

    /**
     * 查询订单最终的支付结果；地址由调用方按业务类型给出
     */
    @Post(value = "order/v3/pay_result", useHttps = true)
    public static class OrderPayResultRequest extends PaymentApi.BasePayRequest<OrderPayResultResponse> {
        public OrderPayResultRequest(String order_id, String pay_no, int pay_desk_type) {
            payload = new Param(order_id, pay_no, pay_desk_type);
        }

        public class Param extends PaymentApi.BaseParam {
            public String order_id;
            public String pay_no;
            public int pay_desk_type;

            public Param(String order_id, String pay_no, int pay_desk_type) {
                this.order_id = order_id;
                this.pay_no = pay_no;
                this.pay_desk_type = pay_desk_type;
            }
        }
    }

    /**
     * 支付结果：payload 是订单的支付状态（order_status 1 已支付，3 失败，其它处理中）
     */
    public static class OrderPayResultResponse extends YmtResponse {
        public YMTPayResultEntity payload;
    }
}
