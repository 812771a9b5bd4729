/*
 * Click listener that asks the activity to send a trade request and then closes the more-menu
 * popup. The work is wrapped in the instrumentation's enter and exit calls, and a patched run
 * returns before enter, so the pair stays balanced.
 */
package com.cyrotec.app.mass.user.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class NativeChatDetailActivity$35 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$35(NativeChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6616, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$35");
        // The request is sent before the popup is dismissed, so a failure inside sendTradeRequest
        // would leave the popup open.
        this.activity.sendTradeRequest();
        this.activity.moreMenuPopup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
