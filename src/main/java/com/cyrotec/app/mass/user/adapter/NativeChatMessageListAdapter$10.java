/*
 * Sends a fixed chat text when clicked, but only if the adapter's context is the chat detail
 * screen. The text asks the other party to get in touch soon and answer the question above. With
 * any other context, the click only passes through instrumentation and logging.
 */
package com.cyrotec.app.mass.user.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.mass.user.activity.NativeChatDetailActivity;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class NativeChatMessageListAdapter$10 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatMessageListAdapter adapter;

    NativeChatMessageListAdapter$10(NativeChatMessageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // A handled patch redirect returns before onClickEventEnter, so no exit call is needed on
        // that path.
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 7146, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/mass/user/adapter/NativeChatMessageListAdapter$10");
        if (this.adapter.context instanceof NativeChatDetailActivity) {
            ((NativeChatDetailActivity) this.adapter.context).sendText("请尽快联系我，解答上面这个问题");
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
