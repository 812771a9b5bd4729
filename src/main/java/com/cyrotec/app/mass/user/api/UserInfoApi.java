/*
 * Declares the request and response types for user-centre, identity, payment-account and trade
 * endpoints. Each request class carries a @Post path and options, extends YmtRequest or
 * UserAuthRequest typed by its reply class, and keeps its parameters as fields; each reply extends
 * YmtResponse and declares the fields it expects back. The identity and payment requests compute
 * access_token in their constructors from "0", a caller-supplied secret_key, a fixed-order
 * parameter string and the sign salt of the app's current user info, so that user info must be
 * loaded before any of them is built. Two types pass through Android Parcels with hand-ordered
 * fields, and one request and one response override JSON handling.
 */
package com.cyrotec.app.mass.user.api;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.entity.EditUserInfoEntity;
import com.cyrotec.app.business.common.util.StringUtil;
import com.cyrotec.app.business.media.apiEntity.VideoPicUploadEntity;
import com.cyrotec.app.business.upload.api.PublishVideoUploadApi;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.mass.user.UserAuthRequest;
import com.cyrotec.app.mass.user.apiEntity.AccountChangeEntity;
import com.cyrotec.app.mass.user.apiEntity.AuthUserInfoEntity;
import com.cyrotec.app.mass.user.apiEntity.BusinessTypeConfigEntity;
import com.cyrotec.app.mass.user.apiEntity.DriverAuthInfoEntity;
import com.cyrotec.app.mass.user.apiEntity.FaceDelBankCardEntity;
import com.cyrotec.app.mass.user.apiEntity.FaceOcrImagesEntity;
import com.cyrotec.app.mass.user.apiEntity.FaceOcrReportEntity;
import com.cyrotec.app.mass.user.apiEntity.FollowCustomerInfoEntity;
import com.cyrotec.app.mass.user.apiEntity.MyTradeLevelItemEntity;
import com.cyrotec.app.mass.user.apiEntity.MyTradeLevelTodosEntity;
import com.cyrotec.app.mass.user.apiEntity.NoticeEntity;
import com.cyrotec.app.mass.user.apiEntity.OcrAuthParamEntity;
import com.cyrotec.app.mass.user.apiEntity.OcrAuthParamRequestEntity;
import com.cyrotec.app.mass.user.apiEntity.OcrAuthResultRequestEntity;
import com.cyrotec.app.mass.user.apiEntity.OcrAuthResultResponseEntity;
import com.cyrotec.app.mass.user.apiEntity.OcrReportEntity;
import com.cyrotec.app.mass.user.apiEntity.PswResetByOcrEntity;
import com.cyrotec.app.mass.user.apiEntity.PublicNumAddInfoEntity;
import com.cyrotec.app.mass.user.apiEntity.PublicNumVerifyInfoEntity;
import com.cyrotec.app.mass.user.apiEntity.SelectTypeEntity;
import com.cyrotec.app.mass.user.apiEntity.TitleRightBtnEntity;
import com.cyrotec.app.mass.user.apiEntity.UserAuthDesc;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance members of its own, so it serves only as a container for the nested types and
 * path constants.
 */
public class UserInfoApi {

    public static final String IDENTITY_OCR_APP_PRE_AUTH_JSON = "uc/identity/ocr/app_pre_auth.json";
    /**
     * Matches the literal on OcrAuthInfoRequest; the two are kept in step by hand, not by
     * reference.
     */
    public static final String IDENTITY_OCR_IDENTIFY_REPORT_JSON = "uc/identity/ocr/identify_report.json";
    /**
     * Matches the literal on OcrAuthResultRequest; changing one does not change the other.
     */
    public static final String IDENTITY_OCR_IDENTIFY_RESULT_JSON = "uc/identity/ocr/identify_result.json";

