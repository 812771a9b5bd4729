package com.cyrotec.app.mass.user.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Clear button handler. Setting empty text fires afterTextChanged in the watcher, which hides the
 * clear button, both sections and the search items. The hint icon is hidden here because that path
 * leaves it alone.
 */
public class ChatHistorySearchActivity$3 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChatHistorySearchActivity activity;

    ChatHistorySearchActivity$3(ChatHistorySearchActivity chatHistorySearchActivity) {
        this.activity = chatHistorySearchActivity;
    }

    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6222, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/activity/ChatHistorySearchActivity$3");
            this.activity.resultsHintIcon.setVisibility(8);
            this.activity.searchInput.setText("");
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
