/*
 * Base RecyclerView adapter that places a data list between optional header views, one bottom view
 * and a load-more footer, or shows an empty view plus the bottom view when the list has no items.
 * getItemCount and getItemViewType together map adapter positions to these regions.
 * onCreateViewHolder builds DefaultViewHolder rows for the special types and asks the subclass for
 * data rows, and onBindViewHolder passes subclasses data indexes with the header count subtracted.
 * The hasMore flag decides whether the footer row exists. setHasMore sends matching insert or
 * remove notifications, and an observer registered in the constructor turns the flag off after
 * full-set changes.
 */
package com.cyrotec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyrotec.app.R;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 带头部、空视图、底部视图和加载更多的 RecyclerView 适配器基类
 *
 */
public abstract class BaseRecyclerViewAdapter<V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Raw list of data rows; setDataList keeps the caller's list itself rather than a copy.
     */
    public List dataList;
    protected final static int TYPE_DEFAULT = 0;
    /**
     * Reserved row types are negative (header -3, footer -2, empty -1, bottom -4). A value from
     * getDataItemType equal to one of them is built as that special row in onCreateViewHolder.
     */
    private final static int TYPE_HEADER = -3;
    private final static int TYPE_FOOTER = -2;
    private final static int TYPE_EMPTY = TYPE_FOOTER + 1;
    private final static int TYPE_BOTTOM = -4;

    protected View emptyView;
    protected View bottomView;
    protected View footerView;
    protected ArrayList<View> headerViews;
    /**
     * When true, the load-more footer is counted as the last position; it starts true.
     */
    protected boolean hasMore;

    public BaseRecyclerViewAdapter(Context context, LinearLayoutManager mLayoutManager) {
        dataList = new ArrayList();
        headerViews = new ArrayList<>();
        hasMore = true;
        this.context = context;
        this.layoutManager = mLayoutManager;
        registerDataObserver();
    }

    private void registerDataObserver() {
        registerAdapterDataObserver(dataObserver);
    }

    public void unregisterDataObserver() {
        unregisterAdapterDataObserver(dataObserver);
    }

    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            try {
                LogUtil.e("onChanged() itemCount:" + getItemCount() + " mLayoutManager " + layoutManager.findLastVisibleItemPosition() + " " + layoutManager.findLastCompletelyVisibleItemPosition());
                // Example: with 10 rows and the last completely visible position at 9, 10 >= 10
                // holds and the footer is dropped. Failures, such as a null layout manager, are
                // only logged.
                if (getItemCount() >= layoutManager.findLastCompletelyVisibleItemPosition() + 1) {
                    setHasMore(false);
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/cyrotec/app/adapter/BaseRecyclerViewAdapter$1");
                e.printStackTrace();
            }
        }
    };


    /**
     * A null list becomes an empty one, so getItemCount and getItemViewType can call size()
     * without a null check.
     */
    public void setDataList(List dataList) {
        if (dataList == null) {
            this.dataList = new ArrayList<>();
        } else {
            this.dataList = dataList;
        }
        notifyDataSetChanged();
        // onCreateViewHolder creates the empty view INVISIBLE, so it is shown here after the
        // refresh when there are no rows.
        if (emptyView != null && this.dataList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void addHeaderView(View headerView) {
        // Adding the same view twice is ignored, but the adapter is still refreshed.
        if (!headerViews.contains(headerView)) {
            headerViews.add(headerView);
        }
        notifyDataSetChanged();
        if (emptyView != null && this.dataList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes a data index, not an adapter position; the unchecked cast fails at the caller if T
     * does not match the stored item.
     */
    public <T> T getItem(int position) {
        return (T) dataList.get(position);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    public void setHasMore(boolean hasMore) {
        if (!this.hasMore && hasMore) {
            // getItemCount is read before hasMore changes, so the old count is exactly the
            // position the new footer takes.
            notifyItemInserted(getItemCount());
        }
        if (this.hasMore && !hasMore) {
            // While hasMore is still true, the last position is the footer; that is why the
            // assignment comes after both notifications.
            notifyItemRemoved(getItemCount() - 1);
        }
        this.hasMore = hasMore;
    }

    @Override
    public int getItemCount() {
        int size = dataList.size();
        if (size > 0) {
            // Example: 5 rows, 2 headers, hasMore and a bottom view give 5 + 2 + 1 + 1 = 9
            // positions.
            return size + headerViews.size() + (hasMore ? 1 : 0) + (bottomView == null ? 0 : 1);
        }
        // With no rows, headers and the footer are not counted; only the empty view and the bottom
        // view can appear.
        return (emptyView == null ? 0 : 1) + (bottomView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (dataList.size() == 0) {
            // With no rows, the bottom view takes position 0 and the empty view follows at
            // position 1.
            if (bottomView == null)
                return TYPE_EMPTY;
            else if (position > 0) return TYPE_EMPTY;
            else return TYPE_BOTTOM;
        }
        // For the 9-position example: position 8 is the footer, 7 is the bottom view, 0 and 1 are
        // headers, and 2 to 6 are data indexes 0 to 4.
        if (hasMore && position + 1 == getItemCount())
            return TYPE_FOOTER;

        if (null != bottomView && position + 1 + (hasMore ? 1 : 0) == getItemCount()) {
            return TYPE_BOTTOM;
        }

        if (headerViews.size() > 0 && position < headerViews.size()) {
            return TYPE_HEADER;
        }

        if (getItemTypeCount() > 1) {
            return getDataItemType(position - headerViews.size());
        } else {
            return TYPE_DEFAULT;
        }
    }

    LinearLayoutManager layoutManager;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if (type == TYPE_FOOTER) {
            // Inflated without a parent, so the layout params are set explicitly. Each footer
            // holder gets a new view, and this field keeps the last one.
            footerView = LayoutInflater.from(context).inflate(R.layout.recycler_view_footer, null);
            footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new DefaultViewHolder(footerView);
        }
        if (type == TYPE_HEADER) {
            // Header holders wrap a container; the header view for the adapter position is
            // attached to it in onBindViewHolder.
            FrameLayout headerContainer = new FrameLayout(context);
            headerContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new DefaultViewHolder(headerContainer);
        }

        if (type == TYPE_EMPTY) {
            // The single empty view instance is reused for every empty holder.
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            emptyView.setVisibility(View.INVISIBLE);
            return new DefaultViewHolder(emptyView);
        }

        if (type == TYPE_BOTTOM) {
            bottomView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new DefaultViewHolder(bottomView);
        }

        return createItemViewHolder(parent, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 头部、底部、空视图和加载更多都使用 DefaultViewHolder；头部在此挂载对应视图，其余无需绑定数据
        if (holder.getItemViewType() == TYPE_HEADER) {
            ViewGroup headerContainer = (ViewGroup) holder.itemView;
            // Headers occupy positions 0 to n-1, so the adapter position indexes headerViews
            // directly.
            View header = headerViews.get(position);
            // A view can have only one parent. A recycled container showing another header is
            // cleared, and the header is detached from any earlier container before it is added.
            if (header.getParent() != headerContainer) {
                headerContainer.removeAllViews();
                if (header.getParent() != null) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                header.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                headerContainer.addView(header);
            }
        }
        // Only subclass holders receive data; a subclass holder type that extends
        // DefaultViewHolder would never be bound.
        if (!(holder instanceof DefaultViewHolder)) {
            V vh = (V) holder;
            bindItemViewHolder(vh, position - headerViews.size());
        }
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }


    /**
     * Return more than 1 to make getItemViewType ask getDataItemType for each data row.
     */
    public int getItemTypeCount() {
        return 1;
    }

    public int getDataItemType(int position) {
        return TYPE_DEFAULT;
    }

    /**
     * 创建主要业务创建 Holder
     *
     * @param parent 父容器
     * @param type   类型
     */
    public abstract V createItemViewHolder(ViewGroup parent, int type);

    /**
     * 绑定实体相关信息的存放位置
     *
     * @param holder 实体
     */
    public abstract void bindItemViewHolder(V holder, int position);

    /**
     * Only changes the list; counts and positions update on the next notify call.
     */
    public void removeHeaderView(View headerView) {
        if (null != headerViews) {
            headerViews.remove(headerView);
        }
    }

    public void setFooterView(View footerView) {
        // onCreateViewHolder replaces this view with a newly inflated one whenever it builds a
        // footer holder.
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    public static class DefaultViewHolder extends RecyclerView.ViewHolder {

        public DefaultViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears any Glide request on the recycled row's root view; errors are only logged.
        try {
            if (holder != null && holder.itemView != null)
                Glide.clear(holder.itemView);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/adapter/BaseRecyclerViewAdapter");
        }
    }

}
