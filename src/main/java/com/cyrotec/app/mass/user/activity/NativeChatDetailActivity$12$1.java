/*
 * Runnable that moves the chat view to its newest message by calling scrollToBottom on the
 * activity held by its owner.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 跳转至对话最底部
 */
public class NativeChatDetailActivity$12$1 implements Runnable {
    public static ChangeQuickRedirect changeRedirect;
    final NativeChatDetailActivity$12 owner;

    NativeChatDetailActivity$12$1(NativeChatDetailActivity$12 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // If the patch hook handles the run, no scroll happens.
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 6570, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.owner.activity.scrollToBottom();
    }
}
