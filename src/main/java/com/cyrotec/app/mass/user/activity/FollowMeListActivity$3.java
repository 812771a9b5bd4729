package com.cyrotec.app.mass.user.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Posted 500 ms after an offline load attempt. It stops the pull-to-refresh spinner if it is still
 * showing.
 */
public class FollowMeListActivity$3 implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final FollowMeListActivity activity;

    FollowMeListActivity$3(FollowMeListActivity followMeListActivity) {
        this.activity = followMeListActivity;
    }

    public void run() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6416, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.activity.refreshLayout.isRefreshing()) {
            this.activity.refreshLayout.setRefreshing(false);
        }
    }
}
