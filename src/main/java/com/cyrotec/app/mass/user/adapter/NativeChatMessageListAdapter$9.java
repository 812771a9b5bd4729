/*
 * Click listener for a VIP help message's reply button. When the adapter's context is a
 * NativeChatDetailActivity, it sends a text message through that activity. The text is
 * meta.help_text or, when that is empty, a fixed default string.
 */
package com.cyrotec.app.mass.user.adapter;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.mass.user.activity.NativeChatDetailActivity;
import com.cyrotec.app.mass.user.apiEntity.VipHelpMsgMeta;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class NativeChatMessageListAdapter$9 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final VipHelpMsgMeta meta;
    final NativeChatMessageListAdapter adapter;

    NativeChatMessageListAdapter$9(NativeChatMessageListAdapter adapter, VipHelpMsgMeta meta) {
        this.adapter = adapter;
        this.meta = meta;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 7179, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/mass/user/adapter/NativeChatMessageListAdapter$9");
        // The check here is on context, while the video listener checks activity. With any other
        // kind of context, the click does nothing.
        if (this.adapter.context instanceof NativeChatDetailActivity) {
            NativeChatDetailActivity activity = (NativeChatDetailActivity) this.adapter.context;
            if (TextUtils.isEmpty(this.meta.help_text)) {
                // The default string is sent for a null help_text as well as an empty one.
                activity.sendText("\u8bf7\u5c3d\u5feb\u8054\u7cfb\u6211\uff0c\u89e3\u7b54\u4e0a\u9762\u8fd9\u4e2a\u95ee\u9898");
            } else {
                activity.sendText(this.meta.help_text);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
