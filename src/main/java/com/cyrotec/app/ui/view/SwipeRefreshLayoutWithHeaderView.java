package com.cyrotec.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Pull-to-refresh container: pulling its content down while it is scrolled to the top reveals a
 * header with a progress indicator; letting go far enough starts a refresh, which lasts until
 * setRefreshing(false).
 */
public class SwipeRefreshLayoutWithHeaderView extends FrameLayout {
    private static final float DRAG_RATE = 0.5f;

    public interface OnPullListener {
        void onRefresh(View view);

        default void onPullStart(View view) {
        }

        default void onPullEnd(View view) {
        }
    }

    protected View headerView;
    private OnPullListener onPullListener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;
    private float offset;
    private int touchSlop;
    private int headerHeight;

    public SwipeRefreshLayoutWithHeaderView(Context context) {
        super(context);
        init(context);
    }

    public SwipeRefreshLayoutWithHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (56 * context.getResources().getDisplayMetrics().density);
        headerView = new ProgressBar(context);
        headerView.setVisibility(GONE);
        addView(headerView, new LayoutParams(LayoutParams.WRAP_CONTENT, headerHeight, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setOnPullListener(OnPullListener onPullListener) {
        this.onPullListener = onPullListener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Shows or hides the refreshing header; the listener is not called.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        moveContent(refreshing ? headerHeight : 0);
    }

    /**
     * The view that is pulled: the last child besides the header.
     */
    private View content() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) != headerView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private boolean canPull() {
        View content = content();
        return isEnabled() && !refreshing && content != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            downY = ev.getY();
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop) {
                    startDrag();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canPull() && ev.getY() - downY > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    moveContent(Math.max(0, (ev.getY() - downY) * DRAG_RATE));
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    finishDrag();
                }
                return true;
            default:
                return dragging;
        }
    }

    private void startDrag() {
        dragging = true;
        headerView.setVisibility(VISIBLE);
        if (onPullListener != null) {
            onPullListener.onPullStart(this);
        }
    }

    private void finishDrag() {
        if (onPullListener != null) {
            onPullListener.onPullEnd(this);
        }
        if (offset >= headerHeight) {
            setRefreshing(true);
            if (onPullListener != null) {
                onPullListener.onRefresh(this);
            }
        } else {
            moveContent(0);
        }
    }

    private void moveContent(float y) {
        offset = y;
        View content = content();
        if (content != null) {
            content.setTranslationY(y);
        }
        headerView.setVisibility(y > 0 ? VISIBLE : GONE);
    }
}
