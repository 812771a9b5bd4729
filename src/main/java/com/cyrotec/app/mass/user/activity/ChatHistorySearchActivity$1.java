package com.cyrotec.app.mass.user.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Click handler for the cancel button. It only finishes the activity, wrapped in instrumentation
 * enter and exit calls. A supported patch skips all of it, including the instrumentation.
 */
public class ChatHistorySearchActivity$1 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChatHistorySearchActivity activity;

    ChatHistorySearchActivity$1(ChatHistorySearchActivity chatHistorySearchActivity) {
        this.activity = chatHistorySearchActivity;
    }

    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6220, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/activity/ChatHistorySearchActivity$1");
            this.activity.finish();
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
