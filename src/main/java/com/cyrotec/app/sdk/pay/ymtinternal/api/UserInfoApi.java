/*
 * Defines the request and response types for the user-center HTTP calls: shipping addresses,
 * real-name review status, bank-card identity checks and frequent payers. Request classes name
 * their endpoint in an @Post or @Get annotation and turn their own fields into JSON through Gson
 * reflection, so each field name is a wire key. The two edit requests encode add, edit and delete
 * as action 1, 2 and 3, and every one of their constructors stores the current latitude and
 * longitude from UserInfoManager. Hand-written responses let Gson build a temporary instance from
 * the JSON text, copy its fields over, and treat any nonzero status as an error.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.api;

import com.google.gson.Gson;
import com.cyrotec.app.business.common.entity.Geo;
import com.cyrotec.app.business.common.entity.ShippingAdressEntity;
import com.cyrotec.app.internet.api.Get;
import com.cyrotec.app.internet.api.IAPIObject;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.mass.manager.UserInfoManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only a container for static nested types, with no state of its own.
 */
public class UserInfoApi {


    /**
     * The constructor chosen decides the operation: the name/phone/location constructors build an
     * edit or an add, and the single-id constructor builds a delete.
     */
    @Post(value = "uc/ucenter/address/appeditaddr.json", background = false)
    public static class ShippingAdressEditRequest extends
            YmtRequest<ShippingAdressEditResponse> {

        /**
         * Zero for an add; the existing address id for an edit or a delete.
         */
        private int address_id;
        private int action;// 1 新增 2编辑 3删除

        /**
         * The delete constructors never set these, so they stay null and location_id stays 0; Gson
         * leaves null fields out of its output by default.
         */
        private String name;
        private String phone_num;
        private int location_id;
        private String detailed_location;
        private Geo geo;

        /**
         * 2编辑
         *
         * @param address_id 地址id
         * @param name
         * @param phone_num
         * @param location_id 所在地id
         * @param detailed_location
         */
        public ShippingAdressEditRequest(int address_id, String name,
                                         String phone_num, int location_id, String detailed_location) {
            this.address_id = address_id;
            this.action = 2;
            this.name = name;
            this.phone_num = phone_num;
            this.location_id = location_id;
            this.detailed_location = detailed_location;
            // The position is read once, here, so a request built early sends the coordinates from
            // when it was built, not from when it is sent.
            this.geo = new Geo(UserInfoManager.getInstance().getLatitude(), UserInfoManager.getInstance().getLongitude());
        }

        /**
         * 1 新增 address_id = 0
         *
         * @param name
         * @param phone_num
         * @param location_id 所在地id
         * @param detailed_location
         */
        public ShippingAdressEditRequest(String name, String phone_num,
                                         int location_id, String detailed_location) {
            this.address_id = 0;
            this.action = 1;
            this.name = name;
            this.phone_num = phone_num;
            this.location_id = location_id;
            this.detailed_location = detailed_location;
            this.geo = new Geo(UserInfoManager.getInstance().getLatitude(), UserInfoManager.getInstance().getLongitude());
        }

        /**
         * @param address_id 3删除
         */
        public ShippingAdressEditRequest(int address_id) {
            this.address_id = address_id;
            this.action = 3;
            this.geo = new Geo(UserInfoManager.getInstance().getLatitude(), UserInfoManager.getInstance().getLongitude());
        }

        /**
         * Stores any action value unchecked and leaves the contact and location fields unset, so
         * only address_id, action, location_id 0 and geo reach the JSON.
         */
        public ShippingAdressEditRequest(int address_id, int action) {
            this.address_id = address_id;
            this.action = action;
            this.geo = new Geo(UserInfoManager.getInstance().getLatitude(), UserInfoManager.getInstance().getLongitude());
        }

        @Override
        public JSONObject toJSONObject() throws JSONException {
            // Gson serializes this object's fields under their Java names, so renaming a field
            // changes the key the server receives.
            Gson gson = new Gson();
            return new JSONObject(gson.toJson(this));
        }

        @Override
        public byte[] getPostBlob() {
            return null;
        }
    }

    public static class ShippingAdressEditResponse implements IAPIResponse {

        private int status;

        private int address_id;

