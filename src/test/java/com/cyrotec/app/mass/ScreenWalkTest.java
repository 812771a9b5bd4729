package com.cyrotec.app.mass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.cyrotec.app.mass.activity.SplashActivity;
import com.cyrotec.app.mass.main.activity.MainPageActivity;
import com.cyrotec.app.testing.JobSupport;
import com.cyrotec.app.testing.ScreenProbe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The walk from the start on a phone of 360 by 740 dp: each screen is reached by touch from the
 * first one, and each control on it has its size, stands on the screen and takes a touch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest {
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachScreenFromTheStartIsUsableByTouch() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        usable("consent", consent.getWindow().getDecorView());
        ScreenProbe.tap(consent.findViewById(R.id.bt_common_popup_ok));
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            JobSupport.waitUntil(() -> true);
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent().getClassName().equals(MainPageActivity.class.getName())) {
                next = started;
            }
            Thread.sleep(50);
        }
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class, next).setup().get();
        usable("main", main.getWindow().getDecorView());
        ScreenProbe.tap(main.findViewById(R.id.tv_mine));
        JobSupport.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("fragment_mine") != null);
        usable("mine", main.getWindow().getDecorView());
    }

    private static void usable(String name, View root) throws Exception {
        ScreenProbe.shot(name, root);
        List<String> faults = ScreenProbe.faults(root);
        assertTrue(name + ": " + faults, faults.isEmpty());
    }
}
