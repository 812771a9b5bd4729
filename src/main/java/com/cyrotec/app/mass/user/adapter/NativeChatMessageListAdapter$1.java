/*
 * Handles a click on a chat message's avatar by opening a user page. It reads the adapter's
 * chatMode and context and the message given to its constructor. In chatMode 1 the click does
 * nothing. Otherwise it records two statistics events, hides the keyboard when the context is the
 * chat detail screen, and opens either the current user's page or the sender's page.
 */
package com.cyrotec.app.mass.user.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.mass.user.activity.NativeChatDetailActivity;
import com.cyrotec.app.mass.user.manager.YmtChatManager;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.utils.KeyboardUtils;

public class NativeChatMessageListAdapter$1 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatMessageListAdapter adapter;
    final YmtMessage message;

    NativeChatMessageListAdapter$1(NativeChatMessageListAdapter adapter, YmtMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        // When the patch redirect reports the call as handled, the whole original body is skipped,
        // including the instrumentation calls.
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 7145, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/mass/user/adapter/NativeChatMessageListAdapter$1");
        // Each early return after onClickEventEnter calls onClickEventExit first, so the enter and
        // exit calls stay paired on every path.
        if (this.adapter.chatMode == 1) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        StatServiceUtil.trackEvent("native_chat_avatar", "avatar_type", "avatar_type_list", "", "");
        // The customer id is turned into a string by appending an empty string before it is passed
        // as the last event argument.
        StatServiceUtil.trackEvent("chatting_room", "type", "", "to_homepage", UserInfoManager.getInstance().getCustomerId() + "");
        if (this.adapter.context instanceof NativeChatDetailActivity) {
            KeyboardUtils.hideKeyboard((NativeChatDetailActivity) this.adapter.context);
        }
        // For the user's own messages, the current user's page opens by customer id. For other
        // messages, interceptUserPage decides first, and a true result ends the click without
        // opening any page.
        if (this.message.isIs_mine()) {
            PluginWorkHelper.openUserPage(UserInfoManager.getInstance().getCustomerId());
        } else if (YmtChatManager.getInstance().interceptUserPage(this.message.getCustomer_id(), 0)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else {
            PluginWorkHelper.openUserPage(this.message.getCustomer_id());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
