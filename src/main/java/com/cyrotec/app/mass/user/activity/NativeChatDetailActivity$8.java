/*
 * Click handler for the send-text button. It records a click event, then either sends the trimmed
 * input or shows an empty-message toast when only whitespace was typed.
 */
package com.cyrotec.app.mass.user.activity;

import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.ui.toast.ToastUtil;

public class NativeChatDetailActivity$8 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$8(NativeChatDetailActivity nativeChatDetailActivity) {
        this.activity = nativeChatDetailActivity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6664, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        NBSActionInstrumentation.onClickEventEnter(view, this);
        LocalLog.log(view, "com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$8");
        StatServiceUtil.trackEvent("native_chat_page", "click", "send_text", "", "");
        // Trimming before the check makes input like "   " count as empty. The text is read and
        // trimmed again for sending, so " hi " goes out as "hi".
        if (TextUtils.isEmpty(this.activity.inputEditText.getText().toString().trim())) {
            ToastUtil.show((CharSequence) "消息不能为空");
        } else {
            this.activity.sendText(this.activity.inputEditText.getText().toString().trim());
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
