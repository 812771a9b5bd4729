/*
 * Reads Weex debug settings (host, port, debug flag, memory-cache flag) from a private
 * SharedPreferences file and builds page script URLs from them. Each getter reads the preference
 * at call time, so a change written to the same file shows up on the next call. The preferences
 * field is filled during static initialization through BaseYMTApp.getApp(), so the application
 * object must exist before this class first loads.
 */
package com.cyrotec.app.mass.weex.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;

public class WeexConfigManager {

    public static final String PREFERENCE_NAME = "com.cyrotec.app.mass_preference";
    public static final String HOST_KEY = "weex_host";
    public static final String PORT_KEY = "weex_port";
    public static final String MEM_CACHE_ENABLE_KEY = "weex_mem_cache_enable";
    public static  final String DEBUG_ENABLE_KEY = "weex_debug_enable";

    /**
     * volatile is needed for the double-checked locking in getInstance, so a thread seeing a
     * non-null reference also sees a fully constructed object.
     */
    private  static volatile WeexConfigManager instance;
    public static  ChangeQuickRedirect patchRedirect;

    /**
     * Evaluated once when the class loads. This field, not the singleton, is what all the static
     * getters read.
     */
    public static SharedPreferences preferences = BaseYMTApp.getApp().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);

    private WeexConfigManager(){

    }

    /**
     * The unlocked null check skips synchronization once the instance exists. The second check
     * inside the lock stops two racing threads from each creating one.
     */
    public static WeexConfigManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 8740, new Class[0], WeexConfigManager.class);
        if (result.isSupported) {
            return (WeexConfigManager) result.result;
        } else if (instance == null) {
            synchronized (WeexConfigManager.class) {
                if (instance == null) {
                    instance = new WeexConfigManager();
                }
            }
        }
        return instance;
    }

    public static String getHost() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 8741, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return WeexConfigManager.preferences.getString(HOST_KEY, "");
    }

    public static String getPort() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 8742, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // The port is stored as a string and defaults to "8088" when unset.
            return WeexConfigManager.preferences.getString(PORT_KEY, "8088");
        }
    }

    public static boolean isDebugEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 8743, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            return WeexConfigManager.preferences.getBoolean(DEBUG_ENABLE_KEY, false);
        }
    }

    public static boolean isMemCacheEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, 8744, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            // Off unless the preference was explicitly set to true.
            return WeexConfigManager.preferences.getBoolean(MEM_CACHE_ENABLE_KEY, false);
        }
    }

    public static String buildPageUrl(String pageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageName}, (Object) null, patchRedirect, true, 8745, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(pageName)) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("http://");
            builder.append(WeexConfigManager.getHost());
            if (isDebugEnabled()) {
                builder.append(":");
                builder.append(WeexConfigManager.getPort());
            }
            builder.append("/weex/");
            builder.append(pageName);
            builder.append(".js");
            return builder.toString();
        }
    }
}
