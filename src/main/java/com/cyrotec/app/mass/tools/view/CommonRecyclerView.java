/*
 * Wraps a vertical RecyclerView in a pull-to-refresh layout and turns user gestures into
 * onRefreshListener calls. A pull triggers onRefresh through RefreshPullListener.
 * LoadMoreScrollListener records the last visible position while scrolling and calls onLoadMore
 * once scrolling stops on the last item. setAdapter must run before setItemOnClickListener or
 * setEmptyView can take effect, since both skip a null adapter. Most methods first defer to
 * PatchProxy.proxy and return when it reports isSupported.
 */
package com.cyrotec.app.mass.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.R;
import com.cyrotec.app.adapter.CommonRecyclerAdapter;
import com.cyrotec.app.ui.view.SwipeRefreshLayoutWithHeaderView;

public class CommonRecyclerView extends SwipeRefreshLayoutWithHeaderView {
	public static ChangeQuickRedirect patchRedirect;
	/**
	 * Inflated from R.layout.list_view and added as this layout's child; the cast needs that
	 * layout's root to be a RecyclerView.
	 */
	private RecyclerView recyclerView;
	private CommonRecyclerAdapter adapter;
	private RecyclerView.OnScrollListener scrollListener;
	/**
	 * Shared with the adapter, and read by LoadMoreScrollListener to find the last visible item.
	 */
	LinearLayoutManager layoutManager;
	/**
	 * Last visible adapter position, written in onScrolled and read in onScrollStateChanged.
	 */
	int currentPosition;

	public interface onRefreshListener {
		public void onRefresh();

		public void onLoadMore();

	}

	/**
	 * Null until setRefreshListener is called; both callbacks are skipped while it is null.
	 */
	onRefreshListener refreshListener;


	public CommonRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CommonRecyclerView(Context context) {
		super(context);
		initView();
	}

	/**
	 * Run by both constructors, so the RecyclerView and its layout manager exist before any setter
	 * is called.
	 */
	private void initView() {
		if(PatchProxy.proxy(new Object[0],this,patchRedirect,false,5907,new Class[0],void.class).isSupported){return;}

		recyclerView = (RecyclerView) LayoutInflater.from(getContext()).inflate(
                R.layout.list_view, null);
		addView(recyclerView);
		setOnPullListener(new RefreshPullListener(this));
		setEnabled(true);

		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(getContext());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());

	}

	public void setRefreshListener(onRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * Ignored when the listener is null or when no adapter has been set yet.
	 */
	public void setItemOnClickListener(View.OnClickListener onClickListener) {
		if(PatchProxy.proxy(new Object[]{onClickListener},this,patchRedirect,false,5908,new Class[]{View.OnClickListener.class},void.class).isSupported){return;}

		if(onClickListener != null && adapter != null) {
			adapter.setItemClickListener(onClickListener);
		}
	}


	public void setAdapter(CommonRecyclerAdapter adapter, View emptyView) {
		if(PatchProxy.proxy(new Object[]{adapter,emptyView},this,patchRedirect,false,5909,new Class[]{CommonRecyclerAdapter.class,View.class},void.class).isSupported){return;}

		if (adapter == null) {
			return;
		}
		this.adapter = adapter;
		// Recreates the manager only if the field has been cleared, since initView sets it.
		if (layoutManager == null) {
				layoutManager = new LinearLayoutManager(getContext());
			recyclerView.setLayoutManager(layoutManager);
		}
		adapter.setLayoutManager(layoutManager);
		if (emptyView != null) {
			adapter.setEmptyView(emptyView);
		}
		// The adapter starts with no more pages; a downward scroll in LoadMoreScrollListener sets
		// this back to true.
		adapter.setHasMore(false);
		recyclerView.setAdapter(adapter);

		// Every call replaces the scroll listener with one bound to this adapter.
		if (scrollListener != null) {
			recyclerView.removeOnScrollListener(scrollListener);
		}
		scrollListener = new LoadMoreScrollListener(this, adapter);
		recyclerView.addOnScrollListener(scrollListener);

	}

	public void setEmptyView(View emptyView) {
		if(PatchProxy.proxy(new Object[]{emptyView},this,patchRedirect,false,5910,new Class[]{View.class},void.class).isSupported){return;}

		if (adapter != null && emptyView != null) {
			adapter.setEmptyView(emptyView);
		}

	}

	private static class RefreshPullListener implements SwipeRefreshLayoutWithHeaderView.OnPullListener {
	    public static ChangeQuickRedirect patchRedirect;
	    final CommonRecyclerView recyclerView;

	    RefreshPullListener(CommonRecyclerView commonRecyclerView) {
	        this.recyclerView = commonRecyclerView;
	    }

	    @Override
	    public void onRefresh(View view) {
	        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 5911, new Class[]{View.class}, void.class).isSupported) {
	            return;
	        }
	        // Forwards a completed pull to onRefresh when a listener is set.
	        if (this.recyclerView.refreshListener != null) {
	            this.recyclerView.refreshListener.onRefresh();
	        }
	    }

	    /**
	     * Pull start and pull end need no action here.
	     */
	    @Override
	    public void onPullStart(View view) {
	    }

	    @Override
	    public void onPullEnd(View view) {
	    }
	}

	private static class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
	    public static ChangeQuickRedirect patchRedirect;
	    final CommonRecyclerView recyclerView;
	    final CommonRecyclerAdapter adapter;

	    LoadMoreScrollListener(CommonRecyclerView commonRecyclerView, CommonRecyclerAdapter commonRecyclerAdapter) {
	        this.recyclerView = commonRecyclerView;
	        this.adapter = commonRecyclerAdapter;
	    }

	    @Override
	    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
	        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, patchRedirect, false, 5912, new Class[]{RecyclerView.class, int.class}, void.class).isSupported) {
	            return;
	        }
	        super.onScrollStateChanged(recyclerView, newState);
	        // State 0 is RecyclerView's idle state. Load more fires only when the list holds more
	        // than one item and the last visible position is the last item: with 21 items,
	        // position 20 gives 20 + 1 == 21.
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
	        // Updated on every scroll so the idle check sees where the scroll ended; it is -1 when
	        // no item is visible.
	        this.recyclerView.currentPosition = this.recyclerView.layoutManager.findLastVisibleItemPosition();
	        // Only a downward scroll marks the adapter as having more items.
	        if (dy > 0) {
	            this.adapter.setHasMore(true);
	        }
	    }
	}
}
