package com.cyrotec.app.business.media.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.ui.dialog.DialogHelper;
import com.cyrotec.app.ui.toast.ToastUtil;

/**
 * Runs on the app handler with the follow result. It dismisses the progress dialog, then either
 * shows success and changes the button text, or shows a failure toast.
 */
public class CheckBigImageVideoView$6$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CheckBigImageVideoView$6 callback;
    final Boolean result;

    CheckBigImageVideoView$6$1(CheckBigImageVideoView$6 callback, Boolean result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1891, new Class[0], Void.TYPE).isSupported) {
            DialogHelper.dismissProgressDialog();
            if (this.result) {
                ToastUtil.show("已加关注");
                this.callback.view.followText.setText("已关注");
                this.callback.view.followText.postDelayed(new CheckBigImageVideoView$6$1$1(this), 1000L);
                return;
            }
            ToastUtil.show("关注失败");
        }
    }
}
