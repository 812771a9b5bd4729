package com.cyrotec.app.mass.weex.activity;

import static com.cyrotec.app.testing.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.RenderContainer;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.mass.R;
import com.cyrotec.app.mass.weex.entity.WeexConfigEntity;
import com.cyrotec.app.mass.weex.manager.WXCacheManager;
import com.cyrotec.app.mass.weex.manager.WeexUpdater;
import com.cyrotec.app.zpath.MD5;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.ApiStubServer;

@RunWith(RobolectricTestRunner.class)
public class WXPageActivityTest {

    private ApiStubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new ApiStubServer().start(0);
        server.pointApp(app);
        // the page the router opens from
        Robolectric.buildActivity(WeexSettingActivity.class).setup();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Job: a Weex page opened through the router fetches its bundle from the server and renders it. */
    @Test
    public void opensPageWithBundleFromServer() throws Exception {
        String js = "// order list\nnew Vue({el: '#root'})";
        publishConfig("order_list", 3, js);

        WXPageActivity activity = open("ymtpage://com.cyrotec.app.mass/weex?page_name=order_list&order_id=12");

        assertNotNull(awaitRequest("weex/order_list.js"));
        ViewGroup container = activity.findViewById(R.id.weex_container);
        waitUntil(() -> container.getChildCount() > 0);
        assertTrue(container.getChildAt(0) instanceof RenderContainer);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_error_page).getVisibility());
    }

    /** Rule: a cached bundle of the config's version renders with no download; a new version misses the cache and is fetched. */
    @Test
    public void cachedBundleIsUsedUntilTheVersionChanges() throws Exception {
        String js = "// supply list v5";
        WeexConfigEntity v5 = publishConfig("supply_list", 5, js);
        WXCacheManager.getInstance().putPage(v5, js);

        WXPageActivity cached = open("ymtpage://com.cyrotec.app.mass/weex?page_name=supply_list");
        ViewGroup container = cached.findViewById(R.id.weex_container);
        waitUntil(() -> container.getChildCount() > 0);
        assertTrue(server.getRequests("weex/supply_list.js").isEmpty());

        publishConfig("supply_list", 6, "// supply list v6");
        WXPageActivity fetched = open("ymtpage://com.cyrotec.app.mass/weex?page_name=supply_list");
        assertNotNull(awaitRequest("weex/supply_list.js"));
        ViewGroup newContainer = fetched.findViewById(R.id.weex_container);
        waitUntil(() -> newContainer.getChildCount() > 0);
    }

    /** Rule: a downloaded bundle whose md5 differs from the config's is not rendered; the page shows its error view. */
    @Test
    public void bundleWithWrongMd5ShowsTheErrorView() throws Exception {
        publishConfig("pay_result", 1, "// pay result");
        server.answer("weex/pay_result.js", 200, "// tampered");

        WXPageActivity activity = open("ymtpage://com.cyrotec.app.mass/weex?page_name=pay_result");

        assertNotNull(awaitRequest("weex/pay_result.js"));
        View error = activity.findViewById(R.id.layout_error_page);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        ViewGroup container = activity.findViewById(R.id.weex_container);
        assertEquals(0, container.getChildCount());
    }

    /** Serves the page's config (dist/weex/update) and bundle, and waits until the app holds that config version. */
    private WeexConfigEntity publishConfig(String name, int ver, String js) {
        String url = server.getBaseUrl() + "/weex/" + name + ".js";
        server.answer("dist/weex/update", "{\"status\":0,\"pages\":[{\"name\":\"" + name + "\",\"url\":\"" + url
                + "\",\"md5\":\"" + MD5.encode(js.getBytes()) + "\",\"ver\":" + ver + ",\"desc\":\"" + name + "\"}]}");
        server.answer("weex/" + name + ".js", 200, js);
        WeexUpdater.getInstance().onConfigUpdate(null);
        waitUntil(() -> {
            WeexConfigEntity c = WeexUpdater.getInstance().getConfigByName(name);
            return c != null && c.ver == ver;
        });
        return WeexUpdater.getInstance().getConfigByName(name);
    }

    private WXPageActivity open(String url) {
        YmtRouter.open(url);
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(WXPageActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WXPageActivity.class, intent).setup().get();
    }

    private ApiStubServer.Recorded awaitRequest(String path) {
        waitUntil(() -> !server.getRequests(path).isEmpty());
        java.util.List<ApiStubServer.Recorded> got = server.getRequests(path);
        return got.get(got.size() - 1);
    }
}
