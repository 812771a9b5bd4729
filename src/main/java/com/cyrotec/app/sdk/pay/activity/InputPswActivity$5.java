/*
 * Confirm-button handler for step 1 of setting a new password. It captures the typed password,
 * clears the view, moves to step 2 with new hint and button texts, and installs a handler that
 * checks the second entry against the captured one.
 */
package com.cyrotec.app.sdk.pay.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.R;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class InputPswActivity$5 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final InputPswActivity activity;

    InputPswActivity$5(InputPswActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10209, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/sdk/pay/activity/InputPswActivity$5");
        activity.slideInFromRight();
        // The password is read before clear() empties the view. It is kept only inside the new
        // handler and is not stored on the activity.
        final String password = activity.passwordView.getPassWord();
        activity.passwordView.clear();
        // With step 2, onBackPressed returns to step 1 instead of leaving the page.
        activity.step = 2;
        activity.hintView.setText(activity.getString(R.string.reenter_psw_for_comfirmation));
        activity.confirmButton.setText(activity.getString(R.string.confirm));
        activity.confirmButton.setOnClickListener(new InputPswActivity$5$1(this, password));
        NBSActionInstrumentation.onClickEventExit();
    }
}
