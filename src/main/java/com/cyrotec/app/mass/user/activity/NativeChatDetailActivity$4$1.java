/*
 * Posted by the input click listener to run 100 ms after the click. It reaches the activity
 * through the outer listener's field and scrolls the chat to the bottom.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NativeChatDetailActivity$4$1 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatDetailActivity$4 outer;

    NativeChatDetailActivity$4$1(NativeChatDetailActivity$4 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6626, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.outer.activity.scrollToBottom();
    }
}
