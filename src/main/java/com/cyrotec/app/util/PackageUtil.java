package com.cyrotec.app.util;

import android.content.pm.ApplicationInfo;

import com.cyrotec.app.application.BaseYMTApp;

import java.util.Locale;

/**
 * Facts about this app's own package and the region it runs in.
 */
public class PackageUtil {

    private PackageUtil() {
    }

    /** Whether the installed app is debuggable, the case in which Android warns about hidden APIs. */
    public static boolean isDebuggable() {
        return (BaseYMTApp.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Whether the device is set to mainland China (region CN). */
    public static boolean isMainland() {
        return Locale.CHINA.getCountry().equals(Locale.getDefault().getCountry());
    }
}
