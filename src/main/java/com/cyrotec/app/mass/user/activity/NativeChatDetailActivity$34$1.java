/*
 * Posted by the audio/text switch 200 ms after the keyboard is requested. It reaches the activity
 * through the outer callback's field and scrolls the chat to the bottom.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NativeChatDetailActivity$34$1 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatDetailActivity$34 outer;

    NativeChatDetailActivity$34$1(NativeChatDetailActivity$34 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6615, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        this.outer.activity.scrollToBottom();
    }
}
