/*
 * Click listener on the chat input. It sets the window to resize for the keyboard, closes the
 * function panel in text mode and schedules a scroll to the bottom 100 ms later. All of it sits
 * inside the instrumentation's enter and exit calls, and a patched run returns before enter.
 */
package com.cyrotec.app.mass.user.activity;

import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

// 点击时调整输入模式，并延迟滚动到底部
public class NativeChatDetailActivity$4 implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$4(NativeChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 6625, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$4");
        // The window shrinks for the keyboard instead of being covered by it.
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The function panel is closed only in text (keyboard) mode.
        if (this.activity.isTextMode) {
            this.activity.hideFunctionPanel();
        }
        // Posting through the input view runs the scroll on the UI thread after this click handler
        // has returned, not inside it.
        this.activity.inputEditText.postDelayed(new NativeChatDetailActivity$4$1(this), 100L);
        NBSActionInstrumentation.onClickEventExit();
    }
}