    //比价宝编辑公号信息
    @Post(value = "uc/ucenter/verify/app_add.json")
    public static class PublishEditPublicNumInfoRequest extends UserAuthRequest<PublishEditPublicNumInfoResponse> {
        public String type;//企业or个人
        public PublicNumAddInfoEntity verify_content;//认证材料

        public PublishEditPublicNumInfoRequest(String type, PublicNumAddInfoEntity verify_content) {
            this.type = type;
            this.verify_content = verify_content;
        }

    }

    /**
     * Declares no fields, so only what YmtResponse itself holds is taken from this reply.
     */
    public static class PublishEditPublicNumInfoResponse extends YmtResponse {
    }

    //比价宝公号信息
    @Post(value = "uc/ucenter/verify/app_verify_status")
    public static class PublicNumVerifyStatusRequest extends UserAuthRequest<PublicNumVerifyStatusResponse> {
        public String type;//企业or个人

        public PublicNumVerifyStatusRequest(String type) {
            this.type = type;
        }
    }

    public static class PublicNumVerifyStatusResponse extends YmtResponse {
        public PublicNumVerifyInfoEntity verify_info;//认证材料
        public AuthUserInfoEntity user_info;//认证信息
        public List<String> business_type;
    }


    //主动上传视频+身份证号购买
    @Post(value = "uc/ucenter/verify/add_video_realname.json")
    public static class AdvanceUserAuthRequest extends YmtRequest<AdvanceUserAuthResponse> {
        /**
         * Private with no setters or getters: the three values can only be given through the
         * constructor.
         */
        private String video;
        private String video_preview;
        private String call_back;

        public AdvanceUserAuthRequest(String video,String video_preview,String call_back) {
            this.video = video;
            this.video_preview = video_preview;
            this.call_back = call_back;
        }
    }

    public static class AdvanceUserAuthResponse extends YmtResponse {
        public int verify_id;

    }

    /**
     * 银行卡数据认证请求
     */

    @Post(value = "uc/ucenter/realname/app_bank_verify.json")
    public static class RealNameRequest extends YmtRequest<RealNameRequestResponse> {
        /**
         * Always filled by the constructor, so it is never null on a constructed request; the
         * three bank-verification values sit together inside this one object.
         */
        public RealNameRequest.Param payload;

        /**
         * The empty-string defaults below are always overwritten by the constructor, so a null
         * argument ends up as null, not "".
         */
        public class Param {
            private String bank_account_name = "";
            private String bankcard_no = "";
            private String id_no = "";

            public Param(String bank_account_name, String bankcard_no, String id_no) {
                this.bank_account_name = bank_account_name;
                this.bankcard_no = bankcard_no;
                this.id_no = id_no;
            }
        }

        public RealNameRequest(String accountName, String bankcardNo, String idNo) {
            this.payload = new Param(accountName, bankcardNo, idNo);
        }
    }

    public static class RealNameRequestResponse extends YmtResponse {

    }

    /**
      * @Description: 人脸识别 - 身份信息修改 删除银行卡绑定
      * @method: FaceDelBankCardRequest
      */
    @Post(value = "ymtpay_bankcard/unbind_ocr")
    public static class FaceDelBankCardRequest extends YmtRequest<FaceDelBankCardResponse> {
        /**
         * Computed once in the constructor; it is not recomputed if data.pay_no is changed
         * afterwards.
         */
        public String access_token;
        public FaceDelBankCardEntity data;

        /**
         * With pay_no "P1", signParams is "pay_no=P1" and the hashed input is "0" + secret_key +
         * "pay_no=P1" + the user's sign salt.
         */
        public FaceDelBankCardRequest(String pay_no, String secret_key) {
            data = new FaceDelBankCardEntity();
            data.pay_no = pay_no;

            String signParams = "pay_no=" + pay_no;

            // Reads the sign salt from the app's current user info at construction time, so that
            // info must be present before this request is created.
            this.access_token = StringUtil.sha1Hex("0" + secret_key + signParams + BaseYMTApp.getApp().getUserInfo().getSignSalt());

        }
    }

