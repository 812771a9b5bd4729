package com.cyrotec.app.qrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A scanned code goes back as its parsed text, not as the raw content. */
@RunWith(RobolectricTestRunner.class)
public class QrResultTest {

    @Test
    public void theResultIsTheParsedText() {
        assertEquals("Li Lei\n13800000000", scan("MECARD:N:Li Lei;TEL:13800000000;;"));
    }

    private static String scan(String content) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class);
        CaptureActivity page = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        page.handleDecode(new Result(content, null, null, BarcodeFormat.QR_CODE), null, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        return shadowOf(page).getResultIntent().getStringExtra("result_str");
    }
}
