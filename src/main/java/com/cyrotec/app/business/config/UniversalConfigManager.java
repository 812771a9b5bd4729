/*
 * Keeps server-delivered configuration entries as one file per key inside one of two alternating
 * private directories, and serves them as strings, JSON objects or parsed objects through an
 * in-memory cache. updateAsync moves a version number onto an IO thread, where updateIfNeeded
 * calls initPaths to pick the current and pending directories from the stored path, then
 * ensureLocalConfig to reseed from bundled assets when the current directory is missing, then
 * fetchUniversalConfig when local data is absent or older. A fetch copies the current directory
 * into the pending one, writes or merges the response there, then swaps the stored path, clears
 * the cache and posts an update event, so reads use the old directory until the swap. The stored
 * version, last update time and full-update flag live in UpdateConfigDataManager's preferences and
 * decide what the next fetch does.
 */
package com.cyrotec.app.business.config;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.config.api.UniversalConfigApi;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.log.trace.Trace;
import com.cyrotec.app.mass.util.FileUtil;
import com.cyrotec.app.persistence.FileStorageUtil;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;
import com.cyrotec.app.zpath.MD5;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 统一格式的配置信息管理器
 */
public class UniversalConfigManager {

    /**
     * Hook checked by each PatchProxy call below; when a patch reports it supports a method, the
     * patch's result is returned and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static UniversalConfigManager instance;

    /**
     * Computed when the class loads from the application context, so BaseYMTApp must be ready
     * before this class is first touched.
     */
    private static final String protectedDir = BaseYMTApp.getApp().getApplicationContext().getDir("protected", Context.MODE_PRIVATE).getAbsolutePath();
    private final static String appConfigDir = protectedDir + File.separator + "app_config";
    /**
     * The first and second directories swap roles: one is current and is read from, the other is
     * pending and is written during an update, and they trade places after each successful save.
     */
    private final static String firstConfigDir = appConfigDir + File.separator + "universal_config_first";
    private final static String secondConfigDir = appConfigDir + File.separator + "universal_config_second";

    /**
     * Preference key holding the absolute path of the current directory; initPaths maps the second
     * directory's path back to it and treats an empty or any other value as the first directory.
     */
    public static String configPathKey = "universal_config_path_v2";
    public static String updateEventName = "universal_config_update";
    /**
     * Asset folder holding bundled config files, named with the same MD5.encode rule as the files
     * on disk.
     */
    public static String cacheAssetDirName = "cacheConfig";

    /**
     * Null until initPaths or ensureLocalConfig first sets them; fetchUniversalConfig moves the
     * pending path into the current one after a save.
     */
    private static String currentConfigDir;
    private static String pendingConfigDir;

    /**
     * 已读取的配置内容的内存缓存
     */
    public static HashMap<String,String> configCache;

    /**
     * True while a fetch runs; updateIfNeeded returns at once while it is set.
     */
    private boolean updating = false;

