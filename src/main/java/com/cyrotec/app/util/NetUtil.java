package com.cyrotec.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.cyrotec.app.application.BaseYMTApp;

/**
 * The active network as a type number: NETWORK_NONE when offline, NETWORK_2G, NETWORK_3G for any
 * faster mobile network (3G, 4G, 5G), NETWORK_WIFI for Wi-Fi, and NETWORK_OTHER for the rest
 * (ethernet, unknown mobile).
 */
public class NetUtil {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_OTHER = 1;
    public static final int NETWORK_2G = 2;
    public static final int NETWORK_3G = 3;
    public static final int NETWORK_WIFI = 4;

    private NetUtil() {
    }

    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        if (context == null) {
            return NETWORK_NONE;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_OTHER;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return NETWORK_OTHER;
            default:
                return NETWORK_3G;
        }
    }

    public static int getNetType(Context context) {
        return getNetworkType(context);
    }

    public static int getNetType() {
        return getNetworkType(BaseYMTApp.getContext());
    }

    /** The network type as a name: "none", "2g", "3g", "wifi" or "other". */
    public static String getNetStatus(Context context) {
        switch (getNetworkType(context)) {
            case NETWORK_NONE:
                return "none";
            case NETWORK_2G:
                return "2g";
            case NETWORK_3G:
                return "3g";
            case NETWORK_WIFI:
                return "wifi";
            default:
                return "other";
        }
    }
}
