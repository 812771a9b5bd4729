/*
 * Groups the user-center request types with their responses: the IM entry config, adding, removing
 * and collecting contacts, daily recommended users, phone-book tags and entries, phone-book upload
 * and download, remarks and online checks. Each request class is annotated with its GET or POST
 * path and keeps its parameters in fields set by its constructors; several collect requests send
 * the fixed type "gzuser" unless a constructor overrides it. Response classes declare the fields a
 * reply fills, such as result, call_info or data. Requests keep caller lists by reference, so
 * later changes to such a list are seen by the request.
 */
package com.cyrotec.app.mass.user.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.cyrotec.app.business.call.apiEntity.CallInfoEntity;
import com.cyrotec.app.internet.api.Get;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.mass.user.apiEntity.PhoneBookUserEntity;
import com.cyrotec.app.mass.user.apiEntity.YmtContacts;
import com.cyrotec.app.util.OSUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 用户中心api类
 *
 */
public class UserCenterApi {
    /**
     * 通过im-entry 更新配置
     */
    public static class IMentryResponse extends YmtResponse {

        /**
         * data carries the reset and tip flags; on a newly constructed entity both start false.
         */
        public IMentryResponseEntity data;

        public static class IMentryResponseEntity implements Serializable {
            public boolean reset = false;
            public boolean tip = false;
        }

    }

    /**
     * 登录im-webhost, 获取reset，tip配置
     *
     */
    @Post(value = "pub/v10/appim/default/Entry.json")
    public static class IMentryRequest extends YmtRequest<IMentryResponse> {
        private String os_version = "";

        /**
         * os_version stays "" when OSUtil.getInstance() returns null; the check avoids calling
         * getOsVersion on null.
         */
        public IMentryRequest() {
            super();
            if (OSUtil.getInstance() != null) {
                os_version = OSUtil.getInstance().getOsVersion();
            }
        }
    }

    /**
     * 批量添加联系人
     */

    public static class AddBatchContactsResponse extends YmtResponse {
        public List<YmtContacts> result;
    }

    /**
     * 批量添加联系人
     */
    @Post(value = "uc/collect/appinfo/batch_add_user.json")
    public static class AddBatchContactsRequest extends YmtRequest<AddBatchContactsResponse> {
        /**
         * Fixed value sent as type; the same "gzuser" default recurs in several requests below.
         */
        String type = "gzuser";//固定参数 GZUser
        List<Long> customer_ids;
        String extra;

        /**
         * Keeps the caller's list and extra string by reference; no copy or null check is made.
         */
        public AddBatchContactsRequest(List<Long> customer_ids,String extra) {
            this.customer_ids = customer_ids;
            this.extra = extra;
        }
    }

    /**
     * 添加1个联系人
     */

    public static class AddContactsResponse extends YmtResponse {
        /**
         * result is a single contact, unlike the list in the batch response.
         */
        public YmtContacts result;
    }

    /**
     * 添加1个联系人
     */
    @Post(value = "uc/collect/appinfo/add_user.json")
    public static class AddContactsRequest extends YmtRequest<AddContactsResponse> {
        String type = "gzuser";//固定参数 GZUser
        long key;
        String extra;

        /**
         * Delegates with extra set to null.
         */
        public AddContactsRequest(long customer_id) {
            this(customer_id,null);
        }

        public AddContactsRequest(long customer_id,String extra) {
            // The customer id is sent under the field name key.
            this.key = customer_id;
            this.extra = extra;
        }
    }

    /**
     * 删除1个联系人
     */

    public static class RemoveContactsResponse extends YmtResponse {
    }

    /**
     * 删除1个联系人
     */
    @Post(value = "uc/collect/appinfo/remove.json")
    public static class RemoveContactsRequest extends YmtRequest<RemoveContactsResponse> {
        String type = "gzuser";//固定参数 GZUser
        long key;
        String value;

        /**
         * value carries the is_refer_contact string exactly as passed.
         */
        public RemoveContactsRequest(long customer_id, String is_refer_contact) {
            this.key = customer_id;
            this.value = is_refer_contact;
        }
    }

    /**
     * 检查收藏状态
     */
    public static class CheckCollectSupplyShopResponse extends YmtResponse {

        /**
         * result holds avatar, remark and depiction strings; call_info is a separate entity
         * alongside it.
         */
        public CollectResultEntity result;

        public static class CollectResultEntity {
            public String avatar_img;

            public String remark;
            public String depiction;
        }

        public CallInfoEntity call_info;
    }

