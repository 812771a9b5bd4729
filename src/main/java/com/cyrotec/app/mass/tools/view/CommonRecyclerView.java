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

/**
 * Pull-to-refresh wrapper around a single vertical RecyclerView. It forwards refresh and load-more
 * to an onRefreshListener.
 */
public class CommonRecyclerView extends SwipeRefreshLayoutWithHeaderView {
	public static ChangeQuickRedirect patchRedirect;
	private RecyclerView recyclerView;
	private CommonRecyclerAdapter adapter;
	private RecyclerView.OnScrollListener scrollListener;
	LinearLayoutManager layoutManager;
	/**
	 * Last visible adapter position, written by the scroll listener and read to decide on
	 * load-more.
	 */
	int currentPosition;

	public interface onRefreshListener {
		public void onRefresh();

		public void onLoadMore();

	}

	onRefreshListener refreshListener;


	public CommonRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CommonRecyclerView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		if(PatchProxy.proxy(new Object[0],this,patchRedirect,false,5907,new Class[0],void.class).isSupported){return;}

		recyclerView = (RecyclerView) LayoutInflater.from(getContext()).inflate(
                R.layout.list_view, null);
		addView(recyclerView);
		setOnPullListener(new CommonRecyclerView$1(this));
		setEnabled(true);

		// The list's own size is treated as independent of adapter content changes.
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(getContext());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());

	}

	public void setRefreshListener(onRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * Ignored when the listener is null or before setAdapter.
	 */
	public void setItemOnClickListener(View.OnClickListener onClickListener) {
		if(PatchProxy.proxy(new Object[]{onClickListener},this,patchRedirect,false,5908,new Class[]{View.OnClickListener.class},void.class).isSupported){return;}

		if(onClickListener != null && adapter != null) {
			adapter.setItemClickListener(onClickListener);
		}
	}


	/**
	 * A null adapter is ignored and emptyView is optional. hasMore starts false and the scroll
	 * listener turns it on.
	 */
	public void setAdapter(CommonRecyclerAdapter adapter, View emptyView) {
		if(PatchProxy.proxy(new Object[]{adapter,emptyView},this,patchRedirect,false,5909,new Class[]{CommonRecyclerAdapter.class,View.class},void.class).isSupported){return;}

		if (adapter == null) {
			return;
		}
		this.adapter = adapter;
		if (layoutManager == null) {
				layoutManager = new LinearLayoutManager(getContext());
			recyclerView.setLayoutManager(layoutManager);
		}
		adapter.setLayoutManager(layoutManager);
		if (emptyView != null) {
			adapter.setEmptyView(emptyView);
		}
		adapter.setHasMore(false);
		recyclerView.setAdapter(adapter);

		// Every call replaces the scroll listener with one bound to this adapter.
		if (scrollListener != null) {
			recyclerView.removeOnScrollListener(scrollListener);
		}
		scrollListener = new CommonRecyclerView$2(this, adapter);
		recyclerView.addOnScrollListener(scrollListener);

	}

	/**
	 * Has no effect before setAdapter.
	 */
	public void setEmptyView(View emptyView) {
		if(PatchProxy.proxy(new Object[]{emptyView},this,patchRedirect,false,5910,new Class[]{View.class},void.class).isSupported){return;}

		if (adapter != null && emptyView != null) {
			adapter.setEmptyView(emptyView);
		}

	}
}
