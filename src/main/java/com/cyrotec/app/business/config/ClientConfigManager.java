/*
 * Holds the app's client configuration as a static ClientConfigEntity parsed from the
 * "client_config" entry of UniversalConfigManager. Static getters return its fields or built-in
 * defaults. getInstance creates the singleton, binds it to RxEvents once, and loads the config
 * while it is still missing. updateFromJson, reached through config-update events, reloads it.
 * After each load, persistToPreferences copies selected values into AppPreferences. The getters
 * read the static field directly, so they return their defaults until something has loaded it.
 * Many methods first consult PatchProxy, and when it reports isSupported, its result is returned
 * instead.
 */
package com.cyrotec.app.business.config;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.config.apiEntity.ClientConfigEntity;
import com.cyrotec.app.business.config.apiEntity.TabViewConfig;
import com.cyrotec.app.business.config.apiEntity.YaTrackConfigEntity;
import com.cyrotec.app.business.config.apiEntity.YmtCallEntity;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.HashSet;
import java.util.Map;

import org.json.JSONObject;

/**
 * 客户端配置获取与解析
 */
@SuppressWarnings("unchecked")
public class ClientConfigManager {
    /**
     * Lazily created by getInstance and never reset.
     */
    private static ClientConfigManager instance;
    /**
     * Shared by every static getter and null until a non-empty "client_config" string has been
     * parsed; getInstance and updateFromJson replace it.
     */
    private static ClientConfigEntity clientConfig;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String scoreMallUrl = "http://www.account.shop.example/score/appmall/mall?from=ucenter&no_head=1";// 积分商城地址
    public static final String helpCenterUrl = "http://zixun.shop.example/jczx/47_1.html?no_head=1";// 帮助中心地址
    /**
     * Chosen once when the class is initialized, from the app's debug flag, so BaseYMTApp.getApp()
     * must already be available the first time this class is touched.
     */
    public static final String wuliuUrl = BaseYMTApp.getApp().isDebug() ? "http://app.dev.trade.example/wuliu" : "http://app.trade.example/wuliu"; // 物流助手地址
    public static final String shareAppIconUrl = BaseYMTApp.getApp().isDebug() ? "http://appstatic.dev.trade.example/app/img/share/app_icon.png" : "http://s2.trade.example/app/img/share/app_icon.png";//分享app默认icon
    public static final String myPrivilegesUrl = BaseYMTApp.getApp().isDebug() ? "http://qa04.trade.example/store/call/init.json?id=index_myvip" : "http://www.account.shop.example/store/call/init.json?id=index_myvip";//我的特权入口

    private static final String ymtTelKey = "ymt_tel";
    private static final String yxIdKey = "yx_id";
    private static final String yxKeyKey = "yx_key";
    private static final String yxInitKey = "yx_init";
    private static final String onlineStatIntervalKey = "online_stat_interval";
    /**
     * Returned by getServicePhone when there is no config or its service_phone is empty, and
     * stored by persistToPreferences in that case.
     */
    private static final String defaultServicePhone = "4001234567";

    public static final String defaultAgricultureUserTags ="40,41,42";// 默认收藏夹标签
    public static final String defaultQupaiConfigs ="320x240x8x2";// 默认音视频质量
    public static final String defaultIdentityUrl ="http://www.account.shop.example/identity/auth/index.json";// 默认实名认证页面
    /**
     * Five tab labels separated by '|', returned by getMainTabs only when the config has no
     * main_tabs.
     */
    public static final String defaultMainTabs = "我要买|我要卖|生意圈|聊一聊|我的";// 主tab

