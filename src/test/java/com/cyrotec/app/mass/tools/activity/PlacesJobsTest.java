package com.cyrotec.app.mass.tools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.cyrotec.app.R;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.common.entity.LocationEntity;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.business.media.apiEntity.PhotoItem;
import com.cyrotec.app.mass.tools.adapter.LocationPoiAdapter;
import com.cyrotec.app.mass.tools.view.ChooseLocationView;
import com.cyrotec.app.mass.tools.view.CommonAddressView;
import com.cyrotec.app.qrcode.activity.CaptureActivity;
import com.cyrotec.app.testing.JobSupport;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The places jobs opened from the router: choose a region, search a place, scan a QR code. */
@RunWith(RobolectricTestRunner.class)
public class PlacesJobsTest {
    static final String SUBLIST = "jy/location/v2/sublist";
    static final String MARKETS = "jy/location/v2/market_list";
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        PoiSearch.setAnswer(null);
    }

    /** Job: a province, then a city, from the server's lists; the city comes back to the caller under its full name. */
    @Test
    public void regionChosenComesBackToCaller() {
        server.answer(SUBLIST, "{\"status\":0,\"data\":[{\"id\":11,\"name\":\"北京\"},{\"id\":13,\"name\":\"河北\"}]}");
        ChooseLocationActivity page = JobSupport.open(app, "choose_location?select_level=2", ChooseLocationActivity.class);
        ListView list = page.findViewById(R.id.list_location);
        JobSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);

        server.answer(SUBLIST, "{\"status\":0,\"data\":[{\"id\":1301,\"name\":\"石家庄\"}]}");
        click(list, 2);
        JobSupport.waitUntil(() -> list.getAdapter().getCount() == 2);
        click(list, 1);

        assertTrue(page.isFinishing());
        assertEquals(ChooseLocationActivity.RESULT_LOCATION_SELECTED, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(1301, result.getIntExtra(ChooseLocationActivity.EXTRA_LOCATION_ID, 0));
        assertEquals("河北石家庄", result.getStringExtra(ChooseLocationActivity.EXTRA_LOCATION_FULLNAME));
    }

    /** Job: a page asks for a market (as WeexUtilModule.chooseMarket does); the province's markets are offered and the market comes back under its id. */
    @Test
    public void marketChosenComesBackToCaller() {
        server.answer(SUBLIST, "{\"status\":0,\"data\":[{\"id\":13,\"name\":\"河北\"}]}");
        Robolectric.buildActivity(YmtComponentActivity.class).setup();
        PluginWorkHelper.chooseLocation(true, false, true, 1);
        ShadowLooper.idleMainLooper();
        ChooseLocationActivity page = Robolectric.buildActivity(ChooseLocationActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = page.findViewById(R.id.list_location);
        JobSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        server.answer(SUBLIST, "{\"status\":0,\"data\":[{\"id\":1301,\"name\":\"石家庄\"}]}");
        server.answer(MARKETS, "{\"status\":0,\"data\":[{\"id\":501,\"name\":\"新发地\"}]}");
        click(list, 1);
        JobSupport.awaitRequest(server, MARKETS);
        ChooseLocationView view = page.findViewById(R.id.choose_location);
        JobSupport.waitUntil(() -> ReflectionHelpers.<SparseArray<?>>getField(view, "markets").size() == 1);
        page.findViewById(R.id.txt_choose_Markets).performClick();
        click(list, 0);

        assertEquals(ChooseLocationActivity.RESULT_LOCATION_SELECTED, shadowOf(page).getResultCode());
        LocationEntity market = shadowOf(page).getResultIntent().getParcelableExtra(ChooseLocationActivity.EXTRA_LOCATION);
        assertEquals(501, market.getMarketId());
    }

    /** Job: province, city, then county from the server's lists (each row shows its name); the county comes back with its full name. */
    @Test
    public void addressChosenComesBackToCaller() {
        server.answer(SUBLIST, "{\"status\":0,\"data\":[{\"id\":13,\"name\":\"河北\"}]}");
        SelectLocationActivity page = JobSupport.open(app, "select_location", SelectLocationActivity.class);
        ListView list = page.findViewById(R.id.list_select_address_container);
        JobSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        ArrayList<View> shown = new ArrayList<>();
        list.getAdapter().getView(0, null, list).findViewsWithText(shown, "河北", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());

        server.answer(SUBLIST, "{\"status\":0,\"data\":[{\"id\":1301,\"name\":\"石家庄\"}]}");
        click(list, 0);
        JobSupport.waitUntil(() -> list.getAdapter().getCount() == 2);
        server.answer(SUBLIST, "{\"status\":0,\"data\":[{\"id\":130123,\"name\":\"正定\"}]}");
        click(list, 1);
        JobSupport.waitUntil(() -> server.getRequests(SUBLIST).size() == 3 && list.getAdapter().getItem(1).toString().contains("正定"));
        click(list, 1);

        assertTrue(page.isFinishing());
        assertEquals(SelectLocationActivity.RESULT_SELECTED, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(130123, result.getIntExtra(SelectLocationActivity.EXTRA_LOCATION_ID, 0));
        assertEquals("河北石家庄正定", result.getStringExtra(SelectLocationActivity.EXTRA_LOCATION_FULLNAME));
    }

    /** Job: the address page's common addresses take the picks given once they are shown; picks given before are passed over; bound again, they are shown once. */
    @Test
    public void commonAddressesTakeThePicksOnceShown() {
        SelectLocationActivity page = JobSupport.open(app, "select_location", SelectLocationActivity.class);
        CommonAddressView common = page.findViewById(R.id.layout_common_address);
        LocationEntity home = new LocationEntity(13, 1301, 130123), city = new LocationEntity(13, 1301, 0);
        common.fillData(Collections.singletonList(home));
        assertTrue(common.getValus().isEmpty());

        common.bindData(Arrays.asList(home, city));
        common.fillData(Collections.singletonList(city));
        assertEquals(Collections.singletonList(city), common.getValus());

        // the locations bound again replace the buttons shown
        common.bindData(Arrays.asList(home, city));
        assertEquals(2, common.getChildCount());
    }

    /** Job: a search that finds nothing leaves the last places shown; an emptied input clears them and confirm stays. */
    @Test
    public void emptyPlaceSearchKeepsTheLastPlaces() {
        PoiInfo poi = new PoiInfo();
        poi.name = "天安门";
        poi.address = "东长安街";
        poi.location = new LatLng(39.9, 116.4);
        PoiSearch.setAnswer(option -> {
            if (!"天安门".equals(option.mKeyword)) {
                return null;
            }
            PoiResult result = new PoiResult();
            result.setPoiInfo(new ArrayList<>(Collections.singletonList(poi)));
            return result;
        });
        LocationSearchActivity page = JobSupport.open(app, "location_search?city=北京", LocationSearchActivity.class);
        EditText input = page.findViewById(R.id.search_result_input);
        RecyclerView list = page.findViewById(R.id.search_result_list);
        LocationPoiAdapter shown = (LocationPoiAdapter) list.getAdapter();

        input.setText("天安门");
        JobSupport.waitUntil(() -> shown.dataList != null && shown.dataList.size() == 1);
        input.setText("天安门外");
        ShadowLooper.idleMainLooper();
        assertEquals(1, shown.dataList.size());

        input.setText("");
        assertEquals(0, shown.dataList.size());
        page.findViewById(R.id.search_result_confirm).performClick();
        assertFalse(page.isFinishing());
    }

    /** Job: the scanner decodes a camera frame that shows a QR code and hands its text to the caller. */
    @Test
    public void qrCodeInAFrameIsDecodedAndHandedOn() throws Exception {
        CaptureActivity page = JobSupport.open(app, "qrcode_scan?format=QRCode", CaptureActivity.class);
        SurfaceView preview = page.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        Camera camera = ReflectionHelpers.getField(page.getCameraManager(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();

        shadowOf(camera).invokePreviewCallback(frame("https://example.com/q?id=7", size.width, size.height));
        JobSupport.waitUntil(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("https://example.com/q?id=7", shadowOf(page).getResultIntent().getStringExtra("result_str"));
    }

    /** Job: the scanner paused with its preview surface kept (a dialog over it) opens the camera again when it comes back. */
    @Test
    public void scannerPausedWithItsSurfaceKeptOpensTheCameraOnResume() {
        CaptureActivity page = JobSupport.open(app, "qrcode_scan?format=QRCode", CaptureActivity.class);
        SurfaceView preview = page.findViewById(R.id.preview_view);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 1080, 1920);
        }
        page.onPause();
        page.onResume();
        assertTrue(page.getCameraManager().isOpen());
    }

    /** Job: the scanner's album button; a QR picture picked through the media picker is decoded and handed on. */
    @Test
    public void qrPictureFromTheAlbumIsDecodedAndHandedOn() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        CaptureActivity page = JobSupport.open(app, "qrcode_scan?format=QRCode", CaptureActivity.class);
        page.findViewById(R.id.btn_album).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MultiMediaPickActivity.class.getName(), picker.intent.getComponent().getClassName());

        File picture = new File(app.getCacheDir(), "qr.png");
        BitMatrix matrix = new QRCodeWriter().encode("https://example.com/q?id=8", BarcodeFormat.QR_CODE, 300, 300);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(300, 300, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        javax.imageio.ImageIO.write(image, "png", picture);
        shadowOf(page).receiveResult(picker.intent, 9876, new Intent().putExtra("pictures",
                new ArrayList<>(Collections.singletonList(new PhotoItem(1, picture.getAbsolutePath())))));
        JobSupport.waitUntil(page::isFinishing);
        assertEquals("https://example.com/q?id=8", shadowOf(page).getResultIntent().getStringExtra("result_str"));
    }

    /** An NV21 frame whose luminance shows the text as a QR code, centred on white. */
    static byte[] frame(String text, int width, int height) throws Exception {
        int side = Math.min(width, height) * 3 / 4;
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] data = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(data, (byte) 255);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (matrix.get(x, y)) {
                    data[(top + y) * width + left + x] = 0;
                }
            }
        }
        return data;
    }

    private static void click(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