        @Override
        public void populateUsingJSONObject(JSONObject jsonObject)
                throws JSONException {
            Gson gson = new Gson();
            // The JSONObject is turned back into text so Gson can map it onto a fresh instance;
            // keys missing from the reply leave that field at 0.
            ShippingAdressEditResponse response = gson.fromJson(
                    jsonObject.toString(), ShippingAdressEditResponse.class);
            // If Gson yields nothing, the fields keep their defaults, so status stays 0 and reads
            // as success.
            if (response != null) {
                this.status = response.status;
                address_id = response.address_id;
            }
        }

        public int getAddress_id() {
            return address_id;
        }

        @Override
        public boolean isStatusError() {
            // Zero is the only success value: status 0 gives false, and a status of 1 or -1 gives
            // true.
            return this.status != 0;
        }

        @Override
        public IAPIObject commonResponseData() {
            return null;
        }

    }


    public static class ShippingAdressListResponse implements IAPIResponse {

        private int status;

        /**
         * Stays null when the reply has no "result" key, so callers of getResult must handle null
         * as well as an empty list.
         */
        private ArrayList<ShippingAdressEntity> result;

        @Override
        public void populateUsingJSONObject(JSONObject jsonObject)
                throws JSONException {
            Gson gson = new Gson();
            ShippingAdressListResponse response = gson.fromJson(
                    jsonObject.toString(), ShippingAdressListResponse.class);
            if (response != null) {
                this.status = response.status;
                result = response.result;
            }
        }

        public ArrayList<ShippingAdressEntity> getResult() {
            return result;
        }

        @Override
        public boolean isStatusError() {
            return this.status != 0;
        }

        @Override
        public IAPIObject commonResponseData() {
            return null;
        }

    }

    /**
     * 实名认证状态请求接口
     */
    @Post(value = "uc/identity/auth/appget_status.json")
    public static class GetBusinessAuthInfoRequest extends YmtRequest<GetBusinessAuthInfoResponse> {
        /**
         * These four values are the ones GetBusinessAuthInfoResponse reports in auth_status.
         */
        public static final int AUTH_UNUP = 1; // 未上传
        public static final int AUTH_REVIEW = 2; // 审核中
        public static final int AUTH_PASS = 3; // 审核通过
        public static final int AUTH_UNPASS = 4; // 审核不通过
    }

    public static class GetBusinessAuthInfoResponse extends YmtResponse {
        private String auth_msg;        // 实名审核文字
        private String auth_help;       // 实名审核文的详情说明
        /**
         * Compare with the AUTH_ constants above; a reply without this key leaves it at 0, which
         * matches none of them.
         */
        private int auth_status;        // 1 未上传 2 审核中 3 审核通过 4 审核不通过

        public String getAuth_msg() {
            return auth_msg;
        }

        public int getAuth_status() {
            return auth_status;
        }

        public String getAuth_help() {
            return auth_help;
        }
    }

    @Post(value = "uc/ucenter/realname/app_bank_verify.json")
    public static class RealNameRequest extends YmtRequest<RealNameRequestResponse> {
        /**
         * Holds the three identity values; the constructor is the only place in this class that
         * sets it.
         */
        public Param payload;

        public RealNameRequest(String bank_account_name, String bankcard_no,
                               String id_no) {
            this.payload = new Param(bank_account_name, bankcard_no, id_no);
        }

        /**
         * An inner, non-static class, so every Param is tied to the request that creates it.
         */
        public class Param {
            private String bank_account_name = "";
            private String bankcard_no = "";
            private String id_no = "";

            public Param(String bank_account_name, String bankcard_no,
                         String id_no) {
                // The empty-string defaults last only until here, so a null argument replaces the
                // default with null.
                this.bank_account_name = bank_account_name;
                this.bankcard_no = bankcard_no;
                this.id_no = id_no;
            }
        }
    }


    /**
     * Adds nothing, so the reply is read exactly as an add-bank-account reply.
     */
    public static class RealNameRequestResponse extends PaymentApi.AddBankAccountResponse {
    }

    /**
     * 需方获取常用付款人列表
     */
    @Get(value = "pub/v10/my/purchase_payer_list", background = false)
    public static class PurchasePayerListRequest extends
            YmtRequest<PurchasePayerListResponse> {


        /**
         * The class declares no fields, so this JSON holds only what Gson finds in the
         * superclasses.
         */
        @Override
        public JSONObject toJSONObject() throws JSONException {
            Gson gson = new Gson();
            return new JSONObject(gson.toJson(this));
        }

        @Override
        public byte[] getPostBlob() {
            return null;
        }
    }


    public static class PurchasePayerListResponse implements IAPIResponse {

