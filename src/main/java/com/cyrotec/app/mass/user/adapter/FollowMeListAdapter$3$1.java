package com.cyrotec.app.mass.user.adapter;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.interfaces.SimpleEventCallback;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Result callback for the follow request. The UI work is posted through runOnUiThread, so the
 * adapter context must be an Activity.
 */
public class FollowMeListAdapter$3$1 extends SimpleEventCallback<Boolean> {
    public static ChangeQuickRedirect patchRedirect;
    final FollowMeListAdapter$3 owner;

    FollowMeListAdapter$3$1(FollowMeListAdapter$3 owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(Boolean success) {
        if (PatchProxy.proxy(new Object[]{success}, this, patchRedirect, false, 7096, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The finished request is unsubscribed and dropped from the adapter. Errors from
        // unsubscribe are only logged, so the result is still shown.
        if (owner.adapter.subscription != null && !owner.adapter.subscription.isUnsubscribed()) {
            try {
                owner.adapter.subscription.unsubscribe();
                owner.adapter.subscription = null;
            } catch (Throwable e) {
                LocalLog.log(e, "com/cyrotec/app/mass/user/adapter/FollowMeListAdapter$3$1");

            }
        }
        ((Activity) owner.adapter.context).runOnUiThread(new FollowMeListAdapter$3$1$1(this, success));

    }
}
