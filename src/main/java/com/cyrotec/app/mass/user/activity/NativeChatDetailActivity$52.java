/*
 * Closes the activity's progress dialog, sets the captured message's status to 3 and refreshes the
 * list. Status 3 is the value the failed-upload branch of NativeChatDetailActivity$48 also sets.
 * With a null messageAdapter, only the dialog and the status change.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.push.entity.YmtMessage;

public class NativeChatDetailActivity$52 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final YmtMessage message;
    final NativeChatDetailActivity activity;

    NativeChatDetailActivity$52(NativeChatDetailActivity nativeChatDetailActivity, YmtMessage ymtMessage) {
        this.activity = nativeChatDetailActivity;
        this.message = ymtMessage;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6647, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity.dismissProgressDialog();
        // The status is set before the refresh, so the redrawn row shows it.
        this.message.setStatus(3);
        if (this.activity.messageAdapter != null) {
            this.activity.messageAdapter.notifyDataSetChanged();
        }
    }
}
