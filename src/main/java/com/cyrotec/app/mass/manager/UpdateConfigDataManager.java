/*
 * Fetches the startup configuration from the server and applies it. fetchStartupConfig records a
 * tracking event and sends the request, and StartupConfigCallback passes a successful response to
 * updateAppConfig. That method sends the bank version to the pay module through the router, starts
 * a background tag refresh when the server's tag version is newer than the stored one, and passes
 * the raw response to the registered watchers. Watchers receive the response's "result" string,
 * and a watcher added after a response has arrived may be given the cached value straight away.
 * Stored versions live in a private SharedPreferences file named by dataVersionKey.
 */
package com.cyrotec.app.mass.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.os.AsyncTask;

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
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.IAPIRequest;
import com.cyrotec.app.internet.api.IAPIResponse;
import com.cyrotec.app.business.config.YmtTagsConfigManager;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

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
     * Used as the SharedPreferences file name, not as a key inside it.
     */
    public static String dataVersionKey = "DATA_VERSION";//数据版本的存储文件的key
    /**
     * Key whose stored long is compared with the server's tag config version in updateAppConfig.
     */
    public static String tagsConfigKey = "ymt_tags_config";//标签数据唯一标识
    /**
     * Router name used to reach the pay module's updateYMTBankInfo target.
     */
    public static final String payPackageName = "com.cyrotec.app.mass.pay";//支付模块的路由名

    private SharedPreferences preferences;
    private static volatile UpdateConfigDataManager instance;

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Holds the "result" string of a dispatched response so that late watchers can be sent it;
     * dispatchResult decides when it is kept or dropped.
     */
    private String cachedResult;

    /**
     * UpdateConfigDataManager.getInstance().addWatcher便可添加监听
     */
    private List<IOnUpdateDataWatcher> watchers;

    //版本号存储的SharedPreferences路径,dataVersionKey;

    private UpdateConfigDataManager() {
        // The synchronized wrapper makes each add and contains call atomic; dispatchResult
        // iterates over a copy instead of the list itself.
        watchers = Collections.synchronizedList(new ArrayList<IOnUpdateDataWatcher>());
        preferences = BaseYMTApp.getApp()
                .getSharedPreferences(UpdateConfigDataManager.dataVersionKey, Context.MODE_PRIVATE);

    }

    /**
     * Created lazily on first call and reused afterwards; the constructor opens the preferences
     * file at that point.
     */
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
        // The event carries the current start type and whether this is a first launch, both read
        // from the app's process info provider.
        StatServiceUtil.trackEvent("user_active", "function", "user_active_fetch", "select"
                , BaseYMTApp.getApp().getProcessInfo().getStartType()
                , "source", BaseYMTApp.getApp().getProcessInfo().isFirstLaunch() ? "first" : "not_first");
        // The callback holds this manager so that a response can be routed back to
        // updateAppConfig.
        API.fetch(new UpdateDataApi.UpdateStartupConfigRequest(), new StartupConfigCallback(this), "");

    }

    /**
     * 启动时更新信息
     */
    final void updateAppConfig(UpdateConfigStartupEntity info, String result) {
        if (PatchProxy.proxy(new Object[]{info, result}, this, patchRedirect, false, 4713, new Class[]{UpdateConfigStartupEntity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.e("UpdateConfigDataManager updateAppConfigInfo start");

        // A null entity stops here, so neither the bank update nor the tag refresh nor any watcher
        // dispatch happens.
        if (info == null) return;

        // The bank version is always forwarded; no version comparison is made here.
        YmtRouter.obtain(payPackageName).setTarget("updateYMTBankInfo").putParam("bank_version", String.valueOf(info.bank_version)).build().execute();

        //标签配置信息
        if (preferences.getLong(tagsConfigKey, 0) < info.ymt_tags_config_version) {
            updateYmtTags(info.ymt_tags_config_version);
        }
        // The tag refresh runs asynchronously, so watchers can be notified before the tags have
        // finished updating.
        dispatchResult(result);


    }

    private void dispatchResult(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, patchRedirect, false, 4714, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // An empty response leaves the cache unchanged and notifies no one.
        if (watchers == null || TextUtils.isEmpty(result)) return;


        // Captured before parsing, so it reflects whether a value was cached before this response
        // arrived.
        boolean isExists = !TextUtils.isEmpty(cachedResult);

        try {
            // The whole response text is parsed as a JSON object; optString yields "" when
            // "result" is missing, and watchers are then passed "".
            cachedResult = NBSJSONObjectInstrumentation.init(result).optString("result");
        } catch (JSONException e) {
            LocalLog.log(e, "com/ymt360/app/mass/manager/UpdateConfigDataManager");
            return;
        }


        // Iterating a copy lets a watcher register other watchers during its callback without
        // breaking the loop.
        for (IOnUpdateDataWatcher watcher : new ArrayList<IOnUpdateDataWatcher>(watchers)) {
            watcher.onDataUpdated(cachedResult);
        }
        // The cache survives only if it was empty beforehand. On the first dispatch it is kept, on
        // the second it is delivered and then cleared, and on the third it is kept again.
        if (isExists) {
            cachedResult = null;
        }

    }

    private void updateYmtTags(final long ymt_tags_config_version) {
        if (PatchProxy.proxy(new Object[]{new Long(ymt_tags_config_version)}, this, patchRedirect, false, 4715, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // AsyncTask runs updateTags off the calling thread; completion is only logged.
        new TagsConfigUpdateTask(this, ymt_tags_config_version).execute(new Void[0]);
    }

    /**
     * 添加一个监听者
     */
    public void addWatcher(IOnUpdateDataWatcher watcher) {
        if (PatchProxy.proxy(new Object[]{watcher}, this, patchRedirect, false, 4716, new Class[]{IOnUpdateDataWatcher.class}, Void.TYPE).isSupported) {
            return;
        }
        // A watcher already in the list is ignored; a new one is sent the cached result
        // immediately only if one is present.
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

    /**
     * A static nested class, so the only link to the manager is the explicit field.
     */
    private static class StartupConfigCallback extends APICallback {
        public static ChangeQuickRedirect patchRedirect;
        final UpdateConfigDataManager manager;

        StartupConfigCallback(UpdateConfigDataManager manager) {
            super();
            this.manager = manager;
        }

        @Override
        public void completedResponse(IAPIRequest request, IAPIResponse response) {
            // The response is cast to the startup-config type with no type check.
            handleResponse(request, (UpdateDataApi.UpdateStartupConfigResponse) response);
        }

        public void handleResponse(IAPIRequest request, UpdateDataApi.UpdateStartupConfigResponse response) {
            if (PatchProxy.proxy(new Object[]{request, response}, this, patchRedirect, false, 4717, new Class[]{IAPIRequest.class, UpdateDataApi.UpdateStartupConfigResponse.class}, Void.TYPE).isSupported) {
                return;
            }
            StatServiceUtil.trackEvent("user_active", "function", "user_active_ok", "select"
                    , BaseYMTApp.getApp().getProcessInfo().getStartType()
                    , "source", BaseYMTApp.getApp().getProcessInfo().isFirstLaunch() ? "first" : "not_first");
            // Only status 0 with a non-null entity is applied; other responses stop after the
            // tracking event. response.toString() is the text that dispatchResult later parses as
            // JSON.
            if (response.getStatus() == 0 && response.getResult() != null) {
                manager.updateAppConfig(response.getResult(), response.toString());
            }
        }
    }

    private static class TagsConfigUpdateTask extends AsyncTask {
        public static ChangeQuickRedirect patchRedirect;
        final UpdateConfigDataManager manager;
        final long configVersion;

        TagsConfigUpdateTask(UpdateConfigDataManager manager, long configVersion) {
            this.manager = manager;
            this.configVersion = configVersion;
        }

        @Override
        public Object doInBackground(Object[] params) {
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/manager/UpdateConfigDataManager$2", "AsyncTask");
            // The task's untyped params are cast to Void[] before being passed on.
            return runUpdate((Void[]) params);
        }

        @Override
        public void onPostExecute(Object result) {
            onUpdateFinished((Void) result);
        }

        public Void runUpdate(Void... params) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, 4718, new Class[]{Void[].class}, Void.class);
            if (result.isSupported) {
                return (Void) result.result;
            }
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/manager/UpdateConfigDataManager$2", "AsyncTask");
            // Tag data is refreshed for the version that was newer on the server.
            YmtTagsConfigManager.getInstance().updateTags(this.configVersion);
            return null;
        }

        public void onUpdateFinished(Void aVoid) {
            if (PatchProxy.proxy(new Object[]{aVoid}, this, patchRedirect, false, 4719, new Class[]{Void.class}, Void.TYPE).isSupported) {
                return;
            }
            // Calls the base AsyncTask hook before logging completion.
            super.onPostExecute(aVoid);
            LogUtil.e("updateYmtTags done");
        }
    }
}
