/*
 * Keeps Weex page configs in memory, persists them, and caches each page file under the app files
 * directory. A "weex_config_update" event runs ConfigUpdateTask, which seeds memory from WeexMMKV
 * when empty and asks the config API or a debug server for updates by page name and version.
 * handleConfigs merges the reply into both maps, prunes stale cache files and posts the list.
 * ConfigSaveTask then saves it and either starts a queued update or preloads page files, with
 * preload pages fetched at once and the rest when the main thread is idle. The updating and
 * pendingUpdate flags collapse overlapping requests into one follow-up run.
 */
package com.cyrotec.app.mass.weex.manager;

import android.os.Looper;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mars.xlog.Log;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.internet.ymtinternal.entity.ApiEntity;
import com.cyrotec.app.internet.ymtinternal.entity.Param;
import com.cyrotec.app.internet.ymtinternal.network.NetworkRequest;
import com.cyrotec.app.internet.ymtinternal.network.OkHttpClientManager;
import com.cyrotec.app.mass.weex.entity.WeexConfigEntity;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.utils.MaxThreadPoolExecutor;
import com.cyrotec.app.zpath.MD5;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.schedulers.Schedulers;
import android.os.AsyncTask;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.mass.weex.api.WeexApi;
import com.cyrotec.app.mass.weex.entity.WeexPageVersionEntity;
import com.cyrotec.app.mass.weex.util.WeexDebguUtil;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import org.apache.http.Header;
import com.cyrotec.app.util.JsonHelper;
import okhttp3.Request;
import okhttp3.Response;
import android.os.MessageQueue;
import java.util.Iterator;

public class WeexUpdater {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Ends in a separator so a cache file name can be appended directly. It is computed at class
     * load through BaseYMTApp.getApp().
     */
    public static final String cacheDir = BaseYMTApp.getApp().getFilesDir().getAbsolutePath() + File.separator + "weex" + File.separator;


    /**
     * Holder idiom: the single instance is created on the first getInstance call, and class
     * initialization guarantees that this happens once.
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final WeexUpdater instance = new WeexUpdater();
    }

    public static WeexUpdater getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8753, new Class[0], WeexUpdater.class);
        if (result.isSupported) {
            return (WeexUpdater) result.result;
        }
        return InstanceHolder.instance;
    }

    /**
     * updating is set from onConfigUpdate until ConfigSaveTask or a failure path clears it.
     * pendingUpdate records a request that arrived during that time. Both are volatile because
     * background tasks and callbacks read and write them.
     */
    volatile boolean updating = false;
    volatile boolean pendingUpdate = false;
    /**
     * Both maps hold the same entities, one keyed by page name and one by url. configByName
     * decides which configs are returned, saved and preloaded, and which cache files are kept.
     */
    ConcurrentHashMap<String, WeexConfigEntity> configByName = new ConcurrentHashMap<>();
    ConcurrentHashMap<String, WeexConfigEntity> configByUrl = new ConcurrentHashMap<>();

    /**
     * These static bridges let the nested static classes call private methods on the updater
     * passed in.
     */
    static String fileNameOf(WeexUpdater updater, WeexConfigEntity entity) {
        return updater.buildFileName(entity);
    }

    static void handleConfigsOf(WeexUpdater updater, ArrayList configs) {
        updater.handleConfigs(configs);
    }

    static void downloadConfigOf(WeexUpdater updater, WeexConfigEntity entity) {
        updater.downloadConfig(entity);
    }

    private WeexUpdater() {
        // Registers this instance with RxEvents for its event subscriptions as soon as the
        // singleton is built.
        RxEvents.getInstance().binding(this);
    }

    /**
     * Example: two events that arrive while a fetch runs both only set pendingUpdate. After the
     * first save, exactly one more update cycle runs rather than two.
     */
    public synchronized void onConfigUpdate(Object event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 8754, new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        Log.e("weex_page","updateWeexConfig");
        // synchronized makes this check and the set below atomic across callers. ConfigSaveTask
        // also calls this method from its worker thread.
        if (updating) {
            pendingUpdate = true;
            return;
        }
        updating = true;
        new ConfigUpdateTask(this).executeOnExecutor(MaxThreadPoolExecutor.executor);
    }

