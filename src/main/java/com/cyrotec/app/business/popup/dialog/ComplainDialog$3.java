package com.cyrotec.app.business.popup.dialog;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Runs on every dismiss, including cancel and successful submission. Reopening the same instance
 * therefore starts with no text, no reason and no checked button.
 */
public class ComplainDialog$3 implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RadioGroup group;
    final ComplainDialog dialog;
    final EditText text;

    ComplainDialog$3(ComplainDialog complainDialog, EditText editText, RadioGroup radioGroup) {
        this.dialog = complainDialog;
        this.text = editText;
        this.group = radioGroup;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 2176, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        this.text.setText("");
        this.dialog.cheched_reason = null;
        this.group.clearCheck();
    }
}
