/*
 * Keeps the chat activity in a send callback that overrides no method, so every result reaches the
 * base SendMessageCallBack methods.
 */
package com.cyrotec.app.mass.user.activity;

import com.cyrotec.app.mass.user.manager.MessageSender;

class NativeChatDetailActivity$14 extends MessageSender.SendMessageCallBack {
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$14(NativeChatDetailActivity activity) {
        super();
        this.activity = activity;
    }
}
