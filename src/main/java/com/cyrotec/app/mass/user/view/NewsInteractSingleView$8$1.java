package com.cyrotec.app.mass.user.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.SimpleEventCallback;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Receives the result of a follow request made for a directly bound customer. It may be called off
 * the UI thread.
 */
public class NewsInteractSingleView$8$1 extends SimpleEventCallback<Boolean> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewsInteractSingleView$8 outer;
    // Built on the click, right after the progress dialog was shown: the screen that shows it.
    final Activity activity = BaseYMTApp.getApp().getCurrentActivity();

    NewsInteractSingleView$8$1(NewsInteractSingleView$8 newsInteractSingleView$8) {
        this.outer = newsInteractSingleView$8;
    }

    @Override
    public void onEvent(Boolean bool) {
        if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 7992, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Releases the request once its result arrives. An error from unsubscribe is only logged,
        // so the UI update below still runs.
        if (this.outer.outer.subscription != null && !this.outer.outer.subscription.isUnsubscribed()) {
            try {
                this.outer.outer.subscription.unsubscribe();
                this.outer.outer.subscription = null;
            } catch (Throwable e) {
                LocalLog.log(e, "com/cyrotec/app/mass/user/view/NewsInteractSingleView$8$1");
            }
        }
        new Handler(Looper.getMainLooper()).post(new NewsInteractSingleView$8$1$1(this, bool));
    }
}
