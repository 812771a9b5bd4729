/*
 * Lets the user choose a place on a Baidu map and returns its coordinates, name, address and
 * district as the activity result. A start point comes from the init_lat/init_lng extras or from
 * one device location fix. Each point then goes to a reverse geocoder, whose listener fills
 * poiList, preselects an entry and hands the list to the adapter. Tapping a list row arrives
 * through the event binder as selectedPoi(position). Finishing a map drag geocodes the new map
 * centre. A search screen can return a place through onActivityResult. The flags isLocating,
 * isPoiSelected and isReturnedFromSearch are shared with the two listener classes and decide
 * whether a map move starts a new lookup, bounces the pin, or keeps the searched place first in
 * the list.
 */
package com.cyrotec.app.mass.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.animation.ObjectAnimator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.mass.tools.R;
import com.cyrotec.app.mass.tools.ToolsActivity;
import com.cyrotec.app.mass.tools.adapter.ChatLocationPoiAdapter;
import com.cyrotec.app.mass.tools.util.LocationShareUtil;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.rxbus.UnBinder;
import com.cyrotec.app.stat.annotation.PageID;
import com.cyrotec.app.stat.annotation.PageName;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.rcv.NoBugLinearLayoutManager;
import com.cyrotec.app.ui.toast.ToastUtil;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择分享位置界面
 */