        private int status;

        private ArrayList<ShippingAdressEntity> result;

        @Override
        public void populateUsingJSONObject(JSONObject jsonObject)
                throws JSONException {
            Gson gson = new Gson();
            // The reply is mapped onto ShippingAdressListResponse, so each payer entry is read as
            // a ShippingAdressEntity from the "result" key; only status and result are copied
            // over.
            ShippingAdressListResponse response = gson.fromJson(
                    jsonObject.toString(), ShippingAdressListResponse.class);
            if (response != null) {
                this.status = response.status;
                result = response.result;
            }
        }

        public ArrayList<ShippingAdressEntity> getResult() {
            return result;
        }

        @Override
        public boolean isStatusError() {
            // Same rule as the other responses: only status 0 counts as success.
            return this.status != 0;
        }

        @Override
        public IAPIObject commonResponseData() {
            return null;
        }

    }

    /**
     * 需方常用付款人操作：添加/编辑/删除
     */
    @Post(value = "pub/v10/my/purchase_payer_edit", background = false)
    public static class PurchasePayerEditRequest extends
            YmtRequest<PurchasePayerEditResponse> {

        /**
         * 1 新增， 2编辑  3删除
         */
        private int action;


        /**
         * 常用付款人id
         */
        private int payer_info_id;


        /**
         * Set only by the add and edit constructors; a delete leaves them null, and they are left
         * out of the JSON.
         */
        private String name;
        private String phone_num;

        /**
         * Filled in by every constructor from UserInfoManager at build time, the same way as in
         * the address edit request.
         */
        private Geo geo;

        /**
         * 编辑常用付款人
         *
         * @param payer_info_id 常用付款人id
         * @param name
         * @param phone_num
         */
        public PurchasePayerEditRequest(int payer_info_id, String name,
                                        String phone_num) {
            this.payer_info_id = payer_info_id;
            this.action = 2;
            this.name = name;
            this.phone_num = phone_num;
            this.geo = new Geo(UserInfoManager.getInstance().getLatitude(), UserInfoManager.getInstance().getLongitude());
        }

        /**
         * 新增常用付款人, payer_info_id 为0
         *
         * @param name
         * @param phone_num
         */
        public PurchasePayerEditRequest(String name,
                                        String phone_num) {
            // An id of 0 together with action 1 marks a new payer, as an address id of 0 does for
            // addresses.
            this.payer_info_id = 0;
            this.action = 1;
            this.name = name;
            this.phone_num = phone_num;
            this.geo = new Geo(UserInfoManager.getInstance().getLatitude(), UserInfoManager.getInstance().getLongitude());
        }

        /**
         * 删除需方常用付款人
         *
         * @param payer_info_id
         */
        public PurchasePayerEditRequest(int payer_info_id) {
            // Only the id, the action and the position matter for a delete; name and phone stay
            // null.
            this.payer_info_id = payer_info_id;
            this.action = 3;
            this.geo = new Geo(UserInfoManager.getInstance().getLatitude(), UserInfoManager.getInstance().getLongitude());
        }


        @Override
        public JSONObject toJSONObject() throws JSONException {
            // Field names are sent as JSON keys: action, payer_info_id, name, phone_num and geo.
            Gson gson = new Gson();
            return new JSONObject(gson.toJson(this));
        }

        @Override
        public byte[] getPostBlob() {
            return null;
        }
    }

    /**
     * 需方常用付款人操作：添加/编辑/删除
     */
    public static class PurchasePayerEditResponse implements IAPIResponse {

        private int status;

        private int payer_info_id;

        @Override
        public void populateUsingJSONObject(JSONObject jsonObject)
                throws JSONException {
            Gson gson = new Gson();
            // Gson fills a temporary instance from the reply text, and its status and id are then
            // copied here.
            PurchasePayerEditResponse response = gson.fromJson(
                    jsonObject.toString(), PurchasePayerEditResponse.class);
            if (response != null) {
                this.status = response.status;
                payer_info_id = response.payer_info_id;
            }
        }

        /**
         * Holds the id from the server's reply, or 0 if the reply had no payer_info_id key.
         */
        public int getPayer_info_id() {
            return payer_info_id;
        }

        @Override
        public boolean isStatusError() {
            // Nonzero means failure; a reply with no status key leaves 0 and counts as success.
            return this.status != 0;
        }

        @Override
        public IAPIObject commonResponseData() {
            return null;
        }

    }


}
