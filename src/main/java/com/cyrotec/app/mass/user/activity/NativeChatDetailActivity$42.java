/*
 * Closes the activity's progress dialog and then shows the upload_media_none_picked string
 * resource as a toast. It keeps no state beyond the activity reference.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.ui.toast.ToastUtil;

public class NativeChatDetailActivity$42 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$42(NativeChatDetailActivity nativeChatDetailActivity) {
        this.activity = nativeChatDetailActivity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6631, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The dialog is dismissed first, so it is gone when the toast appears.
        this.activity.dismissProgressDialog();
        ToastUtil.show(this.activity.getString(R.string.upload_media_none_picked));
    }
}
