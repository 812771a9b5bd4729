/*
 * Wraps a caller's send callback for the chat activity: on success it refreshes and scrolls the
 * message list, adopts the dialog id the message carries, then forwards; on failure it forwards
 * first and then refreshes on the UI thread. A null wrapped callback is allowed and simply
 * skipped.
 */
package com.cyrotec.app.mass.user.activity;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.mass.user.manager.MessageSender;
import com.cyrotec.app.push.entity.YmtMessage;

public class NativeChatDetailActivity$13 extends MessageSender.SendMessageCallBack {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatDetailActivity activity;
    final MessageSender.SendMessageCallBack callback;

    NativeChatDetailActivity$13(NativeChatDetailActivity activity, MessageSender.SendMessageCallBack callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onSuccess(YmtMessage ymtMessage) {
        if (PatchProxy.proxy(new Object[]{ymtMessage}, this, patchRedirect, false, 6576, new Class[]{YmtMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike onFailure, this refresh is not posted to the UI thread.
        activity.messageAdapter.notifyDataSetChanged();
        activity.scrollToBottom();
        // An empty dialog id never replaces the current one; a reply carrying dialog id d2 while
        // dialogId is d1 switches the activity to d2, and one carrying d1 changes nothing.
        if (!TextUtils.isEmpty(ymtMessage.getDialog_id()) && !ymtMessage.getDialog_id().equals(activity.dialogId)) {
            activity.dialogId = ymtMessage.getDialog_id();
        }
        if (this.callback != null) {
            this.callback.onSuccess(ymtMessage);
        }
    }

    @Override
    public void onFailure(YmtMessage ymtMessage) {
        if (PatchProxy.proxy(new Object[]{ymtMessage}, this, patchRedirect, false, 6577, new Class[]{YmtMessage.class}, Void.TYPE).isSupported) {
            return;
        }
        // On failure the wrapped callback runs before the list refresh, which is the reverse of
        // the order in onSuccess. A failure may be told off the main thread, so the list is
        // refreshed on it.
        if (this.callback != null) {
            this.callback.onFailure(ymtMessage);
        }
        activity.runOnUiThread(() -> {
            activity.messageAdapter.notifyDataSetChanged();
            activity.scrollToBottom();
        });
    }
}
