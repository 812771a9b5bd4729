/*
 * Three request/response pairs for orders: one order's detail, the orders of a chat conversation,
 * and adding a shipping address to an order. Each request builds its body in the constructor from
 * its arguments plus the current customer id from UserInfoManager. The chat-list and address
 * requests also derive access_token as a SHA-1 hex over "0", the caller's nonce, a query string
 * and the sign key.
 */
package com.cyrotec.app.mass.user.api;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.api.YMTPayApi;
import com.cyrotec.app.business.common.util.StringUtil;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.mass.user.apiEntity.ChatOrderListEntity;
import com.cyrotec.app.mass.user.apiEntity.OrderDetailEntity;

import java.util.Arrays;

public class TransactionOrderApi {
    @Post(value = "orderv3_read/order_detail", useHttps = true)
    public static class OrderDetailRequest extends YMTPayApi.BasePayRequest<OrderDetailResponse> {

        /**
         * The order id travels as a string in payload, and params records the customer id current
         * at construction time, so a request kept while the active customer changes still sends
         * the earlier id.
         */
        public OrderDetailRequest(String order_id) {
            payload = new params(order_id);
        }

        private static class params extends YMTPayApi.BaseParam {
            public String order_id;

            public params(String order_id) {
                this.order_id = order_id;
                customer_id = UserInfoManager.getInstance().getCustomerId();
            }
        }
    }

    /**
     * 订单详情
     */
    public static class OrderDetailResponse extends YmtResponse {
        public OrderDetailEntity payload;

    }

    /**
     * 聊天窗口订单列表
     */
    @Post(value = "orderv3_read/chat_order_list", useHttps = true)
    public static class ChatOrderListRequest extends YmtRequest<ChatOrderListResponse> {

        /**
         * 创建请求
         */
        public ChatOrderListRequest(long conversation_id, long nonce) {
            // Only customer_id enters the signed query; conversation_id goes in data outside the
            // hash. For nonce 7 and customer 1001 the hashed text is "07customer_id=1001" followed
            // by Arrays.toString of the sign key, its elements in brackets.
            String query = "customer_id=" + UserInfoManager.getInstance().getCustomerId();
            data = new PayLoad(conversation_id);
            this.access_token = StringUtil.sha1Hex("0" + nonce + query + Arrays.toString(BaseYMTApp.getApp().getUserInfo().getSignKey()));
        }

        String access_token;
        PayLoad data;

        class PayLoad {
            long customer_id;
            long conversation_id;

            public PayLoad(long conversation_id) {
                this.conversation_id = conversation_id;
                this.customer_id = UserInfoManager.getInstance().getCustomerId();
            }

        }

    }

    /**
     * 聊天窗口订单列表
     */
    public static class ChatOrderListResponse extends YmtResponse {

        public ChatOrderListEntity payload;
    }

    /**
     * 设置订单收货地址
     */
    @Post(value = "orderv3_core/add_delivery_address", useHttps = true)
    public static class SetAddrRequest extends YmtRequest<SetAddrResponse> {
        /**
         * Field initializers run before the constructor body, so this empty value is always
         * replaced by the computed token.
         */
        private String access_token = "";

        public SetAddrRequest(long order_id, long shipping_address_id, long nonce) {
            // The three values appear in a fixed order here; reordering them yields a different
            // SHA-1.
            String query = "customer_id=" + UserInfoManager.getInstance().getCustomerId() + "&order_id=" + order_id + "&shipping_address_id=" + shipping_address_id;
            // params is an inner, non-static class, so it is created through this.new; the
            // customer id is passed in rather than read inside it.
            data = this.new params(order_id, shipping_address_id, UserInfoManager.getInstance().getCustomerId());
            this.access_token = StringUtil.sha1Hex("0" + nonce + query + Arrays.toString(BaseYMTApp.getApp().getUserInfo().getSignKey()));
        }

        private params data;

        private class params extends YMTPayApi.BaseParam {
            public long order_id;
            public long shipping_address_id;

            public params(long order_id, long shipping_address_id, long customer_id) {
                this.order_id = order_id;
                this.shipping_address_id = shipping_address_id;
                this.customer_id = customer_id;
            }
        }
    }

    /**
     * 设置订单收货地址
     */
    public static class SetAddrResponse extends YmtResponse {

    }
}
