/*
 * A RecyclerView adapter whose rows are NewsInteractSingleView instances built in code, one per
 * holder. Each bind passes the NewsCustomerEntity at that position, together with the page and
 * source tags fixed at construction, to the view's setUpView. The list and layout manager handling
 * come from BaseRecyclerViewAdapter.
 */
package com.cyrotec.app.mass.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.mass.user.apiEntity.NewsCustomerEntity;
import com.cyrotec.app.mass.user.view.NewsInteractSingleView;

public class FollowerListAdapter extends BaseRecyclerViewAdapter {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * pageTag and sourceTag are forwarded unchanged to every row's setUpView.
     */
    String pageTag;
    String sourceTag;

    public FollowerListAdapter(Context context,
                               LinearLayoutManager linearLayoutManager,
                               String mPageTag,
                               String mSourceTag) {
        super(context, linearLayoutManager);
        pageTag = mPageTag;
        sourceTag = mSourceTag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(viewType)}, this, patchRedirect, false, 7098, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // The row is created directly rather than inflated into the parent, so layout params are
        // set by hand: full width and content height.
        View view = new NewsInteractSingleView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new MyViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, 7099, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // dataList entries are cast to NewsCustomerEntity, so an entry of another type throws
        // ClassCastException here.
        NewsCustomerEntity customerEntity = (NewsCustomerEntity) dataList.get(position);
        ((NewsInteractSingleView) holder.itemView).setUpView(customerEntity, pageTag, sourceTag);
    }

    /**
     * The holder only wraps the view; binding reads holder.itemView directly.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
