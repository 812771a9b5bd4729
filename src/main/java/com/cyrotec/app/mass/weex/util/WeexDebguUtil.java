/*
 * Keeps weex debug settings in one private shared-preferences file that is opened when the class
 * loads: the dev server host and port, the dev server switch, and the memory and file cache
 * switches. On first load, the caches are switched on for any nonzero release type and the dev
 * server is switched off, and then a flag stops that seeding from repeating. Each getter reads its
 * key with a default, and each setter writes asynchronously with apply. Each patchable method
 * first asks the patch redirect and returns that result when it is supported. The trailing methods
 * only delegate to these.
 */
package com.cyrotec.app.mass.weex.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;

/**
 * weex debug 工具类
 */
public class WeexDebguUtil {
    public static final String PREFERENCES_NAME = "com.cyrotec.app.mass_preferences";
    public static final String HOST_KEY = "weex_host";
    public static final String PORT_KEY = "weex_port";
    public static final String DEV_SERVER_ON_KEY = "dev_server_on";
    public static final String MEM_CACHE_ENABLE_KEY = "weex_mem_cache_enable";
    public static final String FILE_CACHE_ENABLE_KEY = "weex_file_cache_enable";
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Opened once in the static block, and every accessor reads and writes through this shared
     * instance.
     */
    public static SharedPreferences preferences;

    static {
        preferences = BaseYMTApp.getApp().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // cache_inited records that default seeding has run; without it, every class load would
        // overwrite stored choices.
        boolean inited = preferences.getBoolean("cache_inited", false);
        if (!inited) {
            // Release type 0 disables both caches, and any other value enables them; for example,
            // type 2 gives true for both.
            setFileCacheEnabled(BaseYMTApp.getApp().getReleaseType() != 0);
            setMemCacheEnabled(BaseYMTApp.getApp().getReleaseType() != 0);
            setDevServerOn(false);
            // The flag is written last, after the three setters, so seeding counts as done only
            // once their writes are queued.
            preferences.edit().putBoolean("cache_inited", true).apply();
        }
    }

    public static String getWeexHost() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 8996, new Class[0], String.class);
        // An unset host comes back as an empty string, not null.
        return proxy.isSupported ? (String) proxy.result : preferences.getString(HOST_KEY, "");
    }

    public static void setWeexHost(String weexHost) {
        if (PatchProxy.proxy(new Object[]{weexHost}, null, patchRedirect, true, 8997, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        preferences.edit().putString(HOST_KEY, weexHost).apply();
    }

    public static String getWeexPort() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 8998, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : preferences.getString(PORT_KEY, "");
    }

    public static void setWeexPort(String weexPort) {
        if (PatchProxy.proxy(new Object[]{weexPort}, null, patchRedirect, true, 8999, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        preferences.edit().putString(PORT_KEY, weexPort).apply();
    }

    public static boolean isDevServerOn() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 9000, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : preferences.getBoolean(DEV_SERVER_ON_KEY, false);
    }

    public static void setDevServerOn(boolean devServerOn) {
        // The boolean is handed to the redirect as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Byte(devServerOn ? (byte) 1 : 0)}, null, patchRedirect, true, 9001, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        preferences.edit().putBoolean(DEV_SERVER_ON_KEY, devServerOn).apply();
    }

    public static boolean isMemCacheEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 9002, new Class[0], Boolean.TYPE);
        // The true default applies only when the key is missing, because first-load seeding
        // normally writes it.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : preferences.getBoolean(MEM_CACHE_ENABLE_KEY, true);
    }

    public static void setMemCacheEnabled(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : 0)}, null, patchRedirect, true, 9003, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        preferences.edit().putBoolean(MEM_CACHE_ENABLE_KEY, enable).apply();
    }

    public static boolean isFileCacheEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 9004, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : preferences.getBoolean(FILE_CACHE_ENABLE_KEY, true);
    }

    public static void setFileCacheEnabled(boolean enable) {
        if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : 0)}, null, patchRedirect, true, 9005, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        preferences.edit().putBoolean(FILE_CACHE_ENABLE_KEY, enable).apply();
    }

    /**
     * 调试页面设置里的 weex 开发服务地址，与 getWeexHost 是同一项
     */
    public static String getHost() {
        return getWeexHost();
    }

    public static void setHost(String host) {
        setWeexHost(host);
    }

    public static String getPort() {
        return getWeexPort();
    }

    public static void setPort(String port) {
        setWeexPort(port);
    }

    /**
     * 热更新调试服务跟随开发服务开关
     */
    public static boolean isDebugServerEnabled() {
        // Reads the same stored value as isDevServerOn, so setDevServerOn controls both.
        return isDevServerOn();
    }
}
