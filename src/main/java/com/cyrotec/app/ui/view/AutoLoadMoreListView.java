/*
 * A list view that adds a loading footer and calls a listener when scrolling nears the end of the
 * data. It registers itself with the base class as its own scroll listener and passes each event
 * on to the caller's listener. Enabling or disabling load-more adds or removes the footer.
 * Repeated scroll callbacks with an unchanged first item and total are skipped before the end
 * check runs.
 */
package com.cyrotec.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.R;

public class AutoLoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Each PatchProxy check passes this redirect, and when the result reports isSupported the
	 * method returns without running its own body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Never assigned here.
	 */
	private OnScrollListener defaultScrollListener;
	private OnScrollListener userScrollListener;

	private OnLoadMoreListener loadMoreListener;
	private View loadMoreView;

	private boolean footerAdded = false;  // 用来控制是否添加footer
	private boolean loadMoreEnabled = true;  // 用来控制是否能够执行onLoadMore

	/**
	 * Values from the last onScroll that got past the repeat check, used to skip calls that change
	 * neither.
	 */
	int lastFirstVisibleItem = -1;
	int lastTotalItemCount = -1;

	public AutoLoadMoreListView(Context context) {
		super(context);
		init();
	}

	public AutoLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Storing this view itself would make onScroll forward to itself without end, so it and a
		// repeat of the current listener are ignored.
		if (l == this || l == userScrollListener)
			return;
		this.userScrollListener = l;
	}

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	public void setLoadMoreEnable(boolean enable) {
		if (PatchProxy.proxy(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11170, new Class[]{boolean.class}, Void.TYPE).isSupported) {
			return;
		}
		this.loadMoreEnabled = enable;
		// Both branches change state only when the flag differs, so repeated calls with the same
		// value do nothing to the footer.
		if (!footerAdded && enable) {
			setLoadMoreView(getLoadMoreView());
		} else if (footerAdded && !enable) {
			footerAdded = false;
			removeFooterView(loadMoreView);
		}
	}

	private void init() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11171, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The base setter is called because the overridden one only stores a listener to forward
		// to.
		super.setOnScrollListener(this);
		// Adds the footer right away, so a new list shows it by default.
		setLoadMoreEnable(true);
	}

	public View getLoadMoreView() {
		PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11172, new Class[0], View.class);
		if (proxy.isSupported) {
			return (View) proxy.result;
		}
		// Inflated once and cached, so enabling again after disabling reuses the same view.
		if (loadMoreView == null)
			loadMoreView = inflate(getContext(), R.layout.view_load_more, null);
		return loadMoreView;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	public void setLoadMoreView(View loadMoreView) {
		if (PatchProxy.proxy(new Object[]{loadMoreView}, this, changeQuickRedirect, false, 11173, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		// Removes the earlier footer first, so only one load view stays attached.
		if (this.loadMoreView != null) {
			removeFooterView(this.loadMoreView);
		}
		footerAdded = true;
		addFooterView(loadMoreView);
		this.loadMoreView = loadMoreView;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (PatchProxy.proxy(new Object[]{view, new Integer(scrollState)}, this, changeQuickRedirect, false, 11174, new Class[]{AbsListView.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (userScrollListener != null) {
			userScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		Object[] args = {view, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount)};
		ChangeQuickRedirect redirect = changeQuickRedirect;
		Class[] argTypes = new Class[4];
		argTypes[0] = AbsListView.class;
		argTypes[1] = Integer.TYPE;
		argTypes[2] = Integer.TYPE;
		argTypes[3] = Integer.TYPE;
		if (PatchProxy.proxy(args, this, redirect, false, 11175, argTypes, Void.TYPE).isSupported) {
			return;
		}
		if (userScrollListener != null) {
			userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}

		if (this.getAdapter() != null) {
			// The same first item and total means the list neither moved nor grew, so load-more is
			// not requested again.
			if (lastFirstVisibleItem == firstVisibleItem && totalItemCount == lastTotalItemCount) {
				return;
			} else {
				lastFirstVisibleItem = firstVisibleItem;
				lastTotalItemCount = totalItemCount;
			}
			/*
			 * the OnScrollListener will call onScroll() on many times so
			 * call onLoadMore() only once when these two condition true
			 */
			if (loadMoreEnabled && firstVisibleItem + visibleItemCount >=
					(this.getAdapter().getCount() - this.getFooterViewsCount() - this.getHeaderViewsCount() - 1)) {
				// Example: count 22 with one footer and no header gives threshold 22-1-0-1=20, so
				// first item 12 with 8 visible triggers it.
				if (loadMoreListener != null) {
					loadMoreListener.onLoadMore();
				}
			}
		}
	}
}
