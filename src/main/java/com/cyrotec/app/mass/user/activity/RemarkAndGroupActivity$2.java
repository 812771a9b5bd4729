package com.cyrotec.app.mass.user.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Keeps the clear button visible only while the trimmed name is non-empty.
 */
public class RemarkAndGroupActivity$2 implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RemarkAndGroupActivity activity;

    RemarkAndGroupActivity$2(RemarkAndGroupActivity remarkAndGroupActivity) {
        this.activity = remarkAndGroupActivity;
    }

    public void afterTextChanged(Editable editable) {
        if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 6901, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(editable.toString().trim())) {
            // 0 and 8 are View.VISIBLE and View.GONE.
            this.activity.clearButton.setVisibility(0);
            return;
        }
        this.activity.clearButton.setVisibility(8);
    }

    /**
     * Only the text after a change matters, so the other two callbacks are empty.
     */
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
