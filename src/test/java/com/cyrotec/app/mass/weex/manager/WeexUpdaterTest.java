package com.cyrotec.app.mass.weex.manager;

import static com.cyrotec.app.testing.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyrotec.app.mass.weex.entity.WeexConfigEntity;
import com.cyrotec.app.testing.JobSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeexUpdaterTest {

    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();

    /**
     * Job and its version rule: the update request names each known page with its version; the answer's
     * newer version replaces the page's config, an expired one removes it.
     */
    @Test
    public void configsFollowTheServersVersions() throws Exception {
        WeexUpdater updater = WeexUpdater.getInstance();
        update(updater, "{\"name\":\"user_card\",\"url\":\"http://h/user_card.js\",\"md5\":\"a\",\"ver\":2}");
        waitUntil(() -> updater.getConfigByName("user_card") != null);
        assertEquals(2, updater.getConfigByName("user_card").ver);
        assertNotNull(updater.getConfigByUrl("http://h/user_card.js"));

        server.clearRequests();
        update(updater, "{\"name\":\"user_card\",\"url\":\"http://h/user_card_3.js\",\"md5\":\"b\",\"ver\":3}");
        JSONObject sent = new JSONObject(JobSupport.awaitRequest(server, "dist/weex/update").body());
        assertTrue(sentVersion(sent.getJSONArray("pages"), "user_card") == 2);
        waitUntil(() -> updater.getConfigByName("user_card").ver == 3);
        assertEquals("http://h/user_card_3.js", updater.getConfigByName("user_card").url);

        update(updater, "{\"name\":\"user_card\",\"url\":\"http://h/user_card_3.js\",\"md5\":\"b\",\"ver\":3,\"expired\":\"1\"}");
        waitUntil(() -> updater.getConfigByName("user_card") == null);
        assertNull(updater.getConfigByName("user_card"));
    }

    private void update(WeexUpdater updater, String page) {
        server.answer("dist/weex/update", "{\"status\":0,\"pages\":[" + page + "]}");
        waitUntil(() -> !updater.updating);
        updater.onConfigUpdate(null);
    }

    private static int sentVersion(JSONArray pages, String name) throws Exception {
        for (int i = 0; i < pages.length(); i++) {
            if (name.equals(pages.getJSONObject(i).getString("name"))) {
                return pages.getJSONObject(i).getInt("ver");
            }
        }
        return -1;
    }
}
