package com.cyrotec.app.mass.main;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.cyrotec.app.R;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.cyrotec.app.business.share.ShareManager;
import com.cyrotec.app.mass.main.activity.BaiduMapActivity;
import com.cyrotec.app.mass.main.activity.BindAccountActivity;
import com.cyrotec.app.testing.JobSupport;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The bind-WeChat screen, opened through its route with the server's stand-in, and the map of the current position. */
@RunWith(RobolectricTestRunner.class)
public class MainScreensJobsTest {
    private static final String BIND_LIST = "uc/login/authorize/app_wxinfo_bind_list.json";
    private static final String BIND = "uc/login/authorize/app_wxbind.json";
    private static final String UNBIND = "uc/login/authorize/app_remove_wxbind.json";
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void weChatIsBoundWithTheAuthorizationCodeThenUnbound() throws Exception {
        server.answer(BIND_LIST, "{\"status\":0,\"data\":{\"uinfo\":{\"mobile\":\"138****5678\"},\"wxinfo\":{\"bind\":0}}}");
        server.answer(BIND, "{\"status\":0,\"bind\":1,\"user_name\":\"果园小李\"}");
        BindAccountActivity bind = JobSupport.open(app, "bind_account", BindAccountActivity.class);
        TextView status = bind.findViewById(R.id.tv_bind_status);
        JobSupport.waitUntil(() -> "未绑定".contentEquals(status.getText()));
        assertEquals("138****5678", ((TextView) bind.findViewById(R.id.tv_mobile)).getText().toString());

        bind.findViewById(R.id.rl_wechat).performClick();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.state = ShareManager.wxAuthState;
        resp.code = "wx-code-9";
        JobSupport.answerFromWeChat(app, resp);
        assertEquals("wx-code-9", new JSONObject(JobSupport.awaitRequest(server, BIND).body()).getString("code"));
        JobSupport.waitUntil(() -> "已绑定".contentEquals(status.getText()));
        assertEquals("果园小李", ((TextView) bind.findViewById(R.id.tv_name)).getText().toString());

        bind.findViewById(R.id.rl_wechat).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_dialog_first).performClick();
        JobSupport.awaitRequest(server, UNBIND);
        JobSupport.waitUntil(() -> "未绑定".contentEquals(status.getText()));
        assertEquals("昵称", ((TextView) bind.findViewById(R.id.tv_name)).getText().toString());
    }

    /** BaiduMapActivity has no route: its own getIntent2Me opens it, and the locate button centres the device's fix. */
    @Test
    public void locateShowsTheDevicesPositionOnTheMap() {
        BDLocation fix = new BDLocation();
        fix.setLatitude(30.5);
        fix.setLongitude(114.3);
        fix.setLocType(BDLocation.TypeGpsLocation);
        LocationClient.setDeviceLocation(fix);
        BaiduMapActivity page = Robolectric.buildActivity(BaiduMapActivity.class, BaiduMapActivity.getIntent2Me()).setup().get();
        page.findViewById(R.id.btn_locate).performClick();
        ShadowLooper.idleMainLooper();
        BaiduMap map = ((MapView) page.findViewById(R.id.mapView)).getMap();
        assertEquals(30.5, map.getLocationData().latitude, 0);
        assertEquals(114.3, map.getMapStatus().target.longitude, 0);
        LocationClient.setDeviceLocation(null);
    }
}
