/*
 * Maps intents aimed at plugin activities onto host stub activities and back again. On the way
 * out, resolveIntent starts the plugin's Application if needed, swaps the component for a stub
 * chosen by getStubActivityName, and stores the real component in an extra. On the way in,
 * parseIntent reads that extra to restore the real component and the plugin class loader, and
 * falls back to the splash activity when nothing usable is found. The two methods share
 * lastComponent and pendingExtras, so parseIntent relies on resolveIntent having run for the same
 * launch, and it resets pendingExtras when it finishes.
 */
package com.cyrotec.app.dynamicload.ymtinternal.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.dynamicload.entity.PluginPackage;
import com.cyrotec.app.dynamicload.ymtinternal.core.runtime.PluginInstrumentation;
import com.cyrotec.app.dynamicload.ymtinternal.utils.ReflectUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.HashMap;
import java.util.Map;

public class IntentResolver {

    private static int unusedCountOne;
    private static int unusedCountTwo;
    private static int unusedCountThree;

    /**
     * This holds the component of the latest intent given to resolveIntent. parseIntent uses it to
     * pick a fallback class loader and to decide whether pendingExtras belongs to the intent being
     * restored.
     */
    private static volatile ComponentName lastComponent;

    /**
     * Extras captured at the end of resolveIntent. parseIntent puts them back into the stub intent
     * and then resets this to null.
     */
    private static volatile Bundle pendingExtras;
    public static ChangeQuickRedirect patchRedirect;
    /**
     * An in-memory cache from plugin activity name to stub class name, checked before the copy
     * kept in preferences.
     */
    private static Map<String, String> activityStubNames = new HashMap<String, String>();

    public static void onActivityPrepared(Activity activity) {

    }

