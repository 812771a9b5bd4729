package com.cyrotec.app.mass.tools.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.ui.view.SwipeRefreshLayoutWithHeaderView;

/**
 * Only refresh is forwarded. Pull start and pull end do nothing.
 */
public class CommonRecyclerView$1 implements SwipeRefreshLayoutWithHeaderView.OnPullListener {
    public static ChangeQuickRedirect patchRedirect;
    final CommonRecyclerView recyclerView;

    CommonRecyclerView$1(CommonRecyclerView commonRecyclerView) {
        this.recyclerView = commonRecyclerView;
    }

    @Override
    public void onRefresh(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 5911, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        // A pull with no listener set is simply dropped.
        if (this.recyclerView.refreshListener != null) {
            this.recyclerView.refreshListener.onRefresh();
        }
    }

    @Override
    public void onPullStart(View view) {
    }

    @Override
    public void onPullEnd(View view) {
    }
}
