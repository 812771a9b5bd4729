package com.cyrotec.app.mass.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.api.UpdateDataApi;
import com.cyrotec.app.mass.apiEntity.UpdateConfigStartupEntity;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

/**
 * 更新数据版本管理类
 * <p>
 * 数据一致的场景 见类{@link YmtTagsConfigManager}
 */
public class UpdateConfigDataManager {

    /**
     * Name of the preferences file holding data versions. It is read once in the constructor, so
     * later changes do not affect the existing instance.
     */
    public static String dataVersionKey = "DATA_VERSION";//数据版本的存储文件的key
    /**
     * Key in that file whose long value is compared with the server's tag config version; a
     * missing key reads as 0.
     */
    public static String tagsConfigKey = "ymt_tags_config";//标签数据唯一标识
    public static final String payPackageName = "com.cyrotec.app.mass.pay";//支付模块的路由名

    private SharedPreferences preferences;
    private static volatile UpdateConfigDataManager instance;

    public static ChangeQuickRedirect patchRedirect;

    private String cachedResult;

    /**
     * UpdateConfigDataManager.getInstance().addWatcher便可添加监听
     */
    private List<IOnUpdateDataWatcher> watchers;

    //版本号存储的SharedPreferences路径,dataVersionKey;

    private UpdateConfigDataManager() {
        watchers = Collections.synchronizedList(new ArrayList<IOnUpdateDataWatcher>());
        preferences = BaseYMTApp.getApp()
                .getSharedPreferences(UpdateConfigDataManager.dataVersionKey, Context.MODE_PRIVATE);

    }

    public static UpdateConfigDataManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 4711, new Class[0], UpdateConfigDataManager.class);
        if (result.isSupported) {
            return (UpdateConfigDataManager) result.result;
        }
        if (null == instance) {
            instance = new UpdateConfigDataManager();
        }
        return instance;

    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * 拉取启动配置数据
     */
    public void fetchStartupConfig() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4712, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatServiceUtil.trackEvent("user_active", "function", "user_active_fetch", "select"
                , BaseYMTApp.getApp().getProcessInfo().getStartType()
                , "source", BaseYMTApp.getApp().getProcessInfo().isFirstLaunch() ? "first" : "not_first");
        API.fetch(new UpdateDataApi.UpdateStartupConfigRequest(), new UpdateConfigDataManager$1(this), "");

    }

    /**
     * 启动时更新信息
     */
    final void updateAppConfig(UpdateConfigStartupEntity info, String result) {
        if (PatchProxy.proxy(new Object[]{info, result}, this, patchRedirect, false, 4713, new Class[]{UpdateConfigStartupEntity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.e("UpdateConfigDataManager updateAppConfigInfo start");

        if (info == null) return;

        // The bank version is forwarded to the pay module on every successful fetch, whatever
        // versions are stored locally.
        YmtRouter.obtain(payPackageName).setTarget("updateYMTBankInfo").putParam("bank_version", String.valueOf(info.bank_version)).build().execute();

        //标签配置信息
        if (preferences.getLong(tagsConfigKey, 0) < info.ymt_tags_config_version) {
            // Refresh only when the server version is strictly greater, e.g. stored 3 and server
            // 4; equal versions skip it.
            updateYmtTags(info.ymt_tags_config_version);
        }
        dispatchResult(result);


    }

    private void dispatchResult(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, patchRedirect, false, 4714, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (watchers == null || TextUtils.isEmpty(result)) return;


        boolean isExists = !TextUtils.isEmpty(cachedResult);

        try {
            // Only the "result" field goes to watchers. On a parse failure nobody is notified and
            // the earlier cached value stays.
            cachedResult = NBSJSONObjectInstrumentation.init(result).optString("result");
        } catch (JSONException e) {
            LocalLog.log(e, "com/ymt360/app/mass/manager/UpdateConfigDataManager");
            return;
        }


        for (IOnUpdateDataWatcher watcher : new ArrayList<IOnUpdateDataWatcher>(watchers)) {
            watcher.onDataUpdated(cachedResult);
        }
        // The first result stays cached for watchers added later. When one was already cached, the
        // new result goes only to current watchers and the cache is then cleared.
        if (isExists) {
            cachedResult = null;
        }

    }

    private void updateYmtTags(final long ymt_tags_config_version) {
        if (PatchProxy.proxy(new Object[]{new Long(ymt_tags_config_version)}, this, patchRedirect, false, 4715, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        new UpdateConfigDataManager$2(this, ymt_tags_config_version).execute(new Void[0]);
    }

    /**
     * 添加一个监听者
     */
    public void addWatcher(IOnUpdateDataWatcher watcher) {
        if (PatchProxy.proxy(new Object[]{watcher}, this, patchRedirect, false, 4716, new Class[]{IOnUpdateDataWatcher.class}, Void.TYPE).isSupported) {
            return;
        }
        // Duplicates are ignored; a new watcher gets the cached result at once, on the caller's
        // thread.
        if (!watchers.contains(watcher)) {
            watchers.add(watcher);
            if (!TextUtils.isEmpty(cachedResult)) {
                watcher.onDataUpdated(cachedResult);
            }
        }

    }

    public interface IOnUpdateDataWatcher {
        void onDataUpdated(String result);
    }

}
