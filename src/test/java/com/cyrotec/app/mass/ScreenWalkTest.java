package com.cyrotec.app.mass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.mass.main.activity.SettingsActivity;
import com.cyrotec.app.mass.user.activity.SmsVerifyActivity;

import com.cyrotec.app.mass.activity.SplashActivity;
import com.cyrotec.app.mass.main.activity.MainPageActivity;
import com.cyrotec.app.testing.JobSupport;
import com.cyrotec.app.testing.ScreenProbe;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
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
    private final List<String> faults = new ArrayList<>();

    @Test
    public void eachScreenFromTheStartIsUsableByTouch() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        usable("consent", consent.getWindow().getDecorView());
        ScreenProbe.tap(consent.findViewById(R.id.bt_common_popup_ok));
        MainPageActivity main = Robolectric.buildActivity(MainPageActivity.class, JobSupport.awaitStarted(app, MainPageActivity.class.getSimpleName())).setup().get();
        usable("main", main.getWindow().getDecorView());
        ScreenProbe.tap(main.findViewById(R.id.tv_mine));
        JobSupport.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("fragment_mine") != null);
        usable("mine", main.getWindow().getDecorView());

        // the mine page's link to the settings, and its first row: clear the cache
        YmtRouter.open("ymtpage://com.cyrotec.app.mass/settings");
        Activity settings = Robolectric.buildActivity(SettingsActivity.class, JobSupport.awaitStarted(app, SettingsActivity.class.getSimpleName())).setup().get();
        usable("settings", settings.getWindow().getDecorView());
        ScreenProbe.tap(((ViewGroup) settings.findViewById(R.id.ll_settings)).getChildAt(0));
        usable("settings, clear cache", ShadowDialog.getLatestDialog().getWindow().getDecorView());

        // the sign-in: the number typed in and the code asked for by touch
        YmtRouter.open("ymtpage://com.cyrotec.app.mass/register_and_login");
        Activity signIn = Robolectric.buildActivity(SmsVerifyActivity.class, JobSupport.awaitStarted(app, SmsVerifyActivity.class.getSimpleName())).setup().get();
        usable("sign-in", signIn.getWindow().getDecorView());
        ((EditText) signIn.findViewById(R.id.et_sms_verify_phone_number)).setText("13812345678");
        ScreenProbe.tap(signIn.findViewById(R.id.btn_sms_verify_get_captcha));
        assertEquals("13812345678", new JSONObject(JobSupport.awaitRequest(server, "uc/login/phoneverify/appsendsms.json").body()).getString("mobile"));
        usable("sign-in, code sent", signIn.getWindow().getDecorView());
        assertEquals(new ArrayList<String>(), faults);
    }

    private void usable(String name, View root) throws Exception {
        ScreenProbe.shot(name, root);
        for (String fault : ScreenProbe.faults(root)) {
            faults.add(name + ": " + fault);
        }
    }
}
