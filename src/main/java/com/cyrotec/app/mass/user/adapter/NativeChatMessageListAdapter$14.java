/*
 * Copies a message's text content to the system clipboard on click. It then shows a "message
 * copied" toast and closes the adapter's popup window.
 */
package com.cyrotec.app.mass.user.adapter;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.push.entity.YmtMessage;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;

public class NativeChatMessageListAdapter$14 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatMessageListAdapter adapter;
    final YmtMessage message;

    NativeChatMessageListAdapter$14(NativeChatMessageListAdapter adapter, YmtMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 7151, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/mass/user/adapter/NativeChatMessageListAdapter$14");
        ((ClipboardManager) this.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE)).setText(this.message.getContent());
        ToastUtil.show((CharSequence) "消息已复制");
        // The popup closes only after the copy and toast. The adapter's popupWindow must already
        // be set when this runs, because it is dereferenced without a check.
        this.adapter.popupWindow.dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