    public static class FaceDelBankCardResponse extends YmtResponse {
    }

    /**
     * @Description: 人脸识别 - 身份信息修改 手机号变更
     */
    @Post(value = "ymtpay_account/change_login_mobile_ocr")
    public static class AccountChangeRequest extends YmtRequest<AccountChangeResponse> {
        public String access_token;
        public AccountChangeEntity data;

        /**
         * For new_customer_id 7, old_mobile "m" and pay_no "p", the signed string is
         * "new_customer_id=7&old_mobile=m&pay_no=p"; the key order here is fixed, and reordering
         * it gives a different access_token.
         */
        public AccountChangeRequest(long new_customer_id, String old_mobile, String pay_no, String secret_key) {
            data = new AccountChangeEntity();
            data.new_customer_id = new_customer_id;
            data.old_mobile = old_mobile;
            data.pay_no = pay_no;

            String signParams = "new_customer_id=" + new_customer_id + "&old_mobile=" + old_mobile + "&pay_no=" + pay_no;
            // Same signing scheme as the other identity requests: "0", secret_key, the parameter
            // string, then the sign salt, in that order.
            this.access_token = StringUtil.sha1Hex("0" + secret_key + signParams + BaseYMTApp.getApp().getUserInfo().getSignSalt());
        }
    }

    public static class AccountChangeResponse extends YmtResponse {
    }


    /**
     * @Description: 人脸识别 - 忘记密码OCR鉴权通过后，设置新密码
     */
    @Post(value = "ymtpay_account/reset_password_ocr",useHttps = true,xEncode = 3)
    public static class PswResetByOcrRequest extends YmtRequest<PswResetByOcrResponse> {
        public String access_token;
        public PswResetByOcrEntity data;

        /**
         * The password argument is passed through StringUtil.decryptWithUserKey before it goes
         * into data, while the signature further down uses the argument as given.
         */
        public PswResetByOcrRequest(String password, String pay_no, String secret_key) {
            data = new PswResetByOcrEntity();

            data.password = StringUtil.decryptWithUserKey(password);
            data.pay_no = pay_no;

            // The pay_no value appears under the key auth_no here, and the password term is the
            // unconverted argument, so both must stay as written for the hash to stay the same.
            String signParams = "auth_no=" + pay_no + "&password=" + password;
            this.access_token = StringUtil.sha1Hex("0" + secret_key + signParams + BaseYMTApp.getApp().getUserInfo().getSignSalt());
        }
    }

    public static class PswResetByOcrResponse extends YmtResponse {
    }

    /**
     * @Description: 人脸识别 - 身份信息修改 发送鉴权结果给服务端保存
     */
    @Post(value = "uc/identity/ocr/identify_report.json")
    public static class OcrAuthInfoRequest extends YmtRequest<OcrAuthInfoResponse> {
        public String access_token;
        public OcrReportEntity data;

        /**
         * With auth_no "A" and identify_result "R", the signed string is
         * "auth_no=A&identify_result=R"; identify_result is signed verbatim, so it must be the
         * exact string that goes into data.
         */
        public OcrAuthInfoRequest(String auth_no, String identify_result, String secret_key) {
            data = new OcrReportEntity();
            data.auth_no = auth_no;
            data.identify_result = identify_result;

            String signParams = "auth_no=" + auth_no + "&identify_result=" + identify_result;
            this.access_token = StringUtil.sha1Hex("0" + secret_key + signParams + BaseYMTApp.getApp().getUserInfo().getSignSalt());
        }
    }

    public static class OcrAuthInfoResponse extends YmtResponse {
    }

    /**
     * @Description: 人脸识别 - 身份证件OCR鉴权结果查询
     */
    @Post(value = "uc/identity/ocr/identify_result.json")
    public static class OcrAuthResultRequest extends YmtRequest<OcrAuthResultResponse> {
        public String access_token;
        public OcrAuthResultRequestEntity data;

