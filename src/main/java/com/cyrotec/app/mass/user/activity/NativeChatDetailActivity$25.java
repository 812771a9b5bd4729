/*
 * Runnable that shows a fixed toast message and then finishes the activity, closing the chat
 * screen.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.ui.toast.ToastUtil;

public class NativeChatDetailActivity$25 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$25(NativeChatDetailActivity nativechatdetailactivity) {
        this.activity = nativechatdetailactivity;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6600, new Class[0], Void.TYPE).isSupported) {
            // The toast is shown before finish(), so the message appears as the screen closes.
            ToastUtil.show((CharSequence) "用户id参数错误");
            this.activity.finish();
        }
    }
}
