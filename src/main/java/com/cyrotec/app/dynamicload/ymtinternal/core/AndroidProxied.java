/*
 * Reaches the framework's hidden ActivityThread by reflection: it loads the class by name, then
 * calls its static method named by currentActivityThreadField to get the running instance. Each
 * method first lets the patch redirect supply its result.
 */
package com.cyrotec.app.dynamicload.ymtinternal.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.dynamicload.ymtinternal.utils.ReflectUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class AndroidProxied {

    public static final String instrumentationField = "mInstrumentation";
    public static final String currentActivityThreadField = "currentActivityThread";
    public static final String execStartActivityMethod = "execStartActivity";
    public static final String loadedApkField = "mLoadedApk";
    /**
     * While this is null the patch proxy reports the call as unsupported, so every method runs its
     * own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    public static Class getActivityThreadClass() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 2911, new Class[0], Class.class);
        if (proxyResult.isSupported) {
            return (Class) proxyResult.result;
        }
        try {
            return Class.forName("android.app.ActivityThread");
        } catch (ClassNotFoundException e) {
            LocalLog.log(e, "com/ymt360/app/dynamicload/ymtinternal/core/AndroidProxied");
            e.printStackTrace();
            // A missing class yields null, which getCurrentActivityThread then passes on to
            // ReflectUtil as the target class.
            return null;
        }
    }

    public static Object getCurrentActivityThread() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 2912, new Class[0], Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // ActivityThread exposes a static currentActivityThread() that returns the process's
        // running instance, so the field-name constant doubles as the method name here.
        return ReflectUtil.invokeStaticMethod(getActivityThreadClass(), currentActivityThreadField);
    }
}
