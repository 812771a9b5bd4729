package com.cyrotec.app.business.common.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.manager.YmtTask;

/**
 * Background task that marks the bid push message read. The string argument is the task name
 * handed to YmtTask.
 */
public class BidPushManager$3$1 extends YmtTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    final com.cyrotec.app.business.common.manager.BidPushManager$3 outerListener;

    BidPushManager$3$1(com.cyrotec.app.business.common.manager.BidPushManager$3 outerListener, String bidpushmanagerSetmsgread) {
        super(bidpushmanagerSetmsgread);
        this.outerListener = outerListener;
    }

    @Override
    public void execute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 582, new Class[0], void.class).isSupported) {
            return;
        }
        // Reads manager.pushMessageId when the task runs, so a push arriving in between changes
        // which message is marked.
        outerListener.manager.markMessageRead();
    }
}
