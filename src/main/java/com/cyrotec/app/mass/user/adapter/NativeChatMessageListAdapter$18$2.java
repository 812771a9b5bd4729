/*
 * Cancel action of the recall dialog: it leaves the message as it is and only records the click
 * through instrumentation and local logging.
 */
package com.cyrotec.app.mass.user.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class NativeChatMessageListAdapter$18$2 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatMessageListAdapter$18 clickListener;

    NativeChatMessageListAdapter$18$2(NativeChatMessageListAdapter$18 parent) {
        this.clickListener = parent;
    }

    @Override
    public void onClick(View v) {
        // The instrumentation pair runs only when the patch redirect does not handle the call, so
        // the enter and exit calls stay balanced.
        if (!PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7161, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/mass/user/adapter/NativeChatMessageListAdapter$18$2");
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
