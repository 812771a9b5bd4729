/*
 * Cancel listener for the protocol dialog. A cancel can't come from touches outside, because those
 * are disabled, but it can come from the back key. On cancel it dismisses the dialog and ends the
 * splash screen through finishApp.
 */
package com.cyrotec.app.mass.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SplashActivity$4 implements DialogInterface.OnCancelListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final SplashActivity activity;

    SplashActivity$4(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 4359, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        dialog.dismiss();
        activity.finishApp();
    }
}
