package com.cyrotec.app.mass.user.activity;

import android.net.Uri;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Web search row click. It records the find_customer event, then opens the site-wide customer
 * search tab. The search uses the query captured when the row was bound, not the current input,
 * appended as the last parameter.
 */
public class ChatHistorySearchActivity$7 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChatHistorySearchActivity activity;
    final String key;

    ChatHistorySearchActivity$7(ChatHistorySearchActivity chatHistorySearchActivity, String str) {
        this.activity = chatHistorySearchActivity;
        this.key = str;
    }

    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6228, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/activity/ChatHistorySearchActivity$7");
            StatServiceUtil.trackEvent("chat_history", "function", "find_customer");
            PluginWorkHelper.jump("ymtpage://com.cyrotec.app.mass/weex?page_name=zy_search_result&default_tab=customer_search&has_tab=false&search_txt=" + Uri.encode(this.key));
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
