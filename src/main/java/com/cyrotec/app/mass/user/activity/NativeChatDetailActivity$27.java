/*
 * Runnable that shows a fixed toast message and finishes the activity, ending the chat screen.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.ui.toast.ToastUtil;

public class NativeChatDetailActivity$27 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$27(NativeChatDetailActivity nativechatdetailactivity) {
        this.activity = nativechatdetailactivity;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6602, new Class[0], Void.TYPE).isSupported) {
            // The message is shown before finish(), and every run that no patch handles closes the
            // screen.
            ToastUtil.show((CharSequence) "不能和自己进行聊天~");
            this.activity.finish();
        }
    }
}
