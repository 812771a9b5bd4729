/*
 * Describes one loaded plugin. The constructor takes the plugin's source path and parsed
 * PackageInfo, derives the package name and a fully qualified Application class name, and indexes
 * the declared activities by class name. Resources, class loader and asset manager are not kept
 * per instance: they are read from the PluginHolder singleton, so every PluginPackage returns the
 * same ones. The Application, PluginRouter and created flag are set later through setters and stay
 * null or false until then. Each non-trivial getter first asks PatchProxy, and a patch that
 * handles the call replaces the normal body.
 */
package com.cyrotec.app.dynamicload.entity;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.dynamicload.interfaces.PluginRouter;
import com.cyrotec.app.dynamicload.ymtinternal.core.PluginHolder;

import java.util.HashMap;
import java.util.Map;

public class PluginPackage {
    /**
     * Patch redirect that PatchProxy.proxy consults at the top of the patchable methods; while it
     * is null, the original method bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Activity info keyed by ActivityInfo.name. A duplicate name keeps the last entry, and the map
     * stays empty when the package declares no activities.
     */
    private Map<String, ActivityInfo> mActivityInfos = new HashMap<String, ActivityInfo>();
    private String mPackageName;
    private Application mApplication;//application
    private PackageInfo mPackageInfo;
    private String mApplicationName;
    private String mSourceDir;
    private PluginRouter pluginRouter;
    /**
     * Volatile so that a flag set on one thread is seen by readers on other threads; it is false
     * until setAppOnCreate(true).
     */
    private volatile boolean appOnCreate=false;

    /**
     * Leaves every field null and the activity map empty, so the getters return null until the
     * fields are filled.
     */
    public PluginPackage() {
    }

    public PluginPackage(String sourceDir, PackageInfo packageInfo) {
        this.mSourceDir = sourceDir;
        this.mPackageInfo = packageInfo;
        mPackageName = packageInfo.packageName;
        mApplicationName = packageInfo.applicationInfo.className;
        // A manifest class name that starts with a dot is relative to the package: package
        // com.example.p with .App becomes com.example.p.App. A null name, meaning no custom
        // Application, stays null.
        if (mApplicationName != null && mApplicationName.startsWith(".")) {
            mApplicationName = mPackageName + mApplicationName;
        }

        // activities is null when the PackageInfo was read without activity data, and in that case
        // the map is left empty.
        if (mPackageInfo.activities != null) {
            for (ActivityInfo ai : mPackageInfo.activities) {
                mActivityInfos.put(ai.name, ai);
            }
        }
    }

    public Resources getResources(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2831, new Class[0],
                Resources.class);
        if (result.isSupported) {
            return (Resources) result.result;
        }
        // Does not depend on this instance; it returns the holder's shared plugin resources.
        return PluginHolder.getInstance().pluginResources;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public Application getApplication() {
        return mApplication;
    }

    public void setApplication(Application application) {
        mApplication = application;
    }

    public PackageInfo getPackageInfo() {
        return mPackageInfo;
    }

    public String getApplicationName() {
        return mApplicationName;
    }

    public ClassLoader getClassLoader(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2832, new Class[0],
                ClassLoader.class);
        if (result.isSupported) {
            return (ClassLoader) result.result;
        }
        return PluginHolder.getInstance().classLoader;
    }

    public ActivityInfo getActivityInfo(String className) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{className}, this, changeQuickRedirect, false, 2833,
                new Class[]{String.class}, ActivityInfo.class);
        if (result.isSupported) {
            return (ActivityInfo) result.result;
        }
        // Returns null for a class name the package does not declare, or when the no-arg
        // constructor was used.
        return mActivityInfos.get(className);
    }

    public String getSourceDir() {
        return mSourceDir;
    }

    public AssetManager getAssetManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2834, new Class[0],
                AssetManager.class);
        if (result.isSupported) {
            return (AssetManager) result.result;
        }
        return PluginHolder.getInstance().pluginResources.getAssets();
    }

    public PluginRouter getPluginRouter() {
        return pluginRouter;
    }

    public void setPluginRouter(PluginRouter pluginRouter) {
        this.pluginRouter = pluginRouter;
    }

    public boolean isAppOnCreate() {
        return appOnCreate;
    }

    public void setAppOnCreate(boolean appOnCreate) {
        this.appOnCreate = appOnCreate;
    }
}
