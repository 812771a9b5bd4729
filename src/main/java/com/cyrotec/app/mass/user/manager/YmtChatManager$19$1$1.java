/*
 * Resets the evaluation stars to zero. The task is posted to the stars view, so the reset runs on
 * the view's UI thread after the timer task has broadcast the score.
 */
package com.cyrotec.app.mass.user.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class YmtChatManager$19$1$1 implements java.lang.Runnable {
    public static ChangeQuickRedirect patchRedirect;

    YmtChatManager$19$1$1(final YmtChatManager$19$1 timerTask) {
        this.timerTask = timerTask;
    }

    final YmtChatManager$19$1 timerTask;

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7744, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        timerTask.clickHandler.starsView.setScroe(0);
    }
}
