// Stand-in for the Weex SDK's com.taobao.weex.WXEnvironment: the application the SDK runs in and
// its debug switches.
package com.taobao.weex;

import android.app.Application;
import android.content.pm.ApplicationInfo;

public class WXEnvironment {

    /** Set by WXSDKEngine.initialize. */
    public static Application sApplication;

    /** The debug server's address, as scanned in the Weex settings. */
    public static String sRemoteDebugProxyUrl;

    /** Whether a Weex debug server is reachable; no debug server is connected here. */
    public static boolean sDebugServerConnectable = false;

    /** Whether the running APK is debuggable; false before the engine is initialized. */
    public static boolean isApkDebugable() {
        return sApplication != null
                && (sApplication.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
