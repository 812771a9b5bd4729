/*
 * Groups the request and reply types for user-account server calls. Each request class carries a
 * @Post path and its own fields, and the reply type named in its YmtRequest type argument holds
 * the parsed result. Most pairs are plain data holders. The login-check pair does its own JSON
 * work: the request serialises itself with Gson, and the reply copies status, tags and feed flags
 * into itself while pushing a non-empty sid into the app's user info and a non-empty cookie into
 * plugin preferences. The real-name reply turns two status codes into a set of boolean checks, and
 * several methods first let PatchProxy supply a replacement result.
 */
package com.cyrotec.app.business.common.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtPluginPrefrences;
import com.cyrotec.app.business.common.entity.BindInfoEntity;
import com.cyrotec.app.business.common.entity.FeedBackEntity;
import com.cyrotec.app.business.common.entity.GuideEntity;
import com.cyrotec.app.business.common.entity.LeadNoticeEntity;
import com.cyrotec.app.business.common.entity.PhoneBookUserEntity;
import com.cyrotec.app.business.common.entity.WhiteListEntity;
import com.cyrotec.app.business.share.apiEntity.ShareEntity;
import com.cyrotec.app.internet.api.IAPIObject;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.mass.api.SmsVerifyApi.SmsVerifyResponse;
import com.cyrotec.app.mass.manager.CodeManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves only as a namespace: it declares no members of its own, and every nested class is static,
 * so none of them needs an outer instance.
 */
public class UserInfoApi {

    /**
     * Declares no fields, so the request is identified by its path alone; the reply's payload is
     * read from the public data field of GetLeadNoticeResponse.
     */
    @Post("/moments/zhuayu/show_new_lead.json")
    public static class GetLeadNoticeRequest extends YmtRequest<GetLeadNoticeResponse> {
    }

    public static class GetLeadNoticeResponse extends YmtResponse {
        public LeadNoticeEntity data;

    }



    /**
     * app登录后手机验证接口
     */


    @Post(value = "uc/ucenter/index/appupdate.json", useHttps = true)
    public static class PhoneLoginCheckRequest extends YmtRequest<PhoneLoginCheckResponse> {
        /**
         * Static, so one value covers every instance; it is passed to PatchProxy.proxy in
         * toJSONObject, and a supported result there replaces the method body.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public PhoneLoginCheckRequest() {
            // This runs after the field initialiser below, so need_web_cookie always ends up as 1
            // when the stored webview cookie is empty and 0 otherwise; the "= 1" default never
            // survives construction.
            this.need_web_cookie = TextUtils.isEmpty(YmtPluginPrefrences.getInstance().getWebviewCookie()) ? 1 : 0;
            // Logs "true" exactly when need_web_cookie is 1, which happens only when the stored
            // webview cookie is empty.
            LogUtil.trace("request cookie: " + (need_web_cookie == 0 ? "false" : "true"));
        }

        /**
         * When the reply carries a non-empty cookie,
         * PhoneLoginCheckResponse.populateUsingJSONObject stores it through YmtPluginPrefrences.
         */
        private int need_web_cookie = 1;
        //登录手机
        private String phone = AppPreferences.getInstance().getPhone();
        /**
         * Like phone, this is read once when the object is built; a code changed in CodeManager
         * afterwards is not seen by an existing request.
         */
        private String code = CodeManager.getCode();


        @Override
        public JSONObject toJSONObject() throws JSONException {
            // If PatchProxy reports the call as supported, its result is returned as is, and the
            // Gson serialisation below is skipped.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 465, new Class[]{}, JSONObject.class);
            if (result.isSupported) {
                return (JSONObject) result.result;
            }
            // Gson leaves out static fields by default, so changeQuickRedirect is not written; the
            // private instance fields need_web_cookie, phone and code are included.
            Gson gson = new Gson();
            // A freshly built Gson is always an instance of Gson, so the
            // NBSGsonInstrumentation.toJson branch is the one taken; the resulting string is then
            // parsed into the returned JSONObject.
            return NBSJSONObjectInstrumentation.init(!(gson instanceof Gson) ? gson.toJson(this)
                    : NBSGsonInstrumentation.toJson(gson, this));
        }