        /**
         * Signs only auth_no: for "A" the hashed input is "0" + secret_key + "auth_no=A" + the
         * sign salt.
         */
        public OcrAuthResultRequest(String auth_no, String secret_key) {
            data = new OcrAuthResultRequestEntity();
            data.auth_no = auth_no;

            String signParams = "auth_no=" + auth_no;
            this.access_token = StringUtil.sha1Hex("0" + secret_key + signParams + BaseYMTApp.getApp().getUserInfo().getSignSalt());
        }
    }

    public static class OcrAuthResultResponse extends YmtResponse {
        /**
         * The query result is read into this nested object rather than into top-level fields.
         */
        public OcrAuthResultResponseEntity data;
    }

    /**
     * @Description: 人脸识别 - 人脸识别
     */
    @Post(value = "ymtpay_riskcontrol/ocr/detect")
    public static class FaceOcrInfoRequest extends YmtRequest<FaceOcrInfoResponse> {
        public String access_token;
        public FaceOcrReportEntity data;

        /**
         * images must hold the five keys image_best, image_env and image_action1 to image_action3;
         * a missing key yields null, which Base64.encode cannot encode.
         */
        public FaceOcrInfoRequest(String pay_no, String delta, Map<String, byte[]> images, String secret_key, String realname, String id_no) {
            data = new FaceOcrReportEntity();

            data.pay_no = pay_no;
            data.delta = delta;

            data.images = new FaceOcrImagesEntity();
            // The encoded strings stored in data are reused below when building signParams, so the
            // sent images and the signed text stay the same.
            data.images.image_best = getBase64Image(images.get("image_best"));
            data.images.image_env = getBase64Image(images.get("image_env"));

            // A fresh three-item list in fixed order; the signature reads items 0, 1 and 2 by
            // index, so this list must keep exactly these three entries.
            data.images.image_actions = new ArrayList<>();
            data.images.image_actions.add(getBase64Image(images.get("image_action1")));
            data.images.image_actions.add(getBase64Image(images.get("image_action2")));
            data.images.image_actions.add(getBase64Image(images.get("image_action3")));

            data.realname = realname;
            data.id_no = id_no;

            // Keys follow the order delta, id_no, images, pay_no, realname; with all values "x" it
            // reads
            // "delta=x&id_no=x&images=image_actions=x,x,x&image_best=x&image_env=x&pay_no=x&realname=x".
            String signParams = "delta=" + delta + "&id_no=" + id_no + "&images=" + "image_actions=" + data.images.image_actions.get(0)
                    + "," + data.images.image_actions.get(1) + "," + data.images.image_actions.get(2)
                    + "&image_best=" + data.images.image_best + "&image_env=" + data.images.image_env
                    + "&pay_no=" + pay_no + "&realname=" + realname;
            this.access_token = StringUtil.sha1Hex("0" + secret_key + signParams + BaseYMTApp.getApp().getUserInfo().getSignSalt());
        }

        /**
          * @Description: 将Byte数组转换成base64
          */
        private String getBase64Image(byte[] imageByte) {
            // Base64.DEFAULT adds line breaks every 76 characters and a trailing newline, and
            // those newlines are part of both the sent images and the signed string.
            byte[] encodeImage = Base64.encode(imageByte,Base64.DEFAULT);
            return new String(encodeImage);
        }
    }

    public static class FaceOcrInfoResponse extends YmtResponse {
    }

    /**
     * @Description: 人脸识别 - 获取人脸识别参数
     */
    @Post(value = "uc/identity/ocr/app_pre_auth.json")
    public static class OcrAuthParamRequest extends YmtRequest<OcrAuthParamResponse> {
        public String access_token;
        public OcrAuthParamRequestEntity data;

