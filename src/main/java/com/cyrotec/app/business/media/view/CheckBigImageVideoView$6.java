package com.cyrotec.app.business.media.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.SimpleEventCallback;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Callback for the follow request. It releases the stored subscription and hands the result to the
 * handler.
 */
public class CheckBigImageVideoView$6 extends SimpleEventCallback<Boolean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CheckBigImageVideoView view;

    CheckBigImageVideoView$6(CheckBigImageVideoView view) {
        this.view = view;
    }

    @Override
    public void onEvent(Boolean result) {
        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 1890, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            // The stored subscription is released before the result is handled. An error while
            // unsubscribing is logged, and the result is still posted.
            if (this.view.followSubscription != null) {
                if (!this.view.followSubscription.isUnsubscribed()) {
                    try {
                        this.view.followSubscription.unsubscribe();
                        this.view.followSubscription = null;
                    } catch (Throwable throwable) {
                        LocalLog.log(throwable, "com/cyrotec/app/business/media/view/CheckBigImageVideoView$6");
                    }
                }
            }
            // View changes are posted through the app handler rather than made here, so they run
            // on that handler's thread.
            BaseYMTApp.getApp().getHandler().post(new CheckBigImageVideoView$6$1(this, result));
        }
    }
}