        @Override
        public byte[] getPostBlob() {
            return null;
        }

    }

    /**
     * cookie and sid are private, with no getters, and are read only inside
     * populateUsingJSONObject, where non-empty values are handed to app-wide stores rather than
     * exposed.
     */
    public static class PhoneLoginCheckResponse extends YmtResponse {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String cookie;
        /**
         * Only the first entry is ever exposed, through getUserTag.
         */
        private int[] user_tags;
        private String sid;
        /**
         * Holds the whole reply as text; it is set in populateUsingJSONObject and returned
         * unchanged by getJson_str.
         */
        private String json_str;

        /***** 找商品数据 *****/
        public FindItemNews dynamic;

        public FindItemNews dynamic_hot;

        /**
         * Its two public fields are filled by Gson from the reply's dynamic and dynamic_hot
         * objects when populateUsingJSONObject parses the copy.
         */
        public static class FindItemNews implements Serializable {
            public String user_head;
            public int has_new;
        }

        @Override
        public int getStatus() {
            return status;
        }

        /***
         * 获取用户类别
         * @return 用户类别
         */
        public int getUserTag() {
            // A null or empty array gives 0; for tags [3, 5] the result is 3, and later entries
            // are ignored.
            if (user_tags != null && user_tags.length > 0) {
                return user_tags[0];
            }
            return 0;
        }

        @Override
        public IAPIObject commonResponseData() {
            return null;
        }

        @Override
        public boolean isStatusError() {
            // As for every response, a status of 0 is a success; 1, one of the errors, is also
            // reported by isInVaild().
            return status != 0;
        }

        public boolean isInVaild() {
            return status == 1;
        }

        public String getJson_str() {
            return json_str;
        }

        @Override
        public void populateUsingJSONObject(JSONObject jo) throws JSONException {
            // When a patch handles the call, it returns at once: no field below is set, and
            // neither the sid nor the cookie is stored.
            if(PatchProxy.proxy(new Object[]{jo},this,changeQuickRedirect,false,466,new Class[]{JSONObject.class},Void.TYPE).isSupported){
                return;
            }
            Gson gson = new Gson();
            // jo is typed JSONObject, so for any non-null argument the instrumented toString
            // branch runs; for a null jo the instanceof test fails and jo.toString() throws
            // NullPointerException.
            String jsonStr = jo instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(jo)
                    : jo.toString();
            // Gson builds a separate PhoneLoginCheckResponse rather than filling this one, so the
            // needed fields are copied across one by one below; cookie and sid on this object stay
            // unset.
            PhoneLoginCheckResponse logincheckRsp = !(gson instanceof Gson) ? gson.fromJson(jsonStr, PhoneLoginCheckResponse.class)
                    : NBSGsonInstrumentation.fromJson(gson, jsonStr, PhoneLoginCheckResponse.class);
            // Copying status here is what makes isStatusError and isInVaild describe this reply;
            // for a parsed status of 1 both return true.
            this.status = logincheckRsp.status;
            this.user_tags = logincheckRsp.user_tags;
            this.dynamic = logincheckRsp.dynamic;
            this.dynamic_hot = logincheckRsp.dynamic_hot;
            // Produces the same text that was just parsed, so getJson_str returns exactly the
            // reply Gson read.
            this.json_str = !(jo instanceof JSONObject) ? jo.toString()
                    : NBSJSONObjectInstrumentation.toString(jo);
            // A missing or empty sid leaves the app's current sid untouched; only a non-empty one
            // replaces it, and the change is traced.
            if (!TextUtils.isEmpty(logincheckRsp.sid)) {
                BaseYMTApp.getApp().getUserInfo().setSid(logincheckRsp.sid);
                Trace.info("appupdate change sid",
                        "com/cyrotec/app/business/common/api/UserInfoApi$PhoneLoginCheckResponse");
            }
            // A missing or empty cookie keeps the stored one; the write goes through a new
            // YmtPluginPrefrences object, while the request reads the cookie through
            // YmtPluginPrefrences.getInstance().
            if (!TextUtils.isEmpty(logincheckRsp.cookie)) {
                new YmtPluginPrefrences().setWebviewCookie(logincheckRsp.cookie);
                LogUtil.trace("response cookie updated");
            }
        }
    }


