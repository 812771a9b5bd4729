/*
 * Click handler for the add-focus button. It records a click event tagged with the current user id
 * and the peer uid, then calls the activity's sendTradeRequest.
 */
package com.cyrotec.app.mass.user.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class NativeChatDetailActivity$9 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$9(NativeChatDetailActivity nativeChatDetailActivity) {
        this.activity = nativeChatDetailActivity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6665, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$9");
        // Both ids become strings by concatenation with an empty string, so a null reference would
        // be logged as "null" rather than throwing.
        StatServiceUtil.trackEvent("native_chat_page", "click", "add_focus", "" + UserInfoManager.getInstance().getUserId(), "" + this.activity.peerUid);
        // The request goes out on every click; this handler keeps no guard of its own against
        // repeated taps.
        this.activity.sendTradeRequest();
        NBSActionInstrumentation.onClickEventExit();
    }
}
