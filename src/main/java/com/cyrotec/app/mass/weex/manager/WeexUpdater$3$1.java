package com.cyrotec.app.mass.weex.manager;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.mass.weex.entity.WeexConfigEntity;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.io.File;
import java.util.Iterator;

/**
 * Downloads configs that are neither preload nor from defaults and have no cache file yet. It
 * covers the configs preloadConfigs skips.
 */
public class WeexUpdater$3$1 extends AsyncTask {
    final WeexUpdater$3 owner;

    WeexUpdater$3$1(WeexUpdater$3 idleHandler) {
        owner = idleHandler;
    }

    /**
     * This runs on the executor, which keeps file checks and request setup off the main thread.
     */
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
            if (!config.isPreload() && !config.isFromDefault()) {
                String s = WeexUpdater.fileNameOf(owner.updater, config);
                File file = new File((new StringBuilder()).append(WeexUpdater.cacheDir).append(s).toString());
                if (!file.exists()) {
                    WeexUpdater.downloadConfigOf(owner.updater, config);
                }
            }
        } while (true);
        return null;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
