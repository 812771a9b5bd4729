/*
 * Deferred scroll step for the input focus listener. When run, it scrolls the chat to the bottom
 * unless a loaded patch handles it; NativeChatDetailActivity$5 posts it 100 ms after the input
 * gains focus.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NativeChatDetailActivity$5$1 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatDetailActivity$5 listener;

    NativeChatDetailActivity$5$1(NativeChatDetailActivity$5 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6644, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.listener.activity.scrollToBottom();
    }
}
