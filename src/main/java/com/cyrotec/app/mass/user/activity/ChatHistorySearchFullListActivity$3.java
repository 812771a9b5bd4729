package com.cyrotec.app.mass.user.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ChatHistorySearchFullListActivity$3 implements TextView.OnEditorActionListener {
    public static ChangeQuickRedirect patchRedirect;
    final ChatHistorySearchFullListActivity activity;

    ChatHistorySearchFullListActivity$3(ChatHistorySearchFullListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, patchRedirect, false, 6240,
                new Class[]{TextView.class, int.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // This only hides the keyboard, because a search already runs on every edit.
        this.activity.hideImm();
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
