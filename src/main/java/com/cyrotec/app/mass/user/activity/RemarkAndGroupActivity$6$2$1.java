package com.cyrotec.app.mass.user.activity;

import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.ui.toast.ToastUtil;

/**
 * Runs on the UI thread once the phone-book add has completed.
 */
public class RemarkAndGroupActivity$6$2$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RemarkAndGroupActivity$6$2 callback;
    final boolean success;

    RemarkAndGroupActivity$6$2$1(RemarkAndGroupActivity$6$2 callback, boolean success) {
        this.callback = callback;
        this.success = success;
    }

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6909, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog is dismissed whether or not the add succeeded.
        this.callback.listener.activity.dismissProgressDialog();
        // Only a successful add finishes the screen and returns RESULT_OK with alias and
        // description. On failure the screen stays open with the edits intact.
        if (this.success) {
            ToastUtil.a((CharSequence) "成功添加联系人");
            if (RemarkAndGroupActivity.finishedListener != null) {
                RemarkAndGroupActivity.finishedListener.onFinished();
            }
            this.callback.listener.activity.originalDescription = this.callback.listener.activity.description;
            this.callback.listener.activity.originalAlias = this.callback.listener.activity.remark;
            Intent intent = new Intent();
            intent.putExtra("alias", this.callback.listener.activity.remark);
            intent.putExtra("discription", this.callback.listener.activity.description);
            this.callback.listener.activity.getActivity().setResult(-1, intent);
            this.callback.listener.activity.finish();
        }
    }
}
