/*
 * Broadcast receiver that InputPswActivity registers with the local broadcast manager for
 * ACTIVITY_FINISH_ACTION. A matching intent closes the progress dialog, and it finishes the page
 * unless finishOnSuccess has been turned off.
 */
package com.cyrotec.app.sdk.pay.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/*
* listen to activity finish event
* */
public class InputPswActivity$1 extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    final InputPswActivity activity;

    InputPswActivity$1(InputPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 10202,
                new Class[]{Context.class, Intent.class}, void.class).isSupported) {
            return;
        }
        if (null != intent && intent.getAction() == InputPswActivity.ACTIVITY_FINISH_ACTION) {
            activity.dismissProgressDialog();
            // showSetPsw sets finishOnSuccess to false, so during a password change this broadcast
            // only hides the dialog and the page stays open.
            if (activity.finishOnSuccess) {
                activity.finish();
            }
        }
    }
}
