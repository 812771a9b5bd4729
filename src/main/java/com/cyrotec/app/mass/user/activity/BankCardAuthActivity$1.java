package com.cyrotec.app.mass.user.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.regex.Pattern;

/**
 * Keeps bankCardNo and the Next button in step with the card input on every edit.
 */
public class BankCardAuthActivity$1 implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;

    final BankCardAuthActivity activity;

    BankCardAuthActivity$1(BankCardAuthActivity bankCardAuthActivity) {
        this.activity = bankCardAuthActivity;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        if (!PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 6193, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            // Removes every space and trims, so "1234 5678 1234 5678" becomes 16 digits.
            this.activity.bankCardNo = editable.toString().replaceAll(Character.toString(' '), "").trim();
            // Enabled only for 16 to 19 digits. Empty input or anything else disables the button.
            this.activity.nextButton.setEnabled((this.activity.bankCardNo.isEmpty() || !Pattern.matches(this.activity.bankCardPattern, this.activity.bankCardNo)) ? false : true);
        }
    }
}
