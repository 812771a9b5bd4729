package com.cyrotec.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrotec.app.utils.RecyclerViewHolderUtil;

/**
 * Single-layout list adapter: a subclass names its row layout and binds each row through a
 * RecyclerViewHolderUtil. Headers, empty view and the load-more footer come from
 * BaseRecyclerViewAdapter.
 */
public abstract class CommonRecyclerAdapter extends BaseRecyclerViewAdapter<RecyclerViewHolderUtil> {

    protected View.OnClickListener itemClickListener;

    public CommonRecyclerAdapter(Context context) {
        super(context, null);
        // A plain list shows no load-more footer; CommonRecyclerView turns it on when it pages.
        hasMore = false;
    }

    /**
     * @return the layout resource of one row
     */
    public abstract int registerDataObserver();

    public abstract void bindItem(RecyclerViewHolderUtil holder, int position);

    /**
     * Set on every row as its click listener; the row's tag holds its position in the data list.
     * bindItem may replace it for its own rows.
     */
    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolderUtil createItemViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(context).inflate(registerDataObserver(), parent, false);
        return new RecyclerViewHolderUtil(view);
    }

    @Override
    public void bindItemViewHolder(RecyclerViewHolderUtil holder, int position) {
        holder.itemView.setTag(position);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(itemClickListener);
        }
        bindItem(holder, position);
    }
}
