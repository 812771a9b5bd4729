/*
 * Shows one shared location on a Baidu map and lets the user hand it to an installed third-party
 * map app. Callers build the launch intent with getIntent2Me, which stores the coordinates as
 * strings. onCreate parses them, fills the name and detail views, centers the map and drops a
 * marker. getPageInfo must run first because it binds the views and map that onCreate uses, and
 * startPageEvent prepares the location client that onStart starts and onStop stops. Device fixes
 * draw the user's own location and overwrite latLng, which the reset button reads.
 */
package com.cyrotec.app.mass.tools.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.R;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.mass.tools.ToolsActivity;
import com.cyrotec.app.mass.tools.util.LocationShareUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.cyrotec.app.util.ApkUtils;

/**
 * 展示地理位置到地图页面，并支持外跳到第三方地图
 *
 */
@PageName("地图位置展示页面")
@PageID("show_location_map")
public class ShowLocationMapActivity extends ToolsActivity{
    MapView mapView;
    BaiduMap baiduMap;
    private TextView nameView;
    private TextView detailView;
    private String address;
    private String detail;
    private double latitude;
    private double longitude;
    private LocationClient locationClient;
    private BDLocationListener locationListener;
    /**
     * Starts as the shared point from the intent, and each location fix replaces it with the
     * device position.
     */
    LatLng latLng;
    private ImageView navIcon;

