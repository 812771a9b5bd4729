/*
 * Declares the request and response pairs used for the main page: a post-login test configuration
 * lookup, advert fetching, dynamic page data, a paged supply list, a tips report-back and the page
 * component structure. Each request class carries a @Post path, is typed by the response class it
 * expects, and keeps its values in fields. Only the advert request does work while it is being
 * built: it fills its payload from AdvertDataManager and then derives its access token from that
 * payload. The list-bearing responses expose their list through getData and setData.
 */
package com.cyrotec.app.business.common.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.ad.AdvertDataManager;
import com.cyrotec.app.business.ad.apiEntity.AdvertEntity;
import com.cyrotec.app.business.common.entity.MainPageDynamicDataEntity;
import com.cyrotec.app.business.common.entity.MainPageListDataEntity;
import com.cyrotec.app.business.common.entity.MainPageStaticDataEntity;
import com.cyrotec.app.business.common.entity.SellerTitleEntity;
import com.cyrotec.app.internet.AccessTokenUtil;
import com.cyrotec.app.internet.api.Post;
import com.cyrotec.app.internet.api.YmtRequest;
import com.cyrotec.app.internet.api.YmtResponse;
import com.cyrotec.app.util.OSUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MainPageApi {


    /**
     * 登录后的测试配置
     */
    @Post(value = "/appop/opconf/conf_update/login_testconf")
    public static class SellerTestRequest extends YmtRequest<SellerTestResponse> {
    }

    /**
     * Holds int flags and one string for the post-login test configuration; nothing here checks
     * their ranges, and an int field that is never assigned reads as Java's default 0.
     */
    public static class SellerTestResponse extends YmtResponse {

        public int main_test_type;
        public int call_test_type;

        public String ocr_risk_user;

        public int ring_tone;

        public int seller_publish_guide;

        public int supply_publish_simple;
        public int test_type;
    }

    /**********************************************************************************************************
     * 广告
     *********************************************************************************************************/
    @Post(value = "/ad/advertising")
    public static class AdvertFetchRequest extends YmtRequest<AdvertFetchResponse> {
        /**
         * This is the patch hook that PatchProxy reads in getLocalAvailableIds; because it is
         * static, every instance shares it.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Holds a placeholder only until the constructor replaces it with a token computed from
         * data.
         */
        public String access_token = "xx";
        /**
         * The field initializer runs before the constructor body, so data already exists when the
         * constructor fills it.
         */
        public PayLoad data = new PayLoad();

        public AdvertFetchRequest(int adpos_id) {
            data.ad_pos_id = adpos_id;
            data.local_ads = getLocalAvailableIds(adpos_id);
            // The token is computed from data, so this call needs ad_pos_id and local_ads set
            // first; computed earlier, it would see a payload still holding 0 and null.
            access_token = AccessTokenUtil.getAccessToken(data); //需要注意，该变量放在load赋值之后
        }

        /**
         * Returns the patched result when PatchProxy reports the call as supported, and otherwise
         * the ids that AdvertDataManager reports as available for this ad position.
         */
        private Set<Integer> getLocalAvailableIds(int adPosId) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(adPosId)}, this, changeQuickRedirect, false,
                    451, new Class[]{int.class}, Set.class);
            if (result.isSupported) {
                return (Set) result.result;
            }
            return AdvertDataManager.getAvailableAdIds(adPosId);
        }
    }


    /**
     * Payload of the advert request; it is Serializable, so anything placed in its fields, extra
     * included, has to be serializable too.
     */
    public static class PayLoad implements Serializable {
        public int ad_pos_id;
        public Set<Integer> local_ads;
        /**
         * Typed as Object so any extra value can be put here; by default it is an Extra whose
         * start is 0.
         */
        public Object extra = new Extra();
    }

    public static class Extra implements Serializable {
        public int start;
    }

    public static class AdvertFetchResponse extends YmtResponse {
        public AdvertEntity data;
    }

    /**********************************************************************************************************
     * 首页动态数据
     *********************************************************************************************************/
    @Post(value = "/appop/opconf/main_page/dynamic_data")
    public static class MainPageDynamicStructRequest extends YmtRequest<MainPageDynamicStructResponse> {
        private String source;
        private int tab_id;
        private String os_version;

        /**
         * The OS version is read once, when the request is built, not at any later point.
         */
        public MainPageDynamicStructRequest(int tab_id, String source) {
            this.tab_id = tab_id;
            this.source = source;
            os_version = OSUtil.getInstance().getOsVersion();
        }
    }

    public static class MainPageDynamicStructResponse extends YmtResponse {
        public List<String> banner_search_text;
        public SellerTitleEntity seller_title_info;

        /**
         * This is the backing field for getData and setData, which hand the same list reference in
         * and out without copying it.
         */
        private ArrayList<MainPageDynamicDataEntity> result;

        public ArrayList<MainPageDynamicDataEntity> getData() {
            return result;
        }

        public void setData(ArrayList<MainPageDynamicDataEntity> result) {
            this.result = result;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**********************************************************************************************************
     * 首页列表
     *********************************************************************************************************/

    @Post(value = "/appop/opconf/main_page/supply")
    public static class MainPageSkuListRequest extends YmtRequest<MainPageSkuListResponse> {

        private int start;

        private int page_size;

        /**
         * Stores both paging values as given; zero or negative values are not checked here.
         */
        public MainPageSkuListRequest(int start, int page_size) {
            this.start = start;
            this.page_size = page_size;
        }
    }

    public static class MainPageSkuListResponse extends YmtResponse {
        private ArrayList<MainPageListDataEntity> data;

        public ArrayList<MainPageListDataEntity> getData() {
            return data;
        }

        public void setData(ArrayList<MainPageListDataEntity> data) {
            this.data = data;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**********************************************************************************************************
     * 首页提示回传
     *********************************************************************************************************/

    @Post(value = "/appop/opconf/main_page/tips_back.json")
    public static class MainPageTipBackRequest extends YmtRequest<MainPageTipBackResponse> {
        public String business_line;
        public String away_type;
        public String logid;

        /**
         * Keeps the three strings as given; null arguments stay null.
         */
        public MainPageTipBackRequest(String business_line, String away_type, String logid) {
            this.business_line = business_line;
            this.away_type = away_type;
            this.logid = logid;
        }
    }

    public static class MainPageTipBackResponse extends YmtResponse {
    }

    /**********************************************************************************************************
     * 首页组件结构定义
     *********************************************************************************************************/
    @Post(value = "/appop/opconf/main_page/page_struct")
    public static class MainPageStructRequest extends YmtRequest<MainPageStructResponse> {
        public String source;

        public MainPageStructRequest(String source) {
            this.source = source;
        }
    }

    public static class MainPageStructResponse extends YmtResponse {
        private ArrayList<MainPageStaticDataEntity> data;

        public ArrayList<MainPageStaticDataEntity> getData() {
            return data;
        }

        public void setData(ArrayList<MainPageStaticDataEntity> data) {
            this.data = data;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
