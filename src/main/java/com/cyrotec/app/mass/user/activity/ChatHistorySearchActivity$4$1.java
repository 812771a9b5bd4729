package com.cyrotec.app.mass.user.activity;

import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Chat "more" button. It opens the full list with the trimmed input read at click time and sends
 * no search_type extra. It hides the keyboard before starting the activity so the keyboard does
 * not stay over the new page.
 */
public class ChatHistorySearchActivity$4$1 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChatHistorySearchActivity$4 watcher;

    ChatHistorySearchActivity$4$1(ChatHistorySearchActivity$4 textWatcher) {
        this.watcher = textWatcher;
    }

    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6224, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/activity/ChatHistorySearchActivity$4$1");
            Intent newIntent = ChatHistorySearchActivity.newIntent(ChatHistorySearchFullListActivity.class);
            newIntent.putExtra("keyword", this.watcher.activity.searchInput.getText().toString().trim());
            this.watcher.activity.hideImm();
            this.watcher.activity.startActivity(newIntent);
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
