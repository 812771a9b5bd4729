/*
 * Click listener for a VIP help message's link. It opens meta.target_url as a page.
 */
package com.cyrotec.app.mass.user.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.mass.user.apiEntity.VipHelpMsgMeta;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class NativeChatMessageListAdapter$8 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The meta is captured when the listener is created, so the link opened is the one from that
     * meta.
     */
    final VipHelpMsgMeta meta;
    final NativeChatMessageListAdapter adapter;

    NativeChatMessageListAdapter$8(NativeChatMessageListAdapter adapter, VipHelpMsgMeta meta) {
        this.adapter = adapter;
        this.meta = meta;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7178, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/mass/user/adapter/NativeChatMessageListAdapter$8");
        // Unlike the card listener, there is no choice between url and target_url; whatever
        // target_url holds goes straight to openPage.
        PluginWorkHelper.openPage(this.meta.target_url);
        NBSActionInstrumentation.onClickEventExit();
    }
}
