package com.cyrotec.app.mass.user.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class ChatHistorySearchFullListActivity$2 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final ChatHistorySearchFullListActivity activity;

    ChatHistorySearchFullListActivity$2(ChatHistorySearchFullListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6239, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/mass/user/activity/ChatHistorySearchFullListActivity$2");
        // Clearing the text fires the watcher. Because the trimmed keyword is empty, it hides this
        // button and empties the list without searching.
        this.activity.searchInput.setText("");
        NBSActionInstrumentation.onClickEventExit();
    }
}
