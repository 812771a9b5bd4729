/*
 * Runnable created by MyTimerTask that ends the recording countdown on the activity.
 */
package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NativeChatDetailActivity$MyTimerTask$2 implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NativeChatDetailActivity.MyTimerTask task;

    NativeChatDetailActivity$MyTimerTask$2(NativeChatDetailActivity.MyTimerTask outerClass) {
        this.task = outerClass;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6668, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The steps run in order: cancel the timer, reset the hint, then call finishVoiceRecord.
        // The timer therefore stops before the recording is finalized.
        this.task.outer.cancelRecordTimer();
        this.task.outer.resetVoiceHint();
        this.task.outer.finishVoiceRecord();
    }
}
