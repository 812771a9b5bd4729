package com.cyrotec.app.mass.user.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Handles clicks on the bar body by opening the order detail page for this order's id.
 */
public class ChatOrderFragment$2 implements View.OnClickListener {
    public static ChangeQuickRedirect redirector;
    final ChatOrderFragment fragment;

    ChatOrderFragment$2(ChatOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, redirector, false, 7539, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/fragment/ChatOrderFragment$2");
            StatServiceUtil.trackEvent("chat_order", "function", "click_titlebar_body");
            PluginWorkHelper.openUrl("ymtpage://com.cyrotec.app.mass/weex?page_name=order_detail&order_id=" + this.fragment.orderItem.getOrder_id());
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
