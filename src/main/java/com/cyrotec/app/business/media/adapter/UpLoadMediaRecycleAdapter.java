/*
 * Feeds a RecyclerView grid of media entries waiting to be uploaded, followed by an optional add
 * slot and, when the grid would otherwise hold a single cell, blank placeholder cells. The
 * constructor runs setup, which drops entries whose paths are not ready. It then sets the
 * builder's maximum from the remaining count and builds the one UploadMediaOnClickListener used by
 * the add slot and the entry cells. getItemCount decides how many cells exist and toggles the hint
 * view as a side effect; bindItemViewHolder then chooses, per position, an add slot, a placeholder
 * or an entry, and hands entry images to loadItemImage. Deletes and reorders arrive through the
 * ShowUploadBitmapPopPublish.RefreshGvListener callbacks, which change the list, notify the
 * RecyclerView and tell RetryListener or ScrollListener. Methods that call PatchProxy.proxy return
 * its result and skip their own body whenever it reports isSupported.
 */
package com.cyrotec.app.business.media.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrotec.app.R;
import com.cyrotec.app.business.media.apiEntity.VideoPicUploadEntity;
import com.cyrotec.app.business.media.fragment.PublishImageFragment;
import com.cyrotec.app.business.media.fragment.PublishImageVideoFragment;
import com.cyrotec.app.business.media.fragment.UpLoadImageVideoFragment;
import com.cyrotec.app.business.media.listener.UploadMediaOnClickListener;
import com.cyrotec.app.business.media.view.ShowUploadBitmapPopPublish;
import com.cyrotec.app.business.media.view.UpLoadMediaView;
import com.cyrotec.app.imageloadder.utils.PicUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.utils.ListUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UpLoadMediaRecycleAdapter extends RecyclerView.Adapter implements ShowUploadBitmapPopPublish.RefreshGvListener {
    private Context context;
    private List<VideoPicUploadEntity> uploadEntities;
    /**
     * Overwritten by setup; when false, getItemCount counts entries only, so position
     * uploadEntities.size() never exists as an add slot.
     */
    private boolean hasAddItem = true;
    /**
     * Starts false, so the add slot is drawn disabled and ignores taps until setAddEnabled(true)
     * is followed by a rebind.
     */
    private boolean addEnabled;
    /**
     * Set by onDelete and never cleared, so isDeleted reports whether any entry was removed during
     * this adapter's life.
     */
    private boolean deleted = false;
    /**
     * Its visibility is driven from getItemCount, not from binding.
     */
    private TextView hintView;
    private RetryListener retryListener;
    private ScrollListener scrollListener;
    private UploadMediaOnClickListener clickListener;
    /**
     * Supplies the slot limit through getVideoDuration, plus the column count, item style, hint
     * text and custom add icon.
     */
    private UpLoadMediaView.Builder builder;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The cast holds because createItemViewHolder is the only source of holders and it always
     * builds ImageVideoVH.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ImageVideoVH)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * The list passed in is stored as is, not copied, so setup's filtering shrinks the caller's
     * list and the same object is handed to the click listener.
     */
    public UpLoadMediaRecycleAdapter(Context context, UpLoadMediaView.Builder builder, final boolean hasAddItem, TextView hintView, List<VideoPicUploadEntity> uploadEntities) {
        setup(context, builder, hasAddItem, hintView, uploadEntities);
        // Runs after setup so the filtered size is used; for example, a limit of 9 with 3 usable
        // entries leaves 6.
        builder.setMaxDuration(builder.getVideoDuration() - uploadEntities.size());
        clickListener = new UploadMediaOnClickListener(context, this, builder, uploadEntities);
    }

    public String getListenerInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1551, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return this.clickListener.toString();
        }
    }

    /**
     * Stores the collaborators, then removes entries that cannot be shown yet; entries with a
     * file_type other than 0 or 1 are always kept.
     */
    public void setup(Context context, UpLoadMediaView.Builder builder, boolean hasAddItem, TextView hintView, List<VideoPicUploadEntity> uploadEntities) {
        if (PatchProxy.proxy(new Object[]{context, builder, new Byte(hasAddItem ? (byte) 1 : (byte) 0), hintView, uploadEntities}, this, changeQuickRedirect, false, 1552, new Class[]{Context.class, UpLoadMediaView.Builder.class, Boolean.TYPE, TextView.class, List.class}, Void.TYPE).isSupported) {
            return;
        } else {
            this.context = context;
            this.hasAddItem = hasAddItem;
            this.hintView = hintView;
            this.uploadEntities = uploadEntities;
            this.builder = builder;
            List<VideoPicUploadEntity> uninitializedEntities = new ArrayList<>();
            for (int i = 0; i < this.uploadEntities.size(); i++) {
                VideoPicUploadEntity uploadEntity = this.uploadEntities.get(i);
                if (uploadEntity.getFile_type() == 0) {
                    // A file_type 0 entry is dropped when its preview path is empty, or when its
                    // v_url is empty and url_type is 0.
                    if (TextUtils.isEmpty(uploadEntity.getPre_url()) || (TextUtils.isEmpty(uploadEntity.getV_url()) && uploadEntity.getUrl_type() == 0)) {
                        uninitializedEntities.add(uploadEntity);
                    }
                } else if (uploadEntity.getFile_type() == 1) {
                    // File.length also returns 0 for a missing file, so a local file_type 1 entry
                    // whose preview file is absent or empty is dropped.
                    if (uploadEntity.getUrl_type() == 0 && new File(uploadEntity.getPre_url()).length() == 0) { // 本地未初始化完成
                        uninitializedEntities.add(uploadEntity);
                    }
                }
            }
            // Removal is collected first and applied after the loop, because removing while
            // indexing forward would skip the element after each removal.
            this.uploadEntities.removeAll(uninitializedEntities);
        }
    }

    /**
     * RecyclerView calls this after each notifyDataSetChanged, which is how the hint view's
     * visibility follows the list.
     */
    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1553, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else {
            int count = 0;
            if (!hasAddItem) {
                count = uploadEntities.size();
            } else {
                // With a limit of 9, 5 entries give 6 cells (entries plus the add slot), while 8
                // or 9 entries give 9, so with 9 entries no add slot is counted.
                if (uploadEntities.size() + 1 < builder.getVideoDuration()) { // 仅在图片可添加时增加
                    count = uploadEntities.size() + 1;
                } else {
                    count = builder.getVideoDuration();
                }
            }
            // A lone cell is padded with one placeholder per column: an empty list with an add
            // slot and 4 columns yields 5 cells, the add slot then 4 fillers.
            if (count == 1) count += builder.getColumn();

            // Once that padding has run, count can still be 1 here only when the column count is 0
            // or less; if the hint text is empty, the view is left as it was.
            if ((!hasAddItem && count == 0) || (count == 1)) {
                // 显示提示
                if (!TextUtils.isEmpty(builder.getHintText())) {
                    hintView.setVisibility(View.VISIBLE);
                }
            } else {
                hintView.setVisibility(View.GONE);
            }
            // 只能上传一个时，去掉文字提示
            if (uploadEntities.size() == 1 && builder.getVideoDuration() == 1) {
                hintView.setVisibility(View.GONE);
            }
            return count;
        }
    }

    /**
     * viewType is ignored; every cell uses one layout, chosen between the big and normal variants
     * by the builder's item style.
     */
    public ImageVideoVH createItemViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 1554, new Class[]{ViewGroup.class, Integer.TYPE}, ImageVideoVH.class);
        if (result.isSupported) {
            return (ImageVideoVH) result.result;
        } else {
            View itemView;
            if (builder.getItemStyle() == UpLoadMediaView.Builder.ItemStyle.BIG) {
                itemView = LayoutInflater.from(context).inflate(R.layout.item_upload_media_recycle_big, parent, false);
            } else {
                itemView = LayoutInflater.from(context).inflate(R.layout.item_upload_media_recycle, parent, false);
            }
            return new ImageVideoVH(itemView);
        }
    }

    public void bindItemViewHolder(ImageVideoVH holder, final int position){
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 1555, new Class[]{ImageVideoVH.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Holders are recycled, so image, play icon, error overlay and progress bar are reset
        // before any of the three cell kinds is drawn.
        setDefaultImageResource(holder);
        holder.playIcon.setVisibility(View.GONE);
        holder.errorLayout.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);

        // The position just past the last entry is the add slot.
        if (uploadEntities.size() == position) {
            holder.coverLabel.setVisibility(View.GONE);
            holder.rootView.setId(position);
            int duration = builder.getVideoDuration() - uploadEntities.size();

            // A non-zero getAdapterOption replaces the add icon in both the enabled and the
            // disabled state.
            if (addEnabled) {
                if(builder.getAdapterOption() != 0) {
                    holder.previewImage.setImageResource(builder.getAdapterOption());
                }else {
                    holder.previewImage.setImageResource(R.drawable.upload_media_add);
                }
                // setOnClickListener also makes the view clickable again, undoing
                // setClickable(false) from an earlier disabled bind.
                holder.rootView.setOnClickListener(clickListener);
            } else {
                if(builder.getAdapterOption() != 0) {
                    holder.previewImage.setImageResource(builder.getAdapterOption());
                }else {
                    holder.previewImage.setImageResource(R.drawable.upload_media_add_disabled);
                }
                holder.rootView.setOnClickListener(null);
                holder.rootView.setClickable(false);
            }

            // The visibility is set in both branches because a recycled holder may have been
            // hidden before.
            if(uploadEntities.size() == builder.getVideoDuration()){
                holder.rootView.setVisibility(View.GONE);
            }else{
                holder.rootView.setVisibility(View.VISIBLE);
            }

        } else if(builder.getColumn() > 0 && position > uploadEntities.size()){ // 占位
            setAddImageResource(holder);
            holder.coverLabel.setVisibility(View.GONE);
        }else {
            final VideoPicUploadEntity videoPicUploadEntity = uploadEntities.get(position);

            // Only the entry at position 0 can carry the cover label, and only for file_type 0
            // when the builder's isVideoRecorderEnabled flag is set, the same flag canSetFirstPic
            // uses.
            if (position == 0 && builder.isVideoRecorderEnabled() && videoPicUploadEntity.getFile_type() == 0) {
                holder.coverLabel.setVisibility(View.VISIBLE);
            } else {
                holder.coverLabel.setVisibility(View.GONE);
            }

            loadItemImage(position, holder.rootView, holder, videoPicUploadEntity.getPre_url(), uploadEntities.get(position).getStatus());
            holder.errorLayout.setVisibility(View.GONE);
            holder.playIcon.setVisibility(View.GONE);

            // Status -1 shows the error overlay, 1 hides the overlays and shows the play icon for
            // file_type 1, and any other status keeps what loadItemImage set, such as the progress
            // bar for a local upload with status 0.
            if (videoPicUploadEntity.getStatus() == -1) {
                holder.errorLayout.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
            } else if (videoPicUploadEntity.getStatus() == 1) {
                holder.errorLayout.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                if (videoPicUploadEntity.getFile_type() == 1) {
                    holder.playIcon.setVisibility(View.VISIBLE);
                }
            }

        }
    }


    /**
     * Draws the filler drawable, big or normal by item style, for padding cells past the add slot.
     */
    private void setAddImageResource(ImageVideoVH holder) {// 占位图
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 1556, new Class[]{ImageVideoVH.class}, Void.TYPE).isSupported) {
            return;
        }
        if (builder.getItemStyle() == UpLoadMediaView.Builder.ItemStyle.BIG) {
            holder.previewImage.setImageResource(R.drawable.upload_media_placeholder_big);
        } else {
            holder.previewImage.setImageResource(R.drawable.upload_media_placeholder);
        }
    }

    /**
     * Draws the default drawable that each cell shows before, or instead of, a loaded image.
     */
    private void setDefaultImageResource(ImageVideoVH holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 1557, new Class[]{ImageVideoVH.class}, Void.TYPE).isSupported) {
            return;
        }
        if (builder.getItemStyle() == UpLoadMediaView.Builder.ItemStyle.BIG) {
            holder.previewImage.setImageResource(R.drawable.upload_media_default_big);
        } else {
            holder.previewImage.setImageResource(R.drawable.upload_media_default);
        }
    }

    /**
     * Gives the cell its position as view id and the shared click listener, then chooses a remote
     * or local image source by url_type.
     */
    private void loadItemImage(final int position, View vi, ImageVideoVH holder, String fileUrl, int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), vi, holder, fileUrl, new Integer(status)}, this, changeQuickRedirect, false, 1558, new Class[]{Integer.TYPE, View.class, ImageVideoVH.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        vi.setId(position);
        vi.setOnClickListener(clickListener);

        setDefaultImageResource(holder);

        // With url_type 1 and a blank path, nothing is loaded and the default drawable stays.
        if (uploadEntities.get(position).getUrl_type() == 1) {//服务器返回的要特别处理下
            if(fileUrl != null && fileUrl.trim().length()>0) {
                if(!fileUrl.contains(PublishImageFragment.picUrlPrefix)){
                    UpLoadImageVideoFragment.formatPicStr(fileUrl);
                }

                setDefaultImageResource(holder);

                if (uploadEntities.get(position).getFile_type() == 1 && !fileUrl.startsWith("http")) {
                    if (position == uploadEntities.size()) {
                        return;
                    }
                    ImageLoader.getInstance().displayImage("file://" + fileUrl.replace(".mp4", ".jpg"), holder.previewImage);
                } else {
                    // Other remote paths go through PicUtil.getThumbnailUrl with both width and
                    // height set to the upload_media_thumbnail_size dimension in pixels.
                    ImageLoader.getInstance().displayImage(PicUtil.getThumbnailUrl(fileUrl, context.getResources().getDimensionPixelSize(R.dimen.upload_media_thumbnail_size), context.getResources().getDimensionPixelSize(R.dimen.upload_media_thumbnail_size)), holder.previewImage);
                }
            }
        } else {//本地文件要处理
            // A local entry still uploading (status 0) shows only the progress bar over the
            // default drawable; any other status loads the file directly.
            if (status == 0) { // 本地文件 上传中状态
                holder.progressBar.setVisibility(View.VISIBLE);
            } else {
                holder.progressBar.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage("file://" + fileUrl, holder.previewImage);
            }
        }

    }

    /**
     * Removes the entry at position, so an out-of-range position throws from List.remove before
     * any other step runs.
     */
    @Override
    public void onDelete(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1559, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        uploadEntities.remove(position);
        deleted = true;

        // One delete event is tracked for each stat source that matches.
        if (PublishImageVideoFragment.publishSupplyPage.equals(builder.getStatSource())) {
            StatServiceUtil.trackEvent("page_supply_img", "function", "del_pic");
        }
        if ("publish_supply_form".equals(builder.getStatSource())) {
            StatServiceUtil.trackEvent("page_sale_product", "function", "del_pic");
        }

        // The listener is told before notifyDataSetChanged, so it sees the list already shortened.
        if (retryListener != null) {
            retryListener.onRetry();
        }
        notifyDataSetChanged();
    }

    /**
     * Forwards the entity to retryListener.onRetryEntity; unlike onDelete there is no null check,
     * so setRetryListener must have been called first.
     */
    @Override
    public void onPicUploaded(VideoPicUploadEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 1560, new Class[]{VideoPicUploadEntity.class}, Void.TYPE).isSupported) {
            return;
        } else {
            retryListener.onRetryEntity(entity);
        }
    }

    @Override
    public void onSetFirstPic(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1561, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Moves the chosen entry to the front and shifts the others back; for example, [A, B, C]
        // with position 2 becomes [C, A, B].
        if (ListUtil.isEmpty(uploadEntities)) {
            return;
        }
        uploadEntities.add(0, uploadEntities.remove(position));
        notifyDataSetChanged();

        // The scroll to 0 keeps the new first entry, the only one that can carry the cover label,
        // in view.
        if (scrollListener != null) {
            scrollListener.onScrollToPosition(0);
        }
    }

    /**
     * Lets outside code start the same permission request the click listener uses, without a tap.
     */
    public void triggerClickAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1562, new Class[0], Void.TYPE).isSupported) {
            return;
        } else if (clickListener != null) {
            clickListener.requestPermission();
        }
    }

    /**
     * Uses the same builder flag that gates the cover label in bindItemViewHolder.
     */
    @Override
    public boolean canSetFirstPic() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1563, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            return builder.isVideoRecorderEnabled();
        }
    }

    /**
     * Looks up the cell's child views once per inflated view so that binding does not search the
     * tree again.
     */
    class ImageVideoVH extends RecyclerView.ViewHolder {

        View rootView;
        ImageView previewImage;
        ImageView playIcon;
        FrameLayout errorLayout;
        ProgressBar progressBar;
        TextView coverLabel;

        public ImageVideoVH(View view) {
            super(view);
            this.rootView = view;
            this.previewImage = (ImageView) rootView.findViewById(R.id.iv_preview);
            this.playIcon = (ImageView) rootView.findViewById(R.id.item_play_icon);
            this.errorLayout = (FrameLayout) rootView.findViewById(R.id.fl_error);
            this.progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
            this.coverLabel = (TextView) rootView.findViewById(R.id.tv_cover_label);
        }
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setAddEnabled(boolean addEnabled) {
        this.addEnabled = addEnabled;
    }

    /**
     * The id is the position itself, so an entry's id changes whenever onDelete or onSetFirstPic
     * shifts it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * onRetry follows each delete, and onRetryEntity is called from onPicUploaded with the
     * uploaded entity.
     */
    public interface RetryListener {
        void onRetry();

        void onRetryEntity(VideoPicUploadEntity entity);
    }

    /**
     * Called with 0 after onSetFirstPic moves an entry to the front.
     */
    public interface ScrollListener {
        void onScrollToPosition(int position);
    }
}
