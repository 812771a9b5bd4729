package com.cyrotec.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * SwipeRefreshLayoutWithHeaderView with a listener that only hears refreshes.
 */
public class PullToRefreshLayoutWithHeaderView extends SwipeRefreshLayoutWithHeaderView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public PullToRefreshLayoutWithHeaderView(Context context) {
        super(context);
    }

    public PullToRefreshLayoutWithHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        setOnPullListener(listener == null ? null : view -> listener.onRefresh());
    }
}
