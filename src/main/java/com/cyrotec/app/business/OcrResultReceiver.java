/*
 * Broadcast receiver bound to one OcrFlowBaseActivity that finishes that activity when the OCR
 * result broadcast comes in.
 */
package com.cyrotec.app.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OcrResultReceiver extends BroadcastReceiver{
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Strong reference to the owning activity; the activity removes this receiver in onDestroy.
     */
    final OcrFlowBaseActivity activity;

    OcrResultReceiver(OcrFlowBaseActivity activity){
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, patchRedirect, false, 57, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null intent is ignored and the activity stays open.
        if(intent == null){
            return;
        }else if(OcrFlowBaseActivity.ocrResultAction.endsWith(intent.getAction())){
            activity.finish();
        }
    }
}
