/*
 * Positive-button listener for the dialog that onBackPressed shows during the new-password step of
 * a password change; choosing it finishes the activity and drops the change.
 */
package com.cyrotec.app.sdk.pay.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/*
* ABANDON DELIBERATELY
* */
public class InputPswActivity$9 implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final InputPswActivity activity;

    InputPswActivity$9(InputPswActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 10216,
                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
            return;
        }
        // Neither result nor pendingListener is touched here, so the caller sees only that the
        // page closed.
        activity.finish();
    }
}