    /**
     * 检查收藏状态
     */
    @Post(value = "uc/collect/appinfo/create.json", background = false)
    public static class CheckCollectSupplyShopRequest extends YmtRequest<CheckCollectSupplyShopResponse> {
        /**
         * Same path, field names and default type as CollectSupplyShopRequest; only the response
         * class differs, and background is false on both.
         */
        String type = "gzuser";
        int key;
        String value;

        /**
         * The int product_id becomes key, while the contact requests use a long key.
         */
        public CheckCollectSupplyShopRequest(int product_id, String is_refer_contact) {
            this.key = product_id;
            this.value = is_refer_contact;
        }
    }

    public static class RemoveCollectSupplyShopResponse extends YmtResponse {

    }

    /**
     * 取消收藏
     */
    @Post(value = "uc/collect/appinfo/remove.json", background = false)
    public static class RemoveCollectSupplyShopRequest extends YmtRequest<RemoveCollectSupplyShopResponse> {
        String type = "gzuser";
        long key;
        String value;

        /**
         * The int user_id widens into the long key and type keeps "gzuser"; this posts to the same
         * path as RemoveContactsRequest.
         */
        public RemoveCollectSupplyShopRequest(int user_id, String is_refer_contact) {
            this.key = user_id;
            this.value = is_refer_contact;
        }
        /**
         * Only this overload replaces type; customer ids outside the int range need this long
         * form.
         */
        public RemoveCollectSupplyShopRequest(long user_id, String is_refer_contact,String type) {
            this.key = user_id;
            this.value = is_refer_contact;
            this.type = type;
        }
    }

    public static class CollectSupplyShopResponse extends YmtResponse {

    }

    /**
     * 收藏供应
     */
    @Post(value = "uc/collect/appinfo/create.json", background = false)
    public static class CollectSupplyShopRequest extends YmtRequest<CollectSupplyShopResponse> {
        String type = "gzuser";
        int key;
        String value;

        public CollectSupplyShopRequest(int product_id, String is_refer_contact) {
            this.key = product_id;
            this.value = is_refer_contact;
        }
        /**
         * Overrides the default type with the given string, which may be null.
         */
        public CollectSupplyShopRequest(int product_id, String is_refer_contact,String type) {
            this.key = product_id;
            this.value = is_refer_contact;
            this.type = type;
        }
    }

    public static class DailyRecommendUserListResponse extends YmtResponse {
        /**
         * Static, so it is shared by the class and is not part of any response instance.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private String title;
        private String desc;
        /**
         * Private with getters only; this class has no setters, so values are read, not changed,
         * through it.
         */
        private ArrayList<PhoneBookUserEntity> result;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public ArrayList<PhoneBookUserEntity> getResult() {
            return result;
        }
    }

    /**
     * 每日推荐用户列表api
     */
    @Get(value = "uc/ucenter/phonebook/recommendusers")
    public static class DailyRecommendUserListRequest extends YmtRequest<DailyRecommendUserListResponse> {

    }

    /**
     * result is a single string, not a list of tags.
     */
    public static class GetDefTagRequestResponse extends YmtResponse {
        public String result;
    }

    /**
     * 获取默认标签
     */
    @Get(value = "uc/ucenter/phonebook/getphonetag.json")
    public static class GetDefTagRequest extends YmtRequest<GetDefTagRequestResponse> {

    }

    public static class EditContactResponse extends YmtResponse {
        public YmtContacts result;
    }

    /**
     * 修改一个联系人
     */
    @Post(value = "uc/ucenter/phonebook/editphone.json")
    public static class EditContactRequest extends YmtRequest<EditContactResponse> {
        private String id;
        private String customer_id;
        private String name;
        /**
         * 1 means update and 2 insert; each constructor sets it and clears the identifier the
         * other mode uses.
         */
        private int action;//update - 1   insert - 2
        private String phone_tag;
        private String desc;

        /**
         * Update mode targets an existing entry by id, so customer_id is set to null.
         */
        public EditContactRequest(String id, String name, String tag,
                                  String desc) {
            this.id = id;
            this.name = name;
            action = 1;
            this.phone_tag = tag;
            this.desc = desc;
            this.customer_id = null;
        }

        public EditContactRequest(String customerId, String name, String tag,
                                  String desc, String dumy) {
            super();
            // Concatenating "" turns a null customerId into the text "null" instead of a null
            // field.
            customer_id = customerId + "";
            action = 2;
            this.name = name;
            this.phone_tag = tag;
            this.desc = desc;
            this.id = null;
        }
    }

    public static class EditTagResponse extends YmtResponse {
    }

    /**
     * 修改标签
     */
    @Post(value = "uc/ucenter/phonebook/modifyphonetag.json")
    public static class EditTagRequest extends YmtRequest<EditTagResponse> {
        private int action; // delete - 1  insert - 2 update - 3
        private String phone_tag;
        private String phone_tag_old;
        private List<String> ids;

