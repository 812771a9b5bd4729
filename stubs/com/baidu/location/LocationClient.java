// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location): the device is not
// rebuilt; its position is a setting. A run or test sets it with LocationClient.setDeviceLocation(fix),
// or with the system properties "baidu.location.latitude" and "baidu.location.longitude" (and
// optionally "baidu.location.address" and "baidu.location.city"). start() and requestLocation() post
// that fix to the registered listeners on the main looper (one fix per pending request, no periodic
// scan); with no setting the fix has locType TypeCriteriaException and no coordinates.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static BDLocation deviceLocation;

    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;
    private boolean pending;

    public LocationClient(Context context) {
    }

    public static void setDeviceLocation(BDLocation location) {
        deviceLocation = location;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    public void restart() {
        stop();
        start();
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        if (!pending) {
            pending = true;
            handler.post(this::deliver);
        }
        return 0;
    }

    private void deliver() {
        pending = false;
        if (!started) {
            return;
        }
        BDLocation location = currentLocation();
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    private static BDLocation currentLocation() {
        if (deviceLocation != null) {
            return deviceLocation;
        }
        BDLocation location = new BDLocation();
        String lat = System.getProperty("baidu.location.latitude");
        String lon = System.getProperty("baidu.location.longitude");
        if (lat != null && lon != null) {
            location.setLatitude(Double.parseDouble(lat));
            location.setLongitude(Double.parseDouble(lon));
            location.setLocType(BDLocation.TypeGpsLocation);
            location.setAddrStr(System.getProperty("baidu.location.address"));
            location.getAddress().address = location.getAddrStr();
            location.getAddress().city = System.getProperty("baidu.location.city");
        }
        return location;
    }
}
