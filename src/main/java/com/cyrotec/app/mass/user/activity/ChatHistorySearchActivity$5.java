package com.cyrotec.app.mass.user.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Editor action handler for the search input. Any action, with or without a key event, hides the
 * keyboard. Returning false leaves the action to the default handling.
 */
public class ChatHistorySearchActivity$5 implements TextView.OnEditorActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ChatHistorySearchActivity activity;

    ChatHistorySearchActivity$5(ChatHistorySearchActivity chatHistorySearchActivity) {
        this.activity = chatHistorySearchActivity;
    }

    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{textView, new Integer(i), keyEvent}, this, changeQuickRedirect, false, 6226, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        this.activity.hideImm();
        return false;
    }
}
