/*
 * Runs as a posted task that closes the function panel and then scrolls the chat to its last item.
 * The order means the scroll happens after the panel change has been requested.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NativeChatDetailActivity$30 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$30(NativeChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6608, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity.hideFunctionPanel();
        this.activity.scrollToBottom();
    }
}
