package com.cyrotec.app.mass.user.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Listener for the cancel text. It only closes the screen; removing the watcher is left to
 * onDestroy.
 */
public class ChatHistorySearchFullListActivity$1 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final ChatHistorySearchFullListActivity activity;

    ChatHistorySearchFullListActivity$1(ChatHistorySearchFullListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A loaded hot patch may replace this handler entirely. Then nothing below runs, including
        // the click tracking.
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6238, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/mass/user/activity/ChatHistorySearchFullListActivity$1");
        this.activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
