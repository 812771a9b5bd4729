/*
 * Click handler for cancelling the remark window: it records a cancel event and closes the remark
 * bar through hideRemark, without opening any editor.
 */
package com.cyrotec.app.mass.user.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class NativeChatDetailActivity$19 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$19(NativeChatDetailActivity nativechatdetailactivity) {
        this.activity = nativechatdetailactivity;
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6589, new Class[]{View.class}, Void.TYPE).isSupported) {
            // onClickEventEnter is paired with onClickEventExit at the end. Both sit inside the
            // patch check, so a patched call records neither.
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$19");
            StatServiceUtil.trackEvent("native_chat_page", "click", "cancle_remarks_window", "", "");
            this.activity.hideRemark();
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
