/*
 * Positive-button listener for the dialog that showConfirmDialog builds; it finishes the activity
 * and then shows the activity's progress dialog.
 */
package com.cyrotec.app.sdk.pay.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InputPswActivity$11 implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final InputPswActivity activity;

    InputPswActivity$11(InputPswActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 10204,
                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
            return;
        }
        // finish() only schedules the close, so showLoading still runs on this same activity
        // instance right after it returns.
        activity.finish();
        activity.showLoading();
    }
}
