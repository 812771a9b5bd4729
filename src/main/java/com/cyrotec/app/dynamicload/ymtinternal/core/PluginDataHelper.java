/*
 * Wraps one private SharedPreferences file for the plugin framework. init opens it from the host
 * context into a static field, and the singleton's getters and setters read and write keys in it.
 * IntentResolver also reads the static field directly for its stub bookkeeping. init must
 * therefore run before any of these calls, or they hit a null preferences. Each method first lets
 * the patch redirect supply its result.
 */
package com.cyrotec.app.dynamicload.ymtinternal.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PluginDataHelper {

    public static final String prefsFileName = "com.cyrotec.app.ymtplugin.plugin";

    /**
     * Null until init runs. It is shared by every instance and by IntentResolver's stub
     * assignment.
     */
    public static SharedPreferences preferences;

    public static final String commonPluginDirKey = "key_common_plugin_dir";

    public static final String lastFcodeKey = "key_last_fcode";


    public static final String commonPluginsKey = "common_plugins";
    public static final String commonPlugins1Key = "common_plugins_1";

    /**
     * Volatile for the double-checked locking in getInstance. The instance has no fields of its
     * own; all data lives in the static preferences.
     */
    private volatile static PluginDataHelper instance;
    public static ChangeQuickRedirect patchRedirect;

    public static PluginDataHelper getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 2916, new Class[0], PluginDataHelper.class);
        if (proxyResult.isSupported) {
            return (PluginDataHelper) proxyResult.result;
        }
        if (instance == null) {
            synchronized (PluginDataHelper.class) {
                if (instance == null) {
                    instance = new PluginDataHelper();
                }
            }
        }
        return instance;
    }

    public static void init(Context hostContext) {
        if (PatchProxy.proxy(new Object[]{hostContext}, null, patchRedirect, true, 2917, new Class[]{Context.class}, void.class).isSupported) {
            return;
        }
        // Calling init again replaces the handle with a new one for the same file name and mode.
        preferences = hostContext.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);

    }

    public String getLazyPlugins() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2918, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Returns an empty string if lazyPlugins has never been written.
        return preferences.getString("lazyPlugins", "");
    }

    public String getCommonPluginDir(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2919, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // When no directory has been saved, the default is the commonPluginsKey constant itself,
        // "common_plugins".
        return getString(commonPluginDirKey, commonPluginsKey);
    }

    public void setCommonPluginDir(String dir) {
        if (PatchProxy.proxy(new Object[]{dir}, this, patchRedirect, false, 2920, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        saveString(commonPluginDirKey, dir);
    }

    public void saveString(String key, String value){
        if (PatchProxy.proxy(new Object[]{key, value}, this, patchRedirect, false, 2921, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // commit writes synchronously and blocks the caller, unlike the apply used for stub names,
        // so the value is on disk when this returns.
        preferences.edit().putString(key, value).commit();
    }

    public String getString(String key, String def){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, def}, this, patchRedirect, false, 2922, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return preferences.getString(key, def);
    }

    public void saveInt(String key, int value){
        // The int is boxed because the proxy takes its arguments as an Object array, while
        // int.class records the real parameter type.
        if (PatchProxy.proxy(new Object[]{key, new Integer(value)}, this, patchRedirect, false, 2923, new Class[]{String.class, int.class}, void.class).isSupported) {
            return;
        }
        preferences.edit().putInt(key, value).commit();
    }

    public int getInt(String key, int def){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, new Integer(def)}, this, patchRedirect, false, 2924, new Class[]{String.class, int.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Returns def when the key is absent. A value stored under the key with another type makes
        // SharedPreferences throw ClassCastException.
        return preferences.getInt(key, def);
    }

}
