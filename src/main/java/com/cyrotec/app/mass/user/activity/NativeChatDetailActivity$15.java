/*
 * Holds the chat activity in a send callback with no overrides, so results go to the base
 * SendMessageCallBack methods.
 */
package com.cyrotec.app.mass.user.activity;

import com.cyrotec.app.mass.user.manager.MessageSender;

class NativeChatDetailActivity$15 extends MessageSender.SendMessageCallBack {
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$15(NativeChatDetailActivity activity) {
        super();
        this.activity = activity;
    }
}
