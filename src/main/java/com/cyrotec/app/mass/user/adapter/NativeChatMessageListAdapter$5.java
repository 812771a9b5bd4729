/*
 * Click listener for a voice message row. It passes the message and its list position to the
 * adapter's playVoice.
 */
package com.cyrotec.app.mass.user.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class NativeChatMessageListAdapter$5 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatMessageListAdapter adapter;
    final YmtMessage message;
    /**
     * The position is fixed when the listener is created, so it is the row index the listener was
     * built with.
     */
    final int position;

    NativeChatMessageListAdapter$5(NativeChatMessageListAdapter adapter, YmtMessage message, int position) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7175, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/mass/user/adapter/NativeChatMessageListAdapter$5");
        // This is the same call that NativeChatMessageListAdapter$20$1 makes after a voice
        // download completes.
        this.adapter.playVoice(this.message, this.position);
        NBSActionInstrumentation.onClickEventExit();
    }
}
