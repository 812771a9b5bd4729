/*
 * Click listener that $24 attaches to the guide anchor view when the response carries call_info; a
 * click calls callPeer on the activity held by that callback.
 */
package com.cyrotec.app.mass.user.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class NativeChatDetailActivity$24$1 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatDetailActivity$24 callback;

    NativeChatDetailActivity$24$1(NativeChatDetailActivity$24 callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6598, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$24$1");
            // The activity is reached through the callback, so this listener keeps that callback
            // and its activity alive for as long as the view holds the listener.
            this.callback.activity.callPeer();
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
