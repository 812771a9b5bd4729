package com.cyrotec.app.permission.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A permission request as the chat screen makes it: answered at once when held, else from
 * Android's result delivered to the request fragment on the front activity.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionPluglnUtilTest {
    private static final int REQUEST_CODE = 0x7e11;
    private Application app;
    private Activity activity;
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private PermissionPluglnUtil.PermissionCheckListener recorder() {
        return new PermissionPluglnUtil.PermissionCheckListener() {
            @Override
            public void onPassed() {
                answers.add("passed");
            }

            @Override
            public void onDenied() {
                answers.add("denied");
            }
        };
    }

    /** The fragment the request waits in; it takes Android's answer and leaves. */
    private void answer(int result) {
        shadowOf(Looper.getMainLooper()).idle();
        PermissionPluglnUtil.RequestFragment fragment = (PermissionPluglnUtil.RequestFragment)
                activity.getFragmentManager().findFragmentByTag(PermissionPluglnUtil.FRAGMENT_TAG);
        assertNotNull("nobody asked Android", fragment);
        fragment.onRequestPermissionsResult(REQUEST_CODE, new String[]{Manifest.permission.CAMERA}, new int[]{result});
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getFragmentManager().findFragmentByTag(PermissionPluglnUtil.FRAGMENT_TAG));
    }

    @Test
    public void grantedAtOnceWhenHeldElseFromAndroidsAnswer() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        List<String> granted = new ArrayList<>();
        PermissionPluglnUtil.getInstance().setRationale("why").setSettingTip("settings")
                .setPermissions(Manifest.permission.CAMERA)
                .request(perms -> {
                    granted.add(perms[0]);
                    return null;
                });
        assertTrue(granted.isEmpty());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals(Manifest.permission.CAMERA, granted.get(0));

        PermissionPluglnUtil.getInstance().setPermissions(Manifest.permission.CAMERA).request(recorder());
        assertEquals("passed", answers.get(0));
        assertNull(activity.getFragmentManager().findFragmentByTag(PermissionPluglnUtil.FRAGMENT_TAG));
    }

    @Test
    public void refusalCancelsOrOffersTheSettings() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        PermissionPluglnUtil.getInstance().setPermissions(Manifest.permission.CAMERA).request(recorder());
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals("denied", answers.get(0));
        assertEquals(1, answers.size());

        // Android asks no more: the settings message offers the app's system settings.
        PermissionPluglnUtil.getInstance().setSettingTip("open settings")
                .setPermissions(Manifest.permission.CAMERA).request(recorder());
        answer(PackageManager.PERMISSION_DENIED);
        assertEquals(1, answers.size());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("open settings", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("denied", answers.get(1));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }
}
