/*
 * Keeps preload-module settings in one SharedPreferences file, shared by all callers through a
 * single instance created up front. Each getter reads a fixed key with a fixed default, and each
 * setter writes under a fixed key, mostly with apply. The plugin-dir flag is read-once, and the
 * user guide config is stored as JSON.
 */
package com.cyrotec.app.mass.preload;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.YmtPluginPrefrences;
import com.cyrotec.app.mass.preload.apiEntity.UserGuideConfigEntity;
import com.cyrotec.app.util.JsonHelper;

/**
 * Singleton store for preload settings, backed by the "com.cyrotec.app.mass.preload" preferences
 * file opened with MODE_MULTI_PROCESS.
 */
public class PreloadPreferences extends YmtPluginPrefrences {
    /**
     * Robust patch slot; methods that check PatchProxy return the patch's result when one is
     * installed. getInstance, getPreferences and the two account methods do not check it.
     */
    public static ChangeQuickRedirect patchRedirect;
    public static final String OPEN_FILE_OBSERVER_KEY = "isOpenFileObverser";

    public static final String PLUGIN_DIR_CHECK_KEY = "check_plugin_dir_flag";
    public static final String LAST_MAIN_FCODE_KEY = "key_last_main_fcode";
    private static final String USER_GUIDE_CONFIG_KEY = "UserGuideConfig";
    private static final String ACCOUNT_INFO_KEY = "account_info";

    /**
     * Created when the class loads, so the preferences file is opened on first use of the class,
     * and BaseYMTApp.getApp() must already return the application by then.
     */
    private static PreloadPreferences INSTANCE  = new PreloadPreferences();
    public static PreloadPreferences getInstance() {
        return INSTANCE;
    }

    private PreloadPreferences() {
        initPreferences();
    }

    private void initPreferences() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4945, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Assigns the prefs field, which is not declared here and is read by every accessor below.
        prefs = BaseYMTApp.getApp().getSharedPreferences("com.cyrotec.app.mass.preload", Context.MODE_MULTI_PROCESS);
    }

    /**
     * 编辑加载资源页面的开关（是否打开文件监听）
     */
    public boolean isOpenFileObserver() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4946, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }


        // Defaults to true, so the observer stays on until it is set false.
        return prefs.getBoolean(OPEN_FILE_OBSERVER_KEY, true);
    }

    /**
     * 设置编辑加载资源页面的开关（是否打开文件监听）
     */
    public void setOpenFileObserver(boolean open) {
        if (PatchProxy.proxy(new Object[]{new Byte(open ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 4947, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        prefs.edit().putBoolean(OPEN_FILE_OBSERVER_KEY, open).apply();
    }

    /**
     * Read-once flag: the first call returns true and writes false, so later calls return false
     * until something writes true again. The write uses apply, so it reaches disk asynchronously.
     */
    public boolean consumeCheckPluginDirFlag() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4948, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }


        boolean value = prefs.getBoolean(PLUGIN_DIR_CHECK_KEY, true);
        if (value) {
            prefs.edit().putBoolean(PLUGIN_DIR_CHECK_KEY, false).apply();
        }
        return value;
    }

    /**
     * 保存最近一次的main页面fcode
     *
     * @param fcode
     */
    public void setLastMainFcode(int fcode){
        if (PatchProxy.proxy(new Object[]{new Integer(fcode)}, this, patchRedirect, false, 4949, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        prefs.edit().putInt(LAST_MAIN_FCODE_KEY, fcode).apply();
    }

    /**
     * 最近一次的main页面fcode
     *
     */
    public int getLastMainFcode(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4950, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }

        // Returns 0 when no fcode has been saved.
        return prefs.getInt(LAST_MAIN_FCODE_KEY, 0);
    }

    public UserGuideConfigEntity getUserGuideConfig() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4951, new Class[0], UserGuideConfigEntity.class);
        if (proxyResult.isSupported) {
            return (UserGuideConfigEntity) proxyResult.result;
        }

        // A missing key passes null into JsonHelper.fromJson.
        String userConfigString = prefs.getString(USER_GUIDE_CONFIG_KEY, null);
        return JsonHelper.fromJson(userConfigString, UserGuideConfigEntity.class);
    }

    public void setUserGuideConfig(UserGuideConfigEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, patchRedirect, false, 4952, new Class[]{UserGuideConfigEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null entity is ignored, so an existing config cannot be cleared through this method.
        if(entity == null){
            return;
        }
        String userConfigString = JsonHelper.toJson(entity);
        // Uses commit, which writes synchronously, unlike the apply calls elsewhere in this class.
        prefs.edit().putString(USER_GUIDE_CONFIG_KEY, userConfigString).commit();
    }

    /**
     * Hands out the same preferences object, so outside reads and writes share keys with this
     * class.
     */
    public SharedPreferences getPreferences() {
        return prefs;
    }

    /**
     * The account signed in on this device ("" after a log out).
     */
    public void setAccountInfo(String accountInfo) {
        prefs.edit().putString(ACCOUNT_INFO_KEY, accountInfo).apply();
    }

    public String getAccountInfo() {
        // "" is also returned when nothing was ever stored, so the result cannot tell a logged-out
        // state from no stored value.
        return prefs.getString(ACCOUNT_INFO_KEY, "");
    }
}
