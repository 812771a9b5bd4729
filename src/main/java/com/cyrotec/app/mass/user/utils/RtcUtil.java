/*
 * Checks that the RTC plugin package is registered with PluginManager. When it is missing, loading
 * is started and the caller is told not to go on yet. Asks PatchProxy first and returns its result
 * when it isSupported.
 */
package com.cyrotec.app.mass.user.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.dynamicload.PluginManager;

public class RtcUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean checkRtcModuleLoaded(int requestCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(requestCode)}, null, changeQuickRedirect,
                true, 7814, new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The plugin counts as loaded as soon as PluginManager returns a package for this name.
        boolean rtcPluginLoaded = PluginManager.getInstance().getPluginPackage("com.cyrotec.app.mass.rtc") != null;

        if (!rtcPluginLoaded) {
            // Loading starts with a please-wait message and the caller's requestCode; returning
            // false tells the caller not to go on now.
            PluginWorkHelper.openLoadPlugin("com.cyrotec.app.mass.rtc", "视频通话模块正在加载, 请稍候...", requestCode);
            return false;
        }
        return true;
    }
}
