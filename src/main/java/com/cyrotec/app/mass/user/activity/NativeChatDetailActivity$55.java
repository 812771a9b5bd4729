/*
 * Closes the progress dialog, sets the captured message to status 3 and notifies the list adapter.
 * Status 3 matches what the failed-upload branch of NativeChatDetailActivity$48 sets. With no
 * messageAdapter, the notify step is skipped and the rest still happens.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.push.entity.YmtMessage;

public class NativeChatDetailActivity$55 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final YmtMessage message;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$55(NativeChatDetailActivity nativeChatDetailActivity, YmtMessage ymtMessage) {
        this.activity = nativeChatDetailActivity;
        this.message = ymtMessage;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6650, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity.dismissProgressDialog();
        // Setting the status first means the notified adapter draws the updated value.
        this.message.setStatus(3);
        if (this.activity.messageAdapter != null) {
            this.activity.messageAdapter.notifyDataSetChanged();
        }
    }
}
