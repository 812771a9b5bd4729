package com.cyrotec.app.dynamicload.ymtinternal;

import android.text.TextUtils;

import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.dynamicload.entity.LazyPlugin;
import com.cyrotec.app.dynamicload.entity.PluginPackage;
import com.cyrotec.app.dynamicload.ymtinternal.core.PluginDataHelper;
import com.cyrotec.app.dynamicload.ymtinternal.core.PluginHolder;
import com.cyrotec.app.dynamicload.ymtinternal.core.PluginLoader;
import com.cyrotec.app.util.JsonHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plug-ins downloaded on demand: the registered ones (package, url, md5, version, local file) are
 * kept in the plug-in preferences under "lazyPlugins" and loaded when first asked for.
 */
public class LazyPluginManager {

    private static final LazyPluginManager instance = new LazyPluginManager();

    private final Map<String, LazyPlugin> registered = new ConcurrentHashMap<>();
    private final Map<String, PluginPackage> loadedPlugins = new ConcurrentHashMap<>();

    public static LazyPluginManager getInstance() {
        return instance;
    }

    public void init() {
        new File(getPluginDir()).mkdirs();
        readRegistered();
    }

    /**
     * At the app's start: reads the registered plug-ins and loads them in the background, so the
     * routes that name their pages find them.
     */
    public void refresh() {
        readRegistered();
        loadLazyPlugins();
    }

    private void readRegistered() {
        if (PluginDataHelper.preferences == null) {
            return;
        }
        String json = PluginDataHelper.getInstance().getLazyPlugins();
        registered.clear();
        if (!TextUtils.isEmpty(json)) {
            List<LazyPlugin> plugins = JsonHelper.fromJsonList(json, LazyPlugin[].class);
            if (plugins != null) {
                for (LazyPlugin plugin : plugins) {
                    if (plugin != null && plugin.packageName != null) {
                        registered.put(plugin.packageName, plugin);
                    }
                }
            }
        }
    }

    private void saveRegistered() {
        PluginDataHelper.getInstance().saveString("lazyPlugins", JsonHelper.toJson(registered.values().toArray(new LazyPlugin[0])));
    }

    public String getPluginDir() {
        return new File(PluginHolder.getInstance().pluginDir, "lazy_plugins").getAbsolutePath();
    }

    /**
     * Records a downloaded plug-in (replacing an older version of the same package) and loads it.
     */
    public void registerLazyPlugin(LazyPlugin plugin) {
        if (plugin == null || TextUtils.isEmpty(plugin.packageName)) {
            return;
        }
        registered.put(plugin.packageName, plugin);
        saveRegistered();
        if (loadedPlugins.containsKey(plugin.packageName)) {
            // A new version takes effect on the next start; the loaded code stays.
            return;
        }
        findPlugin(plugin.packageName);
    }

    /**
     * Loads every registered plug-in in the background.
     */
    public void loadLazyPlugins() {
        for (String packageName : registered.keySet()) {
            PluginManager.getInstance().loaderDispatcher.dispatch(packageName);
        }
    }

    public Map<String, Integer> getLazyPluginVersions() {
        Map<String, Integer> versions = new HashMap<>();
        for (LazyPlugin plugin : registered.values()) {
            versions.put(plugin.packageName, plugin.version);
        }
        return versions;
    }

    public Map<String, PluginPackage> getLoadedPlugins() {
        return loadedPlugins;
    }

    public PluginPackage findPlugin(String packageName) {
        PluginPackage pluginPackage = loadedPlugins.get(packageName);
        if (pluginPackage != null) {
            return pluginPackage;
        }
        LazyPlugin plugin = packageName == null ? null : registered.get(packageName);
        if (plugin == null || TextUtils.isEmpty(plugin.local)) {
            return null;
        }
        pluginPackage = PluginLoader.load(packageName, new File(plugin.local));
        if (pluginPackage != null) {
            loadedPlugins.put(packageName, pluginPackage);
        }
        return pluginPackage;
    }
}
