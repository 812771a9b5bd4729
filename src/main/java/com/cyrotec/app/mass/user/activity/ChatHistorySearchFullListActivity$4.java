package com.cyrotec.app.mass.user.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Listener for the back icon. It closes the screen the same way the cancel text does.
 */
public class ChatHistorySearchFullListActivity$4 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final ChatHistorySearchFullListActivity activity;

    ChatHistorySearchFullListActivity$4(ChatHistorySearchFullListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6241, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/mass/user/activity/ChatHistorySearchFullListActivity$4");
        // Finishing triggers onDestroy, which detaches the text watcher.
        this.activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