        /**
         * @param action       1删除,2新增,3更新
         * @param newTag       新标签
         * @param oldTag       旧标签
         * @param mContactsIds mContactsId列表
         */
        public EditTagRequest(int action, String newTag, String oldTag, List<String> mContactsIds) {
            this.action = action;
            phone_tag = newTag;
            // phone_tag_old is kept only for action 3; for 1 or 2 it is null, e.g. action 1 with
            // oldTag "A" sends no old tag.
            if (action == 3) {
                phone_tag_old = oldTag;
            } else {
                phone_tag_old = null;
            }
            // The id list is stored by reference.
            this.ids = mContactsIds;
        }
    }

    public static class UpdateYmtContactResponse extends YmtResponse {
        public List<YmtContacts> result;
    }

    /**
     * 更新常用电话本信息
     */
    @Post(value = "uc/ucenter/phonebook/getlistbyid")
    public static class UpdateYmtContactRequest extends YmtRequest<UpdateYmtContactResponse> {
        private List<Long> customer_ids;

        /**
         * Stores the id list as given.
         */
        public UpdateYmtContactRequest(List<Long> customerIds) {
            super();
            this.customer_ids = customerIds;
        }
    }

    /**
     * Also the response type of UploadSysContactRequest, so upload and download replies share this
     * shape; all is an int field next to the result list.
     */
    public static class DownloadYmtContactResponse extends YmtResponse {
        public List<YmtContacts> result;
        public int all;
        public CallInfoEntity call_info;
        public String imei;
    }

    /**
     * 下载常用电话本
     */
    @Post(value = "uc/collect/appinfo/collect_user")
    public static class DownloadYmtContactRequest extends YmtRequest<DownloadYmtContactResponse> {
        private int start;
        private int size;

        /**
         * start and size are stored unchecked.
         */
        public DownloadYmtContactRequest(int start, int size) {
            super();
            this.start = start;
            this.size = size;
        }
    }

    /**
     * 上传手机通讯录联系人
     */
    @Post(value = "uc/ucenter/phonebook/uploadsys")
    public static class UploadSysContactRequest extends YmtRequest<DownloadYmtContactResponse> {
        private int start;
        private int size;
        private String content;
        /**
         * Stays 0 unless the four-argument constructor is called with isFirstUpload true, which
         * sets 1.
         */
        private int update = 0; // 是否为基础库更新，1表示是，0表示否

        public UploadSysContactRequest(int start, int size, String content) {
            super();
            this.start = start;
            this.size = size;
            this.content = content;
        }

        public UploadSysContactRequest(boolean isFirstUpload, int start, int size, String content) {
            super();
            this.start = start;
            this.size = size;
            this.content = content;
            if (isFirstUpload) {
                update = 1;
            } else {
                update = 0;
            }
        }

    }

    public static class SetAliasResponse extends YmtResponse {
    }

    /**
     * 修改常用电话
     *
     */
    @Post(value = "uc/collect/appinfo/addremark.json")
    public static class SetAliasRequest extends YmtRequest<SetAliasResponse> {
        /**
         * Unlike most requests here, these fields are public.
         */
        public String type = "gzuser";
        public long remark_customer_id;
        public String remarks;
        public String depiction;

        /**
         * alias is sent as remarks and mark as depiction, for the contact in remark_customer_id.
         */
        public SetAliasRequest(long customer_id, String alias, String mark) {
            remark_customer_id = customer_id;
            remarks = alias;
            depiction = mark;
        }
    }


    public static class DeleteContactResponse extends YmtResponse {
    }

    /**
     * 删除常用电话
     */
    @Post(value = "uc/ucenter/phonebook/remove.json")
    public static class DeleteContactRequest extends YmtRequest<DeleteContactResponse> {
        private String id;

        public DeleteContactRequest(String id) {
            super();
            this.id = id;
        }
    }

    public static class CheckUserOnlineResponse extends YmtResponse {
        /**
         * A HashSet, so duplicate ids collapse and a per-id contains check needs no scan.
         */
        public HashSet<Long> result;//返回在线用户
    }

    /**
     * 查询用户是否在线
     *
     */
    @Post(value = "uc/ucenter/userinfo/checkonline")
    public static class CheckUserOnlineRequest extends YmtRequest<CheckUserOnlineResponse> {
        public ArrayList<Long> check_customer_ids;

        /**
         * Stores the caller's ArrayList itself; later edits to it change what this request holds.
         */
        public CheckUserOnlineRequest(ArrayList<Long> customer_ids) {
            super();
            this.check_customer_ids = customer_ids;
        }
    }

}
