/*
 * Passes the password view's request for input on to the activity's numeric keyboard. endPageEvent
 * registers it, and each onKeyBoardShow calls showKeyboard on keyboardView.
 */
package com.cyrotec.app.sdk.pay.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.sdk.pay.view.PasswordView;

/*
* show the number keyboard when the password view asks for it
* */
public class InputPswActivity$2 implements PasswordView.OnKeyBoardShowListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final InputPswActivity activity;

    InputPswActivity$2(InputPswActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyBoardShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10205, new Class[0], void.class).isSupported) {
            return;
        }
        // endPageEvent looks up keyboardView before it registers this listener, so the field is
        // already assigned when the callback fires.
        activity.keyboardView.showKeyboard();
    }
}
