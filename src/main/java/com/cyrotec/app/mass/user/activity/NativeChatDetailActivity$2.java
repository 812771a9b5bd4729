/*
 * Click handler for the peer header of the chat. It records two click events and then opens the
 * peer's user card, unless YmtChatManager marks the peer as a special uid; in that case the click
 * ends after tracking.
 */
package com.cyrotec.app.mass.user.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.mass.user.manager.YmtChatManager;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class NativeChatDetailActivity$2 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$2(NativeChatDetailActivity nativechatdetailactivity) {
        this.activity = nativechatdetailactivity;
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6590, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$2");
            StatServiceUtil.trackEvent("native_chat_avatar", "avatar_type", "avatar_type_top", "", "");
            // The peerUid is appended to an empty string so that it goes into the last text field
            // of the event.
            StatServiceUtil.trackEvent("native_chat_page", "click", "peer_info", "", "" + this.activity.peerUid);
            if (YmtChatManager.getInstance().isSpecialUid(this.activity.peerUid, this.activity.peerType)) {
                // The early return must call onClickEventExit itself, or the enter recorded above
                // would stay unpaired.
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            PluginWorkHelper.openUserCard(this.activity.peerUid);
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
