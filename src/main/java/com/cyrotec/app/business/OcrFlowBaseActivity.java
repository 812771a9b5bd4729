/*
 * Base activity that finishes itself when a broadcast with the OCR result action arrives. The
 * receiver is created in the constructor, registered in onCreate and unregistered in onDestroy, so
 * each instance listens only between those two calls.
 */
package com.cyrotec.app.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OcrFlowBaseActivity extends YmtComponentActivity {
    public static ChangeQuickRedirect patchRedirect2;
    public static final String ocrResultAction="ocr_got_result";
    private BroadcastReceiver resultReceiver;

    public OcrFlowBaseActivity(){
        super();
        resultReceiver = new OcrResultReceiver(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect2, false, 55, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // From API 33 the export flag can be given. RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps out of this receiver; older versions register without the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(resultReceiver,new IntentFilter(ocrResultAction), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(resultReceiver,new IntentFilter(ocrResultAction));
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect2, false, 56, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Pairs with the registration in onCreate; a receiver left registered would keep this
        // destroyed activity referenced.
        unregisterReceiver(resultReceiver);
    }
}
