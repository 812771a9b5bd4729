/*
 * Bundles the resources, class loader, asset manager and PluginApp of one plugin into a single
 * value that can be installed on a host activity. forPackage looks the package up in PluginManager
 * and copies those four values from it at the time of the call. It throws when no package by that
 * name is loaded. The fields are package-private and are set only by the constructor.
 */
package com.cyrotec.app.dynamicload.pluginConnector;

import android.content.res.AssetManager;
import android.content.res.Resources;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.dynamicload.entity.PluginPackage;

public class PackageHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    Resources resources;
    ClassLoader classLoader;
    AssetManager assetManager;
    PluginApp application;

    public static PackageHolder forPackage(String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageName}, null, changeQuickRedirect, true, 2844,
                new Class[]{String.class}, PackageHolder.class);
        if (result.isSupported) {
            return (PackageHolder) result.result;
        }
        PluginPackage pluginPackage = PluginManager.getInstance().getPluginPackage(packageName);
        if (pluginPackage == null) {
            throw new RuntimeException("package: " + packageName + " not exist");
        }
        // The application is cast to PluginApp, so a plugin whose Application is not a PluginApp
        // throws ClassCastException here; a null application passes through as null.
        return new PackageHolder(pluginPackage.getResources(), pluginPackage.getClassLoader(), pluginPackage.getAssetManager(), (PluginApp) pluginPackage.getApplication());
    }

    public PackageHolder(Resources resources, ClassLoader classLoader, AssetManager assetManager, PluginApp application) {
        this.resources = resources;
        this.classLoader = classLoader;
        this.assetManager = assetManager;
        this.application = application;
    }

    public PluginApp getApplication() {
        return application;
    }

    public Resources getResources() {
        return resources;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public AssetManager getAssetManager() {
        return assetManager;
    }
}
