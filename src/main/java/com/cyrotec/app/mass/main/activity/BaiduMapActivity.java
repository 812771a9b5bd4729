/*
 * Shows a Baidu map and, each time the locate button is tapped, asks the Baidu location client for
 * one position, then centers the map on it and shows the result in a toast. onCreate builds the
 * map and calls getPageInfo, which creates and configures the LocationClient and registers the
 * inner listener. The button handler only starts the client. The listener draws the position,
 * animates the map and stops the client, so each tap yields one request. The activity and the
 * listener share the mapView, baiduMap and locationClient fields.
 */
package com.cyrotec.app.mass.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.ui.toast.ToastUtil;

/**
 * 百度地图页面（定位服务）
 */
@PageName("百度地图")
public class BaiduMapActivity extends YmtComponentActivity {
    /**
     * Shared redirect slot for PatchProxy: each method first calls PatchProxy.proxy with its own
     * id and skips its body when the result reports isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to null in onDestroy, and the listener checks it so that a position arriving after
     * destruction is dropped.
     */
    private MapView mapView = null;
    private BaiduMap baiduMap;
    private LocationClient locationClient;
    private MyLocationListener myListener;
    private TextView locateButton;
    public NBSTraceUnit nbsTraceUnit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4418, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_map);
        mapView = findViewById(R.id.mapView);
        baiduMap = mapView.getMap();
        // The location layer must be on for setMyLocationData in the listener to show the
        // position; onDestroy turns it off again.
        baiduMap.setMyLocationEnabled(true);
        locateButton = findViewById(R.id.btn_locate);
        // Despite the handler's name, a tap starts a location request rather than leaving the
        // page.
        locateButton.setOnClickListener(view -> onBackClicked(view));
        // Must run before any tap, because onBackClicked and onDestroy use the locationClient it
        // creates.
        getPageInfo();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void onBackClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4424, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // With scan span 0 the client delivers one result, and the listener stops the client
        // afterwards, so the next tap's start() issues a new request.
        locationClient.start();
    }

    /**
     * 初始化定位客户端
     */
    private void getPageInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4419, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        //声明LocationClient类
        locationClient = new LocationClient(getApplicationContext());
        //设置初始属性
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);   // 打开GPS
        option.setCoorType("bd09ll"); //设置坐标类型
        option.setScanSpan(0); // 设置为单次定位
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        //注册定位监听函数
        myListener = new MyLocationListener();
        // The listener instance is kept in myListener so that onDestroy can unregister the same
        // object.
        locationClient.registerLocationListener(myListener);
    }

    public static Intent getIntent2Me() {
        // The static proxy call passes null as the target and true as the static flag; a supported
        // result replaces the Intent built below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4420, new Class[0], Intent.class);
        if (proxyResult.isSupported) {
            return (Intent) proxyResult.result;
        }
        // Callers start this page with the returned Intent.
        return newIntent(BaiduMapActivity.class);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4421, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // MapView needs its host's resume, pause and destroy calls forwarded to it to manage its
        // rendering.
        mapView.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4422, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4423, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The listener is unregistered and the client stopped before the map is torn down, so no
        // callback reaches a destroyed view.
        locationClient.unRegisterLocationListener(myListener);
        locationClient.stop();
        super.onDestroy();
        mapView.onDestroy();
        //关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        // Nulling the view makes a late onReceiveLocation return at its null check.
        mapView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the proxy call is supported, its boolean result is returned as the key-handled flag
        // and super is not called.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 4426, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4425, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4428, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

    /**
     * 实现定位回调监听
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 4429, new Class[]{BDLocation.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null location or a destroyed page ends the callback without stopping the client.
            if (location == null || mapView == null) {
                return;
            }

            // Location type 67, the network exception type and the criteria exception type count
            // as failures and go to the else branch, which shows the type code in the toast.
            if (location.getLocType() != 67 && location.getLocType() != BDLocation.TypeNetWorkException && location.getLocType() != BDLocation.TypeCriteriaException) {
                // A coordinate equal to Double.MIN_VALUE is treated as no position, even when the
                // type passed the check above.
                if (location.getLatitude() == Double.MIN_VALUE || location.getLongitude() == Double.MIN_VALUE) {
                    ToastUtil.show("获取定位失败:" + location.getLocType());
                } else {
                    // The radius becomes the accuracy circle and the direction becomes the marker
                    // heading; the coordinates are bd09ll, as set in getPageInfo.
                    MyLocationData locData = new MyLocationData.Builder()
                            .accuracy(location.getRadius())
                            .direction(location.getDirection())
                            .latitude(location.getLatitude())
                            .longitude(location.getLongitude()).build();
                    baiduMap.setMyLocationData(locData);

                    // newLatLng only moves the map center, so the current zoom level is kept.
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
                    baiduMap.animateMapStatus(u);
                    ToastUtil.show("获取定位成功:" + location.getLatitude() + "," + location.getLongitude() + "," + location.getAddrStr());

                }
            } else {
                ToastUtil.show("获取定位失败:" + location.getLocType());
            }
            // Reached on success and on both failure branches, so every non-null result delivered
            // to a live page ends the request.
            locationClient.stop();
        }
    }

}
