/*
 * Single entry point for the plug-in system, mostly forwarding to the plug-in holder, the common
 * and lazy plug-in managers and the loader dispatcher. init must run first: it sets up the holder
 * with app settings, registers this object as the holder's activity-not-found listener, hooks the
 * runtime instrumentation, and only then initialises both managers. startPlugins stores the event
 * listener and logger and refreshes everything, but only in the main process. Package lookups
 * check the holder's loaded-package map first, then the common manager, then the lazy one. A
 * missing activity intent is passed through every registered listener in turn.
 */
package com.cyrotec.app.dynamicload;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.dynamicload.entity.LazyPlugin;
import com.cyrotec.app.dynamicload.entity.PluginPackage;
import com.cyrotec.app.dynamicload.entity.PluginSetInfo;
import com.cyrotec.app.dynamicload.interfaces.IOnActivityNotFoundListener;
import com.cyrotec.app.dynamicload.interfaces.PluginEventListener;
import com.cyrotec.app.dynamicload.log.DefaultLogger;
import com.cyrotec.app.dynamicload.log.Logger;
import com.cyrotec.app.dynamicload.ymtinternal.CommonPluginManager;
import com.cyrotec.app.dynamicload.ymtinternal.LazyPluginManager;
import com.cyrotec.app.dynamicload.ymtinternal.PluginLoaderDispatcher;
import com.cyrotec.app.dynamicload.ymtinternal.core.IntentResolver;
import com.cyrotec.app.dynamicload.ymtinternal.core.PluginDataHelper;
import com.cyrotec.app.dynamicload.ymtinternal.core.PluginHolder;
import com.cyrotec.app.dynamicload.ymtinternal.core.runtime.PluginInstrumentation;
import com.cyrotec.app.dynamicload.ymtinternal.utils.ReflectUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 插件管理类
 */

public class PluginManager implements IOnActivityNotFoundListener {
    /**
     * Passed with a fixed method number to each PatchProxy.proxy call, so a loaded patch can
     * replace a method body and return its own result when isSupported is true.
     */
    public static ChangeQuickRedirect quickRedirect;
    public static final String MAIN_PACKAGE_NAME = "com.cyrotec.app.mass.ymt_main";
    public static final String PRELOAD_PACKAGE_NAME = "com.cyrotec.app.mass.preload";
    public static final String PLUGIN_SET_VERSION_CHANGE_ACTION = "plugin_set_version_change";
    /**
     * 单例实现PluginManager
     */
    private static volatile PluginManager instance = null;

    /**
     * Kept in registration order, which is the order in which handleActivityNotFound passes an
     * intent through them. The list is a plain ArrayList with no locking.
     */
    private final List<IOnActivityNotFoundListener> activityNotFoundListeners = new ArrayList<>();
    private PluginEventListener eventListener;
    /**
     * Starts as a DefaultLogger and is replaced by startPlugins in the main process; the lookup
     * methods below log misses through it.
     */
    private Logger logger = new DefaultLogger();

    /**
     * Refreshed first in refreshPlugins, ahead of both managers.
     */
    public PluginLoaderDispatcher loaderDispatcher = new PluginLoaderDispatcher();

