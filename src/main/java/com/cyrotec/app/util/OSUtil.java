package com.cyrotec.app.util;

import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.lang.reflect.Method;

/**
 * Facts about the device's system: which vendor ROM it runs, its version, and the app's
 * notification switch. The ROM is recognised once, from the system properties each vendor sets.
 */
public class OSUtil {
    private static final String PROP_MIUI = "ro.miui.ui.version.name";
    private static final String PROP_COLOR_OS = "ro.build.version.opporom";
    private static final String PROP_FUNTOUCH_OS = "ro.vivo.os.version";
    private static final String PROP_EMUI = "ro.build.version.emui";

    private static volatile OSUtil instance;

    private final String miuiVersion;
    private final String colorOsVersion;
    private final String funtouchOsVersion;
    private final String emuiVersion;

    private OSUtil() {
        miuiVersion = getSystemProperty(PROP_MIUI);
        colorOsVersion = getSystemProperty(PROP_COLOR_OS);
        funtouchOsVersion = getSystemProperty(PROP_FUNTOUCH_OS);
        emuiVersion = getSystemProperty(PROP_EMUI);
    }

    public static OSUtil getInstance() {
        if (instance == null) {
            synchronized (OSUtil.class) {
                if (instance == null) {
                    instance = new OSUtil();
                }
            }
        }
        return instance;
    }

    public boolean isMiui() {
        return !TextUtils.isEmpty(miuiVersion);
    }

    public boolean isColorOs() {
        return !TextUtils.isEmpty(colorOsVersion);
    }

    public boolean isFuntouchOs() {
        return !TextUtils.isEmpty(funtouchOsVersion);
    }

    /**
     * The vendor ROM's version, e.g. "V5.2" on ColorOS; "android" plus the release on a plain
     * system.
     */
    public String getOsVersion() {
        if (isColorOs()) {
            return colorOsVersion;
        }
        if (isFuntouchOs()) {
            return funtouchOsVersion;
        }
        if (isMiui()) {
            return miuiVersion;
        }
        if (!TextUtils.isEmpty(emuiVersion)) {
            return emuiVersion;
        }
        return "android" + Build.VERSION.RELEASE;
    }

    /**
     * ROMs that hold back activities started while the app is in the background (MIUI, ColorOS,
     * Funtouch OS).
     */
    public boolean isSpecialDevice() {
        return isMiui() || isColorOs() || isFuntouchOs();
    }

    /**
     * On these ROMs a restart scheduled after the process exits does not come up again, so the
     * launch activity is started directly instead.
     */
    public boolean shouldRelaunchDirectly() {
        return isSpecialDevice();
    }

    /** True when the system has a notification sound the user may change. */
    public boolean supportsRingtoneSetting() {
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) != null;
    }

    public boolean isNotificationEnabled() {
        return NotificationManagerCompat.from(BaseYMTApp.getContext()).areNotificationsEnabled();
    }

    public boolean isNotificationDisabled() {
        return !isNotificationEnabled();
    }

    /** Opens the system page of this app's notification settings, or its app details page. */
    public void openNotificationSettings(Context context) {
        if (context == null) {
            context = BaseYMTApp.getContext();
        }
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            LocalLog.log(e, "com/cyrotec/app/util/OSUtil");
            return "";
        }
    }
}
