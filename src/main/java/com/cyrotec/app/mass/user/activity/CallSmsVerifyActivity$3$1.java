package com.cyrotec.app.mass.user.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.mass.manager.PhoneNumberManager;

/**
 * Runs when the code-entry dialog closes by any means.
 */
public class CallSmsVerifyActivity$3$1 implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CallSmsVerifyActivity$3 owner;

    CallSmsVerifyActivity$3$1(CallSmsVerifyActivity$3 callSmsVerifyActivity$3) {
        this.owner = callSmsVerifyActivity$3;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        if (!PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 6210, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            // Hides the keyboard the dialog may have opened.
            this.owner.activity.hideImm();
            // Returns success only once the number is verified. Otherwise the page stays open so
            // the user can request again.
            if (PhoneNumberManager.getInstance().isVerified()) {
                this.owner.activity.endPageEvent();
            }
        }
    }
}
