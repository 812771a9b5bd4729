/*
 * Owns the preferences file of data-version keys and, when the bundled startup config version
 * differs from the stored one, copies bundled defaults into preferences. UniversalConfigManager
 * reads and writes its version, update time, directory path and full-update flag through
 * getPreferences. copyStartupConfigData parses a raw JSON resource both as a JSONObject and as an
 * AllStartupConfigDataEntity, stores client settings, tags, page tips and the buyer and seller
 * page structures, preferring structures bundled under UniversalConfigManager's asset folder when
 * they parse. It records the bundled version last, so the copy is skipped on later launches once
 * it completes.
 */
package com.cyrotec.app.business.config;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtPluginPrefrences;
import com.cyrotec.app.business.common.api.MainPageApi;
import com.cyrotec.app.business.config.apiEntity.AllStartupConfigDataEntity;
import com.cyrotec.app.business.config.apiEntity.ClientConfigEntity;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.mass.apiEntity.UpdateConfigStartupEntity;
import com.cyrotec.app.mass.util.FileUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * APP启动的时候执行初始的配置
 */

public class UpdateConfigDataManager {

    private static final String USER_GUIDE_VERSION = "user_guide_version";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read from the app config when the class loads and compared with the stored value to decide
     * whether the bundled data must be copied.
     */
    private static final long STARTUP_CONFIG_VERSION = BaseYMTApp.getApp().getConfig().getStartupConfigVersion();
    private static UpdateConfigDataManager instance = null;

    /**
     * One shared preferences object; UniversalConfigManager stores its keys here as well.
     */
    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * Also the name of the preferences file opened in the constructor; the keys below are entries
     * in that file.
     */
    public static String DATA_VERSION = "DATA_VERSION";
    public static String CLASS_DB_VERSION = "class_db_version";
    public static String CATEGORY_DB_VERSION = "category_db_version";
    public static String PRODUCT_DB_VERSION = "product_db_version";
    private static String CLIENT_CONFIG = "CLIENT_CONFIG";
    private static String PAGE_CONFIG = "PAGE_CONFIG";
    private static String STRING_CONFIG = "STRING_CONFIG";
    public static String USER_ID_CATEGORIES_VERSION = "user_id_categories_version";
    public static String TRADING_EVALUATION_QUESTIONS = "trading_evaluation_questions";
    public static String SELLER_MAIN_PAGE_FUNCTION_VERSION = "seller_main_page_function_version";
    public static String BUYER_MAIN_PAGE_FUNCTION_VERSION =  "buyer_main_page_function_version";
    public static String YMT_TAGS_CONFIG = "ymt_tags_config";
    public static String CLIENT_REPORT_VERSION = "client_report_version";
    private static String NEWS_COLUMN_MODULES = "news_column_modules";
    public static String WHOLESALE_MARKET_DATA_VERSION = "wholesale_market_data_version";
    public static String SUPPLY_PURCHASE_CONFIG_VERSION = "supply_purchase_config_version";
    public static String WEBVIEW_RESOURCE_CACHE_VERSION = "webview_resource_cache_version";
    public static String WEBVIEW_DNS_CACHE_VERSION = "webview_dns_cache_version";
    public static String BUYER_MAIN_PAGE_STRUCT_VERSION = "buyer_main_page_struct_version";
    public static String SELLER_MAIN_PAGE_STRUCT_VERSION = "seller_main_page_struct_version";
    public static String COMMON_PAGE_TIPS_VERSION = "common_page_tips_version";
    public static String UNIVERSAL_CONFIG_VERSION = "universal_config_version";
    public static String NEW_UPDATED_TIME = "new_updated_time";

    /**
     * Set after a reset or reseed so saveConfigJson overwrites instead of merging, and cleared
     * after each fetch response.
     */
    public static String FULL_VOLUME_UNIVERSAL_CONFIG = "full_volume_universal_config";
    public static String TITLE_TIPS_CONFIGS = "titleTipsConfigs";
    public static String BUYER_MAIN_PAGE_STRUCT_CRM_VERSION = "buyer_main_page_struct_crm_version";



