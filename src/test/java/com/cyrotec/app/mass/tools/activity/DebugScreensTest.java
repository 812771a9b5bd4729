package com.cyrotec.app.mass.tools.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.preference.ListPreference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrotec.app.R;
import com.cyrotec.app.apm.UploadExceptionUtils;
import com.cyrotec.app.business.common.api.SupplyApi;
import com.cyrotec.app.internet.API;
import com.cyrotec.app.internet.api.APICallback;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.testing.JobSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The debug screens: the API host picker and the crash list. */
@RunWith(RobolectricTestRunner.class)
public class DebugScreensTest {
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    /** Job: the host picked on the host screen is saved as setAppHost, and the app's next request goes to it. */
    @Test
    public void pickedHostIsSavedAndTheNextRequestGoesThere() throws Exception {
        APIManager.getInstance().setDomain(APIManager.DEFAULT_DOMAIN);
        HostSettingActivity page = Robolectric.buildActivity(HostSettingActivity.class).setup().get();
        ListPreference host = (ListPreference) page.findPreference(APIManager.KEY_APP_HOST);

        // What the list's dialog does when an entry is picked.
        assertTrue(host.getOnPreferenceChangeListener().onPreferenceChange(host, server.getBaseUrl()));
        assertEquals(server.getBaseUrl(), host.getSummary());
        assertEquals(server.getBaseUrl(), app.getSharedPreferences(APIManager.SETTINGS_PREFERENCES, Context.MODE_PRIVATE)
                .getString(APIManager.KEY_APP_HOST, null));
        API.fetch(new SupplyApi.LocationSublistRequest(0L), new APICallback() {
        }, "");
        JobSupport.awaitRequest(server, PlacesJobsTest.SUBLIST);
    }

    /** Job: a crash the app recorded shows in the crash list, opened by tapping the update page's logo quickly. */
    @Test
    public void recordedCrashShowsInTheCrashList() {
        UploadExceptionUtils.getInstance().report(new IllegalStateException("boom"));
        DownloadUpdateActivity update = JobSupport.open(app, "update_app", DownloadUpdateActivity.class);
        View logo = update.findViewById(R.id.iv_logo);
        for (int i = 0; i < 8; i++) {
            logo.performClick();
        }
        Intent intent = shadowOf(update).getNextStartedActivity();
        assertEquals(CrashListActivity.class.getName(), intent.getComponent().getClassName());

        CrashListActivity page = Robolectric.buildActivity(CrashListActivity.class, intent).setup().get();
        View list = page.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView rows = ReflectionHelpers.getField(list, "recyclerView");
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rows.getAdapter();
        JobSupport.waitUntil(() -> adapter.getItemViewType(0) == 0);
        RecyclerView.ViewHolder row = adapter.createViewHolder(rows, 0);
        adapter.bindViewHolder(row, 0);
        assertEquals("java.lang.IllegalStateException: boom", text(row, R.id.tv_msg));
        String cause = text(row, R.id.tv_msg_content);
        assertTrue(cause, cause.contains("DebugScreensTest.recordedCrashShowsInTheCrashList"));
        assertFalse(cause, cause.contains("org.junit"));
    }

    /** Job: two saved crashes show as two rows; a gray mark typed goes with the app's requests; the upload's 200 reads the list again. */
    @Test
    public void crashListShowsEachCrashTakesAGrayMarkAndUploads() {
        // the saved crashes of the class's other tests go first
        com.cyrotec.app.util.FileUtil.deleteFile(new java.io.File(com.cyrotec.app.persistence.FilePersistenceManager.crashDirType1));
        UploadExceptionUtils.getInstance().report(new IllegalStateException("one"));
        UploadExceptionUtils.getInstance().report(new IllegalStateException("two"));
        CrashListActivity page = Robolectric.buildActivity(CrashListActivity.class).setup().get();
        RecyclerView rows = ReflectionHelpers.getField(page.getSupportFragmentManager().getFragments().get(0).getView(), "recyclerView");
        JobSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 2);

        ViewGroup buttons = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        buttons.getChildAt(0).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).setText(" g1 ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        API.fetch(new SupplyApi.LocationSublistRequest(0L), new APICallback() {
        }, "");
        assertEquals("g1", JobSupport.awaitRequest(server, PlacesJobsTest.SUBLIST).headers.get("x-gray-mark"));

        UploadExceptionUtils.getInstance().report(new IllegalStateException("three"));
        buttons.getChildAt(1).performClick();
        JobSupport.awaitRequest(server, CrashListActivity.UPLOAD_PATH);
        JobSupport.waitUntil(() -> rows.getAdapter().getItemCount() == 3);
    }

    /** Job: the crash list's view rebuilt with the list kept (as a pager tab is hidden and shown again) still shows its rows. */
    @Test
    public void crashListShownAgainKeepsItsRows() {
        UploadExceptionUtils.getInstance().report(new IllegalStateException("again"));
        CrashListActivity page = Robolectric.buildActivity(CrashListActivity.class).setup().get();
        Fragment list = page.getSupportFragmentManager().getFragments().get(0);
        RecyclerView rows = ReflectionHelpers.getField(list.getView(), "recyclerView");
        JobSupport.waitUntil(() -> rows.getAdapter().getItemCount() > 0);

        page.getSupportFragmentManager().beginTransaction().detach(list).commitNow();
        page.getSupportFragmentManager().beginTransaction().attach(list).commitNow();
        RecyclerView shown = ReflectionHelpers.getField(list.getView(), "recyclerView");
        assertEquals(rows.getAdapter().getItemCount(), shown.getAdapter().getItemCount());
    }

    private static String text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }
}
