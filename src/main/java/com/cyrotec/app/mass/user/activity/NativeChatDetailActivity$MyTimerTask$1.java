/*
 * Runnable created by MyTimerTask that passes the task's current counter to the activity's
 * updateRecordCountdown.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NativeChatDetailActivity$MyTimerTask$1 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatDetailActivity.MyTimerTask task;

    NativeChatDetailActivity$MyTimerTask$1(NativeChatDetailActivity.MyTimerTask outerClass) {
        this.task = outerClass;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6667, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // counter is read when the runnable runs, not when it was created, so a counter that has
        // advanced in between shows its newer value.
        this.task.outer.updateRecordCountdown(this.task.counter);
    }
}
