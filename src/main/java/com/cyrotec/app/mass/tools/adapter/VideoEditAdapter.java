/*
 * Shows video thumbnail images in a RecyclerView, one row per VideoEditInfo appended through
 * addItem. Each row is inflated from item_video_thumb and filled by Glide, which loads the info's
 * path as a local file. The list only grows: addItem appends and notifies a single insertion, and
 * no method removes items.
 */
package com.cyrotec.app.mass.tools.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.R;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.mass.tools.bean.VideoEditInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoEditAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty and is private, so addItem is the only way rows appear.
     */
    private List<VideoEditInfo> items = new ArrayList<>();
    public VideoEditAdapter(Context context) {

        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 5675, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 5675, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        }
        // There is one row type, so viewType is ignored. Passing false leaves attaching the row to
        // the RecyclerView.
        return new EditViewHolder(inflater.inflate(R.layout.item_video_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5676, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 5676, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        EditViewHolder viewHolder = (EditViewHolder) holder;
        Glide.with(context).load("file://"+items.get(position).path).into(viewHolder.imageView);
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5677, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5677, new Class[0], Integer.TYPE)).intValue();
        }
        return items.size();
    }

    public void addItem(VideoEditInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 5678, new Class[]{VideoEditInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{info}, this, changeQuickRedirect, false, 5678, new Class[]{VideoEditInfo.class}, Void.TYPE);
            return;
        }
        // The size is logged before the add, so it equals the index the new item will take.
        LogUtil.log("VideoEditActivity","addone:"+items.size());
        items.add(info);
        // Example: with two items present, the new item lands at index 2 and only that index is
        // reported as inserted.
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Caches the thumb ImageView once per row so that binding does not look it up again.
     */
    private final class EditViewHolder extends RecyclerView.ViewHolder{

        public ImageView imageView;


        EditViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.thumb);

        }
    }
}
