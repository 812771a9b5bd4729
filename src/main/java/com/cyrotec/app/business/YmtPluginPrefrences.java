/*
 * Gives the app one lazily created object, reached through getInstance, for storing small
 * settings. It offers typed get and set pairs on any key, fixed-key flags and counters, and lists
 * of entities kept as JSON strings. Most values are written to prefs with apply. Page-structure
 * and complaint data go to appPrefs, ad maps go to the ad file keyed by ad type, and
 * unread-comment and search-history values go through rxPrefs so callers can read them as
 * Observables. WebView cookies are stored per user, encrypted with SecurityUtil on write and
 * decrypted on read.
 */
package com.cyrotec.app.business;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.ad.apiEntity.AdMateriel;
import com.cyrotec.app.business.common.entity.CommonComplainReasonEntity;
import com.cyrotec.app.business.common.entity.QuickBuyEntity;
import com.cyrotec.app.business.common.entity.SearchEntity;
import com.cyrotec.app.business.common.entity.UserTitleEntity;
import com.cyrotec.app.business.config.apiEntity.ChannelTadItem;
import com.cyrotec.app.business.config.apiEntity.HotWordEntity;
import com.cyrotec.app.business.media.apiEntity.VideoPicUploadEntity;
import com.cyrotec.app.imageloadder.utils.ImagePreferences;
import com.cyrotec.app.persistence.BaseAppPreferences;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;
import com.cyrotec.app.util.SecurityUtil;
import com.cyrotec.app.utils.RxPrefrences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.Observable;

/**
 * Preference access for the plugin, spread over three stores. prefs is the private file
 * "com.cyrotec.app.mass.prefs", appPrefs is the instance held by BaseAppPreferences, and
 * advertPrefs is a separate file for ad data. Every public method except getAppPrefs first calls
 * PatchProxy, and when a loaded patch handles the call, the patch's result is returned in place of
 * the body below.
 */
public class YmtPluginPrefrences {
    /**
     * Keys for appPrefs, not prefs: setSellerMainPageStruct writes this one, as setComplainReasons
     * does for commonComplainReasons below.
     */
    private static final String sellerMainPageStruct = "seller_main_page_struct";//卖家二级页面顺序key
    private static final String businessCircleTab = "business_circle_tab";
    private static final String businessCircleTopAction = "business_circle_top_action";
    private static final String businessCircleHotWord = "business_circle_hot_word";
    private static final String userDynamicUrl = "user_dynamic_url";//编辑自定义H5地址
    private static final String searchSuggestUrl = "search_suggest_url";//关键字联想
    private static final String businessCircleUpdateRed = "business_circle_update_red";
    /**
     * Holds a JSON list of ChannelTadItem, written and read the same way as businessCircleTab.
     */
    private static final String liveChannelTab = "live_channel_tab";//直播频道tab
    private static final String businessCircleAvatarRed = "business_circle_avatar_red";//商圈头像红点
    private static final String businessCircleTip = "business_circle_tip";//商圈是否有更新tip
    /**
     * Written and read only through rxPrefs, not through prefs directly.
     */
    private static final String unreadCommentMsgNum = "unread_comment_msg_num";//未读赞和评论数
    private static final String commonComplainReasons = "common_complain_reasons";//通用投诉原因
    /**
     * Filled on the first getInstance call and reused afterwards.
     */
    private static YmtPluginPrefrences instance = null;
    /**
     * Passed to every PatchProxy.proxy call in the class, from instance and static methods alike.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The same name opens both rxPrefs and prefs in the constructor.
     */
    public static final String prefsName = "com.cyrotec.app.mass.prefs";

    /**
     * 是否在启动第二个Activity后finish第一个MainActivity
     */
    public static final String isFinishMainActivityKey = "isFinishMainActivity";

    /**
     * 是否省流量
     */
    public static final String isSaveTrafficKey = "isSaveTraffic";
    /**
     * 上次是否开启保存兴趣
     */
    public static final String isSaveInterestKey = "isSaveInterest";

