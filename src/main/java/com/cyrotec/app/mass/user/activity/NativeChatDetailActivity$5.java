/*
 * Focus listener for the chat input that switches typing state with focus. On gain, it sets up the
 * screen for entry and then schedules a delayed scroll to the bottom.
 */
package com.cyrotec.app.mass.user.activity;

import android.view.View;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NativeChatDetailActivity$5 implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$5(NativeChatDetailActivity nativeChatDetailActivity) {
        this.activity = nativeChatDetailActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Losing focus only ends typing.
        if (PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : 0)}, this, patchRedirect, false, 6643, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The peer sees "typing" while the input has focus.
        if (!hasFocus) {
            this.activity.stopTyping();
            return;
        }
        this.activity.startTyping();
        // The window resizes for the keyboard.
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Outside text mode, the function panel is left as it is.
        if (this.activity.isTextMode) {
            this.activity.hideFunctionPanel();
        }
        // The scroll runs 100 ms later through the input view's queue, after the resize mode above
        // has been set, instead of at once.
        this.activity.inputEditText.postDelayed(new NativeChatDetailActivity$5$1(this), 100L);
    }
}
