package com.cyrotec.app.mass.user.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.ui.toast.ToastUtil;

public class PublicNumPublishActivity$2 implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PublicNumPublishActivity activity;

    PublicNumPublishActivity$2(PublicNumPublishActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6882, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            // Caps the introduction at 100 UTF-16 chars: pasting 120 keeps the first 100, puts the
            // cursor at the end and calls hideImm. The setText call re-enters this watcher, which
            // then only refreshes the button.
            if (s != null && !TextUtils.isEmpty(s.toString()) && s.toString().length() > 100) {
                ToastUtil.show((CharSequence) "最多输入100个汉字");
                this.activity.introduceEdit.setText(s.toString().substring(0, 100));
                this.activity.introduceEdit.setSelection(100);
                this.activity.hideImm();
            }
            this.activity.publishButton.setEnabled(this.activity.startPageEvent());
        }
    }
}
