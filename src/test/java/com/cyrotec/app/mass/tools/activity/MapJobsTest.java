package com.cyrotec.app.mass.tools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.cyrotec.app.R;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.testing.JobSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The map jobs opened from the router: share the place the device is at, show a shared place. */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        LocationClient.setDeviceLocation(null);
        GeoCoder.setAnswer(null);
    }

    /** Job: the device's position (a setting) finds the places near it; confirming hands the first one back. */
    @Test
    public void placeNearTheDeviceIsSharedBack() {
        LocationClient.setDeviceLocation(fix(39.9, 116.4));
        PoiInfo poi = new PoiInfo();
        poi.name = "天安门";
        poi.address = "东长安街";
        poi.location = new LatLng(39.91, 116.40);
        GeoCoder.setAnswer(option -> {
            if (Math.abs(option.getLocation().latitude - 39.9) > 1e-6) {
                return null;
            }
            ReverseGeoCodeResult result = new ReverseGeoCodeResult();
            result.setPoiList(new ArrayList<>(Collections.singletonList(poi)));
            result.getAddressDetail().district = "东城区";
            return result;
        });

        SelectMapLocationActivity page = JobSupport.open(app, "location_share", SelectMapLocationActivity.class);
        JobSupport.waitUntil(() -> page.poiAdapter.dataList.size() == 1);
        page.getRightBtn().performClick();

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(39.91, result.getDoubleExtra(SelectMapLocationActivity.EXTRA_LATITUDE, 0), 1e-9);
        assertEquals("天安门", result.getStringExtra(SelectMapLocationActivity.EXTRA_ADDRESS));
        assertEquals("东长安街", result.getStringExtra(SelectMapLocationActivity.EXTRA_DETAIL));
        assertEquals("东城区", result.getStringExtra("district"));
    }

    /** Job: a shared place is shown with its name and centred; the map app is handed that place, not the device's. */
    @Test
    public void sharedPlaceIsShownAndHandedToTheMapApp() {
        LocationClient.setDeviceLocation(fix(31.2, 121.5));
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(app.getPackageManager()).installPackage(amap);

        ShowLocationMapActivity page = JobSupport.open(app,
                "show_map_location?address=天安门&detail=东长安街&latitude=39.9&longitude=116.4", ShowLocationMapActivity.class);
        assertEquals("天安门", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("东长安街", ((TextView) page.findViewById(R.id.tv_detail)).getText().toString());
        assertEquals(39.9, page.baiduMap.getMapStatus().target.latitude, 1e-9);
        JobSupport.waitUntil(() -> page.latLng.latitude == 31.2);

        page.findViewById(R.id.iv_nav).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", started.getPackage());
        String link = started.getData().toString();
        assertTrue(link, link.startsWith("androidamap://viewMap?") && link.contains("&lat=39.9&lon=116.4&"));
    }

    /** Rule: with a start point given, the place picked from the list is still the one handed back after leaving and returning. */
    @Test
    public void pickedPlaceSurvivesLeavingThePage() {
        GeoCoder.setAnswer(option -> {
            ReverseGeoCodeResult result = new ReverseGeoCodeResult();
            result.setPoiList(new ArrayList<>(Arrays.asList(poi("天安门", 39.91, 116.40), poi("故宫", 39.92, 116.39))));
            return result;
        });
        Robolectric.buildActivity(YmtComponentActivity.class).setup();
        YmtRouter.open("ymtpage://com.cyrotec.app.mass/location_share?init_lat=39.9&init_lng=116.4");
        ShadowLooper.idleMainLooper();
        ActivityController<SelectMapLocationActivity> controller =
                Robolectric.buildActivity(SelectMapLocationActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        SelectMapLocationActivity page = controller.get();
        JobSupport.waitUntil(() -> page.poiAdapter.dataList.size() == 2);
        page.selectedPoi(1);

        controller.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        page.getRightBtn().performClick();

        assertTrue(page.isFinishing());
        assertEquals("故宫", shadowOf(page).getResultIntent().getStringExtra(SelectMapLocationActivity.EXTRA_ADDRESS));
    }

    private static PoiInfo poi(String name, double latitude, double longitude) {
        PoiInfo poi = new PoiInfo();
        poi.name = name;
        poi.address = name + "路";
        poi.location = new LatLng(latitude, longitude);
        return poi;
    }

    private static BDLocation fix(double latitude, double longitude) {
        BDLocation location = new BDLocation();
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setLocType(BDLocation.TypeGpsLocation);
        return location;
    }
}
