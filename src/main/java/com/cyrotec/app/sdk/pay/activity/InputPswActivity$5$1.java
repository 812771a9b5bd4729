/*
 * Confirm-button handler for step 2 of setting a new password; it holds the entry captured in step
 * 1. A tap compares that entry with the current one and either submits the password with the
 * activity's captchaKey or shows a mismatch toast. On a mismatch the second entry is not cleared,
 * so the user can correct it.
 */
package com.cyrotec.app.sdk.pay.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;

public class InputPswActivity$5$1 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final String password;
    final InputPswActivity$5 parent;

    InputPswActivity$5$1(InputPswActivity$5 parent, String password) {
        this.parent = parent;
        this.password = password;
    }

    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10210, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/sdk/pay/activity/InputPswActivity$5$1");
        // The match must be exact. The value that submitPsw sends is read again from the view, and
        // it equals the stored one at this point.
        if (password.equals(parent.activity.passwordView.getPassWord())) {
            parent.activity.submitPsw(parent.activity.passwordView.getPassWord(), parent.activity.captchaKey);
        } else {
            ToastUtil.showText(parent.activity.getString(R.string.two_psw_not_the_same));
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
