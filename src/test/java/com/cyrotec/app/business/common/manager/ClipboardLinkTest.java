package com.cyrotec.app.business.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cyrotec.app.mass.main.activity.MainPageActivity;
import com.cyrotec.app.testing.JobSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Clipboard links: a ymtpage link copied elsewhere opens its page when the main page comes back,
 * once (the clipboard is cleared); other copied text is left alone.
 */
@RunWith(RobolectricTestRunner.class)
public class ClipboardLinkTest {
    @Rule
    public final JobSupport.AppServer server = new JobSupport.AppServer();

    @Test
    public void copiedLinkOpensItsPageWhenTheMainPageComesBack() {
        Application app = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        ActivityController<MainPageActivity> main = Robolectric.buildActivity(MainPageActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the main page opened by itself
        }

        clipboard.setPrimaryClip(ClipData.newPlainText("note", "pears at 3 yuan"));
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("pears at 3 yuan", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        clipboard.setPrimaryClip(ClipData.newPlainText("link", "ymtpage://com.cyrotec.app.mass/ringtone_setting"));
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("RingToneSettingActivity", opened.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Cleared: the next return opens nothing.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
