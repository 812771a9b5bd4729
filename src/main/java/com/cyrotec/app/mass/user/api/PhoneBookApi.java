/*
 * Declares the phone book endpoints: a filtered user list, a keyword search, and the nationwide
 * peer main page. All three requests extend UserAuthRequest and name their endpoint in @Post. The
 * filter and search requests share PhoneBookUserListResponse, so one list view can show either
 * result. The main page request gets its own response, which adds recommended filters, search
 * channels and identity text to the user list.
 */
package com.cyrotec.app.mass.user.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.mass.user.UserAuthRequest;
import com.cyrotec.app.mass.user.apiEntity.NationalCustomerChannelEntity;
import com.cyrotec.app.mass.user.apiEntity.PhoneBookUserEntity;
import com.cyrotec.app.mass.user.apiEntity.PhoneBookUserListFiltersEntity;

import java.util.ArrayList;

public class PhoneBookApi {
    /**
     * 筛选接口
     */
    @Post("uc/identity/phone_book/appget_user_list.json")
    public static class PhoneBookUserListFilterRequest extends UserAuthRequest<PhoneBookUserListResponse> {
        private int start;
        private int pagesize;
        private PhoneBookUserListFiltersEntity filters;

        /**
         * Stores the paging values and the filter object without copying it. Later changes the
         * caller makes to filters are seen by this request until it is sent.
         */
        public PhoneBookUserListFilterRequest(int start, int pagesize, PhoneBookUserListFiltersEntity filters) {
            this.start = start;
            this.pagesize = pagesize;
            this.filters = filters;
        }
    }

    /**
     * 搜索接口
     */
    @Post(value = "moments/zhuayu/customer_search")
    public static class PhoneBookUserListSearchRequest extends UserAuthRequest<PhoneBookUserListResponse> {
        private int start;
        private int pagesize;
        private PhoneBookUserListFiltersEntity filters;
        private String key_word;

        /**
         * A null key_word is replaced by "", so after construction the field is never null. For
         * example, passing null searches with an empty keyword.
         */
        public PhoneBookUserListSearchRequest(int start, int pagesize, PhoneBookUserListFiltersEntity filters, String key_word) {
            this.start = start;
            this.key_word = key_word;
            this.pagesize = pagesize;
            this.filters = filters;
            if (this.key_word == null) {
                this.key_word = "";
            }
        }
    }

    /**
     * 获取全国同行分页信息
     */
    @Post(value = "jy/v12/customer/main_page")
    public static class NationalCustomerMainRequest extends UserAuthRequest<NationalCustomerMainResponse> {
        private int start; // 分页起始位置
        private int pagesize; // 分页pagesize

        /**
         * Takes only paging values; unlike the list requests it sends no filters.
         */
        public NationalCustomerMainRequest(int start, int pagesize) {
            this.start = start;
            this.pagesize = pagesize;
        }

    }

    /*筛选和搜索结果返回信息*/
    public static class PhoneBookUserListResponse extends YmtResponse {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String hint;//公告文字
        private ArrayList<PhoneBookUserEntity> result;
        private PhoneBookUserListFiltersEntity filters;
        /**
         * Public and read directly, unlike the other three fields, which are private and only
         * reachable through getters.
         */
        public String show_keyword;

        public String getHint() {
            return hint;
        }

        public ArrayList<PhoneBookUserEntity> getResult() {
            return result;
        }

        public PhoneBookUserListFiltersEntity getFilters() {
            return filters;
        }
        
        
    }

    /*获取全国同行主页所有信息*/
    public static class NationalCustomerMainResponse extends YmtResponse {

        /**
         * These fields are public and carry no getters.
         */
        public String identity_url;
        public String identity_content;
        public PhoneBookUserListFiltersEntity recommend_filters;
        public String recommend_word; // 推荐词
        public ArrayList<NationalCustomerChannelEntity> search_channel;
        public ArrayList<PhoneBookUserEntity> result;

    }

}