    /**
     * 获取手机通讯录好友
     */
    @Post("uc/ucenter/phonebook/recommendusers")
    public static class DailyRecommendUserListRequest extends YmtRequest<DailyRecommendUserListResponse> {

       public DailyRecommendUserListRequest(){

       }

       public DailyRecommendUserListRequest(Object stag){
           this.stag = stag;
       }
       /**
        * Package-private and set only by the one-argument constructor; the no-argument constructor
        * leaves it null.
        */
       Object stag;

    }


    public static class DailyRecommendUserListResponse extends YmtResponse {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String title;
        private ArrayList<PhoneBookUserEntity> result;
        private String desc;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Returns the list itself, not a copy, so a caller changing it changes this response.
         */
        public ArrayList<PhoneBookUserEntity> getResult() {
            return result;
        }
    }
    /**
     * 获取白名单配置
     */
    @Post("appop/common/setting_guide/GetConfig")
    public static class WhiteListConfigRequest extends YmtRequest<WhiteListConfigResponse> {
        /**
         * Stores the four strings exactly as given; null arguments are kept as null, not replaced.
         */
        public WhiteListConfigRequest(String brand, String model_number, String os_version, String origin) {
            this.brand = brand;
            this.model_number = model_number;
            this.os_version = os_version;
            this.origin = origin;
        }

        private String brand;
        private String model_number;
        private String os_version;
        private String origin;

    }

    public static class WhiteListConfigResponse extends YmtResponse {
        public ArrayList<WhiteListEntity> result;
    }

    /**
     * 获取实名认证信息
     */
    @Post("uc/ucenter/realname/appgetverify.json")
    public static class GetRealNameVerifyRequest extends YmtRequest<GetRealNameVerifyResponse> {
        //无请求参数
    }


    /**
     * The boolean checks below combine id_verify_status_code with trade_verify_status_code, and
     * each first requires isStatusError() to be false, so every one returns false for an error
     * reply.
     */
    public static class GetRealNameVerifyResponse extends YmtResponse {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int id_verify_status_code;
        private String id_verify_status_info;
        private String real_name;
        private String id_card_number;
        private String sfz_no;

        /**
         * 交易认证状态
         * 0 未提交交易认证
         * 1 交易认证中
         * 2 认证失败
         * 3 交易认证成功
         */
        public int trade_verify_status_code;

        //未能通过的原因,仅 trade_verify_status_code = 2 时有效
        public String trade_verify_reason;

        //交易认证错误消息
        public String trade_verify_err_msg;

