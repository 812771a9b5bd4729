package com.cyrotec.app.mass.user.activity;

import android.widget.AbsListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Requests the next page when scrolling stops near the end of the list.
 */
public class FollowMeListActivity$1 implements AbsListView.OnScrollListener {
    public static ChangeQuickRedirect patchRedirect;
    final FollowMeListActivity activity;

    FollowMeListActivity$1(FollowMeListActivity followMeListActivity) {
        this.activity = followMeListActivity;
    }

    public void onScrollStateChanged(AbsListView absListView, int i) {
        // Loads more only if all of these hold: the list is idle (state 0), no request is running,
        // the adapter has rows, lastVisibleItem is at least count + 1, and hasMore is set.
        if (PatchProxy.proxy(new Object[]{absListView, new Integer(i)}, this, patchRedirect, false, 6413, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported || this.activity.loading || i != 0 || this.activity.adapter == null || this.activity.adapter.getCount() <= 0 || this.activity.lastVisibleItem < this.activity.adapter.getCount() + 1 || !this.activity.hasMore) {
            return;
        }
        this.activity.loadData(this.activity.page, this.activity.pageSize, true);
    }

    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
        if (PatchProxy.proxy(new Object[]{absListView, new Integer(i), new Integer(i2), new Integer(i3)}, this, patchRedirect, false, 6414, new Class[]{AbsListView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // First visible position plus the visible count, e.g. 15 + 6 = 21.
        this.activity.lastVisibleItem = i + i2;
    }
}