        /**
         * Builds the request for the face-recognition parameters; only customer_id, the channel
         * list and scene go into the signature.
         */
        public OcrAuthParamRequest(int scene, long customer_id, String secret_key, String realname, String id_no, String metainfo, ArrayList<String> local_channels) {
            data = new OcrAuthParamRequestEntity();

            data.scene = scene;

            data.customer_id = customer_id;

            // 默认 UDUN、ALI
            if (null == local_channels || local_channels.size() == 0) {
                // A null or empty channel list is replaced by a new two-item default list, so the
                // signed string never has an empty local_ocr_channel value.
                local_channels = new ArrayList<>();
                local_channels.add("UDUN");
                local_channels.add("ALI");
            }
            // The same list object feeds both data.local_channels and the joined string below, so
            // the sent channels and the signed channels always agree.
            data.local_channels = local_channels;

            data.realname = realname;
            data.id_no = id_no;
            data.metainfo = metainfo;

            // UDUN,ALI 字符串拼接
            StringBuilder localOcrs = new StringBuilder();
            // Joins the channels with commas and no trailing comma. With the default list and
            // customer_id 5, scene 1, signParams is "customer_id=5&local_ocr_channel=UDUN,ALI&scene=1".
            for (int i = 0; i < local_channels.size(); i++) {
                localOcrs.append(local_channels.get(i));
                if (i < local_channels.size() - 1) {
                    localOcrs.append(",");
                }
            }

            // realname, id_no and metainfo are sent in data but are not part of this signed
            // string, so changing them does not change access_token.
            String signParams = "customer_id=" + customer_id + "&local_ocr_channel=" + localOcrs.toString() + "&scene=" + scene;
            this.access_token = StringUtil.sha1Hex("0" + secret_key + signParams + BaseYMTApp.getApp().getUserInfo().getSignSalt());
        }

    }

    public static class OcrAuthParamResponse extends YmtResponse {
        public OcrAuthParamEntity data;
    }

    /**
     * Business-auth submission that can also be carried in a Parcel; its reply is read as
     * GetBusinessAuthInfoResponse, the same type the status query returns.
     */
    @Post(value = "uc/identity/auth/app_business_auth.json")
    public static class BusinessAuthRequest extends UserAuthRequest<GetBusinessAuthInfoResponse> implements Parcelable {
        public int type;
        public String business_license; //营业执照
        public String authorization; //店铺授权书
        public String company_account; //对公账户证明
        public String contact_person_idcard; //联系人身份证照
        public String legal_person_idcard; //法人身份证照
        public String chain_contract;//农产品链商城合同

        /**
         * Reads in the order writeToParcel writes: type, business_license, legal_person_idcard,
         * contact_person_idcard, authorization, company_account, chain_contract; this differs from
         * the field declaration order, and both methods must change together.
         */
        public BusinessAuthRequest(Parcel in) {
            type = in.readInt();
            business_license = in.readString();
            legal_person_idcard = in.readString();
            contact_person_idcard = in.readString();
            authorization = in.readString();
            company_account = in.readString();
            chain_contract = in.readString();
        }

        /**
         * Lets Android rebuild the request from a Parcel through the Parcel constructor, for
         * example when it is passed in an Intent.
         */
        public static final Creator<BusinessAuthRequest> CREATOR = new Creator<BusinessAuthRequest>() {
            @Override
            public BusinessAuthRequest createFromParcel(Parcel in) {
                return new BusinessAuthRequest(in);
            }

            @Override
            public BusinessAuthRequest[] newArray(int size) {
                return new BusinessAuthRequest[size];
            }
        };

        /**
         * Leaves type at 0 and every document field null until the caller sets them.
         */
        public BusinessAuthRequest() {

        }

        @Override
        public int describeContents() {
            // Returns 0 because none of the fields is a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Any field added to the class must be written here and read at the same position in
            // the Parcel constructor, or later fields are read from the wrong slots.
            dest.writeInt(type);
            dest.writeString(business_license);
            dest.writeString(legal_person_idcard);
            dest.writeString(contact_person_idcard);
            dest.writeString(authorization);
            dest.writeString(company_account);
            dest.writeString(chain_contract);
        }
    }

