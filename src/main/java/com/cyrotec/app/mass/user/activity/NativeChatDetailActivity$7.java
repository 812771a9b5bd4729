/*
 * Click handler for the remark button. It records a click event and toggles the remark area:
 * hidden when isRemarkShown is set, shown otherwise.
 */
package com.cyrotec.app.mass.user.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class NativeChatDetailActivity$7 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$7(NativeChatDetailActivity nativeChatDetailActivity) {
        this.activity = nativeChatDetailActivity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6663, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The enter and exit instrumentation calls bracket the handler. The early patch return
        // skips both, so neither is recorded in that case.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$7");
        StatServiceUtil.trackEvent("native_chat_page", "click", "remark_btn", "", "");
        // The toggle reads the activity's isRemarkShown flag, so the next click picks the right
        // branch only if that flag matches what is on screen.
        if (this.activity.isRemarkShown) {
            this.activity.hideRemark();
        } else {
            this.activity.showRemark();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
