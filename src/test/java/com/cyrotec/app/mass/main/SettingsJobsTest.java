package com.cyrotec.app.mass.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Application;
import android.text.format.Formatter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrotec.app.BaseAppConstants;
import com.cyrotec.app.R;
import com.cyrotec.app.business.upload.manager.LocalLogUploader;
import com.cyrotec.app.mass.YMTApp;
import com.cyrotec.app.mass.main.activity.SettingsActivity;
import com.cyrotec.app.mass.manager.PhoneNumberManager;
import com.cyrotec.app.mass.manager.UserAccountManager;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.mass.preload.PreloadPreferences;
import com.cyrotec.app.testing.JobSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Stream;

/** The settings screen's jobs, opened through its route: log out, and clear the cache it measured. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the user granted what the splash asks for, and the app finished its start
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE);
        YMTApp.getApp().initAppAfterPermissionGranted();
    }

    @After
    public void tearDown() {
        UserAccountManager.getInstance().clearAccount();
    }

    @Test
    public void logOutClearsTheAccountTellsTheAppAndLeavesSettings() {
        UserAccountManager.getInstance().resetSession("77", "session-77");
        UserInfoManager.getInstance().savePhoneNumber("13812345678");
        UserInfoManager.getInstance().setNickName("Old Li");
        PreloadPreferences.getInstance().setAccountInfo("{\"uid\":\"77\"}");
        SettingsActivity settings = JobSupport.open(app, "settings", SettingsActivity.class);

        LinearLayout logout = settings.findViewById(R.id.ll_logout);
        assertEquals("a signed-in user gets the log-out row", 1, logout.getChildCount());
        logout.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_dialog_first).performClick();
        JobSupport.waitUntil(settings::isFinishing);

        assertFalse(UserAccountManager.getInstance().hasAccount());
        assertEquals("the old user's profile goes too", "", UserInfoManager.getInstance().getNickName());
        assertFalse("signing in is asked again", PhoneNumberManager.getInstance().isPhoneVerified());
        // the preload part forgets the account when it hears of the log-out
        assertEquals("", PreloadPreferences.getInstance().getAccountInfo());
    }

    @Test
    public void clearingTheCacheFreesWhatTheRowShowed() throws Exception {
        File cacheFile = new File(app.getCacheDir(), "img/a.jpg");
        File dataFile = new File(BaseAppConstants.appDataPath, "pic/b.jpg");
        write(cacheFile, 3000);
        write(dataFile, 7000);
        SettingsActivity settings = JobSupport.open(app, "settings", SettingsActivity.class);
        long counted = sizeOfDistinctFiles(new File(BaseAppConstants.appDataPath), app.getFilesDir(), app.getCacheDir());

        TextView hint = ((LinearLayout) settings.findViewById(R.id.ll_settings)).getChildAt(0).findViewById(R.id.tv_hint);
        JobSupport.waitUntil(() -> hint.getText().length() > 0);
        String shown = Formatter.formatFileSize(settings, counted);
        assertEquals("each file counted once", shown, hint.getText().toString());

        ((LinearLayout) settings.findViewById(R.id.ll_settings)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_common_popup_confirm).performClick();
        assertEquals("已清除缓存: " + shown, ShadowToast.getTextOfLatestToast());
        assertEquals("0B", hint.getText().toString());
        JobSupport.waitUntil(() -> !cacheFile.exists() && !dataFile.exists());
        assertEquals(0, sizeOfDistinctFiles(new File(BaseAppConstants.appDataPath), app.getFilesDir(), app.getCacheDir()));
    }

    /** Job: a log upload whose mkblk answers without a token ends (the row can be tapped again), and the next one goes through. */
    @Test
    public void logUploadRefusedAtMkblkCanBeSentAgain() throws Exception {
        write(new File(LocalLogUploader.logDir, "app_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".xlog"), 100);
        SettingsActivity settings = JobSupport.open(app, "settings", SettingsActivity.class);
        LinearLayout rows = settings.findViewById(R.id.ll_settings);
        android.view.View upload = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("上传日志".equals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_content)).getText().toString())) {
                upload = rows.getChildAt(i);
            }
        }
        server.answer("log/mkblk", "{\"status\":0,\"data\":{}}");
        upload.performClick();
        JobSupport.waitUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LocalLogUploader.getInstance().hasUploadingFiles());

        server.answer("log/mkblk", "{\"status\":0,\"data\":{\"token\":\"t1\"}}");
        upload.performClick();
        JobSupport.awaitRequest(server, "log/mkfile");
        assertEquals(2, server.getRequests("log/mkblk").size());
    }

    private static void write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
    }

    private static long sizeOfDistinctFiles(File... dirs) throws IOException {
        Set<Path> seen = new HashSet<>();
        long total = 0;
        for (File dir : dirs) {
            if (!dir.exists()) {
                continue;
            }
            try (Stream<Path> paths = Files.walk(dir.toPath())) {
                for (Path p : (Iterable<Path>) paths::iterator) {
                    if (Files.isRegularFile(p) && seen.add(p.toAbsolutePath().normalize())) {
                        total += Files.size(p);
                    }
                }
            }
        }
        return total;
    }
}
