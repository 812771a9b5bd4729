/*
 * Runnable that scrolls the message RecyclerView further down and leaves its horizontal offset
 * unchanged.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NativeChatDetailActivity$59 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$59(NativeChatDetailActivity nativeChatDetailActivity) {
        this.activity = nativeChatDetailActivity;
    }

    @Override
    public void run() {
        // A hot patch that supports this method replaces the scroll entirely.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6656, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // scrollBy is relative, so each run moves the list another 300 pixels from its current
        // position.
        this.activity.messageRecyclerView.scrollBy(0, 300);
    }
}
