/*
 * A process-wide singleton that holds the plugin runtime's shared state: host context and
 * resources, plugin resources, the loaded plugin packages and names, the plugin directory, version
 * numbers and listener hooks. init fills most of it from a context and creates the plugin
 * directory. IntentResolver reads hostContext and pluginResources straight from the public fields.
 * init sets hostContext only while it is still null.
 */
package com.cyrotec.app.dynamicload.ymtinternal.core;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.dynamicload.entity.PluginPackage;
import com.cyrotec.app.dynamicload.interfaces.IOnActivityNotFoundListener;
import com.cyrotec.app.dynamicload.ymtinternal.ICrashHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginHolder {

    /**
     * Must be a ContextImpl, as init checks. IntentResolver uses its package name to recognise
     * host targets and as the context for stub class names.
     */
    public Context hostContext;

    public ClassLoader classLoader;
    public Resources hostResources;
    /**
     * init does not assign this. IntentResolver builds activity themes from it, so it must be set
     * before any plugin activity is resolved.
     */
    public Resources pluginResources;

    /**
     * The synchronized wrappers lock each single call; iterating over them still requires holding
     * the collection's own lock.
     */
    public final Map<String, PluginPackage> pluginPackages = Collections.synchronizedMap(new HashMap<String, PluginPackage>());
    public final List<String> loadedPluginNames = Collections.synchronizedList(new ArrayList<String>());

    public String pluginDir;

    public boolean isDebug = false;

    public IOnActivityNotFoundListener activityNotFoundListener;

    private ICrashHandler crashHandler;

    public int pluginVersion;

    public int hostVersion;

    private volatile static PluginHolder instance;
    public static ChangeQuickRedirect patchRedirect;

    public static PluginHolder getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 2925, new Class[0], PluginHolder.class);
        if (proxyResult.isSupported) {
            return (PluginHolder) proxyResult.result;
        }
        if (instance == null) {
            synchronized (PluginHolder.class) {
                if (instance == null) {
                    instance = new PluginHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Clears pluginPackages but not loadedPluginNames, then stores the flags and versions and
     * creates the plugin directory. Because hostContext is taken only while null, a later init
     * with another context keeps the first one. A first call with a context that is not a
     * ContextImpl throws, but only after the directory has already been made.
     */
    public void init(Context context, boolean isDebug, int pluginVersion, String pluginDirName, int hostVersion) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(isDebug ? (byte) 1 : (byte) 0), new Integer(pluginVersion), pluginDirName, new Integer(hostVersion)}, this, patchRedirect, false, 2926, new Class[]{Context.class, boolean.class, int.class, String.class, int.class}, void.class).isSupported) {
            return;
        }
        pluginPackages.clear();
        this.isDebug = isDebug;
        // Release type 0 places the plugin directory under the app-private files directory; any
        // other type uses the app-private directory from getDir.
        if (BaseYMTApp.getApp().getReleaseType() == 0) {
            pluginDir = new File(context.getFilesDir(), pluginDirName).getAbsolutePath();
        } else {
            // getDir prefixes the name with "app_", so a name such as "plugins" becomes an
            // app_plugins directory.
            pluginDir = context
                    .getDir(pluginDirName, Context.MODE_PRIVATE)
                    .getAbsolutePath();
        }
        File pluginDirFile = new File(pluginDir);
        if (!pluginDirFile.exists()) {
            // mkdirs also creates any missing parent directories.
            pluginDirFile.mkdirs();
        }
        this.pluginVersion = pluginVersion;
        this.hostVersion = hostVersion;

        if (hostContext == null) {
            // The check matches the simple class name only, so a wrapper such as an Application or
            // Activity context is rejected.
            if (context.getClass().getSimpleName().equals("ContextImpl")) {
                hostContext = context;
                hostResources = hostContext.getResources();
            } else {
                throw new RuntimeException("not ContextImpl");
            }
        }
    }

    public IOnActivityNotFoundListener getActivityNotFoundListener() {
        return activityNotFoundListener;
    }

    public void setActivityNotFoundListener(IOnActivityNotFoundListener activityNotFoundListener) {
        this.activityNotFoundListener = activityNotFoundListener;
    }

    public ICrashHandler getCrashHandler() {
        return crashHandler;
    }

    public void setCrashHandler(ICrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

}
