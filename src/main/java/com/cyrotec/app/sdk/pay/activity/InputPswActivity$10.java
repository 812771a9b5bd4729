/*
 * Negative-button listener for the dialog that showConfirmDialog builds; it closes the dialog and
 * does nothing else.
 */
package com.cyrotec.app.sdk.pay.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InputPswActivity$10 implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final InputPswActivity activity;

    InputPswActivity$10(InputPswActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 10203,
                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
            return;
        }
        // The activity, its current step and the typed password are all left as they were, so the
        // user can carry on where they stopped.
        dialog.dismiss();
    }
}
