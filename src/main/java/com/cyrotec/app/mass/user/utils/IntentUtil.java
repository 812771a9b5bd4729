/*
 * Starts another installed app at its launcher activity, and tries to force-stop a package through
 * reflection. launchApp combines two private helpers: getPackageContext gets a context for the
 * target package, and buildLaunchIntent finds that package's launcher activity. The activity is
 * started only when both succeed. forceStopApp looks up a method by name on the ActivityManager at
 * run time. Every failure is logged and swallowed, not thrown. Each method first asks PatchProxy
 * and returns its result when it isSupported.
 */
package com.cyrotec.app.mass.user.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.reflect.Method;
import java.util.List;

public class IntentUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Creates a context for a different package.
     *
     * @param context     parent context
     * @param packageName different package
     * @return Context described from the docs, or null if failed
     */
    private static Context getPackageContext(Context context, String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true,
                7791, new Class[]{Context.class, String.class}, Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }
        // For the caller's own package, the given context is reused. For any other package, a
        // context is created with its code included and security checks ignored. A package that is
        // not installed gives null.
        Context packageContext = null;
        if (context.getPackageName().equals(packageName)) {
            packageContext = context;
        } else {
            try {
                packageContext = context.createPackageContext(packageName,
                        Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e) {
                com.cyrotec.app.tools.classmodifier.LocalLog.log(e, "com/ymt360/app/mass/user/utils/IntentUtil");
                e.printStackTrace();
            }
        }
        return packageContext;
    }

    /**
     * Launch an application.
     *
     * @param context     context
     * @param packageName package to be launched
     * @return true if the launch activity was started
     */
    public static boolean launchApp(Context context, String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true,
                7792, new Class[]{Context.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The package context and the intent are resolved independently; launchApp needs both.
        Context packageContext = getPackageContext(context, packageName);
        Intent intent = buildLaunchIntent(context, packageName);
        // If either value is null, nothing starts and false is returned. The activity is started
        // from packageContext, not from the caller's context.
        if (packageContext != null) {
            if (intent != null) {
                packageContext.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    /**
     * Build a launch intent.
     *
     * @param context     context
     * @param packageName package to be launched
     * @return an intent for {@link android.content.Context#startActivity}
     */
    private static Intent buildLaunchIntent(Context context, String packageName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true,
                7793, new Class[]{Context.class, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        PackageManager pm = context.getPackageManager();
        // MAIN plus LAUNCHER is the pair a home screen sends. NEW_TASK is required because the
        // starting context may not be an Activity. RESET_TASK_IF_NEEDED brings the app's existing
        // task forward, as a launcher tap would.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        String className = null;
        // Every launcher activity on the device is listed. The first one whose package equals
        // packageName is used, so an app with several launcher entries opens whichever the package
        // manager returns first.
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 1);
        for (int i = 0; i < list.size(); i++) {
            ResolveInfo ri = list.get(i);
            if (ri.activityInfo.packageName.equals(packageName)) {
                className = ri.activityInfo.name;
                break;
            }
        }
        // A package that is missing or has no launcher activity gives null, which launchApp turns
        // into false.
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        // Setting the component makes the intent explicit, so only that one activity receives it.
        intent.setComponent(new ComponentName(packageName, className));
        return intent;
    }

    /*
    强制关闭指定应用
     */
    public static void forceStopApp(Context context, String packageName) {
        if (PatchProxy.proxy(new Object[]{context, packageName}, null, changeQuickRedirect, true, 7794,
                new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getMethods lists only public methods, including inherited ones. Every method named
        // forceStopPackage is invoked with packageName as its only argument. If no such method
        // exists, the call does nothing and reports nothing.
        Method[] methods = am.getClass().getMethods();
        for (Method method : methods) {
            if (method.getName().equals("forceStopPackage")) {
                //找到方法
                LogUtil.log("找到方法");
                method.setAccessible(true);
                // Any exception from invoke is logged and swallowed, so the caller gets no sign of
                // failure; the loop then goes on to any other match.
                try {
                    method.invoke(am, packageName);
                } catch (Exception e) {
                    com.cyrotec.app.tools.classmodifier.LocalLog.log(e, "com/ymt360/app/mass/user/utils/IntentUtil");
                    LogUtil.log("异常");
                    e.printStackTrace();
                }
                // Logs whether the method is marked accessible after setAccessible and the call.
                LogUtil.log("" + method.isAccessible());

            }
        }
    }
}