    /**
     * Picks the host stub class for a plugin activity. The translucency check comes first, so any
     * translucent activity gets the shared translucent stub whatever its launch mode. Standard
     * mode always gets Standard0 and is never recorded. The other modes reuse a stub already
     * assigned in memory or in preferences; otherwise they take the next numbered stub for that
     * mode. Example: the first singleTask activity reads counter 0, gets SingleTask0 and stores 1;
     * the next one gets SingleTask1. An unknown launch mode throws. PluginDataHelper.init must
     * have run first.
     */
    public static String getStubActivityName(ActivityInfo activityInfo) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activityInfo}, null, patchRedirect, true, 2914, new Class[]{ActivityInfo.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The activity's theme is applied on top of the plugin resources. Index 0 of the
        // TypedArray corresponds to windowIsTranslucent, the first attribute requested.
        Resources.Theme theme = PluginHolder.getInstance().pluginResources.newTheme();
        theme.applyStyle(activityInfo.theme, true);
        TypedArray typedArray = theme.obtainStyledAttributes(new int[]{
                android.R.attr.windowIsTranslucent,
                android.R.attr.windowBackground
        });
        boolean isTranslucent = typedArray.getBoolean(0, false);
        typedArray.recycle();
        if (isTranslucent) {
            // 透明主题，使用透明的占位 Activity
            return "com.cyrotec.app.dynamicload.stub.ActivityStub$Standard$Translucent0";
        }
        String activityName = activityInfo.name;
        String stubName = activityStubNames.get(activityName);
        if (!TextUtils.isEmpty(stubName)) {
            return stubName;
        }
        SharedPreferences preferences = PluginDataHelper.preferences;
        stubName = preferences.getString(activityName, null);
        if (!TextUtils.isEmpty(stubName)) {
            return stubName;
        }
        // The per-mode counter is stored under the launch mode number as a string key, for example
        // "2" for singleTask, in the same file as the activity-to-stub entries.
        int orderIndex = preferences.getInt(activityInfo.launchMode + "", 0);
        switch (activityInfo.launchMode) {
            case ActivityInfo.LAUNCH_MULTIPLE:
                // 标准模式固定使用同一个占位 Activity，不做记录
                return "com.cyrotec.app.dynamicload.stub.ActivityStub$Standard0";
            case ActivityInfo.LAUNCH_SINGLE_TOP:
                stubName = "com.cyrotec.app.dynamicload.stub.ActivityStub$SingleTop" + orderIndex;
                break;
            case ActivityInfo.LAUNCH_SINGLE_TASK:
                stubName = "com.cyrotec.app.dynamicload.stub.ActivityStub$SingleTask" + orderIndex;
                break;
            case ActivityInfo.LAUNCH_SINGLE_INSTANCE:
                stubName = "com.cyrotec.app.dynamicload.stub.ActivityStub$SingleInstance" + orderIndex;
                break;
            default:
                throw new RuntimeException("not case launchMode: " + activityInfo.launchMode);
        }
        // Both the mapping and the incremented counter are saved, so an activity keeps the same
        // stub across restarts. apply writes to disk in the background.
        activityStubNames.put(activityName, stubName);
        preferences
                .edit()
                .putString(activityName, stubName)
                .putInt(activityInfo.launchMode + "", ++orderIndex)
                .apply();
        return stubName;
    }


    /**
     * Rewrites an outgoing intent in place and returns the same object. Host targets pass through
     * unchanged. Activities found in a plugin are redirected to a host stub, and the real
     * component travels in the "com.cyrotec.app.ymtplugin" extra. Also starts the plugin's
     * Application first if needed.
     */
    public static Intent resolveIntent(Intent riginalIntent) {
        // When no patch handles the call, the body below rewrites the intent; a null component or
        // a package unknown to PluginManager leaves the intent untouched.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{riginalIntent}, null, patchRedirect, true, 2913, new Class[]{Intent.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Log.e("permission", "resolveIntent");
        long start = System.currentTimeMillis();
        try {
            // This is recorded before any early return, so parseIntent can match it or fall back
            // on it even for host targets.
            lastComponent = riginalIntent.getComponent();
            ComponentName component = lastComponent;
            // Targets in the com.cyrotec.app.mass package or the host's own package skip all
            // rewriting. Their extras are still handed to parseIntent through pendingExtras.
            if ((component != null) && ("com.cyrotec.app.mass".equals(component.getPackageName())
                    || PluginHolder.getInstance().hostContext.getPackageName().equals(component.getPackageName())
            )) {
                pendingExtras = riginalIntent.getExtras();
                return riginalIntent;
            }

            if (component != null) {
                String packageName = component.getPackageName();
                PluginPackage pluginPackage = PluginManager.getInstance().getPluginPackage(packageName);
                if (pluginPackage != null) {
                    try {
                        // The check is repeated under a lock on the package, so the plugin
                        // Application's onCreate runs at most once even when launches race. Any
                        // failure is only logged, and the launch goes on.
                        if (!pluginPackage.isAppOnCreate()) {
                            synchronized (pluginPackage) {
                                if (!pluginPackage.isAppOnCreate() && pluginPackage.getApplication() != null) {
                                    PluginInstrumentation.getInstance().callApplicationOnCreate(pluginPackage.getApplication());
                                    pluginPackage.setAppOnCreate(true);
                                    PluginManager.getInstance().getLogger().logInfo("CommonPluginManager", "createPluginApplication end >>" + pluginPackage.getPackageName());
//                              应用初始化结束
                                    PluginManager.getInstance().getEventListener().onAppOnCreate(pluginPackage.getPackageName());
                                }
                            }
                        }
                    } catch (Throwable throwable) {
                        LocalLog.log(throwable, "com/ymt360/app/dynamicload/ymtinternal/core/IntentResolver");
                        throwable.printStackTrace();
                    }

                    String targetClassName = component.getClassName();
                    // Null means the class is not declared as an activity in this plugin.
                    ActivityInfo activityInfo = pluginPackage.getActivityInfo(targetClassName);
                    if (activityInfo != null) {
                        String stubName = getStubActivityName(activityInfo);
                        // The real component goes into the extra before the class name is
                        // replaced. Setting the plugin's class loader lets those extras be
                        // unparceled later.
                        riginalIntent.putExtra("com.cyrotec.app.ymtplugin", component);
                        riginalIntent.setClassName(PluginHolder.getInstance().hostContext, stubName);
                        riginalIntent.setExtrasClassLoader(pluginPackage.getClassLoader());
                    } else {
//                       不是插件中的 Activity
                        if (!"com.cyrotec.app.mass".equals(component.getPackageName())
                                && !PluginHolder.getInstance().hostContext.getPackageName().equals(component.getPackageName())) {
                            PluginManager.getInstance().getLogger().logWarning("resolveIntent not found package", component.getClassName() + "@" + component.getPackageName());
                        }
                        // The same class name is re-targeted at the host context's package, so it
                        // resolves as a host component.
                        riginalIntent.setClassName(PluginHolder.getInstance().hostContext, component.getClassName());
                    }
                }
            }
        } finally {
            // Timing is logged on every path past the patch check, including the early return for
            // host targets.
            PluginManager.getInstance().getLogger().logTiming("resolveIntent use time", "" + (System.currentTimeMillis() - start));
        }
        // Unlike the early return above, this captures the extras after the real-component extra
        // has been added.
        pendingExtras = riginalIntent.getExtras();
        return riginalIntent;
    }

    /**
     * Reverses resolveIntent for an intent arriving at a stub. A plain non-stub intent without the
     * extra passes through unchanged, apart from the pendingExtras rule below.
     */
    public static Intent parseIntent(Intent curloadedpluginIntent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{curloadedpluginIntent}, null, patchRedirect, true, 2915, new Class[]{Intent.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        Log.e("hotfix parserIntent", "parserIntent");
        long start = System.currentTimeMillis();
        try {
            try {
                ComponentName component = null;
                try {
                    // If reading the extra throws, the extra is read once more using the class
                    // loader of the last resolved plugin.
                    component = (ComponentName) curloadedpluginIntent.getParcelableExtra("com.cyrotec.app.ymtplugin");
                } catch (Throwable throwable) {
                    // 读取失败时，用上次目标插件的 ClassLoader 重新解析
                    if (lastComponent != null) {
                        PluginPackage currentLoadedPluginPackage = PluginManager.getInstance().getPluginPackage(lastComponent.getPackageName());
                        if (currentLoadedPluginPackage != null) {
                            curloadedpluginIntent.setExtrasClassLoader(currentLoadedPluginPackage.getClassLoader());
                            component = (ComponentName) curloadedpluginIntent.getParcelableExtra("com.cyrotec.app.ymtplugin");
                        }
                    }
                }

                // The real component was found, so the intent now targets the plugin activity, and
                // that plugin's class loader is used for its extras.
                if (component != null) {
                    Log.e("permission", "normal");
                    curloadedpluginIntent.setComponent(component);
                    curloadedpluginIntent.setExtrasClassLoader(PluginManager.getInstance().getPluginPackage(component.getPackageName()).getClassLoader());
                } else {
                    // A stub intent without the extra, while resolveIntent left extras behind,
                    // gets those extras written straight into the intent's mExtras field by
                    // reflection. Parsing then restarts on them.
                    if (curloadedpluginIntent.getComponent().getClassName().startsWith("com.cyrotec.app.dynamicload.stub.") && pendingExtras != null) {
                        Log.e("permission", "modified");
                        ReflectUtil.setFieldValue(curloadedpluginIntent, "mExtras", pendingExtras);
                        return parseIntent(curloadedpluginIntent);
                    } else if (curloadedpluginIntent.getComponent().getClassName().startsWith("com.cyrotec.app.dynamicload.stub.")){
                        Log.e("permission", "redirect_splash");
                        // 跳转到 SplashActivity
                        component = new ComponentName("com.cyrotec.app.mass", "com.cyrotec.app.mass.activity.SplashActivity");
                        curloadedpluginIntent.setComponent(component);
                        curloadedpluginIntent.putExtra("redirect_splash", "");
                        return curloadedpluginIntent;
                    }
                }

                // Saved extras are reapplied only when the intent targets exactly the component
                // that resolveIntent last recorded.
                if (pendingExtras != null && lastComponent != null && lastComponent.equals(curloadedpluginIntent.getComponent())) {
                    ReflectUtil.setFieldValue(curloadedpluginIntent, "mExtras", pendingExtras);
                }
                return curloadedpluginIntent;

            } finally {
                // This is reset on every exit past the patch check, so stale extras cannot be
                // applied to a later launch.
                pendingExtras = null;
                PluginManager.getInstance().getLogger().logTiming("parserIntent use time", "" + (System.currentTimeMillis() - start));
            }
        } catch (Exception exception) {
            Log.e("permission", "redirect_splash exception");
            // 跳转到 SplashActivity
            ComponentName componentName = new ComponentName("com.cyrotec.app.mass", "com.cyrotec.app.mass.activity.SplashActivity");
            curloadedpluginIntent.setComponent(componentName);
            curloadedpluginIntent.putExtra("redirect_splash", "");
            return curloadedpluginIntent;
        }
    }



}
