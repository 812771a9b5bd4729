package com.cyrotec.app.mass.user.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Click handler for the back button, identical to the cancel handler. It finishes the activity
 * inside instrumentation enter and exit. A supported patch skips the whole body.
 */
public class ChatHistorySearchActivity$2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChatHistorySearchActivity activity;

    ChatHistorySearchActivity$2(ChatHistorySearchActivity chatHistorySearchActivity) {
        this.activity = chatHistorySearchActivity;
    }

    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6221, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/activity/ChatHistorySearchActivity$2");
            this.activity.finish();
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
