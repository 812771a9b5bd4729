/*
 * AsyncTask that loads system tips for the dialog off the main thread and then merges a message
 * list, given at construction, into the activity's messages. doInBackground only calls loadSysTips
 * and returns null. onPostExecute runs on the main thread and appends the list, sorts it, notifies
 * the adapter and scrolls to the bottom.
 */
package com.cyrotec.app.mass.user.activity;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.mass.user.manager.YmtChatManager;
import com.cyrotec.app.tools.classmodifier.ThreadMonitor;

import java.util.ArrayList;
import java.util.List;

public class NativeChatDetailActivity$11 extends AsyncTask {
    public static ChangeQuickRedirect changeRedirect;
    final NativeChatDetailActivity activity;
    final ArrayList list;

    NativeChatDetailActivity$11(NativeChatDetailActivity activity, ArrayList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public Object doInBackground(Object[] params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeRedirect, false, 6566, new Class[]{Object[].class}, Object.class);
        if (result.isSupported) {
            return result.result;
        } else {
            ThreadMonitor.preRunAction("com/cyrotec/app/mass/user/activity/NativeChatDetailActivity$11", "AsyncTask");
            // Only the dialog id is used on the background thread; this.list is not touched until
            // onPostExecute.
            YmtChatManager.getInstance().loadSysTips(this.activity.dialogId);
            return null;
        }
    }

    @Override
    public void onPostExecute(Object value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeRedirect, false, 6567, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPostExecute(value);
        // A null message list is replaced by a new empty one, so the appended list always has a
        // target.
        if (this.activity.messages == null) {
            this.activity.messages = new ArrayList();
        }

        this.activity.messages.addAll(this.list);
        // The merged list is sorted before the adapter is notified, and scrollToBottom runs last,
        // after the adapter has been told about the new items.
        YmtChatManager.getInstance().sortMessages((List)this.activity.messages);
        this.activity.messageAdapter.notifyDataSetChanged();
        this.activity.scrollToBottom();
    }
}
