/*
 * Wraps a Baidu LocationClient to get one-shot or periodic location fixes and pass them to a
 * caller's callback. Each locate method stops any earlier client, builds a new one, registers the
 * one shared listener, applies options, starts the client and requests a fix. The listener stores
 * coordinates in the app's user info unless saveLocation was cleared, calls the stored callback,
 * and stops the client in single-shot mode. saveLocation is static, so every instance shares it.
 * The Callback overload turns raw results into a status code and a Location value.
 */
package com.cyrotec.app.location;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.log.util.LogUtil;

public class LocationProvider {
    protected static final String TAG = "LocationProvider";
    /**
     * Each locate call overwrites this, so only the most recent caller receives results, including
     * results from a periodic client it started.
     */
    private GetLocCallBack callBack;
    public LocationClient locationClient = null;
    public MyLocationListenner locationListener = new MyLocationListenner();
    public TextView locationTextView;
    /**
     * Static and shared by all instances. locateWithoutSaving clears it, and the listener sets it
     * back to true after the next non-null result, so the skip applies to one result only.
     */
    public static boolean saveLocation = true;

    private boolean stopOnReceive = false;//表示是否收到定位结果后立即停止定位业务

    public void locate(Context context, GetLocCallBack callBack) {
        this.callBack = callBack;
        // Unregistering from the old client first stops it from delivering further results into
        // the newly stored callBack.
        if (locationClient != null) stopLocation();
        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(locationListener);
        this.applySingleScanOption();
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.requestLocation();
        } else {
            Log.d(TAG, "locClient is null or not started");
        }
        // Puts the provider in single-shot mode, so the listener stops the client after a result.
        stopOnReceive = true;

    }

    //定位但是不保存用户定位到本地
    public void locateWithoutSaving(Context context, GetLocCallBack callBack) {
        this.callBack = callBack;
        saveLocation = false;//表示不保存定位到的数据
        if (locationClient != null) stopLocation();
        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(locationListener);
        // applyDefaultOption sets the same options as applySingleScanOption.
        this.applyDefaultOption();
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.requestLocation();
        } else {
            Log.d(TAG, "locClient is null or not started");
        }
        stopOnReceive = true;

    }

    private void applyDefaultOption() {

        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setAddrType("all");// 返回的定位结果包含地址信息
        option.setCoorType("gcj02");// 返回的定位结果是国测局经纬度
        option.setScanSpan(1);// 设置发起定位请求的间隔
        option.setIsNeedLocationPoiList(true);// 返回的定位结果包含周边POI列表
        locationClient.setLocOption(option);
    }

    public void locateWithScanSpan(Context context, GetLocCallBack callBack, int span) {
        this.callBack = callBack;
        if (locationClient != null) stopLocation();
        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(locationListener);
        stopOnReceive = false;

        // Intervals of 5000 ms or less are raised to 5000. For example, 3000 becomes 5000 and 8000
        // stays 8000. This method clears stopOnReceive, so updates continue until
        // stopLocation.
        if (span > 5000) {
            this.configureScanSpan(span);
        } else {
            this.configureScanSpan(5000);
        }
        if (!locationClient.isStarted()) {
            locationClient.start();
        }
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.requestLocation();
        } else {
            Log.d(TAG, "locClient is null or not started");
        }
    }

    /**
     * 关闭定位
     */
    public void stopLocation() {
        // locationClient starts null, so this must follow a locate call; otherwise this line
        // throws a NullPointerException.
        locationClient.unRegisterLocationListener(locationListener);
        if (locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    /**
     * 配置定位参数，置定位一次
     */
    private void applySingleScanOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setAddrType("all");// 返回的定位结果包含地址信息
        option.setCoorType("gcj02");// 返回的定位结果是国测局经纬度
        option.setScanSpan(1);// 设置发起定位请求的间隔
        option.setIsNeedLocationPoiList(true);// 返回的定位结果包含周边POI列表
        locationClient.setLocOption(option);
    }

    /**
     * 配置定位参数：要求周期性定位
     */
    private void configureScanSpan(int scanSpan) {
        // Differs from applySingleScanOption only in the caller's interval and the disabled cache.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setAddrType("all");// 返回的定位结果包含地址信息
        option.setCoorType("gcj02");// 返回的定位结果是国测局经纬度
        option.setScanSpan(scanSpan);// 设置发起定位请求的间隔时间
        option.disableCache(true);//禁止启用缓存定位
        option.setIsNeedLocationPoiList(true);// 返回的定位结果包含周边POI列表
        locationClient.setLocOption(option);
    }

    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null != location) {
                LogUtil.warn("百度定位结果----" + location.getAddrStr());
                if (saveLocation) {
                    saveUserLocation(location);
                }

                // A null result skips this reset, so a save skipped by locateWithoutSaving stays
                // skipped until a non-null result arrives.
                saveLocation = true;
            }

            // The callback also runs with a null location. The Callback overload reports this case
            // as status -1.
            if (callBack != null) {
                callBack.callback(location);
            }

            // This only stops the client. The listener stays registered until stopLocation or the
            // next locate call unregisters it.
            if (stopOnReceive) {
                locationClient.stop();
            }
        }

        public void handleLocation(BDLocation location) {
        }

        private void saveUserLocation(BDLocation location) {
            // Any value below 1e-8, including every negative one, is saved as 0.0. For example, a
            // latitude of -33.9 becomes 0.0 and 0.000000005 becomes 0.0, while 39.9 is kept.
            double latitude = location.getLatitude() < 0.00000001 ? 0.0 : location.getLatitude();
            double longitude = location.getLongitude() < 0.00000001 ? 0.0 : location.getLongitude();
            BaseYMTApp.getApp().getUserInfo().setLocation(latitude, longitude);
        }
    }

    public interface GetLocCallBack {
        public void callback(BDLocation location);
    }

    /**
     * Locates once, like locate(context, GetLocCallBack), and answers with status 0 and the place,
     * or -1 and null when no location came.
     */
    public void locate(Context context, final Callback callback) {
        // This runs through the single-shot locate, so it replaces any callBack already stored and
        // stops the client after the first result.
        locate(context, new GetLocCallBack() {
            @Override
            public void callback(BDLocation location) {
                if (location == null) {
                    callback.onComplete(-1, null);
                } else {
                    callback.onComplete(0, new Location(location));
                }
            }
        });
    }

    public interface Callback {
        void onComplete(int status, Location location);
    }

    /**
     * A located place: its street as name, full address, coordinates, and its distance in metres
     * from the device, which is 0 for the device's own position.
     */
    public static class Location {
        private final String name;
        private final String address;
        private final double latitude;
        private final double longitude;
        private final double distance;

        /**
         * The name comes from the street field. The distance is fixed at 0 because this
         * constructor only describes the device's own fix.
         */
        public Location(BDLocation location) {
            this.name = location.getStreet();
            this.address = location.getAddrStr();
            this.latitude = location.getLatitude();
            this.longitude = location.getLongitude();
            this.distance = 0;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getDistance() {
            return distance;
        }
    }
}
