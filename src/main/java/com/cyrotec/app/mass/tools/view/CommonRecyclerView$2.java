package com.cyrotec.app.mass.tools.view;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.adapter.CommonRecyclerAdapter;

public class CommonRecyclerView$2 extends RecyclerView.OnScrollListener {
    public static ChangeQuickRedirect patchRedirect;
    final CommonRecyclerView recyclerView;
    final CommonRecyclerAdapter adapter;

    CommonRecyclerView$2(CommonRecyclerView commonRecyclerView, CommonRecyclerAdapter commonRecyclerAdapter) {
        this.recyclerView = commonRecyclerView;
        this.adapter = commonRecyclerAdapter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, patchRedirect, false, 5912, new Class[]{RecyclerView.class, int.class}, void.class).isSupported) {
            return;
        }
        super.onScrollStateChanged(recyclerView, newState);
        // State 0 is idle. Load-more fires when scrolling stops on the final item and there is
        // more than one item. Example: 21 items with last visible position 20 triggers it.
        if (newState == 0 && this.adapter.getItemCount() > 1 && this.recyclerView.currentPosition + 1 == this.adapter.getItemCount() && this.recyclerView.refreshListener != null) {
            this.recyclerView.refreshListener.onLoadMore();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, 5913, new Class[]{RecyclerView.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        super.onScrolled(recyclerView, dx, dy);
        // findLastVisibleItemPosition gives -1 when nothing is visible, which never matches the
        // final index.
        this.recyclerView.currentPosition = this.recyclerView.layoutManager.findLastVisibleItemPosition();
        // hasMore is switched on only by a downward scroll and is never switched off here.
        if (dy > 0) {
            this.adapter.setHasMore(true);
        }
    }
}
