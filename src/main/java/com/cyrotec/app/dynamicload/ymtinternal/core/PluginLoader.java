package com.cyrotec.app.dynamicload.ymtinternal.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.dynamicload.entity.PluginPackage;
import com.cyrotec.app.dynamicload.interfaces.PluginRouter;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.zip.ZipFile;

import dalvik.system.DexClassLoader;

/**
 * Turns a plug-in archive into a PluginPackage: reads its manifest data, adds its code to the
 * plug-in class loader that all plug-ins share (PluginHolder.classLoader, each new loader has the
 * previous one as parent), creates its Application and its PluginRouter (the class named by the
 * manifest's meta-data "plugin_router", else &lt;package&gt;.PluginRouterImpl), and registers it in
 * PluginHolder.
 */
public class PluginLoader {

    public static final String ROUTER_META_KEY = "plugin_router";

    public static synchronized PluginPackage load(String packageName, File archive) {
        PluginHolder holder = PluginHolder.getInstance();
        PluginPackage loaded = holder.pluginPackages.get(packageName);
        if (loaded != null) {
            return loaded;
        }
        if (archive == null || !archive.isFile() || holder.hostContext == null) {
            return null;
        }
        try {
            Context host = holder.hostContext;
            PackageInfo info = readPackageInfo(host, archive);
            if (info == null) {
                // An archive whose manifest the host cannot read is known by the name it was
                // registered under.
                info = new PackageInfo();
                info.packageName = packageName;
                info.applicationInfo = new ApplicationInfo();
                info.applicationInfo.packageName = packageName;
            }
            if (info.applicationInfo.sourceDir == null) {
                info.applicationInfo.sourceDir = archive.getAbsolutePath();
            }
            ClassLoader parent = holder.classLoader != null ? holder.classLoader : PluginLoader.class.getClassLoader();
            holder.classLoader = createClassLoader(archive, parent);
            if (holder.pluginResources == null) {
                holder.pluginResources = holder.hostResources != null ? holder.hostResources : host.getResources();
            }
            PluginPackage pluginPackage = new PluginPackage(archive.getAbsolutePath(), info);
            if (!TextUtils.isEmpty(pluginPackage.getApplicationName())) {
                Application application = (Application) holder.classLoader.loadClass(pluginPackage.getApplicationName()).newInstance();
                pluginPackage.setApplication(application);
            }
            PluginRouter router = createRouter(pluginPackage, info);
            holder.pluginPackages.put(packageName, pluginPackage);
            if (!holder.loadedPluginNames.contains(packageName)) {
                holder.loadedPluginNames.add(packageName);
            }
            if (router != null) {
                pluginPackage.setPluginRouter(router);
                router.onPluginLoaded(pluginPackage);
            }
            PluginManager.getInstance().getLogger().logInfo("PluginLoader", "loaded " + packageName + " from " + archive);
            return pluginPackage;
        } catch (Throwable t) {
            LocalLog.log(t, "com/cyrotec/app/dynamicload/ymtinternal/core/PluginLoader");
            PluginManager.getInstance().getLogger().error("PluginLoader", "load " + packageName + " failed: " + t);
            return null;
        }
    }

    private static PackageInfo readPackageInfo(Context host, File archive) {
        try {
            return host.getPackageManager().getPackageArchiveInfo(archive.getAbsolutePath(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);
        } catch (RuntimeException e) {
            LocalLog.log(e, "com/cyrotec/app/dynamicload/ymtinternal/core/PluginLoader");
            return null;
        }
    }

    /**
     * An archive with dex code gets a DexClassLoader; one that carries class files gets a
     * URLClassLoader.
     */
    private static ClassLoader createClassLoader(File archive, ClassLoader parent) throws Exception {
        boolean hasDex;
        try (ZipFile zip = new ZipFile(archive)) {
            hasDex = zip.getEntry("classes.dex") != null;
        }
        if (hasDex) {
            File optDir = new File(PluginHolder.getInstance().pluginDir, "dex");
            optDir.mkdirs();
            return new DexClassLoader(archive.getAbsolutePath(), optDir.getAbsolutePath(), null, parent);
        }
        return new URLClassLoader(new URL[]{archive.toURI().toURL()}, parent);
    }

    private static PluginRouter createRouter(PluginPackage pluginPackage, PackageInfo info) throws Exception {
        String routerName = null;
        if (info.applicationInfo != null && info.applicationInfo.metaData != null) {
            routerName = info.applicationInfo.metaData.getString(ROUTER_META_KEY);
        }
        if (TextUtils.isEmpty(routerName)) {
            routerName = pluginPackage.getPackageName() + ".PluginRouterImpl";
        }
        try {
            return (PluginRouter) PluginHolder.getInstance().classLoader.loadClass(routerName).newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