@PageID("select_location_share")
@PageName("位置分享选择页面")
public class SelectMapLocationActivity extends ToolsActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public NBSTraceUnit traceUnit;
    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_LONGITUDE = "longitude";
    public static final String EXTRA_ADDRESS = "address";
    public static final String EXTRA_DETAIL = "detail";
    public static final int REQUEST_CODE_SELECT_POI = 1;
    /**
     * When true, the geocode listener puts an extra placeholder row at index 0. The default
     * selection then moves to index 1.
     */
    boolean showNoAddress = false;
    private static String showNoAddressKey = "is_show_no_address";
    /**
     * isPoiSelected stops the map move caused by tapping a row from starting a new lookup.
     * isLocating marks a recentre on the device location. isReturnedFromSearch lasts until the
     * next reverse-geocode result arrives.
     */
    boolean isLocating, isPoiSelected, isReturnedFromSearch;
    /**
     * Cleared only when the start point is seeded from the intent coordinates. Locating from the
     * device leaves it true.
     */
    private boolean locateOnStart = true;
    /**
     * Rebuilt by ReverseGeoCodeListener and also cleared by MapStatusChangeListener.
     * selectedPoi(position) indexes straight into it.
     */
    List<PoiInfo> poiList;
    /**
     * The entry that getPageInfo returns. It is replaced by the default pick after each non-empty
     * geocode result.
     */
    PoiInfo selectedPoi;
    String district;
    private BDLocationListener locationListener;
    private LocationClient locationClient;
    private LatLng currentLatLng;
    private String city;
    private UnBinder unBinder;
    private TextureMapView mapView;
    private RelativeLayout searchLayout;
    GeoCoder geoCoder;
    ChatLocationPoiAdapter poiAdapter;
    RecyclerView poiRecyclerView;
    Button confirmButton;
    ImageView pinImage;
    BaiduMap baiduMap;
    /**
     * Both stay 0 when the extra is missing or does not parse, and onStart then locates the device
     * instead.
     */
    private double initLatitude;
    private double initLongitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every method here first asks the redirect hook; if it reports the call as handled, the
        // normal body is skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5438, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_location);

        showNoAddress = getIntent().getBooleanExtra(showNoAddressKey, false);

        // Subscribes selectedPoi to the position event through the generated event binder.
        // unBinder is released in onDestroy.
        unBinder = RxEvents.getInstance().binding(this);

        // The order matters: poiList must exist before any geocode result. initViews creates
        // baiduMap, which isLowMemoryDevice needs to attach the map listener and create geoCoder.
        startPageEvent();

        initViews();

        endPageEvent();

        isLowMemoryDevice();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5439, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pinImage = findViewById(R.id.pin_image);
        searchLayout = findViewById(R.id.search_layout);
        poiRecyclerView = findViewById(R.id.poi_rcv);
        confirmButton = findViewById(R.id.button_confirm);
        mapView = (TextureMapView) findViewById(R.id.mapview);
        // Optional extras btn_txt and title override the default button text and title.
        String btnTxt = getIntent().getStringExtra("btn_txt");
        if (TextUtils.isEmpty(btnTxt)) {
            getRightBtn().setText("确定");
        } else {
            getRightBtn().setText(btnTxt);
        }
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            setTitleText("位置");
        } else {
            setTitleText(title);
        }
        String initLat = getIntent().getStringExtra("init_lat");

        // A parse failure is logged and leaves the field at 0. The 0 then sends onStart down the
        // device-locating path.
        if (!TextUtils.isEmpty(initLat)) {
            try {
                initLatitude = Double.parseDouble(initLat);
            } catch (NumberFormatException e) {
                LocalLog.log(e,"com/ymt360/app/mass/tools/activity/SelectMapLocationActivity");
                e.printStackTrace();
            }
        }

        String initLng = getIntent().getStringExtra("init_lng");

        if (!TextUtils.isEmpty(initLng)) {
            try {
                initLongitude = Double.parseDouble(initLng);
            } catch (NumberFormatException e) {
                LocalLog.log(e,"com/ymt360/app/mass/tools/activity/SelectMapLocationActivity");
                e.printStackTrace();
            }
        }

        // The right title button confirms the current selection through getPageInfo.
        getRightBtn().setOnClickListener(v -> onConfirmClicked(v));

        searchLayout.setOnClickListener(v -> onSearchClicked(v));

        mapView.setLogoPosition(LogoPosition.logoPostionRightBottom);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        UiSettings mUiSettings = baiduMap.getUiSettings();
        mUiSettings.setCompassEnabled(false);//隐藏指南针
        mUiSettings.setOverlookingGesturesEnabled(false);//禁止俯仰角变化
        // confirmButton does not confirm; onBackClicked recentres the map on the last known device
        // position.
        confirmButton.setOnClickListener(v -> onBackClicked(v));

        poiRecyclerView.setLayoutManager(new NoBugLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        poiAdapter = new ChatLocationPoiAdapter(this);
        poiRecyclerView.setAdapter(poiAdapter);
    }

    private void onConfirmClicked(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5455, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        getPageInfo();
    }

    private void onSearchClicked(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5454, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The chosen place comes back to onActivityResult under REQUEST_CODE_SELECT_POI.
        PluginWorkHelper.startForResult("location_search?city=" + city, REQUEST_CODE_SELECT_POI);
    }

    private void onBackClicked(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5453, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // isLocating is set before the map moves so that the drag-finish callback skips the pin
        // bounce and marks confirmButton selected. It is set even when there is no position yet.
        isLocating = true;
        baiduMap.clear();
        if (currentLatLng == null) return;
        LocationShareUtil.moveMapTo(baiduMap, currentLatLng, false);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(currentLatLng));
    }

    //region Initialization

    private void getPageInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5440, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Confirming fails with a toast while selectedPoi has no name. This happens when onStart
        // has seeded an empty name and no geocode result has replaced it yet.
        if (selectedPoi == null || TextUtils.isEmpty(selectedPoi.name))
            ToastUtil.show((CharSequence) "获取地理位置失败 !");
        else {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_LATITUDE, selectedPoi.location.latitude);
            intent.putExtra(EXTRA_LONGITUDE, selectedPoi.location.longitude);
            intent.putExtra(EXTRA_ADDRESS, selectedPoi.name);
            intent.putExtra(EXTRA_DETAIL, selectedPoi.address);
            // district comes from the last device fix or geocode result and may be null if neither
            // has arrived.
            intent.putExtra("district", district);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void startPageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5441, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        poiList = new ArrayList<>();
    }

    private void endPageEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5442, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Builds the client and listener only. Registration and start happen in
        // dispatchBackToFragments, and onStop releases them.
        locationClient = new LocationClient(BaseYMTApp.getContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("gcj02"); //国测局坐标
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);

        locationListener = location -> onLocationReceived(location);
    }

    private void onLocationReceived(BDLocation location) {
        if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 5452, new Class[]{BDLocation.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each fix recentres the map and geocodes the point. city is recorded for the search
        // screen and district for the result.
        if (location == null) return;
        MyLocationData myLocationData = new MyLocationData.Builder()
                .latitude(location.getLatitude()).longitude(location.getLongitude()).direction(location.getDirection()).build();
        baiduMap.setMyLocationData(myLocationData);
        currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        LocationShareUtil.moveMapTo(baiduMap, currentLatLng, true);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(currentLatLng));
        city = location.getCity();
        district = location.getDistrict();
    }

    private void isLowMemoryDevice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5443, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The geocoder created here is used by onStart, onBackClicked, onActivityResult and both
        // listeners, so this must run before onStart.
        baiduMap.setOnMapStatusChangeListener(new MapStatusChangeListener(this));

        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new ReverseGeoCodeListener(this));
    }

    /**
     * Called with the row index of a tapped entry. With showNoAddress, index 0 is the placeholder
     * at 0,0: it becomes the selection but gets no marker or map move, and confirming returns 0,0
     * with the placeholder name.
     */
    public void selectedPoi(Integer position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 5444, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        // isPoiSelected is set before the map moves. The following drag-finish callback then keeps
        // the list instead of geocoding again, and clears the flag.
        isPoiSelected = true;
        selectedPoi = poiList.get(position);
        if (showNoAddress && position == 0) return;
        LocationShareUtil.showLocationMarker(baiduMap, selectedPoi.location, R.drawable.icon_share_location_poi);
        LocationShareUtil.moveMapTo(baiduMap, selectedPoi.location, false);
    }

    //endregion

    //region LifeCircle

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 5445,
                new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The searched place becomes selectedPoi at once. isReturnedFromSearch makes the next
        // geocode result keep it first and drop a same-named duplicate.
        if (requestCode == REQUEST_CODE_SELECT_POI && resultCode == RESULT_OK) {
            double latitude = data.getDoubleExtra(EXTRA_LATITUDE, 0);
            double longitude = data.getDoubleExtra(EXTRA_LONGITUDE, 0);
            String name = data.getStringExtra("name");
            String address = data.getStringExtra(EXTRA_ADDRESS);
            LatLng latLng = new LatLng(latitude, longitude);
            // The search result extras are read under the keys latitude, longitude, name and
            // address. Missing coordinates default to 0.
            if (selectedPoi == null) selectedPoi = new PoiInfo();
            selectedPoi.location = latLng;
            selectedPoi.address = address;
            selectedPoi.name = name;
            isReturnedFromSearch = true;
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
            LocationShareUtil.showLocationMarker(baiduMap, latLng, R.drawable.icon_share_location_poi);
            LocationShareUtil.moveMapTo(baiduMap, latLng, true);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5446, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();

        // At least one coordinate must be positive. 0,0 (absent or unparsable) falls back to
        // device locating, and a returning search result overrides both. The start point is
        // seeded on the first start only, so a later start keeps the user's choice.
        if (locateOnStart && (initLatitude > 0 || initLongitude > 0) && !isReturnedFromSearch) {
            locateOnStart = false;
            // The name is set empty so that confirming fails until the reverse geocode of this
            // point supplies real entries.
            currentLatLng = new LatLng(initLatitude, initLongitude);
            if (selectedPoi == null) selectedPoi = new PoiInfo();
            selectedPoi.location = currentLatLng;
            selectedPoi.name = "";
            selectedPoi.address = "";
            MyLocationData myLocationData = new MyLocationData.Builder()
                    .latitude(initLatitude).longitude(initLongitude).direction(0).build();
            baiduMap.setMyLocationData(myLocationData);
            LocationShareUtil.moveMapTo(baiduMap, currentLatLng, true);
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(currentLatLng));
        } else {
            // Without usable intent coordinates, locateOnStart stays true. Each later start that
            // does not follow a search result therefore starts locating again.
            if (locateOnStart && !isReturnedFromSearch) dispatchBackToFragments();
        }

        NBSAppInstrumentation.activityStartEndIns();
    }

    private void dispatchBackToFragments() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5447, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shows the my-location layer and starts the client. Fixes arrive in onLocationReceived.
        baiduMap.setMyLocationEnabled(true);
        locationClient.registerLocationListener(locationListener);
        locationClient.start();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5448, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        mapView.onResume();
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5449, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5450, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        // After a search result the client stays registered. Otherwise locating stops and the
        // my-location layer is hidden.
        if (!isReturnedFromSearch) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
            baiduMap.setMyLocationEnabled(false);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5451, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // geoCoder is destroyed and the event subscription released so neither calls back into
        // this finished activity.
        mapView.onDestroy();
        geoCoder.destroy();
        unBinder.unbind();
        super.onDestroy();
    }
    //endregion

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5456, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 5457,
                new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only the finish callback does work. It reads and resets the shared flags after every
     * completed map move, whether the user dragged the map or the code moved it.
     */
    private static class MapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        final SelectMapLocationActivity activity;

        MapStatusChangeListener(SelectMapLocationActivity activity) {
            this.activity = activity;
        }

        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {

        }

        public void onMapStatusChange(MapStatus mapStatus) {

        }

        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            if (PatchProxy.proxy(new Object[]{mapStatus}, this, changeQuickRedirect, false, 5460, new Class[]{MapStatus.class}, Void.TYPE).isSupported) {
                return;
            }
            // A user drag geocodes the new map centre. A move caused by tapping a row keeps the
            // current list.
            if (!activity.isPoiSelected) {
                activity.poiList.clear();
                activity.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
            }

            if (!activity.isPoiSelected) {
                // The pin bounce and marker clear happen only on a plain drag. For example, the
                // pin rises by the size_20 dimension and returns over 700 ms.
                if (!activity.isLocating && !activity.isReturnedFromSearch) {
                    activity.baiduMap.clear();
                    float startTranslation = activity.pinImage.getTranslationY();
                    float destTranslation = -activity.getResources().getDimensionPixelSize(R.dimen.size_20);
                    ObjectAnimator oa = ObjectAnimator.ofFloat(activity.pinImage, "translationY", startTranslation, destTranslation, startTranslation);
                    oa.setDuration(700);
                    oa.start();
                }
            }
            // The button shows selected only right after a recentre on the device location. Both
            // one-shot flags then reset for the next move.
            activity.confirmButton.setSelected(activity.isLocating);
            activity.isLocating = false;
            activity.isPoiSelected = false;
        }


    }

    /**
     * Turns each reverse-geocode result into poiList, picks the default entry and refreshes the
     * adapter. Only the reverse callback does work.
     */
    private static class ReverseGeoCodeListener implements OnGetGeoCoderResultListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        final SelectMapLocationActivity activity;

        ReverseGeoCodeListener(SelectMapLocationActivity activity) {
            this.activity = activity;
        }

        public void onGetGeoCodeResult(GeoCodeResult result) {
        }

        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult rs) {
            if (PatchProxy.proxy(new Object[]{rs}, this, changeQuickRedirect, false, 5461, new Class[]{ReverseGeoCodeResult.class}, Void.TYPE).isSupported) {
                return;
            }
            activity.poiList.clear();
            // An empty or missing POI list leaves poiList empty and selectedPoi unchanged. The
            // adapter still receives the empty list.
            if (rs.getPoiList() == null || rs.getPoiList().size() == 0) {
            } else {
                if (activity.showNoAddress) {
                    PoiInfo poi = new PoiInfo();
                    poi.location = new LatLng(0, 0);
                    poi.name = "不显示地址";
                    poi.address = "";
                    activity.poiList.add(poi);
                }
                // After a search, the searched place is placed first, right after any placeholder.
                if (activity.isReturnedFromSearch)
                    activity.poiList.add(activity.selectedPoi);
                for (PoiInfo poi : rs.getPoiList()) {
                    // Result entries whose name equals the searched place's name are skipped, so
                    // it appears once.
                    if (poi != null && !TextUtils.isEmpty(poi.name) && activity.isReturnedFromSearch && activity.selectedPoi != null && poi.name.equals(activity.selectedPoi.name)) {
                        continue;
                    }
                    activity.poiList.add(poi);
                }
                activity.district = rs.getAddressDetail().district;
                //默认选中
                activity.selectedPoi = activity.poiList.get(activity.showNoAddress ? 1 : 0);
                activity.poiAdapter.setSelectedPosition(activity.showNoAddress ? 1 : 0);
                activity.poiRecyclerView.scrollToPosition(0);
            }
            activity.poiAdapter.setDataList(activity.poiList);
            // Clearing here ends the search mode after one result. Later drags and geocodes behave
            // normally.
            activity.isReturnedFromSearch = false;
        }
    }
}
