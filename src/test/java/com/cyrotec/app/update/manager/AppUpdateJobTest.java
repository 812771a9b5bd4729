package com.cyrotec.app.update.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.cyrotec.app.BaseAppConstants;
import com.cyrotec.app.R;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.dynamicload.PluginManager;
import com.cyrotec.app.dynamicload.ymtinternal.CommonPluginManager;
import com.cyrotec.app.mass.YMTApp;
import com.cyrotec.app.mass.main.activity.MainPageActivity;
import com.cyrotec.app.mass.tools.activity.DownloadUpdateActivity;
import com.cyrotec.app.mass.util.ZpathMD5Util;
import com.cyrotec.app.testing.JobSupport;
import com.cyrotec.app.update.api.UpdateAPI;
import com.cyrotec.app.util.JsonHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The app update as the app starts it: the main page's first show asks the server, downloads the
 * new build it offers from the server and asks the user to install it, and reports the result.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateJobTest {
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // each test's app is a new start: its own data folder, a new update manager with no check under way
        BaseAppConstants.appDataPath = app.getFilesDir() + "/ymt360/";
        Field instance = AppUpdateManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // on Wi-Fi, the user granted what the splash asks for and the app finished its start
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        YMTApp.getApp().initAppAfterPermissionGranted();
    }

    @Test
    public void anOfferedUpdateIsDownloadedAndOfferedForInstall() throws Exception {
        byte[] apk = "the new build 2.0 of the app".getBytes(StandardCharsets.US_ASCII);
        String md5 = ZpathMD5Util.getMD5(apk);
        server.answer("dl/app-2.0.apk", apk);
        server.answer("sys/check", "{\"status\":0,\"host_url\":\"" + server.getBaseUrl() + "/dl/app-2.0.apk\",\"host_md5\":\"" + md5
                + "\",\"host_version_name\":\"2.0\",\"host_release_note\":\"更快更稳\",\"reference_logid\":\"log-7\"}");

        JobSupport.open(app, "main_page", MainPageActivity.class);
        JSONObject check = new JSONObject(JobSupport.awaitRequest(server, "sys/check").body());
        assertEquals(YMTApp.getApp().getAppInfo().getVersionCode(), check.getInt("main_version"));

        AppUpdateManager manager = AppUpdateManager.getInstance();
        // the prompt comes a second after the download (the app's own delay)
        JobSupport.waitUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return manager.installDialog != null && manager.installDialog.isShowing();
        });
        assertArrayEquals(apk, Files.readAllBytes(manager.hostApkFile.toPath()));
        assertEquals("新版本：2.0", ((TextView) manager.installDialog.findViewById(R.id.tv_update_version)).getText().toString());
        assertEquals("更快更稳", ((TextView) manager.installDialog.findViewById(R.id.tv_update_note)).getText().toString());
        JSONObject ack = new JSONObject(JobSupport.awaitRequest(server, "sys/update_ack").body());
        assertEquals(0, ack.getInt("status"));
        assertEquals("log-7", ack.getString("reference_logid"));
        assertEquals(check.getInt("app_id"), ack.getInt("app_id"));

        shadowOf(app).clearNextStartedActivities();
        manager.installDialog.findViewById(R.id.btn_update_confirm).performClick();
        assertFalse(manager.installDialog.isShowing());
        // the system installer is handed the downloaded build through the app's FileProvider
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.cyrotec.app.mass.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(apk, in.readAllBytes());
        }
        // the server was asked once: the downloaded build passed its check
        assertEquals(1, server.getRequests("sys/check").size());

        // the update screen of the settings offers the found update
        DownloadUpdateActivity screen = JobSupport.open(app, "update_app", DownloadUpdateActivity.class);
        assertTrue(screen.findViewById(R.id.btn_action_download).isEnabled());
    }

    /** A delta patch that cannot be applied falls back to the full build, which is then offered for install. */
    @Test
    public void aBrokenDeltaPatchFallsBackToTheFullBuild() throws Exception {
        byte[] apk = "the new build 2.1 of the app".getBytes(StandardCharsets.US_ASCII);
        byte[] patch = "not a patch".getBytes(StandardCharsets.US_ASCII);
        server.answer("dl/app-2.1.apk", apk);
        server.answer("dl/app-2.1.patch", patch);
        server.answer("sys/check", "{\"status\":0,\"host_url\":\"" + server.getBaseUrl() + "/dl/app-2.1.apk\",\"host_md5\":\"" + ZpathMD5Util.getMD5(apk)
                + "\",\"host_patch_url\":\"" + server.getBaseUrl() + "/dl/app-2.1.patch\",\"host_patch_md5\":\"" + ZpathMD5Util.getMD5(patch)
                + "\",\"host_version_name\":\"2.1\"}");

        JobSupport.open(app, "main_page", MainPageActivity.class);
        AppUpdateManager manager = AppUpdateManager.getInstance();
        JobSupport.waitUntil(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return manager.installDialog != null && manager.installDialog.isShowing();
        });
        assertEquals(1, server.getRequests("dl/app-2.1.apk").size());
        assertArrayEquals(apk, Files.readAllBytes(manager.hostApkFile.toPath()));
    }

    /** Job: a downloaded build whose md5 is not the offered host_md5 is reported and not offered for install. */
    @Test
    public void aBuildWithTheWrongMd5IsNotOfferedForInstall() throws Exception {
        server.answer("dl/app-2.2.apk", "a build damaged on the way".getBytes(StandardCharsets.US_ASCII));
        server.answer("sys/check", "{\"status\":0,\"host_url\":\"" + server.getBaseUrl() + "/dl/app-2.2.apk\",\"host_md5\":\""
                + ZpathMD5Util.getMD5("the new build 2.2".getBytes(StandardCharsets.US_ASCII)) + "\",\"host_version_name\":\"2.2\"}");
        AppUpdateManager manager = AppUpdateManager.getInstance();

        JobSupport.open(app, "main_page", MainPageActivity.class);
        JSONObject ack = new JSONObject(JobSupport.awaitRequest(server, "sys/update_ack").body());
        assertEquals(-1, ack.getInt("status"));
        assertTrue(ack.getJSONObject("message").getString("msg").startsWith("md5_fail"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(manager.installDialog == null);
        assertFalse(manager.isDownloadHostApk());
    }

    /** Rule: a patch whose md5 is not host_patch_md5 is reported and not applied; the full build is fetched instead. */
    @Test
    public void aPatchWithTheWrongMd5IsNotApplied() throws Exception {
        byte[] apk = "the new build 2.3 of the app".getBytes(StandardCharsets.US_ASCII);
        server.answer("dl/app-2.3.apk", apk);
        server.answer("dl/app-2.3.patch", "a patch damaged on the way".getBytes(StandardCharsets.US_ASCII));
        server.answer("sys/check", "{\"status\":0,\"host_url\":\"" + server.getBaseUrl() + "/dl/app-2.3.apk\",\"host_md5\":\"" + ZpathMD5Util.getMD5(apk)
                + "\",\"host_patch_url\":\"" + server.getBaseUrl() + "/dl/app-2.3.patch\",\"host_patch_md5\":\"" + ZpathMD5Util.getMD5(new byte[]{1})
                + "\",\"host_version_name\":\"2.3\"}");

        JobSupport.open(app, "main_page", MainPageActivity.class);
        AppUpdateManager manager = AppUpdateManager.getInstance();
        JobSupport.waitUntil(manager::isDownloadHostApk);
        JSONObject ack = new JSONObject(server.getRequests("sys/update_ack").get(0).body());
        assertTrue(ack.getJSONObject("message").getString("msg").startsWith("md5_fail"));
        assertArrayEquals(apk, Files.readAllBytes(manager.hostApkFile.toPath()));
    }

    /** Rule: a plug-in update whose archive has no inner plugin folder removes only its own temp folder. */
    @Test
    public void aFlatPluginArchiveLeavesTheOtherAppDataAlone() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("ocr.apk"));
            out.write("the ocr plug-in".getBytes(StandardCharsets.US_ASCII));
        }
        server.answer("dl/plugin-5.zip", zip.toByteArray());
        File keep = new File(new File(PluginManager.getInstance().getHostPackageName()).getParentFile(), "keep.txt");
        Files.write(keep.toPath(), new byte[]{7});

        AppUpdateManager.getInstance().doUpdatePlugin(JsonHelper.fromJson("{\"plugin_url\":\"" + server.getBaseUrl()
                + "/dl/plugin-5.zip\",\"plugin_md5\":\"" + ZpathMD5Util.getMD5(zip.toByteArray()) + "\"}", UpdateAPI.UpdateResponse.class));
        JSONObject ack = new JSONObject(JobSupport.awaitRequest(server, "sys/update_ack").body());
        assertEquals(0, ack.getInt("status"));
        assertTrue(keep.exists());
    }

    /**
     * Rule: a plug-in set whose archives cannot be copied (their names in the plug-in folder are taken)
     * shows the storage-full dialog once and keeps the installed set's version.
     */
    @Test
    public void aPluginSetThatCannotBeCopiedShowsStorageFullAndKeepsItsVersion() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (String name : new String[]{"ocr", "pay"}) {
                out.putNextEntry(new ZipEntry("plugin/" + name + ".apk"));
                out.write(("the " + name + " plug-in").getBytes(StandardCharsets.US_ASCII));
                new File(PluginManager.getInstance().getCommonPluginDir(), name + ".apk/taken").mkdirs();
            }
            out.putNextEntry(new ZipEntry("plugin/site.json"));
            out.write("{\"version\":99,\"versionName\":\"9.9\"}".getBytes(StandardCharsets.US_ASCII));
        }
        server.answer("dl/plugin-99.zip", zip.toByteArray());
        int version = PluginManager.getInstance().getPluginSetInfo().version;
        Robolectric.buildActivity(YmtComponentActivity.class).setup();

        AppUpdateManager.getInstance().doUpdatePlugin(JsonHelper.fromJson("{\"plugin_url\":\"" + server.getBaseUrl()
                + "/dl/plugin-99.zip\",\"plugin_md5\":\"" + ZpathMD5Util.getMD5(zip.toByteArray()) + "\"}", UpdateAPI.UpdateResponse.class));
        JobSupport.awaitRequest(server, "sys/update_ack");
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("储存空间不足，请清理后，再重试", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        CommonPluginManager.getInstance().refresh();
        assertEquals(version, PluginManager.getInstance().getPluginSetInfo().version);
    }

    /** Rule: a lazy plug-in that fails to download is reported to the server. */
    @Test
    public void aFailedPluginDownloadIsReported() throws Exception {
        server.answer("dl/ocr.apk", 404, "");
        server.answer("dist/lazy_plugin/update", "{\"status\":0,\"packages\":{\"com.cyrotec.app.mass.ocr\":{\"url\":\""
                + server.getBaseUrl() + "/dl/ocr.apk\",\"md5\":\"0\",\"version\":4}}}");

        JobSupport.open(app, "main_page", MainPageActivity.class);
        JSONObject ack = new JSONObject(JobSupport.awaitRequest(server, "sys/update_ack").body());
        assertEquals(-1, ack.getInt("status"));
        assertEquals("download_fail", ack.getJSONObject("message").getString("msg"));
    }
}
