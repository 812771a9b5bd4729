/*
 * When run, closes the progress dialog, gives the captured message status 3 and redraws the list.
 * Status 3 is the same value the failed-upload branch of NativeChatDetailActivity$48 sets. If
 * messageAdapter is null, the redraw is skipped.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.push.entity.YmtMessage;

public class NativeChatDetailActivity$53 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final YmtMessage message;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$53(NativeChatDetailActivity nativeChatDetailActivity, YmtMessage ymtMessage) {
        this.activity = nativeChatDetailActivity;
        this.message = ymtMessage;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6648, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity.dismissProgressDialog();
        // The status changes before the adapter is notified, so the new value appears in the
        // redraw.
        this.message.setStatus(3);
        if (this.activity.messageAdapter != null) {
            this.activity.messageAdapter.notifyDataSetChanged();
        }
    }
}