    /**
     * Coordinates travel as strings built by concatenation, for example 30.5 becomes "30.5".
     * onCreate reads them back with getStringExtra and Double.parseDouble, so these keys and this
     * string form must match on both sides.
     */
    public static Intent getIntent2Me(String address,String detail, double latitude, double longitude) {
        Intent mIntent = newIntent(ShowLocationMapActivity.class);
        mIntent.putExtra("address",address);
        mIntent.putExtra("detail",detail);
        mIntent.putExtra("latitude",""+latitude);
        mIntent.putExtra("longitude",""+longitude);
        return mIntent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing opens before any setup and closes with activityCreateEndIns at the end of this
        // method.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_location_map);
        // Must follow setContentView, since it looks up views in that layout, and precede the
        // setText calls below, which use the views it assigns.
        getPageInfo();
        Intent intent = getIntent();
        String latitutdeStr = intent.getStringExtra("latitude");
        // A value that is not a number is logged, and latitude keeps its previous value, 0.0 on a
        // fresh instance, so the map would center on that coordinate instead.
        try {
            latitude = Double.parseDouble(latitutdeStr);
        } catch (NumberFormatException e) {
            LocalLog.log(e,"com/ymt360/app/mass/tools/activity/ShowLocationMapActivity");
            e.printStackTrace();
        }

        String longtitudeStr = intent.getStringExtra("longitude");
        try {
            longitude = Double.parseDouble(longtitudeStr);
        } catch (NumberFormatException e) {
            LocalLog.log(e,"com/ymt360/app/mass/tools/activity/ShowLocationMapActivity");
            e.printStackTrace();
        }

        address = intent.getStringExtra("address");
        detail = intent.getStringExtra("detail");

        nameView.setText(address);
        // With no detail text, the second line is removed from the layout rather than left blank.
        if (!TextUtils.isEmpty(detail)) {
            detailView.setText(detail);
        } else {
            detailView.setVisibility(View.GONE);
        }
        latLng = new LatLng(latitude, longitude);
        LocationShareUtil.moveMapTo(baiduMap, latLng, true);
        LocationShareUtil.showLocationMarker(baiduMap, latLng, R.drawable.chat_address_pic);
        // Only builds the client and listener; fixes arrive once onStart registers the listener
        // and starts the client.
        startPageEvent();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void getPageInfo() {
        setTitleText("位置信息");
        mapView = findViewById(R.id.map_view);
        mapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        UiSettings uiSettings = baiduMap.getUiSettings();//设置
        uiSettings.setCompassEnabled(false);//关闭指南针
        uiSettings.setOverlookingGesturesEnabled(false);
        baiduMap = mapView.getMap();
        nameView = findViewById(R.id.tv_name);
        detailView = findViewById(R.id.tv_detail);
        Button resetBtn = findViewById(R.id.btn_reset);
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                LocalLog.log(v, "com/cyrotec/app/mass/tools/activity/ShowLocationMapActivity$1");
                // Reads latLng at click time, so after the first location fix this recenters on
                // the device position rather than the point from the intent.
                LocationShareUtil.moveMapTo(baiduMap, latLng, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        navIcon = findViewById(R.id.iv_nav);
        // Tapping the nav icon leads through onBackClicked to endPageEvent, which opens an
        // external map app.
        navIcon.setOnClickListener(view -> onBackClicked(view));
    }

    /**
     * 打开第三方地图查看位置
     */
    private void onBackClicked(View view) {
        endPageEvent();
    }

    private void startPageEvent() {
        locationClient = new LocationClient(BaseYMTApp.getContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("gcj02"); // 设置坐标类型
        // Requests a fix every 1000 ms, so the listener fires about once a second while started.
        // Coordinates come back in gcj02, the same system named in the Baidu map URI in
        // endPageEvent.
        option.setScanSpan(1000);
        option.setNeedDeviceDirect(true);
        locationClient.setLocOption(option);
        locationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Fixes that arrive null are dropped, as are any that arrive when the map view is
                // null.
                if (location == null || mapView == null) {
                    return;
                }
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
                // The fix's direction is passed on, which is why setNeedDeviceDirect is enabled in
                // the options above.
                MyLocationData locData = new MyLocationData.Builder().direction(location.getDirection()).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
                baiduMap.setMyLocationData(locData);
                // The configuration is rebuilt and set again on every fix, using NORMAL mode and a
                // null custom icon.
                MyLocationConfiguration mCurrentConfiguration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
                baiduMap.setMyLocationConfiguration(mCurrentConfiguration);

            }
        };
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        // Paired with onStop. The listener is registered and the client started each time the page
        // becomes visible, and both are undone when it is hidden, so fixes stop in the background.
        locationClient.registerLocationListener(locationListener);
        baiduMap.setMyLocationEnabled(true);
        locationClient.start();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        // The MapView is told of each resume here, and of each pause and destroy in the methods
        // below.
        mapView.onResume();
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        // Reverses onStart: stop listening, stop the client, then turn off the location layer.
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
    private void endPageEvent() {
        // Each tap is counted once before the app check, whether or not a map app opens.
        StatServiceUtil.trackEvent("native_chat_page", "click", "location_guide", "","");
        // Apps are checked in a fixed order, and only the first one installed is tried. If its
        // launch throws, a toast reports it and the other apps are not tried.
        if (ApkUtils.isInstalled(this, "com.autonavi.minimap")) { // 高德
            try {
                // Uri.encode keeps characters in the address such as spaces, & or # from breaking
                // the query string, while the coordinates are appended as plain doubles.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://viewMap?sourceApplication=com.cyrotec.app.mass&poiname="+ Uri.encode(address) + "&lat=" + latitude + "&lon=" + longitude + "&dev=0"));
                intent.setPackage("com.autonavi.minimap");
                startActivity(intent);
            } catch (Exception e) {
                LocalLog.log(e,"com/ymt360/app/mass/tools/activity/ShowLocationMapActivity");
                ToastUtil.show("高德地图打开异常");
            }
        } else if (ApkUtils.isInstalled(this, "com.baidu.BaiduMap")) { // 百度
            try {
                // Intent.getIntent parses this intent: URI string into an intent aimed at the
                // Baidu package. A malformed string throws and lands in the catch.
                Intent intent = Intent.getIntent("intent://map/marker?coord_type=gcj02&location=" + latitude + "," + longitude + "&title=地理位置&content=" + Uri.encode(address) + "&src=com.cyrotec.app.mass#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                startActivity(intent); // 启动调用
            } catch (Exception e) {
                LocalLog.log(e,"com/ymt360/app/mass/tools/activity/ShowLocationMapActivity");
                ToastUtil.show("百度地图打开异常");
            }
        } else if (ApkUtils.isInstalled(this, "com.tencent.map")) { // 腾讯
            try {
                // Unlike the Amap branch, no package is set on this intent, so any app that
                // handles the qqmap scheme may receive it.
                String uri = "qqmap://map/marker?coord_type=2&marker=coord:" + latitude + "," + longitude + ";title:地理位置;addr:" + Uri.encode(address);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                startActivity(intent);
            } catch (Exception e) {
                LocalLog.log(e,"com/ymt360/app/mass/tools/activity/ShowLocationMapActivity");
                ToastUtil.show("腾讯地图打开异常");
            }
        } else {
            // Reached only when none of the three packages is installed.
            ToastUtil.show("没有检测到相应地图应用，请安装百度地图查看！");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported to the monitoring agent and then handled as usual.
        NBSActionInstrumentation.onKeyDownAction(keyCode,getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Restart is bracketed by begin and end instrumentation calls around the normal handling.
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
    public NBSTraceUnit _nbs_trace;
}
