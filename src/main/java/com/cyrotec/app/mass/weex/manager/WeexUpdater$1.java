package com.cyrotec.app.mass.weex.manager;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.ymtinternal.entity.ApiEntity;
import com.cyrotec.app.internet.ymtinternal.entity.Param;
import com.cyrotec.app.internet.ymtinternal.network.NetworkRequest;
import com.cyrotec.app.internet.ymtinternal.network.OkHttpClientManager;
import com.cyrotec.app.mass.weex.api.WeexApi;
import com.cyrotec.app.mass.weex.entity.WeexConfigEntity;
import com.cyrotec.app.mass.weex.entity.WeexPageVersionEntity;
import com.cyrotec.app.mass.weex.util.WeexDebguUtil;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs off the main thread. On first use it fills memory from stored configs, then asks for
 * updates, sending every known page's version.
 */
public class WeexUpdater$1 extends AsyncTask {
    final WeexUpdater updater;

    WeexUpdater$1(WeexUpdater weexUpdater) {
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
        // Memory is seeded only when empty. Later runs reuse what is already in memory.
        if (updater.configByName.size() == 0) {
            //内存中无配置时: 插件fcode升级则加载默认配置并记录新fcode,否则加载已保存的配置
            int lastFcode = WeexMMKV.getInstance().getLastPluginFcode();
            // When the plugin's functionCode is higher than the recorded one, the bundled defaults
            // are used and the new code is recorded. This means configs saved under an older
            // plugin are not loaded.
            if (PluginManager.getInstance().getPluginSetInfo().functionCode > lastFcode) {
                configs = WeexMMKV.getInstance().loadDefaultConfigs();
                WeexMMKV.getInstance().saveLastPluginFcode(PluginManager.getInstance().getPluginSetInfo().functionCode);
            } else {
                configs = WeexMMKV.getInstance().loadUpdatedConfigs();
            }

            // configByName is empty at this point, so the url index is rebuilt from the same list.
            // Either load may return null.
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


        // Each known page's name and ver is sent. With no known pages the list is empty.
        if (configs != null) {
            for (WeexConfigEntity config : configs) {
                WeexPageVersionEntity pageVersion = new WeexPageVersionEntity();
                pageVersion.ver = config.ver;
                pageVersion.name = config.name;
                pageVersions.add(pageVersion);
            }
        }

        //weex调试模式下，从调试服务获取配置
        if (BaseYMTApp.getApp().getReleaseType() != 2 && WeexDebguUtil.isDevServerOn()) {
            ApiEntity apiEntity = new ApiEntity();
            apiEntity.setGzip(true);
            NetworkRequest networkRequest = new NetworkRequest(1, new Param());
            networkRequest.apiEntity = apiEntity;
            networkRequest.isFullUrl = true;
            networkRequest.url = "http://" + WeexDebguUtil.getWeexHost() + ":" + WeexDebguUtil.getWeexPort() + "/weex/update";
            networkRequest.headers = new HashMap<String, String>();

            OkHttpClientManager okHttpClientManager = OkHttpClientManager.getInstance();
            okHttpClientManager.sendRequest(networkRequest, new WeexUpdater$1$2(this));
        } else {
            API.fetch(new WeexApi.WeexConfigRequest(pageVersions), new WeexUpdater$1$1(this), "");
        }

        // Returns at once, and the callbacks handle the response.
        return null;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
