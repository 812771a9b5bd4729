/*
 * Keeps the confirm button in step with password entry: each text change disables it, and a
 * completed entry enables it. When the button is hidden, the completed entry goes straight to
 * old-password validation, using the static pendingListener and the activity's finishOnSuccess
 * flag. A user tap is not needed in that case.
 */
package com.cyrotec.app.sdk.pay.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.sdk.pay.view.PasswordView;

/*
* button stage
* - disabled while the password is being changed
* - enabled once the password is complete
* - validates right away when the confirm button is hidden
* */
public class InputPswActivity$3 implements PasswordView.OnPasswordChangedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final InputPswActivity activity;

    InputPswActivity$3(InputPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(String psw) {
        if (PatchProxy.proxy(new Object[]{psw}, this, changeQuickRedirect, false, 10206, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Every change puts the button back to disabled, and it stays that way until onInputFinish
        // fires again for a full entry.
        activity.confirmButton.setEnabled(false);
    }

    @Override
    public void onInputFinish(String psw) {
        if (PatchProxy.proxy(new Object[]{psw}, this, changeQuickRedirect, false, 10207, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        activity.confirmButton.setEnabled(true);
        // Only endPageEvent sets GONE, and only for the plain check flow with no edit, set or
        // is-set flag. getCallerTrace makes the button visible again, so later completions wait
        // for a tap.
        if (activity.confirmButton.getVisibility() == View.GONE) {
            activity.validateOldPsw(InputPswActivity.pendingListener, activity.finishOnSuccess);
        }
    }

}