    private PluginManager() {
    }

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock mean
     * concurrent first calls build only one instance.
     */
    public static PluginManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, quickRedirect, true, 2805, new Class[0], PluginManager.class);
        if (result.isSupported) {
            return (PluginManager) result.result;
        }

        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = new PluginManager();
                }
            }
        }
        return instance;
    }

    public void addActivityNotFoundListener(IOnActivityNotFoundListener onActivityNotFoundListener) {
        if (PatchProxy.proxy(new Object[]{onActivityNotFoundListener}, this, quickRedirect, false, 2806, new Class[]{IOnActivityNotFoundListener.class}, Void.TYPE).isSupported) {
            return;
        }

        // Duplicates are not filtered, so a listener added twice runs twice per intent.
        activityNotFoundListeners.add(onActivityNotFoundListener);
    }

    public void removeActivityNotFoundListener(IOnActivityNotFoundListener onActivityNotFoundListener) {
        if (PatchProxy.proxy(new Object[]{onActivityNotFoundListener}, this, quickRedirect, false, 2807, new Class[]{IOnActivityNotFoundListener.class}, Void.TYPE).isSupported) {
            return;
        }

        activityNotFoundListeners.remove(onActivityNotFoundListener);
    }

    @Override
    public Intent handleActivityNotFound(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, quickRedirect, false, 2808, new Class[]{Intent.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }

        // Each listener receives the intent returned by the one before it, and the last result is
        // returned. With no listeners, the intent comes back unchanged.
        for (IOnActivityNotFoundListener activityNotFoundListener : activityNotFoundListeners) {
            intent = activityNotFoundListener.handleActivityNotFound(intent);
        }

        return intent;
    }

    /**
     * 初始化插件运行环境
     */
    public void init() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2809, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // All values come from the application singleton, so the application must already be set
        // up when init is called.
        logger.debug("plugin init", BaseYMTApp.getApp().getBaseContext() + ">>" + BaseYMTApp.getApp().getConfig().getPluginEnv() + ">>" + BaseYMTApp.getApp().getAppInfo().getAppVersion());
        PluginHolder.getInstance().init(BaseYMTApp.getApp().getBaseContext(), BaseYMTApp.getApp().isDebug(), BaseYMTApp.getApp().getReleaseType(), BaseYMTApp.getApp().getConfig().getPluginEnv(), BaseYMTApp.getApp().getAppInfo().getVersionCode());

        // This registration makes the holder's unresolved activity intents flow into
        // handleActivityNotFound and from there to the registered listeners.
        PluginHolder.getInstance().setActivityNotFoundListener(this);
        PluginDataHelper.init(BaseYMTApp.getApp().getBaseContext());
        //必须调用该方法注册plugin运行时instrument对象
        PluginInstrumentation.hook(BaseYMTApp.getApp().getBaseContext());

        // The two managers are initialised last, after the holder and the data helper have been
        // set up with the base context.
        CommonPluginManager.getInstance().init();
        LazyPluginManager.getInstance().init();
    }

    /**
     * 启动插件，并加载插件
     */
    public void startPlugins(PluginEventListener plugineventlistenner, Logger logger) {
        if (PatchProxy.proxy(new Object[]{plugineventlistenner, logger}, this, quickRedirect, false, 2810, new Class[]{PluginEventListener.class, Logger.class}, Void.TYPE).isSupported) {
            return;
        }

        // In any other process, this call does nothing: the listener and logger keep their
        // previous values and nothing is refreshed.
        if (BaseYMTApp.getApp().getProcessInfo().isMainProcess()) {
            getInstance().setEventListener(plugineventlistenner);
            getInstance().setLogger(logger);

            refreshPlugins();
        }
    }

    private void refreshPlugins() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2811, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The dispatcher refreshes first, then the common manager, then the lazy manager.
        loaderDispatcher.refresh();
        CommonPluginManager.getInstance().refresh();
        LazyPluginManager.getInstance().refresh();
    }

    public PluginSetInfo getPluginSetInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2812, new Class[0], PluginSetInfo.class);
        if (result.isSupported) {
            return (PluginSetInfo) result.result;
        }

        return CommonPluginManager.getInstance().getPluginSetInfo();
    }

    public void installPlugin(File apkFile) {
        if (PatchProxy.proxy(new Object[]{apkFile}, this, quickRedirect, false, 2813, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }

        CommonPluginManager.getInstance().installPlugin(apkFile);
    }

    public Fragment createFragment(String packageName, String fragmentName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageName, fragmentName}, this, quickRedirect, false, 2814, new Class[]{String.class, String.class}, Fragment.class);
        if (result.isSupported) {
            return (Fragment) result.result;
        }

        System.currentTimeMillis();
        // getPluginPackage may load the plug-in here if it is not loaded yet. A null package means
        // no fragment.
        PluginPackage pluginPackage = getPluginPackage(packageName);
        if (pluginPackage == null) {
            return null;
        }

        Fragment fragment = null;
        try {
            // The class is loaded and initialised through the plug-in's own class loader and built
            // with its no-argument constructor. Any failure (missing class, wrong type,
            // constructor error) is logged and leaves the result null.
            fragment = (Fragment) Class.forName(fragmentName, true, pluginPackage.getClassLoader()).newInstance();
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/dynamicload/PluginManager");
            e.printStackTrace();
        }
        return fragment;
    }

    public boolean isPluginSetReady() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2815, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return CommonPluginManager.getInstance().isPluginSetReady();
    }

    public void loadLazyPlugins() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2816, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LazyPluginManager.getInstance().loadLazyPlugins();
    }

    public Map<String, Integer> getLazyPluginVersions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2817, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        return LazyPluginManager.getInstance().getLazyPluginVersions();
    }

    public void registerLazyPlugin(LazyPlugin plugin) {
        if (PatchProxy.proxy(new Object[]{plugin}, this, quickRedirect, false, 2818, new Class[]{LazyPlugin.class}, Void.TYPE).isSupported) {
            return;
        }
        LazyPluginManager.getInstance().registerLazyPlugin(plugin);
    }

    /**
     * Registers the downloaded lazy plug-ins and tells the subscriber their manifest data by
     * package name (those that loaded).
     */
    public void lazyInstall(List<LazyPlugin> plugins, Subscriber<? super Map<String, PackageInfo>> subscriber) {
        Map<String, PackageInfo> installed = new HashMap<>();
        for (LazyPlugin plugin : plugins) {
            // Each plug-in is registered and then looked up by package name. Those the lazy
            // manager cannot find are left out of the map, so the map may be smaller than the
            // input list.
            LazyPluginManager.getInstance().registerLazyPlugin(plugin);
            PluginPackage pluginPackage = LazyPluginManager.getInstance().findPlugin(plugin.packageName);
            if (pluginPackage != null) {
                installed.put(plugin.packageName, pluginPackage.getPackageInfo());
            }
        }
        // The subscriber gets exactly one map, possibly empty, followed by completion.
        subscriber.onNext(installed);
        subscriber.onCompleted();
    }

    public Intent resolveIntent(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, quickRedirect, false, 2819, new Class[]{Intent.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }

        return IntentResolver.resolveIntent(intent);
    }

    public Intent createPluginIntent(String targetPluginPackageName, String targetClassName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{targetPluginPackageName, targetClassName}, this, quickRedirect, false, 2820, new Class[]{String.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }

        // The plug-in is looked up, and loaded if needed, only to check that it exists. The intent
        // itself carries just the plug-in package and class name as its component.
        PluginPackage targetPlugin = getPluginPackage(targetPluginPackageName);
        if (targetPlugin != null) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(targetPluginPackageName, targetClassName));
            return intent;
        } else {
            return null;
        }
    }

    private PluginPackage loadPluginWithPriority(String packageName, int priority) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageName, new Integer(priority)}, this, quickRedirect, false, 2821, new Class[]{String.class, Integer.TYPE}, PluginPackage.class);
        if (result.isSupported) {
            return (PluginPackage) result.result;
        }

        //在非主线程加载时，设置当前线程优先级
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Thread.currentThread().setPriority(priority);
        }

        return findPlugin(packageName);
    }

    /**
     * 查找指定名称的插件
     */
    private PluginPackage findPlugin(String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageName}, this, quickRedirect, false, 2822, new Class[]{String.class}, PluginPackage.class);
        if (result.isSupported) {
            return (PluginPackage) result.result;
        }

        // The common manager is asked first, so a package known to both managers resolves to the
        // common one.
        PluginPackage pluginPackage = CommonPluginManager.getInstance().findPlugin(packageName);

        if (pluginPackage == null) {
            pluginPackage = LazyPluginManager.getInstance().findPlugin(packageName);
        }

        if (pluginPackage == null) {
            // A miss in both managers is logged as an error and null is returned.
            getLogger().error("loadPluginV3", "loadPlugin plugin(" + packageName + ") not found");
        }

        return pluginPackage;
    }

    public String getCommonPluginDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2823, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return CommonPluginManager.getInstance().getPluginDir();
    }

    public String getHostPackageName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2824, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return PluginHolder.getInstance().pluginDir;
    }

    public String getLazyPluginDir() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2825, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return LazyPluginManager.getInstance().getPluginDir();
    }

    public PluginPackage getPluginPackage(String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageName}, this, quickRedirect, false, 2826, new Class[]{String.class}, PluginPackage.class);
        if (result.isSupported) {
            return (PluginPackage) result.result;
        }

        // Already-loaded packages come straight from the holder's map. Otherwise loading runs at
        // priority 5 + 5 = 10, the highest Java thread priority, when off the main thread.
        if (isPluginLoaded(packageName)) {
            return PluginHolder.getInstance().pluginPackages.get(packageName);
        } else {
            return loadPluginWithPriority(packageName, Thread.NORM_PRIORITY + 5);
        }
    }

    /**
     * 查找packageName对应的插件，如果没有加载，会查找未加载的插件进行实例化
     */
    public PluginPackage findPluginPackage(String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageName}, this, quickRedirect, false, 2827, new Class[]{String.class}, PluginPackage.class);
        if (result.isSupported) {
            return (PluginPackage) result.result;
        }

        // Same lookup order as getPluginPackage, but without changing the thread priority.
        if (isPluginLoaded(packageName)) {
            return PluginHolder.getInstance().pluginPackages.get(packageName);
        } else {
            return findPlugin(packageName);
        }
    }

    /**
     * 返回对应的包名的插件是否已经加载过
     *
     * @return true如果已加载过, false如果未加载
     */
    public boolean isPluginLoaded(String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageName}, this, quickRedirect, false, 2828, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // This checks only the holder's loaded-package map; a plug-in that is installed but not
        // yet loaded gives false.
        return PluginHolder.getInstance().pluginPackages.containsKey(packageName);
    }

    public void hookInstrumentation(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, quickRedirect, false, 2829, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }

        // The activity's private instrumentation field is read by reflection.
        Instrumentation proxied = (Instrumentation) ReflectUtil.getFieldValue(activity, "mInstrumentation");
        // If something else has replaced the instrumentation, its class name is logged. The
        // plug-in instrumentation is then hooked again on the host context and written back into
        // the activity's field.
        if (!(proxied instanceof PluginInstrumentation)) {
            if (proxied != null && proxied.getClass() != null) {
                getLogger().error("proxied is be modified", proxied.getClass().getName());
            }
            //还原成自己的instrumentation
            PluginInstrumentation.hook(PluginHolder.getInstance().hostContext);

            ReflectUtil.setFieldValue(activity, "mInstrumentation", PluginInstrumentation.getInstance());
        }
    }

    public PluginEventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(PluginEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public Logger getLogger() {
        return logger;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    public boolean isLazyPluginLoaded(String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{packageName}, this, quickRedirect, false, 2830, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Only the lazy manager's loaded map is checked here, so plug-ins loaded through the
        // common manager give false.
        return LazyPluginManager.getInstance().getLoadedPlugins().containsKey(packageName);
    }

}
