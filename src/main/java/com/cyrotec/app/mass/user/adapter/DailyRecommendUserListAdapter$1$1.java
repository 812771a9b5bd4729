package com.cyrotec.app.mass.user.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.interfaces.SimpleEventCallback;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Receives the follow result, which may arrive off the UI thread, and posts the UI update to the
 * current activity.
 */
public class DailyRecommendUserListAdapter$1$1 extends SimpleEventCallback<Boolean> {
    final DailyRecommendUserListAdapter$1 clickHandler;
    public static ChangeQuickRedirect changeQuickRedirect;

    DailyRecommendUserListAdapter$1$1(DailyRecommendUserListAdapter$1 clickHandler) {
        super();
        this.clickHandler = clickHandler;
    }

    @Override
    public void onResult(Boolean success) {
        if (PatchProxy.proxy(new Object[]{success}, this, changeQuickRedirect, false, 7087, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The adapter's subscription is released once the result arrives. Any throwable, including
        // a null subscription, is logged and not rethrown, so the UI update below still runs.
        try {
            clickHandler.adapter.subscription.unsubscribe();
            clickHandler.adapter.subscription = null;
        } catch (Throwable throwable) {
            LocalLog.log(throwable, "com/cyrotec/app/mass/user/adapter/DailyRecommendUserListAdapter$1$1");
        }

        // If there is no current activity, nothing is posted.
        if (BaseYMTApp.getApp().getCurrentActivity() != null) {
            BaseYMTApp.getApp().getCurrentActivity().runOnUiThread(new DailyRecommendUserListAdapter$1$1$1(this, success));
        }
    }
}
