/*
 * Wraps the Baidu LocationClient in a lazily created singleton. startLocation replaces any earlier
 * client with a fresh one bound to the given callback and scan interval, while resumeLocation,
 * restartLocation and stopLocation act on whatever client exists; resume and restart fall back to
 * startWithScanSpan when there is none. Each result reaches the inner listener, which stores the
 * coordinates on the app's user info unless the static autoLocate flag was cleared, then forwards
 * the raw result to the stored callback. release tears down the listener and client, so later
 * calls rebuild them. checkGpsEnabled separately tests the system GPS provider and, when it is
 * off, shows a dialog wired to the two GPS dialog listeners.
 */
package com.cyrotec.app.business.common.manager;

import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.meituan.robust.ChangeQuickRedirect;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.popup.PopupViewManager;
import com.cyrotec.app.location.LocationProvider;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.ui.toast.ToastUtil;

/**
 * desc : 百度定位管理
 */
public class LocationProviderManager {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Null until a start path creates it; release sets it back to null.
     */
    public LocationClient locationClient = null;
    /**
     * Created eagerly, but release nulls it, so every start path recreates it before registering.
     */
    public MyLocationListenner locationListener = new MyLocationListenner();
    /**
     * Shared instance, created on the first getInstance call.
     */
    public static LocationProviderManager instance = null;
    private boolean initialized = false;
    /**
     * One-shot switch: when set to false, the next non-null result skips the user-location update,
     * and the listener then sets it back to true.
     */
    public static boolean autoLocate = true;
    public TextView locationView;
    /**
     * Remembered by startWithScanSpan so that resume and restart can rebuild a client with the
     * last interval used.
     */
    public int scanSpan = 1; // 定位扫描间隔
    /**
     * Set only by startLocation; it receives every result, including null ones.
     */
    private LocationProvider.GetLocCallBack callBack;
    public static LocationProviderManager getInstance() {
        if (instance == null) {
            instance = new LocationProviderManager();
        }

        return instance;
    }

