/*
 * Keeps a copy of one list item pinned over the top of a RecyclerView while it scrolls. onMeasure
 * adopts the first child as the list and adds a LinearLayout container as the second child, so the
 * container draws above it. It also hooks the list once, by wrapping its scroll listener and
 * registering an adapter observer. Scroll and data-change callbacks then decide whether the
 * container is shown. showHoverItem fills the container with a freshly bound view holder and
 * records the position in hoverPosition, which the other paths compare against.
 */
package com.cyrotec.app.mass.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.R;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.util.ReflectUtil;

/**
 * 父容器，列表滚动时在顶部悬浮显示标题条
 */
public class TopHoveringTitleLayout extends FrameLayout {
    public static final String TOP_HOVER_TAG = "top_hover";//悬浮标题type
    public static final String TOP_HOVER_NO_TITLE_TAG = "top_hover_no_title";//没有标题悬浮条
    public static ChangeQuickRedirect patchRedirect;
    /**
     * recyclerView and container are filled lazily on the first measure and reused after.
     */
    RecyclerView recyclerView;
    ViewGroup container;
    /**
     * Adapter position of the tagged item last found near the top; it is passed straight on to
     * showHoverItem.
     */
    int stickyPosition;
    /**
     * Stays -1 until showHoverItem first succeeds; while -1, any first visible position counts as
     * past it, so the container is shown even when empty.
     */
    int hoverPosition = -1;
    private RecyclerView.OnScrollListener scrollListener;
    private RecyclerView.AdapterDataObserver dataObserver;

    public TopHoveringTitleLayout(Context context) {
        super(context);
        init();
    }

    public TopHoveringTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, patchRedirect, false, 8072, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (recyclerView == null) {
            View child = getChildAt(0);
            if (child instanceof RecyclerView) {
                recyclerView = (RecyclerView) child;
            } else {
                throw new IllegalStateException("TopHoveringLayout's child must be RecyclerView");
            }
        }

        // Created only once, so later measures find exactly two children; being added after the
        // list, it is drawn on top.
        if (container == null) {
            container = new LinearLayout(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            container.setLayoutParams(lp);
            addView(container);
        }

        // Runs on every measure, but hookRecyclerView returns early once its own listener is
        // installed. The adapter must be set by the first measure, as getAdapter() is used without
        // a null check.
        hookRecyclerView(recyclerView);
        if (getChildCount() != 2 && !isInEditMode()) {
            throw new IllegalStateException("TopHoveringLayout can host max two direct child");
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void hookRecyclerView(final RecyclerView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 8073, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reads RecyclerView's private mScrollListener, the field that setOnScrollListener writes,
        // so an existing listener can be chained rather than lost.
        RecyclerView.OnScrollListener listener = (RecyclerView.OnScrollListener) ReflectUtil.getFieldValue(view, "mScrollListener");
        if (scrollListener != null && listener == scrollListener) return;

        dataObserver = new RecyclerView.AdapterDataObserver() {
            public static ChangeQuickRedirect patchRedirect;

            // Only whole-data changes arrive here; item-range callbacks keep AdapterDataObserver's
            // empty defaults.
            @Override
            public void onChanged() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8077, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                refreshHover(view);
            }
        };
        view.getAdapter().registerAdapterDataObserver(dataObserver);

        scrollListener = new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, patchRedirect, false, 8078, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                if (listener != null) listener.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, patchRedirect, false, 8079, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                // The previous listener still receives every callback before the hover logic runs.
                if (listener != null) listener.onScrolled(recyclerView, dx, dy);
                // findViewWithTag only sees items currently attached to the list. While the tagged
                // item's top is within menu_window_item_height pixels, a new copy is rebuilt on
                // each scroll event.
                View child = recyclerView.findViewWithTag(TOP_HOVER_NO_TITLE_TAG);
                if (null != child) {
                    int top = getResources().getDimensionPixelSize(R.dimen.menu_window_item_height);
                    if (child.getTop() <= top) {
                        stickyPosition = recyclerView.getChildAdapterPosition(child);
                        container.removeAllViews();
                        showHoverItem(recyclerView, stickyPosition);
                        container.setVisibility(VISIBLE);
                        LogUtil.debug("show1");
                    } else {
                        container.setVisibility(GONE);
                        LogUtil.debug("hide1");
                    }
                } else {
                    // Example: with hoverPosition 5, a first visible position of 4 hides the
                    // container, and 5 or 6 shows it. The layout manager must be a
                    // LinearLayoutManager, or this cast throws.
                    int firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    if (firstVisiblePosition >= hoverPosition) {
                        container.setVisibility(VISIBLE);
                        LogUtil.debug("show2");
                    } else {
                        container.setVisibility(GONE);
                        LogUtil.debug("hide2");
                    }
                }
            }
        };
        // This replaces mScrollListener, the field compared at the top of this method on later
        // measures.
        view.setOnScrollListener(scrollListener);
    }

    final void refreshHover(RecyclerView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 8074, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        if (hoverPosition != -1) {//已有悬浮位置时直接重建悬浮条，否则延迟检查显示状态
            container.removeAllViews();
            showHoverItem(view, hoverPosition);
        } else {
            // The visibility check runs 100 ms later from the view's message queue, so it reads
            // child positions after the change has had time to be laid out.
            postDelayed(() -> updateHoverVisibility(view), 100);
        }
    }

    private void updateHoverVisibility(RecyclerView view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 8076, new Class[]{RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        View child = view.findViewWithTag(TOP_HOVER_NO_TITLE_TAG);
        if (null != child) {
            int top = getResources().getDimensionPixelSize(R.dimen.menu_window_item_height);//悬浮标题 头部高度
            if (child.getTop() <= top) {
                stickyPosition = view.getChildAdapterPosition(child);
                // Unlike the scroll path, the container is not cleared first, so the copy is added
                // after any existing one.
                showHoverItem(view, stickyPosition);
                container.setVisibility(VISIBLE);
                LogUtil.debug("show3");
            } else {
                container.setVisibility(GONE);
                LogUtil.debug("hide3");
            }
        } else {
            int firstVisiblePosition = ((LinearLayoutManager) view.getLayoutManager()).findFirstVisibleItemPosition();
            if (firstVisiblePosition >= hoverPosition) {
                container.setVisibility(VISIBLE);
                LogUtil.debug("show4");
            } else {
                container.setVisibility(GONE);
                LogUtil.debug("hide4");
            }
        }
    }

    final void showHoverItem(RecyclerView recyclerView, int position) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(position)}, this, patchRedirect, false, 8075, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A position past the end is ignored and leaves hoverPosition unchanged.
        if (position >= adapter.getItemCount()) {
            return;
        }
        // Creates a view holder outside the list's recycling, so the pinned copy never shares
        // views with the list; each call builds a new one.
        RecyclerView.ViewHolder viewHolder = adapter.onCreateViewHolder(recyclerView, adapter.getItemViewType(position));
        adapter.onBindViewHolder(viewHolder, position);
        // Every item shown this way must contain a view tagged title_bar, since the lookup result
        // is used without a null check.
        View title = viewHolder.itemView.findViewWithTag("title_bar");
        title.setVisibility(VISIBLE);
        container.addView(viewHolder.itemView);
        hoverPosition = position;
    }
}
