/*
 * Updates the draft and reads the conversation back off the UI thread, then announces it.
 * doInBackground calls updateDraft with the activity's dialogId and toDialogId and returns
 * findConversation for dialogId. onPostExecute wraps a found conversation in a one-item list,
 * posts it as chat_dialogs_update and asks UnreadMessageManager to query chat unread counts again.
 * A loaded patch can replace either step.
 */
package com.cyrotec.app.mass.user.activity;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.common.dao.ConversionOp;
import com.cyrotec.app.business.common.manager.UnreadMessageManager;
import com.cyrotec.app.rxbus.RxEvents;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.util.ArrayList;

public class NativeChatDetailActivity$49 extends AsyncTask {
    public static ChangeQuickRedirect patchRedirect;
    final String toDialogId;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$49(NativeChatDetailActivity nativeChatDetailActivity, String toDialogId) {
        this.activity = nativeChatDetailActivity;
        this.toDialogId = toDialogId;
    }

    @Override
    public Object doInBackground(Object[] params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{params}, this, patchRedirect, false, 6641, new Class[]{Object[].class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$49", "AsyncTask");
        // The update runs before the lookup on this same worker thread, so the two calls never
        // overlap.
        ConversionOp.getInstance().updateDraft(this.activity.dialogId, this.toDialogId);
        return ConversionOp.getInstance().findConversation(this.activity.dialogId);
    }

    @Override
    public void onPostExecute(Object conversation) {
        if (PatchProxy.proxy(new Object[]{conversation}, this, patchRedirect, false, 6642, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPostExecute(conversation);
        // A null conversation skips both the event and the unread query.
        if (conversation != null) {
            ArrayList conversations = new ArrayList();
            conversations.add(conversation);
            RxEvents.getInstance().post("chat_dialogs_update", conversations);
            UnreadMessageManager.getInstance().queryChatUnread();
        }
    }
}
