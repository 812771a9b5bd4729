/*
 * Dismiss listener for the verify dialog that WeexUtilModule$5 opens: when the dialog closes, it
 * calls hideImm on component activities and tells JS whether the user is logged in.
 */
package com.cyrotec.app.mass.weex.module;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.mass.manager.PhoneNumberManager;

public class WeexUtilModule$5$1 implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final WeexUtilModule$5 outer;

    WeexUtilModule$5$1(final WeexUtilModule$5 outer) {
        this.outer = outer;
    }

    @Override
    public void onDismiss(final DialogInterface dialogInterface) {
        if (PatchProxy.proxy(new Object[]{dialogInterface}, (Object) this, WeexUtilModule$5$1.changeQuickRedirect, false, 8949, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only YmtComponentActivity offers hideImm; other activities skip this step.
        if (this.outer.activity instanceof YmtComponentActivity) {
            ((YmtComponentActivity) this.outer.activity).hideImm();
        }
        // The login state is read at dismissal, so the reply reflects the state after the dialog:
        // "success" when logged in, "fail" otherwise.
        if (PhoneNumberManager.getInstance().isLogin()) {
            this.outer.callback.invoke("success");
        } else {
            this.outer.callback.invoke("fail");
        }
    }
}