    /**
     * 用户生意认证信息
     */

    @Post(value = "uc/identity/auth/appget_status.json")
    public static class GetBusinessAuthInfoRequest extends UserAuthRequest<GetBusinessAuthInfoResponse> {
    }

    /**
     * Reply shared by the business-auth submission and the status query, exposed through getters
     * and also parcelable.
     */
    public static class GetBusinessAuthInfoResponse extends YmtResponse implements Parcelable {
        private String auth_msg;
        private int auth_status;
        private String auth_help;
        private String auth_reason;
        private List<UserAuthDesc> auth_result;
        /**
         * Keys and values are whatever the reply holds; no fixed key set is assumed here.
         */
        private Map<String,String> refuse_reason; //拒绝原因
        private int refuse_type; //拒绝类型

        public String getAuth_reason() {
            return auth_reason;
        }

        public Map<String,String> getRefuse_reason(){ return refuse_reason;}

        public int getRefuse_type() {
            return refuse_type;
        }

        public String getAuth_msg() {
            return auth_msg;
        }

        public int getAuth_status() {
            return auth_status;
        }

        public String getAuth_help() {
            return auth_help;
        }

        public List<UserAuthDesc> getAuth_result() {
            return auth_result;
        }

        /**
         * Restores only auth_msg, auth_status, auth_help and auth_result, so on a copy rebuilt
         * from a Parcel auth_reason and refuse_reason are null and refuse_type is 0.
         */
        public GetBusinessAuthInfoResponse(Parcel in) {
            auth_msg = in.readString();
            auth_status = in.readInt();
            auth_help = in.readString();
            auth_result = new ArrayList<>();
            // Uses this class's loader to recreate the list items, and starts from a new empty
            // list so auth_result is never null after unparceling.
            in.readList(auth_result, getClass().getClassLoader());
        }

        public GetBusinessAuthInfoResponse() {

        }

