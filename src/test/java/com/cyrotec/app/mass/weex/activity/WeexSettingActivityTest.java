package com.cyrotec.app.mass.weex.activity;

import static com.cyrotec.app.testing.JobSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;

import com.cyrotec.app.mass.weex.fragment.WeexSettingFragment;
import com.cyrotec.app.mass.weex.manager.WeexUpdater;
import com.cyrotec.app.mass.weex.util.WeexDebguUtil;
import com.cyrotec.app.testing.JobSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WeexSettingActivityTest {

    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();

    /** Job: the debug settings page scans the dev server's address, keeps its host and port and refetches the page configs. */
    @Test
    public void scannedDevServerAddressIsStoredAndShown() throws Exception {
        server.answer("dist/weex/update", "{\"status\":0,\"pages\":[{\"name\":\"dev_index\",\"url\":\""
                + server.getBaseUrl() + "/dev_index.js\",\"md5\":\"a\",\"ver\":1}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeexSettingActivity.class);
        WeexSettingActivity activity = Robolectric.buildActivity(WeexSettingActivity.class, intent).setup().get();
        WeexSettingFragment fragment = (WeexSettingFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        assertNotNull(fragment);

        Preference scan = fragment.findPreference("scan_dev_server");
        scan.getOnPreferenceClickListener().onPreferenceClick(scan);
        ShadowActivity.IntentForResult scanIntent = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(scanIntent);
        shadowOf(activity).receiveResult(scanIntent.intent, Activity.RESULT_OK,
                new Intent().putExtra("result_str", "http://10.0.2.2:8081/dist/index.js"));

        assertEquals("10.0.2.2", WeexDebguUtil.getHost());
        assertEquals("8081", WeexDebguUtil.getPort());
        assertEquals("10.0.2.2", fragment.findPreference("weex_host").getTitle().toString());
        assertEquals("8081", fragment.findPreference("weex_port").getTitle().toString());
        // the refetch is awaited to its end, so no refresh is left running into the next test
        waitUntil(() -> WeexUpdater.getInstance().getConfigByName("dev_index") != null);
    }
}