    public static UniversalConfigManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1241, new Class[0], UniversalConfigManager.class);
        if(proxyResult.isSupported) {
            return (UniversalConfigManager) proxyResult.result;
        }

        // Created lazily on first call.
        if(instance == null) {
            instance = new UniversalConfigManager();
        }
        // fetchUniversalConfig sets the cache to null to drop stale entries, so it is recreated
        // here and in getConfigString.
        if (configCache == null) {
            configCache = new HashMap<String,String>();
        }
        return instance;
    }

    public void updateAsync(final long universal_config_version) {
        if(PatchProxy.proxy(new Object[]{new Long(universal_config_version)}, this, changeQuickRedirect, false, 1242, new Class[]{long.class}, void.class).isSupported) {
            return;
        }

        // The version is emitted on the IO scheduler so the blocking network fetch and file
        // copying run off the caller's thread; the emitted value and the captured parameter are
        // the same number.
        Observable.just(universal_config_version).subscribeOn(Schedulers.io()).subscribe(version -> runUpdateCheck(universal_config_version, version));
    }

    /**
     * 执行APP冷启动解析配置的逻辑: 本地配置没有或者小于配置版本则需要拉取
     */
    private void runUpdateCheck(long universal_config_version, Long version) {
        if(PatchProxy.proxy(new Object[]{new Long(universal_config_version), version}, this, changeQuickRedirect, false, 1257, new Class[]{long.class, Long.class}, void.class).isSupported) {
            return;
        }

        updateIfNeeded(universal_config_version);
    }

    /**
     * 判断通用配置版本是否有更新，有更新时拉取通用配置
     */
    private void updateIfNeeded(long universal_config_version) {
        if(PatchProxy.proxy(new Object[]{new Long(universal_config_version)}, this, changeQuickRedirect, false, 1243, new Class[]{long.class}, void.class).isSupported) {
            return;
        }

        if (updating) {
            return;
        }
        // Paths must be chosen first, because ensureLocalConfig checks the current directory
        // chosen here.
        initPaths();
        // False means the current directory was missing and was reseeded, or seeding failed, which
        // forces a fetch even when the versions match.
        boolean ensureLocalConfig = ensureLocalConfig();
        long old_version = UpdateConfigDataManager.getInstance().getPreferences().getLong(UpdateConfigDataManager.UNIVERSAL_CONFIG_VERSION, 0);
        // Example: stored version 5 and requested 7 fetches; stored 7 and requested 7 with a ready
        // directory only clears the flag.
        if(!ensureLocalConfig || old_version < universal_config_version) {
            fetchUniversalConfig(universal_config_version);
        } else {
            updating = false;
        }
    }

    /**
     * 更新配置信息
     */
    public void fetchUniversalConfig(final long universal_config_version) {
        if(PatchProxy.proxy(new Object[]{new Long(universal_config_version)}, this, changeQuickRedirect, false, 1244, new Class[]{long.class}, void.class).isSupported) {
            return;
        }

        // fetch update config
        updating = true;
        // The stored update time, zero after a reset or reseed, is sent with the request.
        long newUpdatedTime = UpdateConfigDataManager.getInstance().getPreferences().getLong(UpdateConfigDataManager.NEW_UPDATED_TIME, 0);
        // Blocks until the response arrives; from updateAsync this runs on the IO thread, but a
        // direct caller of this public method blocks its own thread.
        UniversalConfigApi.UniversalConfigResponse response = API.fetchSync(new UniversalConfigApi.UniversalConfigRequest(newUpdatedTime), "");
        if(response != null) {
            if(response.getStatus() == 0 && response.result != null) {
                try {
                    // The pending directory is emptied and refilled with a copy of the current
                    // one, so keys the response omits carry over and saveConfigJson can merge into
                    // existing files.
                    FileUtil.deleteFile(new File(pendingConfigDir));
                    FileUtil.copyDirectory(currentConfigDir, pendingConfigDir, true); // copy current contents
                    saveConfigJson(response.result);
                    // update current configDir
                    currentConfigDir = pendingConfigDir;
                    // Persisted so initPaths picks this directory on the next launch.
                    UpdateConfigDataManager.getInstance().getPreferences().edit().putString(configPathKey, currentConfigDir).apply();
                    // clear memory cache
                    synchronized (UniversalConfigManager.class){
                        // Nulled under the same class lock getConfigString holds, so the next read
                        // reloads from the new directory instead of returning old cached text.
                        configCache = null;
                    }
                    // Posted after the swap and cache reset, so listeners that read config get the
                    // new data.
                    RxEvents.getInstance().post(updateEventName, response.result);
                    // save new updated time to sp
                    UpdateConfigDataManager.getInstance().getPreferences().edit().putLong(UpdateConfigDataManager.NEW_UPDATED_TIME, response.new_updated_time).apply();
                } catch (Exception e) {
                    LocalLog.log(e,"com/ymt360/app/business/config/UniversalConfigManager");
                    e.printStackTrace();
                    Trace.reportError("universal config", "update error", "com/ymt360/app/business/config/UniversalConfigManager");
                    FileUtil.deleteFile(new File(pendingConfigDir));
                }
            }
            // 更新版本
            UpdateConfigDataManager.getInstance().getPreferences().edit().putLong(UpdateConfigDataManager.UNIVERSAL_CONFIG_VERSION, universal_config_version).apply();
            UpdateConfigDataManager.getInstance().getPreferences().edit().putBoolean(UpdateConfigDataManager.FULL_VOLUME_UNIVERSAL_CONFIG, false).apply();
        }else{
            // No version is stored here, so the next updateIfNeeded tries again.
            Trace.reportError("universal config", "response is null", "com/ymt360/app/business/config/UniversalConfigManager");
        }

        // Cleared on both the response and null-response paths so later checks can fetch again.
        updating = false;

    }

    /**
     * 选择配置文件存储路径;
     */
    public static void initPaths() {
        if(PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1245, new Class[0], void.class).isSupported) {
            return;
        }

        if (!new File(protectedDir).exists()) {
            new File(protectedDir).mkdir();
            if (!new File(appConfigDir).exists()) {
                new File(appConfigDir).mkdir();
            }
        }
        // Example: a stored path equal to the second directory makes it current with the first as
        // pending; an empty or any other path makes the first current.
        String oldPath = UpdateConfigDataManager.getInstance().getPreferences().getString(configPathKey, null);
        if (TextUtils.isEmpty(oldPath)) {
            currentConfigDir  = firstConfigDir;
            pendingConfigDir = secondConfigDir;
        }else {
            if (oldPath.equals(secondConfigDir)) {
                currentConfigDir = secondConfigDir;
                pendingConfigDir = firstConfigDir;
            } else {
                currentConfigDir = firstConfigDir;
                pendingConfigDir = secondConfigDir;
            }
        }
        // save configPath to sp
        UpdateConfigDataManager.getInstance().getPreferences().edit().putString(configPathKey, currentConfigDir).apply();
    }

    /**
     * 第一次启动的时候需要先从assets目录拷贝出来assets内置的配置缓存文件.
     */
    public static boolean ensureLocalConfig() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1246, new Class[0], boolean.class);
        if(proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // check local configDir ready
        File pendingDirFile = new File(pendingConfigDir);
        File currentDirFile = new File(currentConfigDir);
        // A directory that exists and can be listed counts as ready even when it holds no files,
        // since an empty listing is not null.
        if(currentDirFile.exists() && currentDirFile.listFiles() != null) {
            return true; //本地存在配置信息，则无需进行拷贝操作;
        }

        // clear
        FileUtil.deleteFile(pendingDirFile);
        FileUtil.deleteFile(currentDirFile);
        UpdateConfigDataManager.getInstance().getPreferences().edit().putString(configPathKey, "").apply();
        UpdateConfigDataManager.getInstance().getPreferences().edit().putLong(UpdateConfigDataManager.UNIVERSAL_CONFIG_VERSION, 0).apply();
        UpdateConfigDataManager.getInstance().getPreferences().edit().putLong(UpdateConfigDataManager.NEW_UPDATED_TIME, 0).apply();
        UpdateConfigDataManager.getInstance().getPreferences().edit().putBoolean(UpdateConfigDataManager.FULL_VOLUME_UNIVERSAL_CONFIG, true).apply();

        // copy assets to configDir
        try {
            // When bundled files exist they are copied into the first directory, which becomes
            // current; otherwise both roles point at the first directory, which stays absent.
            String[] fileNames = BaseYMTApp.getApp().getAssets().list(cacheAssetDirName);
            if(fileNames.length > 0) {
                copyAssetsToDir(new File(firstConfigDir));
                pendingConfigDir = secondConfigDir;
                currentConfigDir = firstConfigDir;
            }else {
                pendingConfigDir = firstConfigDir;
                currentConfigDir = firstConfigDir;
            }
        } catch (Exception e) {
            LocalLog.log(e,"com/ymt360/app/business/config/UniversalConfigManager");
            e.printStackTrace();
            return false;
        }

        // save configPath to sp
        UpdateConfigDataManager.getInstance().getPreferences().edit().putString(configPathKey, currentConfigDir).apply();
        // Both exits report false, so updateIfNeeded fetches after any reseed, and the bundled
        // copy only serves reads until that fetch lands.
        return false;
    }

    /**
     * 从apk的assets目录中把客户端基础配置信息复制到业务目录中
     */
    public static void copyAssetsToDir(File toDir) throws Exception {
        if(PatchProxy.proxy(new Object[]{toDir}, null, changeQuickRedirect, true, 1247, new Class[]{File.class}, void.class).isSupported) {
            return;
        }

        // The target is emptied and recreated, then each non-empty asset name is copied to a file
        // of the same name through a 100 KB buffer.
        FileUtil.deleteFile(toDir);
        toDir.mkdirs();
        int buffsize = 1024 * 100;
        byte[] buffer = new byte[buffsize];
        AssetManager am = BaseYMTApp.getApp().getAssets();
        String[] fileNames = am.list(cacheAssetDirName);
        for(String fileName: fileNames) {
            if(!TextUtils.isEmpty(fileName)) {
                // Asset paths use a forward slash.
                InputStream in = am.open(cacheAssetDirName + "/" + fileName);
                OutputStream os = new FileOutputStream(new File(toDir, fileName));
                while (true) {
                    int len = in.read(buffer);
                    if (len == -1) {
                        break;
                    }
                    os.write(buffer, 0, len);
                }
                in.close();
                os.close();
            }
        }
    }

    /**
     * 保存配置信息到文件
     */
    private void saveConfigJson(JSONObject result) throws Exception {
        if(PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1248, new Class[]{JSONObject.class}, void.class).isSupported) {
            return;
        }

        File pendingDirFile = new File(pendingConfigDir);
        if(!pendingDirFile.exists()) {
            //目录不存在则创建
            pendingDirFile.mkdirs();
        }

        // Each top-level key of the response is one config entry whose value is expected to be a
        // JSON object.
        Iterator<String> iterator = result.keys();
        // True after a reset or reseed; then every entry is written over, otherwise an existing
        // file is merged key by key.
        boolean isFullVolume = UpdateConfigDataManager.getInstance().getPreferences().getBoolean(UpdateConfigDataManager.FULL_VOLUME_UNIVERSAL_CONFIG, false);
        while (iterator.hasNext()) {
            //遍历取出核心字段对应的值
            String key = iterator.next();
            JSONObject value = result.optJSONObject(key);
            // File name comes from MD5.encode of the key's bytes, the same rule getConfigString
            // and readAssetConfig use to find it.
            String filePath = pendingConfigDir + File.separator + MD5.encode(key.getBytes());
            File file = new File(filePath);

            // Example without the full-update flag: existing file {"a":1,"b":2} and new value
            // {"b":3} become {"a":1,"b":3}; an existing file with empty content is overwritten
            // with the new value.
            if(file.exists() && !isFullVolume) {
                String configJson = readConfigFile(file, key);
                if(!TextUtils.isEmpty(configJson)) {
                    JSONObject configJSON = NBSJSONObjectInstrumentation.init(configJson);
                    // When the response value is not a JSON object, optJSONObject yields null and
                    // the existing file is kept unchanged.
                    if(value != null && configJSON != null) {
                        mergeConfigJson(value, configJSON, file);
                    }
                }else {
                    writeConfigFile(file, value instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(value) : value.toString());
                }
            }else {
                // save config
                writeConfigFile(file, value instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(value) : value.toString());
            }
        }
    }

    /**
     * 写入配置文件
     */
    private void writeConfigFile(File file, String value) throws Exception {
        if(PatchProxy.proxy(new Object[]{file, value}, this, changeQuickRedirect, false, 1249, new Class[]{File.class, String.class}, void.class).isSupported) {
            return;
        }

        // Stored as UTF-8; readConfigFile decodes with the default charset, which is UTF-8 on
        // Android.
        FileStorageUtil.writeBytes(file, value.getBytes("utf-8"));
    }

    /**
     * 读取配置文件信息
     */
    private String readConfigFile(File file, String key) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file, key}, this, changeQuickRedirect, false, 1250, new Class[]{File.class, String.class}, String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // A missing file yields an empty string, so callers treat absence the same as empty
        // content.
        String configJson = "";
        if (!file.exists()) {
            return configJson;
        }
        byte[] bytes = FileStorageUtil.readBytes(file);
        configJson = new String(bytes);
        return configJson;
    }

    /**
     * 解析配置信息，并合并旧的配置信息
     */
    private String mergeConfigJson(JSONObject result, JSONObject configJSON, File file) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{result, configJSON, file}, this, changeQuickRedirect, false, 1251, new Class[]{JSONObject.class, JSONObject.class, File.class}, String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Shallow merge: each top-level key of the new value replaces the old one whole, and
        // nested objects are not combined; the file is rewritten after each key, so it ends
        // holding the full merged text, which is also returned.
        String configString = "";
        Iterator<String> concreteIterator = result.keys();
        while (concreteIterator.hasNext()) {
            String configkey = concreteIterator.next();
            configJSON.put(configkey, result.opt(configkey));
            configString = configJSON instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(configJSON) : configJSON.toString();
            writeConfigFile(file, configString);
        }
        return configJSON instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(configJSON) : configJSON.toString();
    }

    /**
     * 得到核心字段对应的字符串值
     */
    public String getConfigString(String keyName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyName}, this, changeQuickRedirect, false, 1252, new Class[]{String.class}, String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // Class-level lock shared with the cache reset in fetchUniversalConfig.
        synchronized (UniversalConfigManager.class){
            if (configCache == null){
                configCache = new HashMap<String,String>();
            }
            String configString = configCache.get(keyName);
            // Empty values are never cached, so a missing or empty entry is read from disk again
            // on every call.
            if (TextUtils.isEmpty(configString)){
                // load local
                File file = new File(currentConfigDir + File.separator + MD5.encode(keyName.getBytes()));
                try {
                    configString = readConfigFile(file, keyName);
                } catch (Exception e) {
                    LocalLog.log(e,"com/ymt360/app/business/config/UniversalConfigManager");
                    e.printStackTrace();
                    Trace.reportError("universal config", "read " + keyName + " error", "com/ymt360/app/business/config/UniversalConfigManager");
                    // A read error yields an empty string, the same as a missing entry.
                    return "";
                }
                if(!TextUtils.isEmpty(configString)) {
                    configCache.put(keyName,configString);
                }
                return configString;
            }else {
                return configString;
            }
        }
    }

    /**
     * 读取assets配置的信息
     */
    public String readAssetConfig(String keyName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyName}, this, changeQuickRedirect, false, 1253, new Class[]{String.class}, String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        AssetManager am = BaseYMTApp.getApp().getAssets();
        try{
            // Looks up the bundled copy by the same MD5.encode name as the files on disk;
            // File.separator is a forward slash on Android, so it matches an asset path.
            InputStream inputStream = am.open(cacheAssetDirName + File.separator + MD5.encode(keyName.getBytes()));
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024 * 100];
            while (true) {
                int len = inputStream.read(buffer);
                if (len == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, len);
            }
            inputStream.close();
            String content = new String(byteArrayOutputStream.toByteArray());
            byteArrayOutputStream.close();
            return content;
        }catch(Exception e){
            LocalLog.log(e,"com/ymt360/app/business/config/UniversalConfigManager");
        }
        // Reached when the asset is absent or cannot be read.
        return "";
    }

    /**
     * 得到核心字段对应的参数信息
     */
    public JSONObject getConfigJson(String keyName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyName}, this, changeQuickRedirect, false, 1254, new Class[]{String.class}, JSONObject.class);
        if(proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }

        // Returns null both for a missing or empty entry and for text that does not parse, so
        // callers must check for null.
        String configString = getConfigString(keyName);
        if(!TextUtils.isEmpty(configString)) {
            try {
                return NBSJSONObjectInstrumentation.init(configString);
            } catch (Exception e) {
                LocalLog.log(e,"com/ymt360/app/business/config/UniversalConfigManager");
                e.printStackTrace();
                Trace.reportError("universal config", keyName + " parse json error", "com/ymt360/app/business/config/UniversalConfigManager");
                return null;
            }
        }
        return null;
    }

    public <T> T getConfigObject(String keyName, Class<T> clazz) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyName, clazz}, this, changeQuickRedirect, false, 1255, new Class[]{String.class, Class.class}, Object.class);
        if(proxyResult.isSupported) {
            return (T) proxyResult.result;
        }

        // Parsing goes through JsonHelper; a missing entry or a parse error yields null.
        String configString = getConfigString(keyName);
        if(!TextUtils.isEmpty(configString)) {
            try {
                return JsonHelper.fromJson(configString, clazz);
            } catch (Exception e) {
                LocalLog.log(e,"com/ymt360/app/business/config/UniversalConfigManager");
                e.printStackTrace();
                Trace.reportError("universal config", keyName + " parse obj error", "com/ymt360/app/business/config/UniversalConfigManager");
                return null;
            }
        }
        return null;
    }

    /**
     * Clears the stored update time and version and sets the full-update flag, so the next
     * updateIfNeeded with any positive version fetches and saveConfigJson overwrites every entry.
     */
    public static void resetUpdateVersions() {
        if(PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1256, new Class[0], void.class).isSupported) {
            return;
        }

        // commit writes synchronously, so the reset is on disk before this method returns.
        UpdateConfigDataManager.getInstance().getPreferences().edit().putLong(UpdateConfigDataManager.NEW_UPDATED_TIME, 0).commit(); // 本地记录的最后一次更新时间戳versionId
        UpdateConfigDataManager.getInstance().getPreferences().edit().putLong(UpdateConfigDataManager.UNIVERSAL_CONFIG_VERSION, 0).commit(); // 本地记录的最后一次配置版本
        UpdateConfigDataManager.getInstance().getPreferences().edit().putBoolean(UpdateConfigDataManager.FULL_VOLUME_UNIVERSAL_CONFIG, true).commit(); // 全量更新标记
    }
}
