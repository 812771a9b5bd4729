/*
 * Reads and writes Weex page configurations kept in two encrypted MMKV stores. The default store
 * holds the preset configs and the last plugin fCode. The updated store holds configs that are
 * replaced wholesale on each save. Callers reach one shared instance through getInstance, which
 * opens both stores once. Full config lists are kept as one JSON array under a shared key and
 * parsed with Gson, while loadDefaultPage reads one page's JSON stored under the page name itself.
 * Each method first offers the call to the Robust PatchProxy and returns its result when it
 * reports support; otherwise it does its own work and logs store and parse timings.
 */
package com.cyrotec.app.mass.weex.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mars.xlog.Log;
import com.tencent.mmkv.MMKV;
import com.cyrotec.app.mass.weex.entity.WeexConfigEntity;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.util.ArrayList;

public class WeexMMKV {

    private static final String mmkvCryptKey = "MMKV_CRYPT_KEY_PLACEHOLDER";
    private static final String PAGE_VERSIONS_KEY = "weex_page_versions";
    private static final String OVERALL_CONFIG_KEY = "weex_overall_config";
    private static final String LAST_PLUGIN_FCODE_KEY = "last_plugin_fcode";
    private static WeexMMKV instance;
    /**
     * Holds the preset configs and the last plugin fCode; saveUpdatedConfigs never clears this
     * store.
     */
    private MMKV defaultConfigMmkv;
    /**
     * Holds only what saveUpdatedConfigs last wrote, since that method removes every key before
     * writing.
     */
    private MMKV updatedConfigMmkv;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static WeexMMKV getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8746, new Class[0], WeexMMKV.class);
        if (result.isSupported) {
            return (WeexMMKV) result.result;
        }
        // The second null check under the class lock stops two threads that both saw null from
        // each building an instance and opening the stores twice.
        if (instance == null) {
            synchronized (WeexMMKV.class) {
                if (instance == null) {
                    instance = new WeexMMKV();
                }
            }
        }

        return instance;
    }

    private WeexMMKV() {
        // Both stores use mode 1, which is MMKV's single-process mode, and share the same crypt
        // key.
        defaultConfigMmkv = MMKV.mmkvWithID("default_weex_config", 1, mmkvCryptKey);
        updatedConfigMmkv = MMKV.mmkvWithID("weex_config", 1, mmkvCryptKey);
    }

    /**
     * 读取插件预埋配置
     */
    public ArrayList<WeexConfigEntity> loadDefaultConfigs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8747, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        long start = System.currentTimeMillis();
        String defaultAllPages = defaultConfigMmkv.decodeString(OVERALL_CONFIG_KEY);
        // A missing or empty stored array yields a fresh empty list rather than null.
        if (TextUtils.isEmpty(defaultAllPages)) {
            Log.i("weex_config", "load all pages from default_config err,no page");
            return new ArrayList<WeexConfigEntity>();
        }
        Log.i("weex_config", "default_all_config_mmkv_time:" + (System.currentTimeMillis() - start));
        long parseStartTime = System.currentTimeMillis();
        ArrayList<WeexConfigEntity> resultList = null;
        try {
            resultList = new Gson().fromJson(defaultAllPages, new TypeToken<ArrayList<WeexConfigEntity>>() {
            }.getType());
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/weex/manager/WeexMMKV");
        }
        Log.i("weex_config", "default_all_config_parsejson_time:" + (System.currentTimeMillis() - parseStartTime));
        return resultList;
    }

    /**
     * 读取单个page的插件预埋配置
     */
    public WeexConfigEntity loadDefaultPage(String page) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{page}, this, changeQuickRedirect, false, 8748, new Class[]{String.class}, WeexConfigEntity.class);
        if (result.isSupported) {
            return (WeexConfigEntity) result.result;
        }
        // A null or empty page name returns null without reading the store.
        if (TextUtils.isEmpty(page)) {
            return null;
        }
        long start = System.currentTimeMillis();
        // Per-page entries are keyed by the page name itself, apart from the array stored under
        // OVERALL_CONFIG_KEY.
        String json = defaultConfigMmkv.decodeString(page);
        if (TextUtils.isEmpty(json)) {
            Log.i("weex_config", "load page : " + page + " from default_config err,no this page");
            return null;
        }
        Log.i("weex_config", "default_page_config_mmkv_time:" + (System.currentTimeMillis() - start));
        long parseStartTime = System.currentTimeMillis();
        WeexConfigEntity weexConfigEntity = null;

        try {
            weexConfigEntity = JsonHelper.fromJson(json, WeexConfigEntity.class);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/weex/manager/WeexMMKV");
        }
        Log.i("weex_config", "default_page_config_parsejson_time:" + (System.currentTimeMillis() - parseStartTime));
        return weexConfigEntity;
    }

    /**
     * 读取插件更新配置
     */
    public ArrayList<WeexConfigEntity> loadUpdatedConfigs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8749, new Class[0], ArrayList.class);
        if (result.isSupported) {
            return (ArrayList) result.result;
        }
        long start = System.currentTimeMillis();
        // Unlike loadDefaultConfigs, the read and the parse share one try block, so an exception
        // from either ends in the empty list returned at the end of the method.
        try {
            String updatedAllPages = updatedConfigMmkv.decodeString(OVERALL_CONFIG_KEY);
            if (TextUtils.isEmpty(updatedAllPages)) {
                Log.i("weex_config", "load all pages from updated_config err,no page");
                return new ArrayList<WeexConfigEntity>();
            }
            Log.i("weex_config", "updated_all_config_mmkv_time:" + (System.currentTimeMillis() - start));
            long parseStartTime = System.currentTimeMillis();
            ArrayList<WeexConfigEntity> resultList = new Gson().fromJson(updatedAllPages, new TypeToken<ArrayList<WeexConfigEntity>>() {
            }.getType());
            Log.i("weex_config", "updated_all_config_parsejson_time:" + (System.currentTimeMillis() - parseStartTime));
            return resultList;
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/weex/manager/WeexMMKV");
        }

        return new ArrayList<WeexConfigEntity>();
    }

    /**
     * 更新本地配置
     */
    void saveUpdatedConfigs(ArrayList<WeexConfigEntity> entities) {
        if (PatchProxy.proxy(new Object[]{entities}, this, changeQuickRedirect, false, 8750, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null argument is treated as an empty list, so the old configs are still cleared and an
        // empty list is written in their place.
        if (entities == null) {
            entities = new ArrayList<>();
        }
        // 先清空旧的更新配置
        long time = System.currentTimeMillis();
        // Every key is removed first, so per-page or other entries left in the updated store do
        // not survive next to the new array.
        String[] keys = updatedConfigMmkv.allKeys();
        if (keys != null && keys.length > 0) {
            for (String key : keys) {
                updatedConfigMmkv.remove(key);
            }
        }
        Log.i("weex_config", "update_new_configs_to_mmkv,MMKV clear time : " + (System.currentTimeMillis() - time));

        long time_2 = System.currentTimeMillis();
        // The whole list is written as one JSON string under OVERALL_CONFIG_KEY, which is the key
        // loadUpdatedConfigs reads.
        updatedConfigMmkv.encode(OVERALL_CONFIG_KEY, JsonHelper.toJson(entities));
        Log.i("weex_config", "update_new_configs_to_mmkv,save time_2 : " + (System.currentTimeMillis() - time_2));
    }

    /**
     * 將最新插件的fCode存入MMKV
     */
    void saveLastPluginFcode(int lastPluginFcode) {
        if (PatchProxy.proxy(new Object[]{lastPluginFcode}, this, changeQuickRedirect, false, 8751, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The fCode goes into the default store, so clearing the updated configs leaves it in
        // place.
        defaultConfigMmkv.encode(LAST_PLUGIN_FCODE_KEY, lastPluginFcode);
    }

    int getLastPluginFcode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8752, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // When no value was ever saved, decodeInt returns MMKV's default of 0.
        return defaultConfigMmkv.decodeInt(LAST_PLUGIN_FCODE_KEY);
    }
}