        public static final Creator<GetBusinessAuthInfoResponse> CREATOR = new Creator<GetBusinessAuthInfoResponse>() {
            @Override
            public GetBusinessAuthInfoResponse createFromParcel(Parcel in) {
                return new GetBusinessAuthInfoResponse(in);
            }

            @Override
            public GetBusinessAuthInfoResponse[] newArray(int size) {
                return new GetBusinessAuthInfoResponse[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must mirror the Parcel constructor; each UserAuthDesc in auth_result
            // must be a type Parcel.writeList can write.
            dest.writeString(auth_msg);
            dest.writeInt(auth_status);
            dest.writeString(auth_help);
            dest.writeList(auth_result);
        }
    }

    //设置基本信息
    @Post("uc/ucenter/userinfo/appbatchset.json")
    public static class CompleteUserInfoRequest extends UserAuthRequest<YmtResponse> {
        private String avatar_url;
        private String nickname;
        private int[] user_tags;

        /**
         * Wraps the single tag in a one-element array, so this request always sends exactly one
         * user tag.
         */
        public CompleteUserInfoRequest(String avatar_url, String nickname, int user_tag) {
            this.avatar_url = avatar_url;
            this.nickname = nickname;
            user_tags = new int[]{user_tag};
        }
    }

    //设置昵称
    @Post("uc/ucenter/userinfo/appbatchset.json")
    public static class SetUserNickNameRequest extends YmtRequest<YmtResponse> {
        /**
         * Package-private fields; the nickname and tags can only be given through the constructor.
         */
        String nickname;
        int[] user_tags;

        public SetUserNickNameRequest(String user_name, int user_tag) {
            // An empty or null name is stored as null rather than as "".
            this.nickname = TextUtils.isEmpty(user_name) ? null : user_name;
            user_tags = new int[]{user_tag};
        }
    }

    //设置身份（新）
    @Post("uc/ucenter/userinfo/appset_uinfos.json")
    public static class SetUserIdentifyRequest extends UserAuthRequest<SetUserIdentifyResponse> {
        public String user_name;
        public int user_type;
        public String portrait;
        public String main_product;
        /**
         * The -1 default never survives, because the only constructor always assigns location_id.
         */
        public int location_id = -1;
        public List<VideoPicUploadEntity> video_img;
        public String introduce;
        public String in_a_word;

        public SetUserIdentifyRequest(String user_name, int user_type, String portrait, String main_product, int location_id, List<VideoPicUploadEntity> video_img, String introduce, String in_a_word) {
            this.user_name = user_name;
            this.user_type = user_type;
            this.portrait = portrait;
            this.main_product = main_product;
            this.location_id = location_id;
            this.video_img = video_img;
            this.introduce = introduce;
            this.in_a_word = in_a_word;
        }
    }

    public static class SetUserIdentifyResponse extends YmtResponse {

    }

    //获取身份（新）
    @Post("uc/ucenter/userinfo/appget_uinfos.json")
    public static class GetUserIdentifyRequest extends UserAuthRequest<GetUserIdentifyResponse> {
    }

    /**
     * Fields are filled from the nested "data" object of the reply (see populateUsingJSONObject
     * below), not from its top level.
     */
    public static class GetUserIdentifyResponse extends YmtResponse {
        public int user_type;
        public int is_business;//用于区分是否是生意用户
        public String location_name;
        public String user_name;
        public String business_title; // 生意称谓
        public String business_type;
        public List<BusinessTypeConfigEntity> business_type_conf;
        public List<Integer> user_tags;
        public String main_product;
        public String portrait;
        public List<Map<String, String>> business_scope;
        public List<VideoPicUploadEntity> video_img;
        public String introduce;
        public String in_a_word;
        /**
         * Stays -1 unless the reply sets location_id.
         */
        public int location_id = -1;
        public int introduce_status; //自我介绍视频审核状态
        public String introduce_reason; //自我介绍视频审核失败原因
        public int identity_perfect;

        // 服务端数据包在 data 字段中
        @Override
        public void populateUsingJSONObject(JSONObject jsonObject) throws JSONException {
            // When "data" is absent or is not an object, optJSONObject returns null and that null
            // is what the superclass receives.
            super.populateUsingJSONObject(jsonObject.optJSONObject("data"));
        }
    }

    /**
     * The third request type in this class that posts to appbatchset.json, besides
     * CompleteUserInfoRequest and SetUserNickNameRequest; this one takes the whole tag array and
     * also sends location, introduction and video items.
     */
    @Post(value = "uc/ucenter/userinfo/appbatchset.json")
    public static class EditUserInfoRequest extends UserAuthRequest<EditUserInfoResponse> {
        private String avatar_url;
        private String nickname;
        private int[] user_tags;
        private int location_id;
        private String introduce;
        private List<VideoPicUploadEntity> video_img;
        private List<String> introduce_img;

        /**
         * introduce_img is not among the constructor arguments, so it stays null.
         */
        public EditUserInfoRequest(String avatar_url, String nickname, int[] user_tags, int location_id, String introduce, List<VideoPicUploadEntity>  video_img) {
            this.avatar_url = avatar_url;
            this.nickname = nickname;
            this.user_tags = user_tags;
            this.location_id = location_id;
            this.introduce = introduce;
            this.video_img = video_img;
        }
    }

    public static class EditUserInfoResponse extends YmtResponse {
        public EditUserInfoEntity data;
    }

    @Post("uc/collect/appinfo/follow_me_list.json")
    public static class FollowMeListRequest extends UserAuthRequest<FollowMeListResponse> {
        /**
         * Paging values sent as given; the reply's total gives the overall count for the paged
         * result list.
         */
        public int start;
        public int pagesize;

        public FollowMeListRequest(int start, int pagesize) {
            this.start = start;
            this.pagesize = pagesize;
        }
    }

    public static class FollowMeListResponse extends YmtResponse {
        public int total;
        public List<FollowCustomerInfoEntity> result;
    }

    /**
     * 删除用户功能视频
     */
    @Post(value = "uc/ucenter/userinfo/del_introduce_video.json", background = false)
    public static class DeleteUserIntroduceVideoRequest extends YmtRequest<PublishVideoUploadApi.VideoDelResponse> {
        /**
         * The three fields are only set through the setters below; any left unset stays null.
         */
        private String v_url;

        /**
         * Set by setSupply_id, so a supply id is sent under the name related_id.
         */
        private String related_id;
        private String data_type;

        @Override
        public byte[] getPostBlob() {
            // Returns null in place of a raw byte body for this request.
            return null;
        }

        /**
         * Serializes this request with Gson through the instrumentation helper and parses the text
         * back into a JSONObject, so the JSON keys are the Java field names v_url, related_id and
         * data_type.
         */
        @Override
        public JSONObject toJSONObject() throws JSONException {
            Gson gson = new Gson();
            // The instanceof test is always true for a new Gson, so the instrumentation helper is
            // the branch that runs.
            String json = gson instanceof Gson ? NBSGsonInstrumentation.toJson(gson, this) : gson.toJson(this);
            return NBSJSONObjectInstrumentation.init(json);
        }

        public void setSupply_id(String supply_id) {
            this.related_id = supply_id;
        }

        public void setV_url(String v_url) {
            this.v_url = v_url;
        }

        public void setData_type(String data_type) {
            this.data_type = data_type;
        }
    }

    /**
     * Requests the trade level of the customer given by trade_customer_id.
     */
    @Post(value = "supply_mgr/v13/supply/trade_level")
    public static class TradeLevelRequest extends YmtRequest<TradeLevelResponse> {
        private long trade_customer_id;

        public TradeLevelRequest(long trade_customer_id) {
            this.trade_customer_id = trade_customer_id;
        }
    }

    /**
     * Carries the score, level, to-do items, key elements and a right-hand button; rule_info holds
     * a text and link pair.
     */
    public static class TradeLevelResponse extends YmtResponse {
        public String desc;
        public int score;
        public int trade_level;
        public String tips;
        public ArrayList<MyTradeLevelTodosEntity> todo_list;
        public ArrayList<MyTradeLevelItemEntity> key_elements;
        public String next_rights_text;
        public String todo_text;
        public TitleRightBtnEntity right_button;
        public KeyValueUrl rule_info;
    }

    /**
     * Serializable text and target_url pair, used for rule_info.
     */
    public static class KeyValueUrl implements Serializable {
        public String text;
        public String target_url;
    }

    @Post(value = "/moments/zhuayu/complete_info_notice.json")
    public static class GetCompleteInfoNoticeRequest extends UserAuthRequest<GetCompleteInfoNoticeResponse> {
        private String main_product;
        private long type_id;

        /**
         * Both values go out as given; type_id is a long and main_product may be null.
         */
        public GetCompleteInfoNoticeRequest(String main_product, long type_id) {
            this.main_product = main_product;
            this.type_id = type_id;
        }
    }

    /**
     * The notice is read from the nested data object of the reply.
     */
    public static class GetCompleteInfoNoticeResponse extends YmtResponse {
        public NoticeEntity data;
    }

    /**
     * Takes no parameters; the list of selectable types comes back in the reply's data list.
     */
    @Post(value = "/moments/zhuayu/select_type_notice.json")
    public static class GetSelectTypeNoticeRequest extends UserAuthRequest<GetSelectTypeNoticeResponse> {
    }

    public static class GetSelectTypeNoticeResponse extends YmtResponse {
        public List<SelectTypeEntity> data;
    }

    /**
     * Takes no parameters; the user's driver-auth details come back in data.
     */
    @Post(value = "driver/driver/get_driver_info.json")
    public static class GetDriverAuthRequest extends UserAuthRequest<GetDriverAuthResponse> {
    }

    public static class GetDriverAuthResponse extends YmtResponse {
        public DriverAuthInfoEntity data;
    }
}
