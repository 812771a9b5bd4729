/*
 * Runnable, posted by the history callback, that scrolls the message list past the block of rows
 * just loaded from history.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class NativeChatDetailActivity$1$1$1 implements Runnable {
    public static ChangeQuickRedirect changeRedirect;
    final NativeChatDetailActivity$1$1 owner;
    final ArrayList messages;

    NativeChatDetailActivity$1$1$1(NativeChatDetailActivity$1$1 owner, ArrayList messages) {
        this.owner = owner;
        this.messages = messages;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 6564, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The target index is the number of loaded messages; with 20 loaded it scrolls to index
        // 20, the first row after them if sorting keeps them at the front.
        this.owner.owner.activity.messageRecyclerView.scrollToPosition(this.messages.size());
    }
}
