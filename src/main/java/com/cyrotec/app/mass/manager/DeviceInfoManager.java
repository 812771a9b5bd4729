package com.cyrotec.app.mass.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.IDeviceInfoProvider;

import java.util.UUID;

/**
 * The device the app runs on, and the app's own id for it (gim), made once and kept.
 */
public class DeviceInfoManager implements IDeviceInfoProvider {
    private static final DeviceInfoManager INSTANCE = new DeviceInfoManager();
    private String gim;

    public static DeviceInfoManager getInstance() {
        return INSTANCE;
    }

    /** The app's id of this device, made on first use and kept across starts. */
    public synchronized String getGim() {
        if (gim == null) {
            SharedPreferences prefs = BaseYMTApp.getContext().getSharedPreferences("ymt_device", Context.MODE_PRIVATE);
            gim = prefs.getString("gim", null);
            if (TextUtils.isEmpty(gim)) {
                gim = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("gim", gim).apply();
            }
        }
        return gim;
    }

    @Override
    public String getBrand() {
        return Build.BRAND;
    }

    @Override
    public String getDeviceName() {
        return Build.MODEL;
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getNetType() {
        ConnectivityManager cm = (ConnectivityManager) BaseYMTApp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    @Override
    public String getRomVersion() {
        return Build.DISPLAY;
    }

    @Override
    public String getArmeabi() {
        return TextUtils.join(",", Build.SUPPORTED_ABIS);
    }

    @Override
    public long getExternalMemory() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }

    @Override
    public long getInternalMemory() {
        return MemoryManager.getAvailableStorage();
    }
}
