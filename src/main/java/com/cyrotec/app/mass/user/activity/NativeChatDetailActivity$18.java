/*
 * Click handler that opens remark editing for the chat peer. It records a click event, closes the
 * remark bar through hideRemark, then passes the activity, its peerUid and the title now shown to
 * PluginWorkHelper.startEditRemark.
 */
package com.cyrotec.app.mass.user.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class NativeChatDetailActivity$18 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$18(NativeChatDetailActivity nativechatdetailactivity) {
        this.activity = nativechatdetailactivity;
    }

    @Override
    public void onClick(View view) {
        // PatchProxy.proxy reports isSupported when a patch installed through changeQuickRedirect
        // has handled the call. The click body runs only when no patch handled it.
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6588, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$18");
            StatServiceUtil.trackEvent("native_chat_page", "click", "edit_remarks", "", "");
            this.activity.hideRemark();
            // The title text is read at click time, so the editor receives whatever the title
            // shows then, which is the remark name once $24 has set one.
            PluginWorkHelper.startEditRemark(this.activity, this.activity.peerUid,
                    this.activity.titleText.getText().toString(), false, 10);
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