    private List<com.cyrotec.app.mass.manager.UpdateConfigDataManager.IOnUpdateDataWatcher> watchers = Collections.synchronizedList(new ArrayList<com.cyrotec.app.mass.manager.UpdateConfigDataManager.IOnUpdateDataWatcher>());
    private SharedPreferences preferences;
    private String value;

    private UpdateConfigDataManager() {
        // Mode 0 is MODE_PRIVATE.
        preferences = BaseYMTApp.getApp().getSharedPreferences(DATA_VERSION, 0);
    }

    public static UpdateConfigDataManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1258, new Class[0], UpdateConfigDataManager.class);
        if(proxyResult.isSupported) {
            return (UpdateConfigDataManager) proxyResult.result;
        }

        if (instance == null) {
            instance = new UpdateConfigDataManager();
        }
        return instance;
    }

    public void copyStartupConfigData(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1259, new Class[0], void.class).isSupported) {
            return;
        }

        AppPreferences appPreferences = AppPreferences.getInstance();
        // Any difference, higher or lower, triggers the copy; equal versions skip it entirely.
        if(appPreferences.getStartupConfigVersion() != STARTUP_CONFIG_VERSION){
            //如果存储的内置配置文件的版本号没有更新，则类似buyer_main_page_struct，config，ymt_tags_config等key不需要更新
            // raw resource holding the built-in startup config
            String json = FileUtil.readRawResource(BaseYMTApp.getApp().getResources(), R.raw.startup_config);
            Gson gson = new Gson();
            JSONObject jsonObject = null;
            AllStartupConfigDataEntity pageConfigDataResponse = null;
            // If parsing throws, pageConfigDataResponse stays null, nothing is copied and the
            // stored version is left as is, so the copy is tried again on the next launch.
            try{
                jsonObject = NBSJSONObjectInstrumentation.init(json);
                pageConfigDataResponse = !(gson instanceof Gson) ? gson.fromJson(json, AllStartupConfigDataEntity.class) : NBSGsonInstrumentation.fromJson(gson, json, AllStartupConfigDataEntity.class);
            }catch(Exception e){
                LocalLog.log(e,"com/ymt360/app/business/config/UpdateConfigDataManager");
                e.printStackTrace();
            }

            if(pageConfigDataResponse != null){
                UpdateConfigStartupEntity ver = null;
                if(pageConfigDataResponse.update_version != null){
                    ver = pageConfigDataResponse.update_version;
                }

                // One editor is reused, and each put is applied as soon as it is made.
                SharedPreferences.Editor editor = getPreferences().edit();
                if(pageConfigDataResponse.client_config != null){
                    copyClientConfig(pageConfigDataResponse.client_config);
                }
                if(pageConfigDataResponse.ymt_tags != null) {
                    if (jsonObject != null) {
                        // Tags are stored as raw JSON text from the parsed object; their version
                        // comes from update_version, or 0 when that section is absent.
                        String ymt_tags = jsonObject.optString("ymt_tags");
                        if (ymt_tags != null) {
                            appPreferences.setYmtTags(ymt_tags);
                        }
                    }

                    long new_version = 0;
                    if (ver != null) {
                        new_version = ver.ymt_tags_config_version;
                    }
                    editor.putLong(UpdateConfigDataManager.YMT_TAGS_CONFIG, new_version).apply();
                }

                if(pageConfigDataResponse.page_tips_config != null){
                    appPreferences.saveString(UpdateConfigDataManager.TITLE_TIPS_CONFIGS, JsonHelper.toJson(pageConfigDataResponse.page_tips_config));
                }

                // The buyer structure is only seeded when none is stored, so an existing one
                // survives a version change. A bundled asset wins when it parses as
                // MainPageStructResponse; the entity copy is used only when the asset is empty,
                // and an asset that fails to parse saves nothing.
                if (TextUtils.isEmpty(new YmtPluginPrefrences().getBuyerMainPageStruct())) {
                    String buyer_main_page_str = UniversalConfigManager.getInstance().readAssetConfig("buyer_main_page_struct_crm");
                    System.out.println("buyer_main_page_str = " + buyer_main_page_str);
                    if (TextUtils.isEmpty(buyer_main_page_str)) {
                        if (pageConfigDataResponse.buyer_main_page_struct != null) {
                            YmtPluginPrefrences prefrences = new YmtPluginPrefrences();
                            prefrences.setBuyerMainPageStruct(!(gson instanceof Gson) ? gson.toJson(pageConfigDataResponse.buyer_main_page_struct) : NBSGsonInstrumentation.toJson(gson, pageConfigDataResponse.buyer_main_page_struct));
                        }
                        // Recorded as "default" even when the entity carries no buyer structure.
                        editor.putString(UpdateConfigDataManager.BUYER_MAIN_PAGE_STRUCT_CRM_VERSION, "default").apply();
                    }
                    else {
                        try {
                            // 先校验json格式，解析失败则不保存
                            JsonHelper.fromJson(buyer_main_page_str, MainPageApi.MainPageStructResponse.class);
                            YmtPluginPrefrences prefrences = new YmtPluginPrefrences();
                            prefrences.setBuyerMainPageStruct(buyer_main_page_str);
                            editor.putString(UpdateConfigDataManager.BUYER_MAIN_PAGE_STRUCT_CRM_VERSION, "default").apply();
                        }
                        catch (Exception e)
                        {
                            LocalLog.log(e,"com/ymt360/app/business/config/UpdateConfigDataManager");
                            e.printStackTrace();
                            Trace.reportError("buyer_main_page_struct", "buyer_main_page_struct json error", "com/ymt360/app/business/config/UpdateConfigDataManager");
                        }
                    }
                }



                // Unlike the buyer structure, the seller structure is written whatever is stored,
                // and its version is reset to 0 only when a structure was saved.
                String seller_main_page_str = UniversalConfigManager.getInstance().readAssetConfig("seller_main_page_struct");
                System.out.println("seller_main_page_str = " + seller_main_page_str);
                if (TextUtils.isEmpty(seller_main_page_str)) {
                    if (pageConfigDataResponse.seller_main_page_struct != null) {
                        YmtPluginPrefrences prefrences = YmtPluginPrefrences.getInstance();
                        prefrences.setSellerMainPageStruct(!(gson instanceof Gson) ? gson.toJson(pageConfigDataResponse.seller_main_page_struct) : NBSGsonInstrumentation.toJson(gson, pageConfigDataResponse.seller_main_page_struct));
                        editor.putLong(UpdateConfigDataManager.SELLER_MAIN_PAGE_STRUCT_VERSION, 0).apply();
                    }
                }
                else {
                    try{
                        // 先校验json格式，解析失败则不保存
                        JsonHelper.fromJson(seller_main_page_str, MainPageApi.MainPageStructResponse.class);
                        YmtPluginPrefrences.getInstance().setSellerMainPageStruct(seller_main_page_str);
                        editor.putLong(UpdateConfigDataManager.SELLER_MAIN_PAGE_STRUCT_VERSION, 0).apply();
                    }catch (Exception e){
                        LocalLog.log(e,"com/ymt360/app/business/config/UpdateConfigDataManager");
                        e.printStackTrace();
                        Trace.reportError("seller_main_page_struct", "seller_main_page_struct json error", "com/ymt360/app/business/config/UpdateConfigDataManager");
                    }
                }
                LogUtil.e("copyStartupConfigData done");
                // Reached whenever the resource parsed, even if a page structure failed
                // validation, so that structure is not retried until the bundled version changes.
                appPreferences.setStartupConfigVersion(STARTUP_CONFIG_VERSION);
            }
        }
    }

    /**
     * Copies service phone, init flag, online stat interval and the two yx values from the bundled
     * client config into AppPreferences.
     */
    private void copyClientConfig(ClientConfigEntity config){
        if(PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 1260, new Class[]{ClientConfigEntity.class}, void.class).isSupported) {
            return;
        }

        AppPreferences.getInstance().setServicePhone(config.service_phone);
        AppPreferences.getInstance().setInitYx(config.init_yx);
        AppPreferences.getInstance().setOnlineStatInterval(config.online_stat_interval);
        AppPreferences.getInstance().setYxKey(config.yx_key);
        AppPreferences.getInstance().setYxId(config.yx_id);
    }
}
