/*
 * Pairs request and response classes for the comment endpoints: a user's comment list, the comment
 * lists for goods sold and goods bought, a seller's reply, and a seller's appeal. Each request
 * class names its endpoint in @Post and stores its constructor arguments as fields. Its generic
 * parameter ties it to the response type for that call. BuyerCommentListResponse implements
 * IAPIResponse itself. It parses the JSON into a temporary instance with Gson and copies the
 * fields across; the other responses extend YmtResponse.
 */
package com.cyrotec.app.mass.user.api;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.internet.api.IAPIObject;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.mass.user.apiEntity.CommentListItemEntity;
import com.cyrotec.app.mass.user.apiEntity.UserCommentListItemEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluationApi {

    /**
     * 用户评价列表
     */
    @Post("uc/credit/index/app_comment_list.json")
    public static class UserCommentListRequest extends YmtRequest<UserCommentListResponse> {
        private int start;//起始记录序号
        private int pagesize;//每页信息记录数
        private long customer_id;
        private int comment_level;
        private int option_id;

        /**
         * The constructor stores all five values as given and checks none of them. start is a
         * record offset and pagesize a count, so start 20 with pagesize 20 asks for the second
         * page of 20.
         */
        public UserCommentListRequest(int start, int pagesize, long customer_id,
                                      int comment_level, int option_id) {
            this.start = start;
            this.pagesize = pagesize;
            this.customer_id = customer_id;
            this.comment_level = comment_level;
            this.option_id = option_id;
        }
    }
    /**
     * The getters return the stored references directly, so callers share these lists with the
     * response object rather than getting copies.
     */
    public static class UserCommentListResponse extends YmtResponse{
        public static ChangeQuickRedirect changeQuickRedirect;
        private UserCommentListItemEntity.UserCommentGeneralEntity general ;//评价概要
        private ArrayList<UserCommentListItemEntity.UserCommentOptionEntity> options;//所有可筛选的评价类型
        private ArrayList<UserCommentListItemEntity.UserCommentDetailEntity> comments;//评价内容列表

        public UserCommentListItemEntity.UserCommentGeneralEntity getGeneral() {
            return general;
        }

        public ArrayList<UserCommentListItemEntity.UserCommentOptionEntity> getOptions() {
            return options;
        }

        public ArrayList<UserCommentListItemEntity.UserCommentDetailEntity> getComments() {
            return comments;
        }
    }

    /**
     * 卖出的商品评价列表
     */
    @Post(value = "uc/credit/index/app_comment_seller.json", background = false)
    public static class SellerCommentListRequest extends YmtRequest<SellerCommentListResponse> {

        private int start;//起始记录序号
        private int pagesize;//每页信息记录数
        private int order_by;



        /**
         * order_by comes last in the argument list, after start and pagesize. The field
         * assignments may run in any order because each is independent.
         */
        public SellerCommentListRequest(int start, int pagesize,int order_by) {
            this.start = start;
            this.order_by = order_by;
            this.pagesize = pagesize;
        }
    }
    /**
     * All fields are public and read directly; there are no getters.
     */
    public static class SellerCommentListResponse extends YmtResponse {
        public int cnt_commented;
        public ArrayList<CommentListItemEntity> comments;
        public float average_score;
        public int show_star5;
        public String seller_type;

    }



    /**
     * 买入的商品评价列表
     */
    @Post(value = "uc/credit/index/app_comment_buyer.json", background = false)
    public static class BuyerCommentListRequest extends YmtRequest<BuyerCommentListResponse> {

        private int start;//起始记录序号
        private int pagesize;//每页信息记录数
        private int order_by;
        private int status;



        /**
         * Keeps the four paging, ordering and status values exactly as passed in.
         */
        public BuyerCommentListRequest(int start, int pagesize,int order_by,int status) {
            this.start = start;
            this.pagesize = pagesize;
            this.order_by = order_by;
            this.status = status;
        }
    }


    /**
     * Implements IAPIResponse directly instead of extending YmtResponse, so parsing, error status
     * and common data are all handled here.
     */
    public static class BuyerCommentListResponse implements IAPIResponse{
        public int status;
        public int cnt_seller_commented;
        public ArrayList<CommentListItemEntity> comments;
        public int credits;
        public int cnt_seller_to_comment;
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void populateUsingJSONObject(JSONObject jsonObject) throws JSONException {
            // Patch id 7218. A handled call skips parsing, and this object's fields stay as they
            // were.
            if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 7218, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                return;
            }
            Gson gson = new Gson();
            BuyerCommentListResponse response;
            // The parameter is declared as JSONObject, so for any non-null argument this test
            // fails and the else branch runs. There the text goes through
            // NBSJSONObjectInstrumentation. A freshly made Gson always passes its instanceof test,
            // so NBSGsonInstrumentation.fromJson does the parsing.
            if(!(jsonObject instanceof JSONObject )) {
                String json = jsonObject.toString();
                response = !(gson instanceof Gson) ? gson.fromJson(json, BuyerCommentListResponse.class) : NBSGsonInstrumentation.fromJson(gson, json, BuyerCommentListResponse.class);
            } else {
                String json = NBSJSONObjectInstrumentation.toString(jsonObject);
                response = !(gson instanceof Gson) ? gson.fromJson(json, BuyerCommentListResponse.class) : NBSGsonInstrumentation.fromJson(gson, json, BuyerCommentListResponse.class);
            }
            // Gson can only build a new object, not fill an existing one. So the five instance
            // fields are copied from the parsed temporary into this; the static hook is not part
            // of the copy.
            status = response.status;
            cnt_seller_commented = response.cnt_seller_commented;
            credits = response.credits;
            cnt_seller_to_comment = response.cnt_seller_to_comment;
            comments = response.comments;
        }

        @Override
        public boolean isStatusError() {
            // Only status 0 counts as success. Any other value, including negative ones, is
            // reported as an error.
            return status!=0;
        }

        @Override
        public IAPIObject commonResponseData() {
            // This response supplies no common data object.
            return null;
        }
    }

    /**
     * 商家回复评价
     */
    @Post(value = "uc/credit/user_comment/app_reply_add.json")
    public static class SellerReplyRequest extends YmtRequest<SellerReplyResponse> {

        /**
         * Both fields are public and set only through the constructor.
         */
        public long comment_id;
        public String reply;

        public SellerReplyRequest(long comment_id, String reply) {
            this.comment_id = comment_id;
            this.reply = reply;
        }
    }

    /**
     * Has no fields of its own; only what YmtResponse provides applies.
     */
    public static class SellerReplyResponse extends YmtResponse {
    }

    /**
     * 商家申诉
     */
    @Post(value = "uc/credit/user_comment/app_comment_apeal.json", background = false)
    public static class SellerApealCommentRequest extends YmtRequest<SellerApealCommentResponse> {

        public long comment_id;

        public SellerApealCommentRequest(long comment_id) {
            this.comment_id = comment_id;
        }
    }

    public static class SellerApealCommentResponse extends YmtResponse {
        /**
         * The only value read from the appeal reply.
         */
        public int id;
    }

}