    /**
     * webview中的cookie
     */
    public static final String webviewCookieKey = "webview_cookie";

    /**
     * 当前是否进入过我的分享
     */
    public static final String hasOpenedMyShareKey = "has_opened_my_share";
    /**
     * 保存广告列表数据获取前提
     */
    public static final String adSaveDateKey = "ad_save_date";
    /**
     * Unlike the keys above, these are not final. userImageVideo and isReplyCommentBtn are read on
     * every call, so reassigning either one moves the draft or reply-button methods to a different
     * entry.
     */
    public static String webviewResourceCacheVersion = "webview_resource_cache_version";
    public static String webviewDnsCacheVersion = "webview_dns_cache_version";
    public static String userImageVideo = "user_image_video";
    public static String isReplyCommentBtn = "is_reply_comment_btn";//是否显示回复可见按钮
    /**
     * Used as a prefix: the role string is appended with no separator. For example, role "buyer"
     * gives key_search_history_newbuyer.
     */
    public static final String keySearchHistoryNew = "key_search_history_new";
    public static final String videoUploadType = "video_upload_type";

    private static final String userFindNewsNum = "user_find_news_num";
    private static final String userFindNewsHead = "user_find_news_head";
    /**
     * Also the suffix of the ad file name built in the constructor, so changing it moves the ad
     * data to another file.
     */
    private static final String advertData = "advert_data";
    /**
     * Joined with the ad type. For example, type 3 stores its map under advert_3 in advertPrefs.
     */
    private static final String advertPrefix = "advert_";
    private static final String userHotNewsNum = "user_hot_news_num";
    private static final String userHotNewsHead = "user_hot_news_head";
    private static final String userUnreadNews = "user_unread_news";
    /**
     * getBuyerMainPageStruct reads the same text as a literal, so this value and that literal must
     * stay equal.
     */
    private static final String buyerMainPageStruct = "buyer_main_page_struct";//买家二级页面顺序key
    /**
     * Observable-backed access to the prefsName store. It is used only by the unread-comment and
     * search-history methods.
     */
    protected RxPrefrences rxPrefs;
    protected SharedPreferences prefs;
    /**
     * Set once in the constructor from BaseAppPreferences. Changes to that field after
     * construction are not seen here.
     */
    protected SharedPreferences appPrefs;

    /**
     * Holds only serialized ad maps, so clearAdvertData can clear the whole file.
     */
    private SharedPreferences advertPrefs;

    /**
     * These two flags are separate from the ymt_phone_stored and user_refused_store_ymtphone pair
     * further down. Each pair has its own keys.
     */
    private static final String servicePhoneStoredKey = "service_phone_stored";//客服电话已存入通讯录
    private static final String userRefusedStoreServicePhoneKey = "user_refused_store_service_phone";//用户拒绝存客服电话

    /**
     * Reads prefs directly, with no PatchProxy check and no null check on prefs, unlike the typed
     * getters.
     */
    public boolean isServicePhoneStored() {
        return prefs.getBoolean(servicePhoneStoredKey, false);
    }

    /**
     * Uses apply, so the call returns before the value reaches disk. A read right afterwards
     * through the same prefs still sees the new value.
     */
    public void setServicePhoneStored(boolean stored) {
        prefs.edit().putBoolean(servicePhoneStoredKey, stored).apply();
    }

    public boolean isUserRefusedStoreServicePhone() {
        return prefs.getBoolean(userRefusedStoreServicePhoneKey, false);
    }

    public void setUserRefusedStoreServicePhone(boolean refused) {
        prefs.edit().putBoolean(userRefusedStoreServicePhoneKey, refused).apply();
    }

