package com.cyrotec.app.business.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyrotec.app.R;
import com.cyrotec.app.business.config.apiEntity.CommonTipsConfigEntity;
import com.cyrotec.app.business.config.apiEntity.YmtCallEntity;
import com.cyrotec.app.business.config.manager.CommonTitleTipsManager;
import com.cyrotec.app.testing.JobSupport;
import com.cyrotec.app.util.JsonHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The client config as the server's universal config delivers it, and a page tip as the page
 * tips config describes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientConfigTest {
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();

    @Test
    public void clientConfigComesFromTheServer() {
        server.answer("appop/opconf/conf_update/diff_union", "{\"status\":0,\"new_updated_time\":5,\"result\":{\"client_config\":"
                + "{\"service_phone\":\"4005556666\",\"ymt_phones\":{\"name\":\"Service desk\",\"phones\":[\"4005556666\",\"01088887777\"]}}}}");
        UniversalConfigManager.initPaths(); // as updateAsync does before it fetches
        UniversalConfigManager.getInstance().fetchUniversalConfig(5);
        ClientConfigManager.getInstance().updateFromJson(null);

        assertEquals("4005556666", ClientConfigManager.getServicePhone());
        YmtCallEntity phones = ClientConfigManager.getYmtPhones();
        assertEquals("Service desk", phones.name);
        assertEquals(2, phones.phones.size());
    }

    @Test
    public void pageTipShowsItsContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(R.layout.view_common_title_tips, null);
        CommonTipsConfigEntity tip = JsonHelper.fromJson("{\"page_path\":\"main\",\"is_title_tips\":true,"
                + "\"content\":\"Prices <b>updated</b>\",\"cancelable\":true,\"styles\":{\"background_color\":\"#fff7e4\"}}", CommonTipsConfigEntity.class);
        CommonTitleTipsManager.showTips(root, tip);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, root.getVisibility());
        assertEquals("Prices updated", ((TextView) root.findViewById(R.id.tv_content)).getText().toString());
        // Closing hides the tip's content (the view between its borders).
        View content = (View) root.findViewById(R.id.iv_top_border).getParent();
        root.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, content.getVisibility());
    }
}
