package com.cyrotec.app.mass.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyrotec.app.application.BaseYMTApp;

/**
 * The channel the app was distributed through: the manifest's "UMENG_CHANNEL" meta-data, else
 * "official". Read once and kept.
 */
public class ChannelUtil {
    public static final String DEFAULT_CHANNEL = "official";
    private static String channel;

    /** Reads the channel when the app starts and hands it to the account. */
    public static void init() {
        String value = getChannel(BaseYMTApp.getContext());
        if (TextUtils.isEmpty(BaseYMTApp.getApp().getUserInfo().getChannel())) {
            BaseYMTApp.getApp().getUserInfo().setChannel(value);
        }
    }

    public static String getChannel() {
        return getChannel(BaseYMTApp.getContext());
    }

    public static String getChannel(Context context) {
        if (channel != null) {
            return channel;
        }
        String value = null;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                value = meta.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            value = null;
        }
        channel = TextUtils.isEmpty(value) ? DEFAULT_CHANNEL : value;
        return channel;
    }
}
