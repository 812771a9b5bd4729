/*
 * Runnable task that looks up one plugin package through the PluginManager singleton, then passes
 * itself to its dispatcher's onLoadFinished. Equality depends on the plugin name alone. Each
 * method first asks the Robust patch proxy whether a patch replaces it.
 */
package com.cyrotec.app.dynamicload.ymtinternal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.dynamicload.PluginManager;

public class AsyncLoader implements Runnable {
    // Robust hot-patch redirect; when set, patched methods take over
    public static ChangeQuickRedirect patchRedirect;

    public PluginLoaderDispatcher dispatcher;
    public String pluginName;

    public AsyncLoader(String pluginName, PluginLoaderDispatcher dispatcher) {
        this.pluginName = pluginName;
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        // When a patch handles run, neither the lookup nor the callback happens here.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2863, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PluginManager.getInstance().findPluginPackage(pluginName);
        // With a null dispatcher the lookup still runs, but no one is notified.
        if (dispatcher != null) {
            dispatcher.onLoadFinished(this);
        }
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 2864, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (obj instanceof AsyncLoader) {
            // The dispatcher plays no part, so two loaders with different dispatchers but the same
            // name are equal.
            return pluginName.equals(((AsyncLoader) obj).pluginName);
        }
        return false;
    }
}
