package com.cyrotec.app.mass.user.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.ui.toast.ToastUtil;

public class PublicNumPublishActivity$1 implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PublicNumPublishActivity activity;

    PublicNumPublishActivity$1(PublicNumPublishActivity activity) {
        this.activity = activity;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        if (!PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6881, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            // Caps the name at 10 UTF-16 chars, so an 11-char paste keeps the first 10. The check
            // runs on untrimmed text. The setText call re-enters this watcher, which then finds
            // length 10 and only refreshes the button.
            if (s != null && !TextUtils.isEmpty(s.toString()) && s.toString().length() > 10) {
                ToastUtil.show((CharSequence) "最多输入10个汉字");
                this.activity.nameEdit.setText(s.toString().substring(0, 10));
                this.activity.nameEdit.setSelection(10);
            }
            this.activity.publishButton.setEnabled(this.activity.startPageEvent());
        }
    }
}