    public WeexConfigEntity getConfigByName(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 8755, new Class[]{String.class},
                WeexConfigEntity.class);
        if (result.isSupported) {
            return (WeexConfigEntity) result.result;
        }
        // Returns null for an unknown name. ConcurrentHashMap throws on a null key.
        return configByName.get(name);
    }

    public WeexConfigEntity getConfigByUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8756, new Class[]{String.class},
                WeexConfigEntity.class);
        if (result.isSupported) {
            return (WeexConfigEntity) result.result;
        }
        return configByUrl.get(url);
    }


    private void handleConfigs(ArrayList<WeexConfigEntity> configs) {
        if (PatchProxy.proxy(new Object[]{configs}, this, changeQuickRedirect, false, 8757, new Class[]{ArrayList.class}, void.class).isSupported) {
            return;
        }
        // A null page list is treated as empty, so the cycle still saves and posts the current
        // in-memory set.
        if (configs == null) configs = new ArrayList<>();
        final ArrayList<WeexConfigEntity> configList = mergeConfigs(configs);
        //后台保存配置,随后处理挂起的更新或预加载
        new ConfigSaveTask(this, configList).executeOnExecutor(MaxThreadPoolExecutor.executor);
        // Listeners receive a copy, so any change they make does not reach the list that
        // ConfigSaveTask is saving.
        RxEvents.getInstance().post("weex_config_updated", new ArrayList<WeexConfigEntity>(configList));
    }

    private ArrayList<WeexConfigEntity> mergeConfigs(ArrayList<WeexConfigEntity> configs) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{configs}, this, changeQuickRedirect, false, 8758,
                new Class[]{ArrayList.class}, ArrayList.class);
        if (result.isSupported) {
            return (ArrayList<WeexConfigEntity>) result.result;
        }
        // A config whose name is already known and that reports expiry is removed with its cache
        // file and skipped. A new name is stored even if expired. A known name is replaced by the
        // incoming entity, whose ver then decides the file name.
        for (WeexConfigEntity config : configs) {
            if (configByName.containsKey(config.name)) {
                if (config.isExpired()) {
                    configByName.remove(config.name);
                    File cacheFile = new File(cacheDir + buildFileName(config));
                    cacheFile.delete();
                    continue;
                } else {
                    configByName.put(config.name, config);
                }
            } else {
                configByName.put(config.name, config);
            }
            // Expired known configs skip this line, so configByUrl is only ever added to here.
            configByUrl.put(config.url, config);
        }

        final WeexUpdater updater = this;
        // listFiles runs now on the calling thread because it is the argument to just; only the
        // grouping and the deletion run on the io scheduler. A missing directory yields null,
        // which collectCacheFiles treats as no files.
        Observable.just(new File(cacheDir).listFiles()).subscribeOn(Schedulers.io()).map(files -> collectCacheFiles(files))
                .subscribe(cacheFile -> updater.deleteStaleCache(cacheFile));
        ArrayList<WeexConfigEntity> resultList = new ArrayList<>();
        // The result holds every config in memory, not only the incoming ones, so pages missing
        // from a reply are kept.
        resultList.addAll(configByName.values());
        return resultList;
    }

    /**
     * Maps each plain file name in the cache directory to its File and ignores subdirectories.
     */
    private static HashMap collectCacheFiles(File[] files) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{files}, null, changeQuickRedirect, true, 8766, new Class[]{File[].class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        HashMap<String, File> cacheFiles = new HashMap<>();
        if (files != null) {
            for (File file : files) {
                if (!file.isDirectory()) {
                    cacheFiles.put(file.getName(), file);
                }
            }
        }
        return cacheFiles;
    }

    private void deleteStaleCache(HashMap cacheFile) {
        if (PatchProxy.proxy(new Object[]{cacheFile}, this, changeQuickRedirect, false, 8765, new Class[]{HashMap.class}, void.class).isSupported) {
            return;
        }
        // File names are the MD5 of name plus ver, so after a version bump the old file matches no
        // config and stays in the map. Example: a page now at ver 2 takes only its ver 2 name out
        // of the map, and its ver 1 file is deleted below.
        for (Map.Entry<String, WeexConfigEntity> configEntry : configByName.entrySet()) {
            WeexConfigEntity config = configEntry.getValue();
            String fileName = buildFileName(config);
            if (cacheFile.containsKey(fileName)) {
                cacheFile.remove(fileName);
            }
        }
        Set keys = cacheFile.keySet();
        for (Object key : keys) {
            // Whatever is left in the map belongs to no config in memory and is deleted.
            if (!TextUtils.isEmpty((CharSequence) key) && (File) cacheFile.get(key) != null) {
                ((File) cacheFile.get(key)).delete();
                Log.i("weex_config","delete_file_cache:"+key);
            }
        }
    }

    final void preloadConfigs(ArrayList<WeexConfigEntity> configs) {
        if (PatchProxy.proxy(new Object[]{configs}, this, changeQuickRedirect, false, 8759, new Class[]{ArrayList.class}, void.class).isSupported) {
            return;
        }
        // Only configs marked preload and not from defaults are fetched here, and only when their
        // cache file is absent. Downloads are asynchronous, so this loop does not wait for them.
        for (WeexConfigEntity config : configs) {
            if (config.isPreload() && !config.isFromDefault()) {
                String fileName = buildFileName(config);
                File cacheFile = new File(cacheDir + fileName);
                if (!cacheFile.exists()) {
                    downloadConfig(config);
                }
            }
        }
        //非预加载的配置在主线程空闲时由schedulePreload下载
        RxEvents.getInstance().post("walk_weex_preload_0", configs);
    }

    /**
     * Must run on a thread with a Looper because the handler is added to Looper.myQueue(). The
     * event binder delivers this call on the main thread.
     */
    public void schedulePreload(final ArrayList<WeexConfigEntity> configs) {
        if (PatchProxy.proxy(new Object[]{configs}, this, changeQuickRedirect, false, 8760, new Class[]{ArrayList.class}, void.class).isSupported) {
            return;
        }
        Looper.myQueue().addIdleHandler(new PreloadIdleHandler(this, configs));
    }

    private String buildFileName(WeexConfigEntity config) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 8761,
                new Class[]{WeexConfigEntity.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null config gives an empty name, so the path resolves to cacheDir itself.
        if (config == null) return "";
        // Example: name "home" and ver "3" hash the string "home3". A new ver yields a new file
        // name, so an updated page never reads the old cached file.
        return MD5.hexDigest((config.name + config.ver).getBytes());
    }

    /**
     * The request uses entity.url as a full url with gzip and no extra headers. ConfigFileDownloadCallback
     * writes the body to the cache file.
     */
    private void downloadConfig(final WeexConfigEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 8762, new Class[]{WeexConfigEntity.class},
                void.class).isSupported) {
            return;
        }
        ApiEntity apiEntity = new ApiEntity();
        apiEntity.setGzip(true);
        NetworkRequest networkRequest = new NetworkRequest(1, new Param());
        networkRequest.apiEntity = apiEntity;
        networkRequest.isFullUrl = true;
        networkRequest.url = entity.url;
        networkRequest.headers = new HashMap<String, String>();
        OkHttpClientManager okHttpClientManager = OkHttpClientManager.getInstance();

        // Failures are ignored by ConfigFileDownloadCallback, so a page that fails to download
        // stays uncached until a later preload pass finds its file missing.
        okHttpClientManager.sendRequest(networkRequest, new ConfigFileDownloadCallback(this, entity));
    }

    final void saveConfigFile(WeexConfigEntity entity, String data) {
        if (PatchProxy.proxy(new Object[]{entity, data}, this, changeQuickRedirect, false, 8763,
                new Class[]{WeexConfigEntity.class, String.class}, void.class).isSupported) {
            return;
        }
        String fileName = buildFileName(entity);
        File newFile = new File(cacheDir + fileName);
        // An existing file or empty directory at the path is deleted first so that createNewFile
        // can succeed. A non-empty directory cannot be deleted this way, and then nothing is
        // written.
        if (newFile.exists() || newFile.isDirectory()) {
            newFile.delete();
        }

        // Creates the weex cache directory the first time a page is saved.
        if(newFile.getParentFile() == null || !newFile.getParentFile().exists()) {
            File parentFile = new File(newFile.getParent());
            parentFile.mkdirs();
        }


        RandomAccessFile raf = null;
        try {
            // Mode "rwd" makes each content write reach storage before write returns. If
            // createNewFile returns false, no data is written.
            if (newFile.createNewFile()) {
                raf = new RandomAccessFile(newFile, "rwd");
                raf.write(data.getBytes());
            }
        } catch (IOException e) {
            LocalLog.log(e, "com/ymt360/app/mass/weex/manager/WeexUpdater");
            e.printStackTrace();
        } finally {
            // The file is closed even when the write fails, and errors from close are only logged.
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    LocalLog.log(e, "com/ymt360/app/mass/weex/manager/WeexUpdater");
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isWeexPage(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 8764, new Class[]{String.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        try {
            if (url.startsWith("ymtpage://com.cyrotec.app.mass/weex?page_name=")) {
                url = url.replace("ymtpage://com.cyrotec.app.mass/weex?page_name=", "").split("&")[0];
            } else if (url.startsWith("ymtpage://com.cyrotec.app.mass/")) {
                return true;
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/weex/manager/WeexUpdater");
            e.printStackTrace();
        }

        WeexConfigEntity config = WeexUpdater.getInstance().getConfigByName(url);
        return config != null;
    }

    /**
     * Runs on the shared executor and only builds the version list and starts the request. The
     * cycle ends later, in a callback or in ConfigSaveTask.
     */
    private static class ConfigUpdateTask extends AsyncTask {
        final WeexUpdater updater;

        ConfigUpdateTask(WeexUpdater weexUpdater) {
            updater = weexUpdater;
        }

        public Object doInBackground(Object[] params) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 8770, new Class[]{Object[].class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/weex/manager/WeexUpdater$1", "AsyncTask");
            ArrayList<WeexPageVersionEntity> pageVersions = new ArrayList<>();
            ArrayList<WeexConfigEntity> configs = new ArrayList<>();
            // Memory is empty on the first cycle after start-up; later cycles reuse the in-memory
            // set instead of reading storage.
            if (updater.configByName.size() == 0) {
                //内存中无配置时: 插件fcode升级则加载默认配置并记录新fcode,否则加载已保存的配置
                int lastFcode = WeexMMKV.getInstance().getLastPluginFcode();
                // Example: if the plugin set reports function code 12 and 11 was recorded, the
                // default configs are loaded and 12 is recorded. The next cold start then loads
                // the saved updated configs instead.
                if (PluginManager.getInstance().getPluginSetInfo().functionCode > lastFcode) {
                    configs = WeexMMKV.getInstance().loadDefaultConfigs();
                    WeexMMKV.getInstance().saveLastPluginFcode(PluginManager.getInstance().getPluginSetInfo().functionCode);
                } else {
                    configs = WeexMMKV.getInstance().loadUpdatedConfigs();
                }

                // configByName is already empty on this path, so clearing configByUrl makes both
                // maps start from the same loaded list.
                updater.configByUrl.clear();
                if (configs != null) {
                    for (WeexConfigEntity config : configs) {
                        updater.configByName.put(config.name, config);
                        updater.configByUrl.put(config.url, config);
                    }
                }
            } else {
                configs.addAll(updater.configByName.values());
            }


            if (configs != null) {
                // Each page is sent only as its name and ver, and the reply decides which pages
                // changed.
                for (WeexConfigEntity config : configs) {
                    WeexPageVersionEntity pageVersion = new WeexPageVersionEntity();
                    pageVersion.ver = config.ver;
                    pageVersion.name = config.name;
                    pageVersions.add(pageVersion);
                }
            }

            //weex调试模式下，从调试服务获取配置
            if (BaseYMTApp.getApp().getReleaseType() != 2 && WeexDebguUtil.isDevServerOn()) {
                // Release type 2 never uses the debug server. Otherwise, when the dev server is
                // on, configs come from its /weex/update endpoint and are parsed as the same
                // WeexConfigResponse type.
                ApiEntity apiEntity = new ApiEntity();
                apiEntity.setGzip(true);
                NetworkRequest networkRequest = new NetworkRequest(1, new Param());
                networkRequest.apiEntity = apiEntity;
                networkRequest.isFullUrl = true;
                networkRequest.url = "http://" + WeexDebguUtil.getWeexHost() + ":" + WeexDebguUtil.getWeexPort() + "/weex/update";
                networkRequest.headers = new HashMap<String, String>();

                OkHttpClientManager okHttpClientManager = OkHttpClientManager.getInstance();
                okHttpClientManager.sendRequest(networkRequest, new DebugServerConfigCallback(this));
            } else {
                // The request carries the current name and version pairs, and ConfigApiCallback
                // continues the cycle.
                API.fetch(new WeexApi.WeexConfigRequest(pageVersions), new ConfigApiCallback(this), "");
            }

            return null;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Result callback for the config API request started by ConfigUpdateTask.
     */
    private static class ConfigApiCallback extends APICallback {
        /**
         * The task is kept only to reach its updater and that updater's flags.
         */
        final ConfigUpdateTask task;

        ConfigApiCallback(ConfigUpdateTask owner) {
            super();
            task = owner;
        }

        public void completedResponse(IAPIRequest request, IAPIResponse response) {
            // Unchecked cast: the response must be a WeexConfigResponse.
            handleConfigResponse(request, (WeexApi.WeexConfigResponse) response);
        }

        public void failedResponse(int code, String message, Header[] headers) {
            if (PatchProxy.proxy(new Object[]{new Integer(code), message, headers}, this, changeQuickRedirect, false, 8772, new Class[]{Integer.TYPE, String.class, Header[].class}, Void.TYPE).isSupported) {
                return;
            }
            Log.e("weex_page", (new StringBuilder()).append("error>>").append(message).toString());
            super.failedResponse(code, message, headers);
            // A failed request ends the cycle. Both flags are cleared, so a request queued during
            // it is dropped, and listeners get an empty list.
            task.updater.updating = false;
            task.updater.pendingUpdate = false;
            RxEvents.getInstance().post("weex_config_updated", new ArrayList());
        }

        public void handleConfigResponse(IAPIRequest request, WeexApi.WeexConfigResponse response) {
            if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false, 8771, new Class[]{IAPIRequest.class, WeexApi.WeexConfigResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            // A status error ends the cycle the same way as a failed request: listeners get an
            // empty list and both flags are cleared.
            if (response.isStatusError()) {
                RxEvents.getInstance().post("weex_config_updated", new ArrayList());
                task.updater.updating = false;
                task.updater.pendingUpdate = false;
                return;
            } else {
                // The flags stay set here, and ConfigSaveTask clears them after the merged configs are
                // saved. Null pages are treated as an empty list.
                WeexUpdater.handleConfigsOf(task.updater, response.pages);
                return;
            }
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    private static class DebugServerConfigCallback extends OkHttpClientManager.ResultCallback {
        final ConfigUpdateTask task;

        DebugServerConfigCallback(ConfigUpdateTask owner) {
            super();
            task = owner;
        }

        @Override
        public void onError(Request request, Exception exc) {
            if (PatchProxy.proxy(new Object[]{request, exc}, this, changeQuickRedirect, false, 8773, new Class[]{Request.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            exc.printStackTrace();
        }

        @Override
        public void onResponse(Response response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8774, new Class[]{Response.class}, Void.TYPE).isSupported) {
                return;
            }
            if (response.isSuccessful()) {
                try {
                    // A successful debug response takes the same merge, save and preload path as
                    // the API callback.
                    WeexApi.WeexConfigResponse configResponse = (WeexApi.WeexConfigResponse) JsonHelper.fromJson(response.body().string(), WeexApi.WeexConfigResponse.class);
                    WeexUpdater.handleConfigsOf(task.updater, configResponse.pages);
                } catch (IOException e) {
                    LocalLog.log(e, "com/cyrotec/app/mass/weex/manager/WeexUpdater$1$2");
                    e.printStackTrace();
                }
            }
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Second half of an update cycle, started by handleConfigs. It saves the merged list in the
     * background and then releases the updating flag.
     */
    private static class ConfigSaveTask extends AsyncTask {
        final ArrayList configs;
        final WeexUpdater updater;

        ConfigSaveTask(WeexUpdater weexUpdater, ArrayList configList) {
            updater = weexUpdater;
            configs = configList;
        }

        public Object doInBackground(Object[] params) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 8775, new Class[]{Object[].class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/weex/manager/WeexUpdater$2", "AsyncTask");
            WeexMMKV.getInstance().saveUpdatedConfigs(configs);
            // updating is cleared only after the save, so a request that arrives during the save
            // is queued rather than starting a parallel cycle. A queued request starts a new cycle
            // instead of preloading, and that cycle's own save does the preload.
            updater.updating = false;
            if (updater.pendingUpdate) {
                updater.pendingUpdate = false;
                updater.onConfigUpdate(null);
            } else {
                // Preloading gets its own copy of the list.
                updater.preloadConfigs(new ArrayList(configs));
            }
            return null;
        }

        public void onPostExecute(Object result) {
            if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 8776, new Class[]{Object.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onPostExecute(result);
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Runs when the looper's queue next goes idle, which defers the downloads of non-preload pages
     * until then.
     */
    private static class PreloadIdleHandler implements MessageQueue.IdleHandler {
        final ArrayList configs;
        final WeexUpdater updater;

        PreloadIdleHandler(WeexUpdater weexUpdater, ArrayList configList) {
            updater = weexUpdater;
            configs = configList;
        }

        public boolean queueIdle() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8777, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            (new MissingConfigDownloadTask(this)).executeOnExecutor(MaxThreadPoolExecutor.executor);
            // Returning false removes the handler after this single run.
            return false;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    private static class MissingConfigDownloadTask extends AsyncTask {
        final PreloadIdleHandler owner;

        MissingConfigDownloadTask(PreloadIdleHandler idleHandler) {
            owner = idleHandler;
        }

        public Object doInBackground(Object[] params) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 8778, new Class[]{Object[].class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/weex/manager/WeexUpdater$3$1", "AsyncTask");
            Iterator iterator = owner.configs.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                WeexConfigEntity config = (WeexConfigEntity) iterator.next();
                // The complement of preloadConfigs: pages not marked preload and not from
                // defaults, each downloaded only if its cache file is missing.
                if (!config.isPreload() && !config.isFromDefault()) {
                    String fileName = WeexUpdater.fileNameOf(owner.updater, config);
                    File file = new File((new StringBuilder()).append(WeexUpdater.cacheDir).append(fileName).toString());
                    if (!file.exists()) {
                        WeexUpdater.downloadConfigOf(owner.updater, config);
                    }
                }
            } while (true);
            return null;
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    private static class ConfigFileDownloadCallback extends OkHttpClientManager.ResultCallback {
        final WeexConfigEntity entity;
        final WeexUpdater updater;

        ConfigFileDownloadCallback(WeexUpdater weexUpdater, WeexConfigEntity configEntity) {
            updater = weexUpdater;
            entity = configEntity;
        }

        public void onError(Request request, Exception exception) {

        }

        public void onResponse(Response response) {
            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 8779, new Class[]{Response.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only a successful response is saved. The body is decoded with the default charset
            // and written to the file named for this entity's name and ver.
            if (response != null && response.isSuccessful()) {
                try {
                    updater.saveConfigFile(entity, new String(response.body().bytes()));
                } catch (IOException e) {
                    LocalLog.log(e, "com/cyrotec/app/mass/weex/manager/WeexUpdater$4");
                    // The log entry is always written; the stack trace is printed only in debug
                    // builds.
                    if (BaseYMTApp.getApp().isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
        }

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