    /**
     * Opens all three stores at once, so BaseYMTApp.getApp() and BaseAppPreferences.getInstance()
     * must already be usable when the first getInstance call runs.
     */
    public YmtPluginPrefrences() {
        rxPrefs = RxPrefrences.forName(prefsName);
        prefs = BaseYMTApp.getApp().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        appPrefs = BaseAppPreferences.getInstance().sharedPreferences;

        // The file name is the concatenation "com.cyrotec.app.mass.ymt_main.YmtMainPrefrences" +
        // "advert_data". Changing either part points this at a new, empty file and leaves the
        // stored ads unread. Keeping ads in their own file is what lets clearAdvertData wipe the
        // whole file without touching other settings.
        advertPrefs = BaseYMTApp.getApp().getSharedPreferences(
                "com.cyrotec.app.mass.ymt_main.YmtMainPrefrences" + advertData, Context.MODE_PRIVATE);
    }

    /**
     * When prefs is null the value is dropped without any error. Otherwise apply writes it to disk
     * asynchronously.
     */
    public void setInt(String key, int value) {
        if (PatchProxy.proxy(new Object[]{key, new Integer(value)}, this, changeQuickRedirect, false, 149, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (prefs != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public void setLong(String key, long value) {
        if (PatchProxy.proxy(new Object[]{key, new Long(value)}, this, changeQuickRedirect, false, 150, new Class[]{String.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (prefs != null) {
            prefs.edit().putLong(key, value).apply();
        }
    }

    public void setBoolean(String key, boolean value) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch argument array. The stored value
        // is still the plain boolean.
        if (PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 151, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (prefs != null) {
            prefs.edit().putBoolean(key, value).apply();
        }
    }

    public void setString(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 152, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    /**
     * When prefs is null this returns null rather than defaultStr, so callers that pass a non-null
     * default can still get null.
     */
    public String getString(String key, String defaultStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultStr}, this, changeQuickRedirect, false, 153, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return prefs != null ? prefs.getString(key, defaultStr) : null;
    }

    /**
     * Missing key or null prefs both give false.
     */
    public boolean getBoolean(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 154, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return prefs != null && prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 155, new Class[]{String.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return prefs != null && prefs.getBoolean(key, defaultValue);
    }

    /**
     * Defaults to the empty string, not null, by delegating with "" as the default. The null-prefs
     * case of the two-argument form still yields null.
     */
    public String getString(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 156, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(key, "");
    }

    /**
     * If the key holds a value of another type, such as an int written by setInt, the
     * ClassCastException is logged and 0 is returned instead of defaultValue.
     */
    public long getLong(String key, long defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Long(defaultValue)}, this, changeQuickRedirect, false, 157, new Class[]{String.class, Long.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        try {
            return prefs != null ? prefs.getLong(key, defaultValue) : 0L;
        } catch (ClassCastException e) {
            LocalLog.log(e, "com/ymt360/app/business/YmtPluginPrefrences");
            return 0L;
        }
    }

    public long getLong(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 158, new Class[]{String.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return getLong(key, 0L);
    }

    /**
     * A null prefs gives 0 here, not defValue. A key stored with a non-int type is not caught,
     * unlike in getLong.
     */
    public int getInt(String key, int defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, new Integer(defValue)}, this, changeQuickRedirect, false, 159, new Class[]{String.class, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return prefs != null ? prefs.getInt(key, defValue) : 0;
    }

    public int getInt(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 160, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return getInt(key, 0);
    }

    /**
     * Wraps SecurityUtil.secure, so any patch that replaces this method changes the result for
     * every caller.
     */
    public String secureValue(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 161, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SecurityUtil.secure(value);
    }

    /**
     * getWebviewCookie decrypts what setWebviewCookie encrypts, so encryptValue and decryptValue
     * must stay inverse for stored cookies to read back.
     */
    public String encryptValue(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 162, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SecurityUtil.encrypt(value);
    }

    public String decryptValue(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 163, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return SecurityUtil.decrypt(value);
    }

    /**
     * The literal key ymt_phone_stored must match the one in isYmtPhoneStored, since no shared
     * constant links them.
     */
    public void setYmtPhoneStored(boolean isStored) {
        if (PatchProxy.proxy(new Object[]{new Byte(isStored ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 164, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        prefs.edit().putBoolean("ymt_phone_stored", isStored).apply();
    }

    /**
     * The literal user_refused_store_ymtphone is repeated in isUserRefusedStoreYmtPhone and must
     * stay identical.
     */
    public void setUserRefusedStoreYmtPhone(boolean userRefused) {
        if (PatchProxy.proxy(new Object[]{new Byte(userRefused ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 165, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        prefs.edit().putBoolean("user_refused_store_ymtphone", userRefused).apply();
    }

    public boolean isUserRefusedStoreYmtPhone() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 166, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return prefs.getBoolean("user_refused_store_ymtphone", false);
    }

    public boolean isYmtPhoneStored() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 167, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return prefs.getBoolean("ymt_phone_stored", false);
    }

    // Unlike setString, does not check prefs for null
    public void putString(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 168, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Uses commit, which writes to disk before returning. Its success flag is ignored.
     */
    public void setBuyerMainPageStruct(String struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 169, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        appPrefs.edit().putString(buyerMainPageStruct, struct).commit();
    }

    public void setSellerMainPageStruct(String struct) {
        if (PatchProxy.proxy(new Object[]{struct}, this, changeQuickRedirect, false, 170, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        appPrefs.edit().putString(sellerMainPageStruct, struct).commit();
    }

    /**
     * count is always written. headimage is written only when non-null, so a null leaves the
     * previously stored head image unchanged. The two values are saved in separate edits, so they
     * are not applied atomically.
     */
    public void setFindNewsInfo(int count, String headimage) {
        if (PatchProxy.proxy(new Object[]{new Integer(count), headimage}, this, changeQuickRedirect, false, 171, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        prefs.edit().putInt(userFindNewsNum, count).apply();
        if (headimage != null) {
            prefs.edit().putString(userFindNewsHead, headimage).apply();
        }
    }

    /**
     * Returns 0 when nothing has been saved or after clearFindNewsInfo.
     */
    public int getFindNewsNum() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 172, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return prefs.getInt(userFindNewsNum, 0);
    }

    /**
     * Same pattern as setFindNewsInfo, on the hot-news keys: count always written, head image only
     * when non-null.
     */
    public void setHotNewsInfo(int count, String headimage) {
        if (PatchProxy.proxy(new Object[]{new Integer(count), headimage}, this, changeQuickRedirect, false, 173, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        prefs.edit().putInt(userHotNewsNum, count).apply();
        if (headimage != null) {
            prefs.edit().putString(userHotNewsHead, headimage).apply();
        }
    }

    public int getHotNewsNum() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 174, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return prefs.getInt(userHotNewsNum, 0);
    }

    /**
     * Resets the values to 0 and "" instead of removing the keys. commit makes both writes reach
     * disk before the method returns.
     */
    public void clearFindNewsInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 175, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        prefs.edit().putInt(userFindNewsNum, 0).commit();
        prefs.edit().putString(userFindNewsHead, "").commit();
    }

    public void clearHotNewsInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 176, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        prefs.edit().putInt(userHotNewsNum, 0).commit();
        prefs.edit().putString(userHotNewsHead, "").commit();
    }

    public boolean isFinishMainActivity() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 177, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return prefs.getBoolean(isFinishMainActivityKey, false);
    }

    public void setFinishMainActivity(boolean isFinish) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFinish ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 178, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        prefs.edit().putBoolean(isFinishMainActivityKey, isFinish).commit();
    }

    /**
     * Read from ImagePreferences, not from prefs, so isSaveTrafficKey has no part in the value
     * returned here.
     */
    public boolean isSaveTraffic() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 179, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return ImagePreferences.getInstance().isSaveTraffic();
    }

    public void setSaveTraffic(boolean isSaved) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSaved ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 180, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ImagePreferences.getInstance().setSaveTraffic(isSaved);
    }

    /**
     * The key is webviewCookieKey followed by the current user's uid. For example, a uid of 42
     * reads webview_cookie42. An empty or missing value returns "" without calling decryptValue.
     */
    public String getWebviewCookie() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 181, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String cookie = prefs.getString(webviewCookieKey + BaseYMTApp.getApp().getUserInfo().getUid(), "");
        return !TextUtils.isEmpty(cookie) ? decryptValue(cookie) : "";
    }

    /**
     * Each user's cookie is kept under its own key, so switching users reads a different entry.
     * The cookie is encrypted before it is stored.
     */
    public void setWebviewCookie(String cookie) {
        if (PatchProxy.proxy(new Object[]{cookie}, this, changeQuickRedirect, false, 182, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        prefs.edit().putString(webviewCookieKey + BaseYMTApp.getApp().getUserInfo().getUid(), encryptValue(cookie)).commit();
        // drop the old cookie stored under the key without user suffix
        prefs.edit().remove(webviewCookieKey).commit();
    }

    public void setUnreadNews(int number) {
        if (PatchProxy.proxy(new Object[]{new Integer(number)}, this, changeQuickRedirect, false, 183, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        prefs.edit().putInt(userUnreadNews, number).apply();
    }

    public int getUnreadNews() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 184, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return prefs.getInt(userUnreadNews, 0);
    }

    /**
     * gson is always a Gson here, so the NBSGsonInstrumentation.toJson branch is the one taken.
     * The whole map replaces any earlier map for the same type.
     */
    public void setAdvertData(int type, HashMap<Integer, AdMateriel> adMateriels) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), adMateriels}, this, changeQuickRedirect, false, 185, new Class[]{Integer.TYPE, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor editor = advertPrefs.edit();
        Gson gson = new Gson();
        editor.putString(advertPrefix + type, !(gson instanceof Gson) ? gson.toJson(adMateriels) : NBSGsonInstrumentation.toJson(gson, adMateriels)).apply();
    }

    /**
     * Reads advert_ plus type. For example, type 3 reads advert_3. When nothing was stored the
     * parser receives an empty string, and its result for that is passed straight back.
     */
    public HashMap<Integer, AdMateriel> getAdvertData(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 186, new Class[]{Integer.TYPE}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        String advertStr = advertPrefs.getString(advertPrefix + type, "");
        Gson gson = new Gson();
        return (HashMap) (gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, advertStr, new TypeToken<HashMap<Integer, AdMateriel>>() {
        }.getType()) : gson.fromJson(advertStr, new TypeToken<HashMap<Integer, AdMateriel>>() {
        }.getType()));
    }

    /**
     * Clears every ad type at once, because advertPrefs holds nothing but ad maps.
     */
    public void clearAdvertData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 187, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        advertPrefs.edit().clear().commit();
    }

    /**
     * Saved as a long in prefs, not in advertPrefs, so clearAdvertData leaves it in place.
     */
    public void setAdSaveDate(long saveData) {
        if (PatchProxy.proxy(new Object[]{new Long(saveData)}, this, changeQuickRedirect, false, 188, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        prefs.edit().putLong(adSaveDateKey, saveData).apply();
    }

    public long getAdSaveDate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 189, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        // Returns 0 when no save time has been recorded.
        return prefs.getLong(adSaveDateKey, 0);
    }

    public void setBusinessCircleTab(List<ChannelTadItem> businessCircleTabs) {
        if (PatchProxy.proxy(new Object[]{businessCircleTabs}, this, changeQuickRedirect, false, 190, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list is serialized by JsonHelper. getBusinessCircleTab reads it back into
        // ChannelTadItem objects via an array class.
        String string = JsonHelper.toJson(businessCircleTabs);
        prefs.edit().putString(businessCircleTab, string).apply();
    }

    public List<ChannelTadItem> getBusinessCircleTab() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 191, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // A missing key gives "", and JsonHelper.toList's result for that is returned unchanged.
        String str = prefs.getString(businessCircleTab, "");
        return JsonHelper.toList(str, ChannelTadItem[].class);
    }

    public void setReplyCommentBtn(int replyCommentBtn) {
        if (PatchProxy.proxy(new Object[]{new Integer(replyCommentBtn)}, this, changeQuickRedirect, false, 192, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        prefs.edit().putInt(isReplyCommentBtn, replyCommentBtn).apply();
    }

    public int getReplyCommentBtn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 193, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return prefs.getInt(isReplyCommentBtn, 0);
    }

    public static YmtPluginPrefrences getInstance() {
        // The patch check passes null as the target and true as the static flag, because there is
        // no instance yet.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 194, new Class[0], YmtPluginPrefrences.class);
        if (result.isSupported) {
            return (YmtPluginPrefrences) result.result;
        }
        // Creates the instance lazily on the first call and returns that same object on every
        // later call.
        if (instance == null) {
            instance = new YmtPluginPrefrences();
        }
        return instance;
    }

    /**
     * 视频上传草稿
     */
    public void setUserImageVideo(List<VideoPicUploadEntity> userImageVideos) {
        // Stores the upload draft as a JSON list in prefs.
        if (PatchProxy.proxy(new Object[]{userImageVideos}, this, changeQuickRedirect, false, 195, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        String string = "";
        // A null or empty list is stored as "" rather than as an empty JSON array. Both then read
        // back through getUserImageVideo from the same empty string.
        if (!(userImageVideos == null || userImageVideos.size() == 0)) {
            string = JsonHelper.toJson(userImageVideos);
        }
        prefs.edit().putString(userImageVideo, string).apply();
    }

    /**
     * 获取视频上传草稿
     */
    public List<VideoPicUploadEntity> getUserImageVideo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 196, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Reads the string written by setUserImageVideo and converts it through JsonHelper.toList
        // using the VideoPicUploadEntity array class.
        return JsonHelper.toList(prefs.getString(userImageVideo, ""), VideoPicUploadEntity[].class);
    }

    public void setBusinessCircleTopAction(List<QuickBuyEntity> businessCircleActions) {
        if (PatchProxy.proxy(new Object[]{businessCircleActions}, this, changeQuickRedirect, false, 197, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces the stored action list as a whole. The list is read back with the
        // QuickBuyEntity array class.
        String string = JsonHelper.toJson(businessCircleActions);
        prefs.edit().putString(businessCircleTopAction, string).apply();
    }

    public List<QuickBuyEntity> getBusinessCircleTopAction() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 198, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return JsonHelper.toList(prefs.getString(businessCircleTopAction, ""), QuickBuyEntity[].class);
    }

    public void setBusinessCircleHotWord(List<HotWordEntity> hotWords) {
        if (PatchProxy.proxy(new Object[]{hotWords}, this, changeQuickRedirect, false, 199, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored as JSON under businessCircleHotWord and parsed back as HotWordEntity items.
        String string = JsonHelper.toJson(hotWords);
        prefs.edit().putString(businessCircleHotWord, string).apply();
    }

    public List<HotWordEntity> getBusinessCircleHotWord() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 200, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return JsonHelper.toList(prefs.getString(businessCircleHotWord, ""), HotWordEntity[].class);
    }

    public void setUserDynamicUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 201, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored as given. getUserDynamicUrl returns "" when nothing was saved.
        prefs.edit().putString(userDynamicUrl, url).apply();
    }

    public String getUserDynamicUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 202, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return prefs.getString(userDynamicUrl, "");
    }

    public void setSearchSuggestUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 203, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // getSearchSuggestUrl returns "" when no URL was saved.
        prefs.edit().putString(searchSuggestUrl, url).apply();
    }

    public String getSearchSuggestUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 204, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return prefs.getString(searchSuggestUrl, "");
    }

    /**
     * A plain int flag. The getter returns 0 when it was never set.
     */
    public void setBusinessCircleUpdateRed(int update) {
        if (PatchProxy.proxy(new Object[]{new Integer(update)}, this, changeQuickRedirect, false, 205, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        prefs.edit().putInt(businessCircleUpdateRed, update).apply();
    }

    public int getBusinessCircleUpdateRed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 206, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return prefs.getInt(businessCircleUpdateRed, 0);
    }


    public void setLiveChannelTab(List<ChannelTadItem> liveChannelTabItems) {
        if (PatchProxy.proxy(new Object[]{liveChannelTabItems}, this, changeQuickRedirect, false, 207, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Serialized like the business-circle tabs, but kept under its own key, so the two tab
        // lists never overwrite each other.
        String string = JsonHelper.toJson(liveChannelTabItems);
        prefs.edit().putString(liveChannelTab, string).apply();
    }

    public List<ChannelTadItem> getLiveChannelTab() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 208, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return JsonHelper.toList(prefs.getString(liveChannelTab, ""), ChannelTadItem[].class);
    }

    /**
     * The getter gives 0 for never set, so callers should avoid using 0 to mean something else.
     */
    public void setBusinessCircleAvatarRed(int update) {
        if (PatchProxy.proxy(new Object[]{new Integer(update)}, this, changeQuickRedirect, false, 209, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        prefs.edit().putInt(businessCircleAvatarRed, update).apply();
    }

    public int getBusinessCircleAvatarRed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 210, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return prefs.getInt(businessCircleAvatarRed, 0);
    }

    /**
     * The getter returns 0 until a value is stored.
     */
    public void setBusinessCircleTip(int hasNewTip) {
        if (PatchProxy.proxy(new Object[]{new Integer(hasNewTip)}, this, changeQuickRedirect, false, 211, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        prefs.edit().putInt(businessCircleTip, hasNewTip).apply();
    }

    public int getBusinessCircleTip() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 212, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return prefs.getInt(businessCircleTip, 0);
    }

    public void setUnreadCommentMsgNum(int num) {
        if (PatchProxy.proxy(new Object[]{new Integer(num)}, this, changeQuickRedirect, false, 213, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Writes through rxPrefs, the store that observeUnreadCommentMsgNum reads. Calling setInt
        // with the same key string writes through prefs instead.
        rxPrefs.putInt(unreadCommentMsgNum, num);
    }

    public Observable<Integer> observeUnreadCommentMsgNum() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 214, new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Returns the Observable built by rxPrefs for this key, with 0 as the default.
        return rxPrefs.getInt(unreadCommentMsgNum, 0);
    }

    public void setUserTitle(UserTitleEntity userTitleEntity) {
        if (PatchProxy.proxy(new Object[]{userTitleEntity}, this, changeQuickRedirect, false, 215, new Class[]{UserTitleEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null entity is ignored, so the last stored title stays in place.
        if (userTitleEntity != null) {
            prefs.edit().putString("user_title", JsonHelper.toJson(userTitleEntity)).apply();
        }
    }

    public UserTitleEntity getUserTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 216, new Class[0], UserTitleEntity.class);
        if (result.isSupported) {
            return (UserTitleEntity) result.result;
        }
        // Passes null as the default, so a missing title reaches JsonHelper.fromJson as null.
        return JsonHelper.fromJson(prefs.getString("user_title", null), UserTitleEntity.class);
    }

    public boolean isSaveInterest() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 217, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return prefs.getBoolean(isSaveInterestKey, false);
    }

    public void setSaveInterest(boolean isSave) {
        if (PatchProxy.proxy(new Object[]{new Byte(isSave ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 218, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Uses commit rather than apply, so the flag is on disk when this returns.
        prefs.edit().putBoolean(isSaveInterestKey, isSave).commit();
    }

    public Observable<List<SearchEntity>> observeSearchHistory(String role) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{role}, this, changeQuickRedirect, false, 219, new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Each string emitted for the role-specific key is turned into a SearchEntity list by
        // parseSearchHistory.
        return rxPrefs.getString(keySearchHistoryNew + role).map(value -> parseSearchHistory(value));
    }

    private static List parseSearchHistory(String value) {
        // Static, so the patch check uses a null target and the static flag, like getInstance.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 224, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        return JsonHelper.toList(value, SearchEntity[].class);
    }

    public void saveSearchHistory(String role, List<SearchEntity> searchHistory) {
        if (PatchProxy.proxy(new Object[]{role, searchHistory}, this, changeQuickRedirect, false, 220, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Writes to the same role-suffixed key that observeSearchHistory reads. The role strings
        // must match exactly for the saved history to be found.
        rxPrefs.putString(keySearchHistoryNew + role, JsonHelper.toJson(searchHistory));
    }

    public void setComplainReasons(ArrayList<CommonComplainReasonEntity> complainReasons) {
        if (PatchProxy.proxy(new Object[]{complainReasons}, this, changeQuickRedirect, false, 221, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Kept in appPrefs as one list holding every type. getComplainReasons filters by type at
        // read time.
        SharedPreferences.Editor editor = appPrefs.edit();
        Gson gson = new Gson();
        // gson is always a Gson here, so serialization goes through NBSGsonInstrumentation.toJson.
        editor.putString(commonComplainReasons, !(gson instanceof Gson) ? gson.toJson(complainReasons) : NBSGsonInstrumentation.toJson(gson, complainReasons)).apply();
    }

    /**
     * type must be non-null, because the filter calls type.equals. Items are compared by exact
     * string equality.
     */
    public ArrayList<CommonComplainReasonEntity> getComplainReasons(String type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 222, new Class[]{String.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        String commentReasons = appPrefs.getString(commonComplainReasons, "");
        Gson gson = new Gson();
        // Parses the full stored list of every type before filtering. When nothing was stored the
        // parser gets an empty string.
        ArrayList<CommonComplainReasonEntity> reasons = (ArrayList<CommonComplainReasonEntity>) (gson instanceof Gson ? NBSGsonInstrumentation.fromJson(gson, commentReasons, new TypeToken<ArrayList<CommonComplainReasonEntity>>() {
        }.getType()) : gson.fromJson(commentReasons, new TypeToken<ArrayList<CommonComplainReasonEntity>>() {
        }.getType()));
        ArrayList<CommonComplainReasonEntity> currentReasons = new ArrayList<>();
        // A null parse result gives a new empty list, never null.
        if (reasons == null) {
            return currentReasons;
        }
        // Keeps the stored order. For example, stored types [a, b, a] with type "a" returns the
        // first and third items.
        Iterator<CommonComplainReasonEntity> iterator = reasons.iterator();
        while (iterator.hasNext()) {
            CommonComplainReasonEntity item = iterator.next();
            if (type.equals(item.getType())) {
                currentReasons.add(item);
            }
        }
        return currentReasons;
    }

    /**
     * Returns the shared appPrefs itself, so writes made through it are visible to the struct and
     * complaint methods here.
     */
    public SharedPreferences getAppPrefs() {
        return appPrefs;
    }

    public String getBuyerMainPageStruct() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 223, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads the buyer page structure that setBuyerMainPageStruct wrote with commit. Returns ""
        // when it is absent.
        return appPrefs.getString("buyer_main_page_struct", "");
    }

    /**
     * Has no patch check of its own. The check happens inside setLong, as it does for the putInt
     * and putBoolean aliases below.
     */
    public void putLong(String key, long value) {
        setLong(key, value);
    }

    public void putInt(String key, int value) {
        setInt(key, value);
    }

    public void putBoolean(String key, boolean value) {
        setBoolean(key, value);
    }

    /**
     * Alias of getWebviewCookie, so the returned value is also keyed by the current user's uid.
     */
    public String getCookie() {
        return getWebviewCookie();
    }
}
