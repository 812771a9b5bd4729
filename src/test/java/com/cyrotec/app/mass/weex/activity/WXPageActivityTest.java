package com.cyrotec.app.mass.weex.activity;

import static com.cyrotec.app.testing.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.RenderContainer;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.common.manager.UnreadMessageManager;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.mass.R;
import com.cyrotec.app.mass.weex.entity.WeexConfigEntity;
import com.cyrotec.app.mass.weex.manager.WXCacheManager;
import com.cyrotec.app.mass.weex.manager.WeexUpdater;
import com.cyrotec.app.testing.JobSupport;
import com.cyrotec.app.zpath.MD5;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXPageActivityTest {

    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    /** Job: a Weex page opened through the router fetches its bundle from the server and renders it. */
    @Test
    public void opensPageWithBundleFromServer() throws Exception {
        String js = "// order list\nnew Vue({el: '#root'})";
        publishConfig("order_list", 3, js);

        WXPageActivity activity = JobSupport.open(app, "weex?page_name=order_list&order_id=12", WXPageActivity.class);

        JobSupport.awaitRequest(server, "weex/order_list.js");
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

        WXPageActivity cached = JobSupport.open(app, "weex?page_name=supply_list", WXPageActivity.class);
        ViewGroup container = cached.findViewById(R.id.weex_container);
        waitUntil(() -> container.getChildCount() > 0);
        assertTrue(server.getRequests("weex/supply_list.js").isEmpty());

        publishConfig("supply_list", 6, "// supply list v6");
        WXPageActivity fetched = JobSupport.open(app, "weex?page_name=supply_list", WXPageActivity.class);
        JobSupport.awaitRequest(server, "weex/supply_list.js");
        ViewGroup newContainer = fetched.findViewById(R.id.weex_container);
        waitUntil(() -> newContainer.getChildCount() > 0);
    }

    /** Rule: a downloaded bundle whose md5 differs from the config's is not rendered; the page shows its error view. */
    @Test
    public void bundleWithWrongMd5ShowsTheErrorView() throws Exception {
        // served from the start: WeexUpdater's own prefetch may fetch the bundle before the page does
        publishConfig("pay_result", 1, "// pay result", "// tampered");

        WXPageActivity activity = JobSupport.open(app, "weex?page_name=pay_result", WXPageActivity.class);

        JobSupport.awaitRequest(server, "weex/pay_result.js");
        View error = activity.findViewById(R.id.layout_error_page);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        ViewGroup container = activity.findViewById(R.id.weex_container);
        assertEquals(0, container.getChildCount());
    }

    /** Rule: a page hears the unread counts while it is open; once closed, the counts no longer hold it. */
    @Test
    public void aClosedPageNoLongerHearsTheUnreadCounts() throws Exception {
        publishConfig("msg_list", 1, "// message list");
        Field field = UnreadMessageManager.class.getDeclaredField("listeners");
        field.setAccessible(true);
        List<?> listeners = (List<?>) field.get(UnreadMessageManager.getInstance());
        int before = listeners.size();

        // opened from an app screen through the router, as JobSupport.open does, keeping its controller to close it
        Robolectric.buildActivity(YmtComponentActivity.class).setup();
        YmtRouter.open("ymtpage://com.cyrotec.app.mass/weex?page_name=msg_list");
        ShadowLooper.idleMainLooper();
        ActivityController<WXPageActivity> page = Robolectric.buildActivity(WXPageActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        assertEquals(before + 1, listeners.size());
        page.pause().stop().destroy();
        assertEquals(before, listeners.size());
    }

    private WeexConfigEntity publishConfig(String name, int ver, String js) {
        return publishConfig(name, ver, js, js);
    }

    /** Serves the page's config (md5 of js) and bundle (served), and waits until the app holds that config version. */
    private WeexConfigEntity publishConfig(String name, int ver, String js, String served) {
        String url = server.getBaseUrl() + "/weex/" + name + ".js";
        server.answer("dist/weex/update", "{\"status\":0,\"pages\":[{\"name\":\"" + name + "\",\"url\":\"" + url
                + "\",\"md5\":\"" + MD5.encode(js.getBytes()) + "\",\"ver\":" + ver + ",\"desc\":\"" + name + "\"}]}");
        server.answer("weex/" + name + ".js", 200, served);
        WeexUpdater.getInstance().onConfigUpdate(null);
        waitUntil(() -> {
            WeexConfigEntity c = WeexUpdater.getInstance().getConfigByName(name);
            return c != null && c.ver == ver;
        });
        return WeexUpdater.getInstance().getConfigByName(name);
    }
}