    /**
     * release runs first and drops the previous client and listener, so only the newest client,
     * tied to the latest callback, stays registered.
     */
    public void startLocation(Context context, LocationProvider.GetLocCallBack callBack, int scanSpan) {
        this.callBack = callBack;
        release();
        locationClient = new LocationClient(context);
        // If a client existed, release has just nulled the listener, so a fresh one is made here.
        if (locationListener == null) {
            locationListener = new MyLocationListenner();
        }
        locationClient.registerLocationListener(locationListener);
        startWithScanSpan(scanSpan);
        // startWithScanSpan has already called start; this only starts the client again if it
        // still reports not started.
        if (!locationClient.isStarted())
            locationClient.start();
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.requestLocation();  //主动发起定位请求
        } else {
            Log.d("sunzhuo", "locClient is null or not started");
        }
    }


    //注销定位监听并停止定位
    public void release() {
        // Unregistering needs both objects; with no client, the listener is kept.
        if (locationListener != null && locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationListener = null;
        }
        // The client is stopped if it was running, then dropped.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        locationClient = null;
        com.tencent.mars.xlog.Log.i("baidu_location", "un_register_gpslocation");
    }

    /**
     * Reports false whenever there is no client.
     */
    public boolean isStarted() {
        if (locationClient != null && locationClient.isStarted()) {
            return locationClient.isStarted();
        }
        return false;
    }

    /**
     * 按扫描间隔配置并启动定位
     *
     * @param scanSpan
     */
    public void startWithScanSpan(int scanSpan) {
        // Asks for GPS, gcj02 coordinates, full address and POI data, uncached fixes and
        // high-accuracy mode, repeating at scanSpan.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setAddrType("all");
        option.setCoorType("gcj02"); // 设置坐标系
        option.setScanSpan(scanSpan); // 设置扫描间隔
        option.disableCache(true); // 禁用缓存定位，
        option.setIsNeedLocationPoiList(true); // 是否需要POI结果，可以在BDLocation中获取周边POI信息
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        this.scanSpan = scanSpan;

        // Rebuilds the listener and client, bound to the application context, when release or
        // nothing before has created them, so this also works as a standalone start.
        if (locationListener == null) {
            locationListener = new MyLocationListenner();
        }
        if (locationClient == null) {
            locationClient = new LocationClient(BaseYMTApp.getApp());
            locationClient.registerLocationListener(locationListener);
        }

        //设置开启, 开启前先停止当前的服务
        if (locationClient.isStarted()) {
            locationClient.stop();
            com.tencent.mars.xlog.Log.i("baidu_location", "init stop location");
        }
        locationClient.setLocOption(option);

        locationClient.start();
        com.tencent.mars.xlog.Log.i("baidu_location", "init start location");
    }

    /**
     * Starts an existing client with the options it already has; without one, it builds a new
     * client using the last remembered scanSpan.
     */
    public void resumeLocation() {
        if (locationClient != null
                && locationListener != null) {
            locationClient.start();
        } else {
            startWithScanSpan(scanSpan);
        }
        com.tencent.mars.xlog.Log.i("baidu_location", "start location");
    }

    /**
     * Same fallback as resumeLocation, but an existing client is restarted instead of started.
     */
    public void restartLocation(){
        if (locationClient != null
                && locationListener != null) {
            locationClient.restart();
        } else {
            startWithScanSpan(scanSpan);
        }
        com.tencent.mars.xlog.Log.i("baidu_location", "reStart location");
    }

    /**
     * Stops the client but keeps it and its listener registered, so resumeLocation can start it
     * again with the same options.
     */
    public void stopLocation() {
        if (locationClient != null
                && locationListener != null) {
            locationClient.stop();
        }
        com.tencent.mars.xlog.Log.i("baidu_location", "stop location");
    }

    /**
     * Off by default; when on, diagnostic messages are shown as toasts.
     */
    public boolean toastEnabled = false;

    public void setToastEnabled(boolean flag) {
        this.toastEnabled = flag;
    }

    /**
     * Returns true when the system GPS provider is on. Otherwise it logs, shows a confirm dialog
     * on the current activity with a close button and a settings button, and returns false at
     * once, without waiting for the user's choice.
     */
    public boolean checkGpsEnabled() {
        LocationManager locationManager = (LocationManager) BaseYMTApp.getApp().getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS模块是否开启，如果没有则提示前往设置
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            com.tencent.mars.xlog.Log.i("gps_dialog", "show gps dialog");
            PopupViewManager
                    .getInstance()
                    .showConfirmDialog(BaseYMTApp.getApp().getCurrentActivity(),
                            "\u4f60\u672a\u6253\u5f00Gps\u5f00\u5173\uff0c\u8bf7\u524d\u5f80\u8bbe\u7f6e\u6253\u5f00Gps\uff0c\u5426\u5219\u65e0\u6cd5\u4f7f\u7528\u6b64\u529f\u80fd",
                            "",
                            false,
                            "\u6211\u77e5\u9053\u4e86",
                            new GpsDialogCloseListener(this),
                            "\u53bb\u8bbe\u7f6e",
                            new GpsDialogSettingListener(this));
            return false;
        }
        return true;
    }

    /**
     * 实现实位回调监听
     */
    public class MyLocationListenner extends BDAbstractLocationListener {
        public static ChangeQuickRedirect quickRedirect;

        /**
         * 接收位置
         *
         * @param location
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null result skips the user-location update and the autoLocate reset, but is still
            // passed to callBack.
            if (location != null) {
                LogUtil.log("\u767e\u5ea6\u5b9a\u4f4d\u7ed3\u679c----" + location.getAddrStr());
                if (autoLocate) {
                    updateUserLocation(location);
                }
                autoLocate = true;
            }

            if (callBack != null) {
                callBack.callback(location);
            }
        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            // Results with locType 161 are never shown as toasts; any other type is shown only
            // when toastEnabled is set and the message is non-empty. Every diagnostic is logged.
            if (locType != 161 && !TextUtils.isEmpty(diagnosticMessage) && toastEnabled) {
                ToastUtil.show(diagnosticMessage);
            }
            com.tencent.mars.xlog.Log.i("baidu_location_error", "locType = " + locType + "diagnosticType = " + diagnosticType + " diagnosticMessage: " + diagnosticMessage);
        }

        /**
         * 更新用户位置信息
         *
         * @param location
         */
        private void updateUserLocation(BDLocation location) {
            int errorCode = location.getLocType();
            com.tencent.mars.xlog.Log.i("baidu_location", "lat = " + location.getLatitude() + "lon = " + location.getLongitude() + " errorCode: " + errorCode);
            // Values below 1e-8, negative ones included, are stored as 0: latitude -33.9 becomes
            // 0, while 31.2 is kept.
            double lat = location.getLatitude() < 1e-8 ? 0 : location.getLatitude();
            double lon = location.getLongitude() < 1e-8 ? 0 : location.getLongitude();
            BaseYMTApp.getApp().getUserInfo().setLocation(lat, lon);
        }
    }

    public interface GetLocCallBack {
        void callback(BDLocation bdLocation);
    }
}
