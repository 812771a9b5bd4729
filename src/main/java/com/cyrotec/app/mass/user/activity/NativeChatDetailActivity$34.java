/*
 * Permission callback that switches the chat input between text and voice. When permission is
 * granted, it flips isTextMode. On entering text mode, it makes the input focusable, focuses it,
 * opens the keyboard and schedules a scroll to the bottom 200 ms later. updateInputMode then runs
 * in both directions to redraw the input area from the new flag.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.utils.KeyboardUtils;

public class NativeChatDetailActivity$34 implements PermissionPluglnUtil.PermissionCallback {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$34(NativeChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void ymt2Menu() {
    }

    @Override
    public void ymtGanted() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6614, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        StatServiceUtil.trackEvent("native_chat_page", "click", "audio_switch", "", "");
        // The flag is flipped before it is read. For example, false becomes true and takes the
        // keyboard branch, while true becomes false and skips straight to updateInputMode.
        this.activity.isTextMode = !this.activity.isTextMode;
        if (this.activity.isTextMode) {
            // Focusability is restored before requestFocus, because requestFocus fails on a view
            // that cannot take focus.
            this.activity.inputEditText.setFocusable(true);
            this.activity.inputEditText.setFocusableInTouchMode(true);
            this.activity.inputEditText.requestFocus();
            KeyboardUtils.showKeyboard(this.activity.inputEditText, 0);
            // The scroll goes through the activity's shared static handler, so it runs on that
            // handler's thread after the delay.
            NativeChatDetailActivity.mainHandler.postDelayed(new NativeChatDetailActivity$34$1(this), 200L);
        }
        this.activity.updateInputMode();
    }

    @Override
    public void ymtCancel() {
    }
}