    public static ClientConfigManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1222, new Class[0], ClientConfigManager.class);
        if (result.isSupported) {
            return (ClientConfigManager) result.result;
        }
        // The RxEvents binding sits inside this branch, so it happens once, for the instance
        // created here, and repeat calls do not bind again.
        if (instance == null) {
            instance = new ClientConfigManager();
            RxEvents.getInstance().binding(instance);
        }
        // Checked on every call, so a config string that shows up after the instance was created
        // is loaded on the next getInstance call. Once clientConfig is set, this branch is skipped
        // and later changes arrive only through updateFromJson.
        if (ClientConfigManager.clientConfig == null && !TextUtils.isEmpty(UniversalConfigManager.getInstance().getConfigString("client_config"))) {
            ClientConfigManager.clientConfig = UniversalConfigManager.getInstance().getConfigObject("client_config", ClientConfigEntity.class);
            // Runs only after clientConfig has been assigned, so the preferences receive the newly
            // parsed values and not the defaults.
            persistToPreferences();
        }
        return instance;
    }

    /**
     * Replaces clientConfig with a fresh parse of the stored "client_config" string and persists
     * it. An empty string leaves the old config in place.
     */
    public void updateFromJson(JSONObject json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 1223, new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(UniversalConfigManager.getInstance().getConfigString("client_config"))) {
                clientConfig = UniversalConfigManager.getInstance().getConfigObject("client_config", ClientConfigEntity.class);
                persistToPreferences();
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/config/ClientConfigManager");
            e.printStackTrace();
        }
    }

    /**
     * Null when there is no config.
     */
    public static String getHowPublishMarketPaper() {
        return clientConfig != null ? clientConfig.how_publish_market_paper : null;
    }

    /**
     * 持久化客户端配置
     */
    public static void persistToPreferences() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1224, new Class[0], void.class).isSupported) {
            return;
        }
        AppPreferences.getInstance().setServicePhone(getServicePhone());
        AppPreferences.getInstance().setInitYx(getInitYx());
        AppPreferences.getInstance().setOnlineStatInterval(getOnlineStatInterval());
        AppPreferences.getInstance().setYxKey(getYxKey());
        AppPreferences.getInstance().setYxId(getYxId());
        AppPreferences.getInstance().setSplashSpace(getSplashSpace());
        AppPreferences.getInstance().setSplashDuration(ClientConfigManager.getSplashDuration());
        saveSplashCheckWait(getSplashWaitCheck());
        saveExamplePics(getExamplePics());
        saveExampleText(getExampleTxt());
    }

    public static void saveSplashCheckWait(int splashWaitCheck) {
        if (PatchProxy.proxy(new Object[]{new Integer(splashWaitCheck)}, null, changeQuickRedirect, true, 1225, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // commit() writes synchronously on the calling thread, and its boolean result is not
        // checked.
        AppPreferences.getInstance().getPreferences().edit().putInt("key_splash_check_wait", splashWaitCheck).commit();
    }

    public static void saveExampleText(String example_txt) {
        if (PatchProxy.proxy(new Object[]{example_txt}, null, changeQuickRedirect, true, 1226, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        AppPreferences.getInstance().getPreferences().edit().putString("key_example_text", example_txt).commit();
    }

    public static void saveExamplePics(String example_pics) {
        if (PatchProxy.proxy(new Object[]{example_pics}, null, changeQuickRedirect, true, 1227, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        AppPreferences.getInstance().getPreferences().edit().putString("key_example_pics", example_pics).commit();
    }

    /**
     * Defaults to 0 without config.
     */
    public static int getSplashSpace() {
        if(clientConfig != null) {
            return clientConfig.splash_space;
        }
        return 0;
    }

    /**
     * Defaults to 1000 without config. With config, the stored value is returned even when it is
     * 0.
     */
    public static int getSplashWaitCheck() {
        if(clientConfig != null) {
            return clientConfig.splash_wait_check;
        }
        return 1000;
    }

    public static YaTrackConfigEntity getYaTrackConfig() {
        if (clientConfig != null) {
            return clientConfig.ya_track_config_entity;
        }
        return null;
    }

    public static JSONObject getYmtAdPosition() {
        if (clientConfig != null) {
            return clientConfig.ymt_ad_position;
        }
        return null;
    }

    /**
     * Without config this returns an empty string. With config the field is returned as stored,
     * and it may itself be null.
     */
    public static String getExamplePics() {
        if (clientConfig != null) {
            return clientConfig.example_pics;
        }
        return "";
    }

    public static String getExampleTxt() {
        if (clientConfig != null) {
            return clientConfig.example_txt;
        }
        return "";
    }

    public static int getSplashDuration() {
        if (clientConfig != null) {
            return clientConfig.splash_duration;
        }
        return 0;
    }

    /**
     * 获取服务电话
     */
    public static String getServicePhone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1228, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // An empty or null service_phone falls back to the default just as a missing config does.
        if (clientConfig != null && !TextUtils.isEmpty(clientConfig.service_phone)) {
            return clientConfig.service_phone;
        } else {
            return defaultServicePhone;
        }
    }

    /**
     * 获取物流助手地址
     */
    public static String getLogisticsHelperUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1229, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String url = wuliuUrl;
        // In debug builds the debug wuliuUrl is always returned and the config is ignored. In
        // release builds a non-empty logistics_helper_url overrides the constant.
        if (!BaseYMTApp.getApp().isDebug() && clientConfig != null && !TextUtils.isEmpty(clientConfig.logistics_helper_url)) {
            url = clientConfig.logistics_helper_url;
        }
        return url;
    }

    /**
     * 获取积分商城地址
     */
    public static String getScoreShopUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1230, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String url = scoreMallUrl;
        // Unlike the logistics and help center URLs, this override also applies in debug builds.
        if (clientConfig != null) {
            String tmp = clientConfig.score_shop;
            if (!TextUtils.isEmpty(tmp)) {
                url = tmp;
            }
        }
        return url;
    }

    /**
     * 获取客服中心地址
     */
    public static String getHelpCenterUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1231, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String url = helpCenterUrl;
        // The override applies only in release builds and only when help_center is non-empty.
        // Otherwise the helpCenterUrl constant is used.
        if (!BaseYMTApp.getApp().isDebug() && clientConfig != null && clientConfig.help_center != null) {
            String tmp = clientConfig.help_center;
            if (!TextUtils.isEmpty(tmp)) {
                url = tmp;
            }
        }
        return url;
    }

    /**
     * 获取在线用户统计时间间隔
     */
    public static long getOnlineStatInterval() {
        // Non-positive values fall back to 5. For example, 0 gives 5, -3 gives 5 and 30 gives 30.
        // Without config the result is also 5.
        if (clientConfig != null && clientConfig.online_stat_interval > 0) {
            return clientConfig.online_stat_interval;
        } else {
            return 5;
        }
    }

    /**
     * 获取反馈页面配置
     */
    public static String getFeedBackPage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1232, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Without config this returns null even in debug builds. The debug fallback below applies
        // only when a config exists but its feed_back_page is empty.
        if (clientConfig == null) {
            return null;
        }

        String url = clientConfig.feed_back_page;
        //如果是debug模式，使用示例 url
        if (BaseYMTApp.getApp().isDebug() && TextUtils.isEmpty(url)) {
            url = BaseYMTApp.getApp().getString(R.string.default_feed_back_page);
        }

        return url;
    }

    /**
     * 首页可拖动view的配置
     */
    public static Map<String, TabViewConfig> getMovableViewConfig() {
        // Returns the entity's map as stored, which can be null even when a config is loaded.
        if (clientConfig == null) {
            return null;
        }

        return clientConfig.movable_view_config;
    }

    /**
     * 获取分享app icon
     */
    public static String getShareAppIconUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1233, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Debug builds always use the constant. Release builds use share_app_icon only when it is
        // non-empty.
        if (BaseYMTApp.getApp().isDebug()) {
            return shareAppIconUrl;
        } else {
            if (clientConfig != null) {
                return !TextUtils.isEmpty(clientConfig.share_app_icon) ? clientConfig.share_app_icon : shareAppIconUrl;
            } else {
                return shareAppIconUrl;
            }
        }
    }

    /**
     * 获取我的特权url
     */
    public static String getMyPrivilegesUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1234, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // As in the next three getters, a config value replaces the default only when it is
        // non-null and non-empty.
        String url = myPrivilegesUrl;
        if (clientConfig != null && !TextUtils.isEmpty(clientConfig.my_privileges_url)) {
            url = clientConfig.my_privileges_url;
        }
        return url;
    }

    /**
     * 获取农资可见收藏夹
     */
    public static String getAgricultureResourceUserTags() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1235, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A comma-separated list, returned as a single string.
        String tags = defaultAgricultureUserTags;
        if (clientConfig != null && !TextUtils.isEmpty(clientConfig.agriculture_resource_user_tags)) {
            tags = clientConfig.agriculture_resource_user_tags;
        }
        return tags;
    }

    /**
     * 获取去拍参数配置
     */
    public static String getQupaiConfigs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1236, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String configs = defaultQupaiConfigs;
        if (clientConfig != null && !TextUtils.isEmpty(clientConfig.qupai_configs)) {
            configs = clientConfig.qupai_configs;
        }
        return configs;
    }

    /**
     * 获取实名认证页面地址
     */
    public static String getIdentityUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1237, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String url = defaultIdentityUrl;
        if (clientConfig != null && !TextUtils.isEmpty(clientConfig.identity_url)) {
            url = clientConfig.identity_url;
        }
        return url;
    }

    public static YmtCallEntity getYmtPhones() {
        // Null both without config and when the entity has no ymt_phones.
        if (clientConfig != null && clientConfig.ymt_phones != null) {
            return clientConfig.ymt_phones;
        }
        return null;
    }

    public static String getChatComplainUrl() {
        if (clientConfig != null && clientConfig.chat_complain_url != null) {
            return clientConfig.chat_complain_url;
        }
        return null;
    }

    public static String getUserCardComplainUrl() {
        if (clientConfig != null && clientConfig.user_card_complain_url != null) {
            return clientConfig.user_card_complain_url;
        }
        return null;
    }

    public static String getYxKey() {
        if (clientConfig != null && clientConfig.yx_key != null) {
            return clientConfig.yx_key;
        }
        return null;
    }

    public static String getYxId() {
        if (clientConfig != null && clientConfig.yx_id != null) {
            return clientConfig.yx_id;
        }
        return null;
    }


    /**
     * Defaults to 1 without config. This is also the value persistToPreferences stores when no
     * config has been loaded.
     */
    public static int getInitYx() {
        if (clientConfig != null) {
            return clientConfig.init_yx;
        }
        return 1;
    }

    /**
     * True without config. Otherwise true only when init_yx is exactly 1, so 0 and 2 both give
     * false.
     */
    public static boolean isYxInitEnabled() {
        return clientConfig == null || clientConfig.init_yx == 1;
    }

    public static HashSet<Long> getYmtOfficalIds() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1238, new Class[0], HashSet.class);
        if (result.isSupported) {
            return (HashSet<Long>) result.result;
        }
        // With config the entity's set is returned as stored and may be null. Without config each
        // call builds a new empty set.
        if (clientConfig != null) {
            return clientConfig.ymt_offical_ids;
        }
        return new HashSet<Long>();
    }

    public static String getMainTabs() {
        // Only a null main_tabs falls back to the default, so an empty string from the config is
        // returned as it is.
        if (clientConfig != null && clientConfig.main_tabs != null) {
            return clientConfig.main_tabs;
        }
        return defaultMainTabs;
    }

    /**
     * This getter and the four bid_ad getters after it return an empty string, never null, when
     * the config or its field is missing.
     */
    public static String getBidAdPublishImgUrl() {
        if (clientConfig != null && clientConfig.bid_ad_publish_img_url != null) {
            return clientConfig.bid_ad_publish_img_url;
        }
        return "";
    }

    public static String getBidAdCommenQuestionUrl() {
        if (clientConfig != null && clientConfig.bid_ad_commen_question_url != null) {
            return clientConfig.bid_ad_commen_question_url;
        }
        return "";
    }

    public static String getBidAdOtherProductUrl() {
        if (clientConfig != null && clientConfig.bid_ad_other_product_url != null) {
            return clientConfig.bid_ad_other_product_url;
        }
        return "";
    }

    public static String getBidAdBannerTargetUrl() {
        if (clientConfig != null && clientConfig.bid_ad_banner_target_url != null) {
            return clientConfig.bid_ad_banner_target_url;
        }
        return "";
    }

    public static String getBidAdServicePhone() {
        if (clientConfig != null && clientConfig.bid_ad_service_phone != null) {
            return clientConfig.bid_ad_service_phone;
        }
        return "";
    }

    /**
     * Defaults to 0 without config.
     */
    public static int getZyUpdateHostVersion() {
        if (clientConfig != null) {
            return clientConfig.zy_update_host_version;
        }
        return 0;
    }
}
