/*
 * Runnable posted to the app handler after a resent message is sent successfully. It reaches the
 * adapter through the callback and its click listener and refreshes the list.
 */
package com.cyrotec.app.mass.user.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NativeChatMessageListAdapter$3$1$1 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatMessageListAdapter$3$1 callback;

    NativeChatMessageListAdapter$3$1$1(NativeChatMessageListAdapter$3$1 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The chain callback.clickListener.adapter leads to the same adapter that started the
        // resend in NativeChatMessageListAdapter$3.
        this.callback.clickListener.adapter.notifyDataSetChanged();
    }
}
