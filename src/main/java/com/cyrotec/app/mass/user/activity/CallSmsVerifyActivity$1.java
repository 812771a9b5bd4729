package com.cyrotec.app.mass.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Enables Next once the phone input has the length of a number.
 */
public class CallSmsVerifyActivity$1 implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CallSmsVerifyActivity activity;

    CallSmsVerifyActivity$1(CallSmsVerifyActivity callSmsVerifyActivity) {
        this.activity = callSmsVerifyActivity;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        if (!PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 6206, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            // Needs exactly 11 characters, so 10 or 12 disable the button. Content is checked
            // later, on click, by getPageInfo.
            this.activity.nextButton.setEnabled(editable != null && editable.length() == 11);
        }
    }
}
