package com.cyrotec.app.mass.user.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Swaps the more button and the send button depending on whether the input is empty. It also
 * sends typing start or stop.
 */
public class NativeChatDetailActivity$6 implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$6(NativeChatDetailActivity nativeChatDetailActivity) {
        this.activity = nativeChatDetailActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 6657, new Class[]{Editable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty text shows the more button (0 is VISIBLE), hides the send button (8 is GONE) and
        // stops typing. Any text does the reverse.
        if (TextUtils.isEmpty(editable.toString())) {
            this.activity.moreButton.setVisibility(View.VISIBLE);
            this.activity.sendTextButton.setVisibility(View.GONE);
            this.activity.stopTyping();
            return;
        }
        this.activity.moreButton.setVisibility(View.GONE);
        this.activity.sendTextButton.setVisibility(View.VISIBLE);
        // This runs after every edit, so startTyping is called on each keystroke while text is
        // present (it sends only on the change).
        this.activity.startTyping();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