        /**
         * Writes the inherited status field, the same one getStatus returns.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public void setId_verify_status_code(int id_verify_status_code) {
            this.id_verify_status_code = id_verify_status_code;
        }

        public void setId_verify_status_info(String id_verify_status_info) {
            this.id_verify_status_info = id_verify_status_info;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public void setId_card_number(String id_card_number) {
            this.id_card_number = id_card_number;
        }

        @Override
        public int getStatus() {
            return status;
        }

        public int getId_verify_status_code() {
            return id_verify_status_code;
        }

        public String getId_verify_status_info() {
            return id_verify_status_info;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getId_card_number() {
            return id_card_number;
        }

        public String getSfz_no() {
            return sfz_no;
        }

        /**
         * 高级用户认证成功
         */
        public boolean isAdvanceUserAuthSucc() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,457,new Class[]{},Boolean.TYPE);
            if (result.isSupported){
                return (Boolean) result.result;
            }
            // Needs id code 2, the value isUserAuthSucc treats as success, together with trade
            // code 3; for codes (2, 3) this is true, while for (2, 1) it is false and
            // isAdvanceUserAuthVerifing is true instead.
            return !isStatusError() && id_verify_status_code == 2
                    && trade_verify_status_code == 3;
        }

        /**
         * 高级用户认证审核中
         */
        public boolean isAdvanceUserAuthVerifing() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,458,new Class[]{},Boolean.TYPE);
            if (result.isSupported){
                return (Boolean) result.result;
            }
            // Differs from the success check only in the trade code it matches, 1 here.
            return !isStatusError() && id_verify_status_code == 2
                    && trade_verify_status_code == 1;
        }

        /**
         * 高级用户认证审核失败
         */
        public boolean isAdvanceUserAuthFail() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,459,new Class[]{},Boolean.TYPE);
            if (result.isSupported){
                return (Boolean) result.result;
            }
            // Trade code 2 is the only case in which trade_verify_reason applies, per the field's
            // own note.
            return !isStatusError() && id_verify_status_code == 2
                    && trade_verify_status_code == 2;
        }

        /**
         * 高级用户未提交认证
         */
        public boolean isAdvanceUserAuthNotCommint() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,460,new Class[]{},Boolean.TYPE);
            if (result.isSupported){
                return (Boolean) result.result;
            }
            // 0 is also an int field's default, so if trade_verify_status_code is never set, an id
            // code of 2 alone makes this return true.
            return !isStatusError() && id_verify_status_code == 2
                    && trade_verify_status_code == 0;
        }

        /**
         * 用户认证成功
         */
        public boolean isUserAuthSucc() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,461,new Class[]{},Boolean.TYPE);
            if (result.isSupported){
                return (Boolean) result.result;
            }
            // Ignores the trade code, so it is true whenever any of the four advanced checks above
            // is true, since all of them also require id code 2.
            return !isStatusError() && id_verify_status_code == 2;
        }

        /**
         * 用户认证审核中
         */
        public boolean isUserAuthVerifing() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,462,new Class[]{},Boolean.TYPE);
            if (result.isSupported){
                return (Boolean) result.result;
            }
            return !isStatusError() && id_verify_status_code == 1;
        }

        /**
         * 用户认证审核失败
         */
        public boolean isUserAuthFail() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,463,new Class[]{},Boolean.TYPE);
            if (result.isSupported){
                return (Boolean) result.result;
            }
            return !isStatusError() && id_verify_status_code == 3;
        }

        /**
         * 用户未提交认证
         */
        public boolean isUserAuthNotCommint() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,464,new Class[]{},Boolean.TYPE);
            if (result.isSupported){
                return (Boolean) result.result;
            }
            // -1, not 0, marks a missing submission, so an id code left at the default 0 matches
            // none of the four user checks.
            return !isStatusError() && id_verify_status_code == -1;
        }
    }


    /**
     * 获取用户行为
     */
    @Post("uc/ucenter/userinfo/identitytypeget.json")
    public static class GetUserBehaviorRequest extends YmtRequest<GetUserBehaviorResponse> {
    }

    public static class GetUserBehaviorResponse extends YmtResponse {
        public static ChangeQuickRedirect changeQuickRedirect;
        int curr_identity_type;//当前用户身份
        int identity_type;//用户类型

        public int getCurr_identity_type() {
            return curr_identity_type;
        }

        public int getIdentity_type() {
            return identity_type;
        }
    }

    /**
     * 设置用户行为
     */
    @Post("uc/ucenter/userinfo/identitytypeset.json")
    public static class SetUerBehaviorAndTypeRequest extends YmtRequest<SetUserBehaviorAndTypeResponse> {
        public SetUerBehaviorAndTypeRequest(int curr_identity_type) {
            this.curr_identity_type = curr_identity_type;
        }

        int curr_identity_type;//当前用户身份
    }

    public static class SetUserBehaviorAndTypeResponse extends YmtResponse {
    }


    /**
     * 收藏商家
     */
    @Post(background = false, value = "uc/collect/appinfo/create.json")
    public static class CollectSupplyShopRequest extends YmtRequest<CollectSupplyShopResponse> {
        int key;
        String value;
        String type = "gzuser";//默认值

        /**
         * Keeps type at its default "gzuser"; the three-argument constructor replaces it, even
         * with null.
         */
        public CollectSupplyShopRequest(int key, String value) {
            this.key = key;
            this.value = value;
        }

        public CollectSupplyShopRequest(int key, String value, String type) {
            this.key = key;
            this.value = value;
            this.type = type;
        }
    }

    public static class CollectSupplyShopResponse extends YmtResponse {

    }


    /**
     * 移除收藏
     */
    @Post(background = false, value = "uc/collect/appinfo/remove.json")
    public static class RemoveCollectSupplyShopRequest extends YmtRequest<RemoveCollectSupplyShopResponse> {
        /**
         * key is a long here, while the matching collect request uses an int; the two-argument
         * constructor widens its int argument, and only the three-argument one accepts a full
         * long.
         */
        long key;
        String value;
        String type = "gzuser";//默认值

        public RemoveCollectSupplyShopRequest(int keyValue, String value) {
            this.key = keyValue;
            this.value = value;
        }

        public RemoveCollectSupplyShopRequest(long key, String value, String type) {
            this.key = key;
            this.value = value;
            this.type = type;
        }
    }

    public static class RemoveCollectSupplyShopResponse extends YmtResponse {

    }


    /**
     * 微信认证，code:微信返回的微信code
     */
    @Post(value = "uc/login/phoneverify/wx_authorize.json")
    public static class WxAuthorizeRequest extends YmtRequest<WxAuthorizeResponse> {
        String code;

        public WxAuthorizeRequest(String code) {
            this.code = code;
        }

        /**
         * Leaves code null, unlike the one-argument constructor.
         */
        public WxAuthorizeRequest() {
            super();
        }
    }

    /**
     * Adds the profile fields to those SmsVerifyResponse declares; oneKeyLoginResponse declares
     * the same five fields with the same types.
     */
    public static class WxAuthorizeResponse extends SmsVerifyResponse {
        public String avatar_url;
        //    1  --微信绑定成功
        //    0  --微信绑定失败
        //    2  --微信没绑定
        //    -1  --需要服务器回调
        public int bind_info;
        public String nick_name;
        public String cookie;
        public String openid;
    }


    /**
     * 移除微信授权
     */
    @Post(value = "uc/login/authorize/app_remove_wxbind.json")
    public static class RemoveAppWxBindRequest extends YmtRequest<RemoveAppWxBindResponse> {

    }

    public static class RemoveAppWxBindResponse extends YmtResponse {

    }

    /**
     * 获得User微信是否授权
     */
    @Post(value = "uc/login/authorize/app_wxbind.json")
    public static class AppWxBindRequest extends YmtRequest<AppWxBindResponse> {
        private String code;

        public AppWxBindRequest(String code) {
            this.code = code;
        }
    }

    public static class AppWxBindResponse extends YmtResponse {
        public String user_name;
        public int bind;
    }

    /**
     * 获得User微信是否授权(详细参数接口，用于 “我”  可显示昵称用，首页用AppWxBindRequest接口)
     */
    @Post(value = "uc/login/authorize/app_wxinfo_bind_list.json")
    public static class WxBindInfoListRequest extends YmtRequest<WxBindInfoListResponse> {

    }

    public static class WxBindInfoListResponse extends YmtResponse {
        public BindInfoEntity data;
    }

    /**
     * 获得营销是否有红点
     */
    @Post(value = "xunkebao/get_red_dot")
    public static class PushMarketingRedSpotRequest extends YmtRequest<PushMarketingRedSpotResponse> {

    }

    public static class PushMarketingRedSpotResponse extends YmtResponse {
        public int has_red;
    }


    /**
     * （反馈无效）
     */
    @Post(value = "moments/zhuayu/feedback.json")
    public static class FeedBackRequest extends YmtRequest<FeedBackResponse> {


        /**
         * Keeps the caller's list itself, so changes made to it after construction are seen
         * through tag_data.
         */
        public FeedBackRequest(List<FeedBackEntity> tag_data, String dynamic_id) {
            this.tag_data = tag_data;
            this.dynamic_id = dynamic_id;
        }

        public List<FeedBackEntity> tag_data;
        public String dynamic_id;
    }

    public static class FeedBackResponse extends YmtResponse {
    }

    /**
     * 添加评论
     */
    @Post(value = "uc/ucenter/comment/app_add_comment.json")
    public static class AddBusinessCircleCommentRequest extends YmtRequest<AddBusinessCircleCommentResponse> {


        /**
         * Arguments come with dynamic_id first and dynamic_customer_id fifth, so two longs of the
         * same type are easy to swap. This constructor leaves add_unread at 1 and is_forward at 0;
         * the seven-argument one sets add_unread, and only the eight-argument one also sets
         * is_forward.
         */
        public AddBusinessCircleCommentRequest(long dynamic_id, String content, long sender_id, long receiver_id,
                                               long dynamic_customer_id, long comment_id) {
            this.content = content;
            this.dynamic_customer_id = dynamic_customer_id;
            this.sender_id = sender_id;
            this.receiver_id = receiver_id;
            this.dynamic_id = dynamic_id;
            this.comment_id = comment_id;

        }

        public AddBusinessCircleCommentRequest(long dynamic_id, String content, long sender_id, long receiver_id,
                                               long dynamic_customer_id, long comment_id, int add_unread) {
            this.content = content;
            this.dynamic_customer_id = dynamic_customer_id;
            this.sender_id = sender_id;
            this.receiver_id = receiver_id;
            this.dynamic_id = dynamic_id;
            this.comment_id = comment_id;
            this.add_unread = add_unread;

        }

        public AddBusinessCircleCommentRequest(long dynamic_id, String content, long sender_id, long receiver_id,
                                               long dynamic_customer_id, long comment_id, int add_unread, int is_forward) {
            this.content = content;
            this.dynamic_customer_id = dynamic_customer_id;
            this.sender_id = sender_id;
            this.receiver_id = receiver_id;
            this.dynamic_id = dynamic_id;
            this.comment_id = comment_id;
            this.add_unread = add_unread;
            this.is_forward = is_forward;
        }

        /**
         * This default of 1 survives only through the six-argument constructor.
         */
        public int add_unread = 1;


        public long dynamic_customer_id;//动态所有者id

        public long sender_id;//回复者id

        public long receiver_id;//被回复者id

        public long dynamic_id;//动态id

        public long comment_id;//评论id


        public String content;

        public int is_forward;

    }

    public static class AddBusinessCircleCommentResponse extends YmtResponse {

        public long comment_id;
        public GuideEntity data;
    }

    /**
     * 点赞
     */
    @Post(value = "uc/ucenter/comment/app_add_praise.json")
    public static class BusinessCircleAddPraiseRequest extends YmtRequest<BusinessCircleAddPraiseResponse> {
        /**
         * The only constructor that sets channel_id and type; it leaves add_comment at 1 and
         * source null.
         */
        public BusinessCircleAddPraiseRequest(long object_customer_id, int channel_id, long object_id, int type) {
            this.object_customer_id = object_customer_id;
            this.channel_id = channel_id;
            this.object_id = object_id;
            this.type = type;
        }
        /**
         * Keeps channel_id 300, type 1 and add_comment 1, and leaves source null.
         */
        public BusinessCircleAddPraiseRequest(long object_customer_id, long object_id) {
            this.object_customer_id = object_customer_id;
            this.object_id = object_id;
        }
        /**
         * Overrides add_comment but keeps channel_id 300 and type 1.
         */
        public BusinessCircleAddPraiseRequest(long object_customer_id, long object_id, int add_comment) {
            this.object_customer_id = object_customer_id;
            this.object_id = object_id;
            this.add_comment = add_comment;
        }
        /**
         * Same as the three-argument form, plus source; the four-argument form above differs by
         * taking channel_id and type as its two ints.
         */
        public BusinessCircleAddPraiseRequest(long object_customer_id, long object_id, int add_comment, String source) {
            this.object_customer_id = object_customer_id;
            this.object_id = object_id;
            this.add_comment = add_comment;
            this.source=source;
        }


        int channel_id = 300;

        long object_id; //点赞的主键id（拉流日志为动态id；语音吐槽为reply_log的id）

        long object_customer_id;//被点赞对象customer_id

        int type = 1; // 0 没评论 1 自动添加评论


        int add_comment = 1; //1 自动评论 0 不自动评论


        String source;
    }

    public static class BusinessCircleAddPraiseResponse extends YmtResponse{
        public GuideEntity data;

    }

    /**
     *  请求 Call Info 接口,需要放到子线程请求
     *
     */
    @Post(value = "comm/call/info/v2kick.json")
    public static class CallInfoRequest extends YmtRequest<CallInfoResponse>{

        private String source;

        //请求参数
        //请求参数 目前有 resume 资料完善时使用,一次性数据需要特殊处理.
        // demand 需求中心使用
        // intro 顶部介绍位使用,商家页面等
        private long to_customer_id;
        public String related_id;

        /**
         * Takes source, then related_id, then to_customer_id; related_id is public, while the
         * other two fields are private.
         */
        public CallInfoRequest(String source, String related_id,long to_customer_id){
            this.source=source;
            this.to_customer_id=to_customer_id;
            this.related_id=related_id;
        }
    }

    public static class CallInfoResponse extends YmtResponse{
        public ArrayList<String> dialog_msg;
        public int handle_type; //处理方式 0-无后续处理 1-驳回
        public long id;
        public String phone;
    }



    /**
     * 获取通话状态
     */
    @Post(value = "comm/call/info/GetCallStatus.json")
    public static class CallResultRequest extends YmtRequest<CallResultResponse>{
        private long id;
        public CallResultRequest(long id){
            this.id=id;
        }
    }

    public static class CallResultResponse extends YmtResponse{
        //驳回结果 return_status "0--未驳回 1--驳回中  2 -- 驳回成功 3 -- 驳回失败"
    }

    /**
     * Uses the base YmtResponse as its reply type, so only the fields YmtResponse itself declares
     * can be read from the reply.
     */
    @Post(value = "jy/v12/purchase/check_publish_qualification")
    public static class CheckPublishPurchaseQualificationRequest extends YmtRequest<YmtResponse>{

    }

    /**
     * 收藏官方行情地图数据
     */
    @Post(value = "hangqing_ditu/api/collect_add.json")
    public static class doCollectMarketRequest extends YmtRequest<doCollectMarketResponse> {
        int market_id;
        int type;//1--表示收藏  2--表示取消收藏
        int is_open_notice;//是否开启通知 1-开启 0-关闭通知

        /**
         * Always sets type to 1, so this constructor can only build a collect request, never a
         * cancel.
         */
        public doCollectMarketRequest(int market_id, int is_open_notice) {
            this.market_id = market_id;
            this.type = 1;
            this.is_open_notice = is_open_notice;
        }

        /**
         * Leaves market_id, type and is_open_notice all at 0.
         */
        public doCollectMarketRequest() {
        }
    }

    public static class doCollectMarketResponse extends SmsVerifyResponse {

    }

    /**
     * 一键登录验证
     */
    @Post(value = "uc/login/phoneverify/onekeylogin.json")
    public static class oneKeyLoginRequest extends YmtRequest<oneKeyLoginResponse>{
        
        String token;

        /**
         * Stores the token as given; a null token is kept as null.
         */
        public oneKeyLoginRequest(String token) {
            this.token = token;
        }
    }
    
    /**
     * Declares the same five fields as WxAuthorizeResponse on the same SmsVerifyResponse base, so
     * a bind_info value means the same in both.
     */
    public static class oneKeyLoginResponse extends SmsVerifyResponse{
        public String avatar_url;
        //    1  --微信绑定成功
        //    0  --微信绑定失败
        //    2  --微信没绑定
        //    -1  --需要服务器回调
        public int bind_info;
        public String nick_name;
        public String cookie;
        public String openid;
    }

    /**
     * 分享接口
     */
    @Post(value = "uc/ucenter/index/appshare.json")
    public static class AppShareRequest extends YmtRequest<AppShareResponse> {

        public int share_type;//分享类型

        public int share_target;//分享目标：1微信，2朋友圈，3qq，4qq空间,8新浪微博，5红点，6保存图片到本地，7复制到剪切板

        public String share_param;//分享参数，如动态id,json格式 （3）保存图片到本地:站内图片地址 

        public String share_url;//外链，如果分享的内容是外链，会优先使用外链，失败则使用默认提取

        /**
         * Leaves every field at its default, so share_param stays null here, unlike in the other
         * two constructors.
         */
        public AppShareRequest() {
        }

        /**
         * A null share_param becomes an empty string, while share_url stays null; passing null
         * gives share_param "".
         */
        public AppShareRequest(int share_type, int share_target, String share_param) {
            this.share_type = share_type;
            this.share_target = share_target;
            this.share_param = share_param == null ? "" : share_param;
        }

        /**
         * Applies the same null-to-empty rule to share_param, but stores share_url exactly as
         * given, null included.
         */
        public AppShareRequest(int share_type, int share_target, String share_param, String share_url) {
            this.share_type = share_type;
            this.share_target = share_target;
            this.share_param = share_param == null ? "" : share_param;
            this.share_url = share_url;
        }
    }

    public static class AppShareResponse extends YmtResponse {
        public ShareEntity share;
    }

    /**
     * 分享到好友/群
     */
    @Post(value = "uc/score/appmall/shared.json")
    public static class AppShareGetScoreRequest extends YmtRequest<AppShareGetScoreResponse> {


        public int share_type;//分享类型 1动态，2店铺，3卖货，4求买,5 视频

        public int share_target;//分享目标：1微信，2朋友圈，3qq，4qq空间,8新浪微博，9转发群/好友

        /**
         * Both values are stored unchanged, with no check against the listed codes.
         */
        public AppShareGetScoreRequest(int share_type, int share_target) {
            this.share_type = share_type;
            this.share_target = share_target;
        }
    }

    public static class AppShareGetScoreResponse extends YmtResponse {

    }



    /**
     * 视频播放完成回调
     */
    @Post(value = "moments/dynamic/video_play_callback")
    public static class TreasureVideoPlayCallBackRequest extends YmtRequest<TreasureVideoPlayCallBackResponse> {
        /**
         * Both constructors assign finish, so its initial value of 2 never survives construction;
         * source is set only by the five-argument constructor and otherwise stays null.
         */
        public TreasureVideoPlayCallBackRequest(long object_id, int finish, int play_duration, int play_progress) {
            this.object_id = object_id;
            this.finish = finish;
            this.play_duration = play_duration;
            this.play_progress = play_progress;
        }

        /**
         * Identical to the four-argument constructor apart from storing source.
         */
        public TreasureVideoPlayCallBackRequest(long object_id, int finish, int play_duration, int play_progress, String source) {
            this.object_id = object_id;
            this.finish = finish;
            this.play_duration = play_duration;
            this.play_progress = play_progress;
            this.source = source;
        }

        /**
         * 动态id
         */
        public long object_id;
        /**
         * 已播放次数
         */
        public int finish = 2;
        /**
         * 播完用时，未播完 -1
         */
        public int play_duration;
        /**
         * 播放进度，播完 -1
         */
        public int play_progress;

        public String source;

    }

    public static class TreasureVideoPlayCallBackResponse extends YmtResponse {

    }

}
