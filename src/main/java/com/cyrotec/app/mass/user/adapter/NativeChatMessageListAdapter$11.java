/*
 * Starts editing a message on click by posting an "edit_message" event on the RxEvents bus. The
 * payload comes from YmtChatManager.getDeletedMessage, which is looked up by the captured
 * message's id converted to a string.
 */
package com.cyrotec.app.mass.user.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.mass.user.manager.YmtChatManager;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class NativeChatMessageListAdapter$11 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatMessageListAdapter adapter;
    final YmtMessage message;

    NativeChatMessageListAdapter$11(NativeChatMessageListAdapter adapter, YmtMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 7147, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/mass/user/adapter/NativeChatMessageListAdapter$11");
        try {
            // The lookup and the post sit inside the try, so any exception they throw is logged
            // instead of escaping the click handler. The onClickEventExit call below runs whether
            // or not an exception was caught.
            RxEvents.getInstance().post("edit_message", YmtChatManager.getInstance().getDeletedMessage(String.valueOf(this.message.getMsgId())));
        } catch (Exception e) {
            LocalLog.log(e, "com/cyrotec/app/mass/user/adapter/NativeChatMessageListAdapter$11");
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
