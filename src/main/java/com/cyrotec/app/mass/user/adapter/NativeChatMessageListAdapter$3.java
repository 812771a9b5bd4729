/*
 * Click listener for the resend control of one message. It resets the message status to 0, moves
 * the message to the end of the adapter's dataList and refreshes. It then sends the message again
 * asynchronously, with a NativeChatMessageListAdapter$3$1 callback that refreshes once more when
 * the send ends.
 */
package com.cyrotec.app.mass.user.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class NativeChatMessageListAdapter$3 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatMessageListAdapter adapter;
    final YmtMessage message;

    NativeChatMessageListAdapter$3(NativeChatMessageListAdapter adapter, YmtMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7169, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/mass/user/adapter/NativeChatMessageListAdapter$3");
        // The status is reset before the first refresh, so the row is redrawn with the new status
        // at once.
        this.message.setStatus(0);
        // The message sent again moves to the end of the list.
        this.adapter.dataList.remove(this.message);
        // If the message was not in the list, remove does nothing and add still appends it.
        this.adapter.dataList.add(this.message);
        this.adapter.notifyDataSetChanged();
        // The boolean true is passed unchanged to sendMessageAsync, along with the callback that
        // holds this listener.
        this.adapter.messageSender.sendMessageAsync(this.message, new NativeChatMessageListAdapter$3$1(this), true);
        NBSActionInstrumentation.onClickEventExit();
    }
}
