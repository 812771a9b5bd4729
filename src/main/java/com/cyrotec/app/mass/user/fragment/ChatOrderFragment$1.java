package com.cyrotec.app.mass.user.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.mass.manager.UserInfoManager;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Opens the list of all orders between the current user and the other party of this order.
 */
public class ChatOrderFragment$1 implements View.OnClickListener {
    public static ChangeQuickRedirect redirector;
    final ChatOrderFragment fragment;

    ChatOrderFragment$1(ChatOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, redirector, false, 7538, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            LocalLog.log(view, "com/cyrotec/app/mass/user/fragment/ChatOrderFragment$1");
            StatServiceUtil.trackEvent("chat_order", "function", "click_all");
            // The name and the id both come from the side opposite the current user: the seller
            // when the user is the buyer, the buyer otherwise.
            String str = this.fragment.orderItem.getBuyer_customer_id() == UserInfoManager.getInstance().getCustomerId() ? this.fragment.orderItem.getSeller_user_name() : this.fragment.orderItem.getBuyer_user_name();
            PluginWorkHelper.openUrl("ymtpage://com.cyrotec.app.mass/weex?page_name=order_find_orders_between_two&customer_id=" + (this.fragment.orderItem.getBuyer_customer_id() == UserInfoManager.getInstance().getCustomerId() ? this.fragment.orderItem.getSeller_customer_id() : this.fragment.orderItem.getBuyer_customer_id()) + "&peer_name=" + str);
            NBSActionInstrumentation.onClickEventExit();
        }
    }
}
