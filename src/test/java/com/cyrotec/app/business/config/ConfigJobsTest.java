package com.cyrotec.app.business.config;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrotec.app.R;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.business.YmtComponentFragment;
import com.cyrotec.app.mass.YMTApp;
import com.cyrotec.app.mass.manager.UpdateConfigDataManager;
import com.cyrotec.app.mass.user.activity.ContactsPermissionGuideActivity;
import com.cyrotec.app.plugin.common.YmtPluginFragment;
import com.cyrotec.app.testing.JobSupport;
import com.cyrotec.app.ui.bar.TitleBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The config jobs as the running app takes them: the startup config's versions, the feedback
 * bubble and the page tips of the client config. In a class of their own: no test here loads the
 * client config by itself (ClientConfigTest does), so each shows what the app does.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigJobsTest {
    private static final String DIFF_UNION = "appop/opconf/conf_update/diff_union";
    /** The tips of the page and of a fragment of each base, as the client config lists them. */
    private static final String TIPS = "{\"status\":0,\"new_updated_time\":8,\"result\":{\"client_config\":{\"page_tips_config\":["
            + "{\"page_path\":\"ContactsPermissionGuideActivity\",\"is_title_tips\":true,\"content\":\"Friends you follow\"},"
            + "{\"page_path\":\"YmtComponentActivity$TipFragment\",\"is_title_tips\":true,\"content\":\"Fragment tip\"},"
            + "{\"page_path\":\"YmtComponentActivity$PluginTipFragment\",\"is_title_tips\":true,\"content\":\"Plugin tip\"}]}}}";

    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aNewerUniversalConfigVersionInTheStartupConfigIsFetched() {
        server.answer("appop/opconf/conf_update/startup",
                "{\"status\":0,\"result\":{\"universal_config_version\":100,\"ymt_tags_config_version\":100}}");
        // the app's components start once the permissions are granted, as after the splash
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        YMTApp.getApp().initAppAfterPermissionGranted();
        UpdateConfigDataManager.getInstance().fetchStartupConfig();
        JobSupport.awaitRequest(server, DIFF_UNION);
    }

    @Test
    public void feedbackBubbleShowsOnThePageTheClientConfigNames() {
        server.answer(DIFF_UNION, "{\"status\":0,\"new_updated_time\":7,\"result\":{\"client_config\":"
                + "{\"movable_view_config\":{\"ContactsPermissionGuideActivity\":{\"text\":\"Feedback\"}}}}}");
        UniversalConfigManager.initPaths(); // as updateAsync does before it fetches
        UniversalConfigManager.getInstance().fetchUniversalConfig(7);

        ContactsPermissionGuideActivity page = JobSupport.open(app, "contacts_permission_guide", ContactsPermissionGuideActivity.class);
        ShadowWindowManagerImpl windows = Shadow.extract(page.getWindowManager());
        assertTrue(windows.getViews().stream().anyMatch(window -> shows(window, R.id.tv_message, "Feedback")));

        // the page goes and a later one shows the same bubble, which holds on to no page
        page.finish();
        JobSupport.open(app, "contacts_permission_guide", ContactsPermissionGuideActivity.class);
        assertTrue(windows.getViews().stream().anyMatch(window -> shows(window, R.id.tv_message, "Feedback") && !(window.getContext() instanceof Activity)));
    }

    @Test
    public void pageShowsItsTipUnderTheTitleBar() {
        server.answer(DIFF_UNION, TIPS);
        UniversalConfigManager.initPaths();
        UniversalConfigManager.getInstance().fetchUniversalConfig(8);

        ContactsPermissionGuideActivity page = JobSupport.open(app, "contacts_permission_guide", ContactsPermissionGuideActivity.class);
        JobSupport.waitUntil(() -> shows(page.findViewById(R.id.view_ymt_common_title_tips), R.id.tv_content, "Friends you follow"));
    }

    @Test
    public void fragmentsShowTheirTipsUnderTheirTitleBar() {
        server.answer(DIFF_UNION, TIPS);
        UniversalConfigManager.initPaths();
        UniversalConfigManager.getInstance().fetchUniversalConfig(8);

        YmtComponentActivity host = Robolectric.buildActivity(YmtComponentActivity.class).setup().get();
        TipFragment fragment = new TipFragment();
        PluginTipFragment pluginFragment = new PluginTipFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment)
                .add(android.R.id.content, pluginFragment).commitNow();
        JobSupport.waitUntil(() -> shows(fragment.getView().findViewById(R.id.view_ymt_common_title_tips), R.id.tv_content, "Fragment tip")
                && shows(pluginFragment.getView().findViewById(R.id.view_ymt_common_title_tips), R.id.tv_content, "Plugin tip"));
    }

    @Test
    public void aHeldManagerStillReadsTheConfigAfterTwoFetches() {
        server.answer(DIFF_UNION, TIPS);
        UniversalConfigManager manager = UniversalConfigManager.getInstance();
        UniversalConfigManager.initPaths();
        manager.fetchUniversalConfig(8);
        // a successful fetch leaves the cache null until someone reads through getInstance again
        UniversalConfigManager.configCache = null;
        UniversalConfigManager.initPaths();
        manager.fetchUniversalConfig(9);
        assertTrue(manager.getConfigString("client_config").contains("Friends you follow"));
    }

    private static boolean shows(View root, int textId, String text) {
        TextView view = root == null ? null : root.findViewById(textId);
        return view != null && root.getVisibility() == View.VISIBLE && text.equals(view.getText().toString());
    }

    /** A page fragment with the common title bar. */
    public static class TipFragment extends YmtComponentFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new TitleBar(inflater.getContext(), null);
        }
    }

    public static class PluginTipFragment extends YmtPluginFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new TitleBar(inflater.getContext(), null);
        }
    }
}
