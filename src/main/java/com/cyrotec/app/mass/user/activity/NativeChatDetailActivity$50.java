/*
 * Refreshes the message list and then scrolls to the bottom when run, unless a loaded patch
 * handles it.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NativeChatDetailActivity$50 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$50(NativeChatDetailActivity nativeChatDetailActivity) {
        this.activity = nativeChatDetailActivity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Notifying first lets the scroll act on the updated rows.
        this.activity.messageAdapter.notifyDataSetChanged();
        this.activity.scrollToBottom();
    }
}
