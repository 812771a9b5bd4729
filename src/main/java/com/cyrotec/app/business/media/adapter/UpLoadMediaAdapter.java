/*
 * Backs a draggable grid of picked images and videos waiting to upload. The given list is first
 * purged of unusable entries, then shown as one cell per entry plus a trailing add cell, capped at
 * builder.getVideoDuration() cells. The adapter, its UploadMediaOnClickListener and the caller all
 * hold the same list object, so the purge, deletions and reordering are seen by all of them.
 * getCount also sets the tip view's visibility, and getView/getFreshView choose an add,
 * placeholder or entity cell by comparing the position with the list size. Each proxied method
 * first asks PatchProxy, with the static changeQuickRedirect, whether it supplies a result, and
 * returns that instead of running its own body.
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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrotec.app.R;
import com.cyrotec.app.adapter.DragAdapter;
import com.cyrotec.app.business.media.apiEntity.VideoPicUploadEntity;
import com.cyrotec.app.business.media.fragment.PublishImageFragment;
import com.cyrotec.app.business.media.fragment.PublishImageVideoFragment;
import com.cyrotec.app.business.media.fragment.UpLoadImageVideoFragment;
import com.cyrotec.app.business.media.listener.UploadMediaOnClickListener;
import com.cyrotec.app.business.media.view.ShowUploadBitmapPopPublish;
import com.cyrotec.app.business.media.view.UpLoadMediaView;
import com.cyrotec.app.imageloadder.ImageLoadManager;
import com.cyrotec.app.imageloadder.utils.PicUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.utils.ListUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择图片上传 Adapter
 */
public class UpLoadMediaAdapter extends DragAdapter implements ShowUploadBitmapPopPublish.RefreshGvListener {

    /**
     * Passed to every PatchProxy call in this class; when a call reports isSupported, the method
     * returns the proxied result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Callbacks for the host: onRetry fires on every cell bind in getView and getFreshView, and
     * onEntityRetry fires when onPicUploaded is called.
     */
    public interface RetryListener {
        void onRetry();

        void onEntityRetry(VideoPicUploadEntity entity);
    }

    /**
     * Holds the five child views of one grid cell; both bind methods look them up again on every
     * bind and reset them all to GONE.
     */
    static class ViewHolder {
        ImageView preview;
        ImageView videoIcon;
        FrameLayout failedMask;
        ProgressBar progressBar;
        TextView coverLabel;
    }

    private Context context;
    /**
     * Set from the constructor's showAddButton argument and used only by getCount to decide
     * whether a cell is counted for the add slot.
     */
    private boolean addEnabled = true;
    private TextView tipView;
    /**
     * Becomes true after the first onDelete and never goes back to false.
     */
    private boolean hasDeleted = false;
    private RetryListener retryListener;
    private UploadMediaOnClickListener clickListener;
    /**
     * Zero means no custom add-cell image, so loadPreview falls back to the drawable passed to it.
     */
    private int customPlaceholder = 0;
    /**
     * Separate from addEnabled: starts false and changes only through setShowAddButton, yet it
     * alone decides whether the add cell gets the enabled image and the click listener.
     */
    private boolean showAddButton;

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the entity at that position.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1539, new Class[]{Integer.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        return position;
    }

    /**
     * The order matters: initAdapter removes invalid entries first, so the remaining budget uses
     * the filtered size. For example, with getVideoDuration() 9 and 3 valid entries,
     * setMaxDuration gets 6.
     */
    public UpLoadMediaAdapter(Context context, UpLoadMediaView.Builder builder, boolean showAddButton, TextView tipView, List<VideoPicUploadEntity> uploadEntities) {
        initAdapter(context, builder, showAddButton, tipView, uploadEntities);
        builder.setMaxDuration(builder.getVideoDuration() - this.uploadEntities.size());
        // The listener gets the same list object, already purged by initAdapter, so its later
        // changes act on the adapter's data.
        clickListener = new UploadMediaOnClickListener(context, this, builder, uploadEntities);
    }

    public String describe() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1536, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Reports the click listener's toString as the adapter's description.
        return clickListener.toString();

    }

    private UpLoadMediaView.Builder builder;
    private List<VideoPicUploadEntity> uploadEntities;
    /**
     * Added to a count of exactly 1 in getCount, and used to render positions past the list end as
     * placeholders.
     */
    private int extraCount = 0;

    private void initAdapter(Context context, UpLoadMediaView.Builder builder, boolean showAddButton, TextView tipView, List<VideoPicUploadEntity> uploadEntities) {
        if (PatchProxy.proxy(new Object[]{context, builder, new Byte(showAddButton ? (byte) 1 : (byte) 0), tipView, uploadEntities}, this, changeQuickRedirect, false, 1537, new Class[]{Context.class, UpLoadMediaView.Builder.class, Boolean.TYPE, TextView.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        this.builder = builder;
        this.addEnabled = showAddButton;
        this.tipView = tipView;
        this.uploadEntities = uploadEntities;

        // Collected first and removed after the loop, because removing inside the indexed loop
        // would skip the element after each removal.
        List<VideoPicUploadEntity> invalidEntities = new ArrayList<>();
        for (int i = 0; i < this.uploadEntities.size(); i++) {
            // file_type 0 is dropped if pre_url is empty, or if v_url is empty while url_type is
            // 0.
            if (this.uploadEntities.get(i).getFile_type() == 0) {
                if (TextUtils.isEmpty(this.uploadEntities.get(i).getPre_url())
                        || (TextUtils.isEmpty(this.uploadEntities.get(i).getV_url()) && this.uploadEntities.get(i).getUrl_type() == 0)) {
                    invalidEntities.add(uploadEntities.get(i));
                }
            } else if (this.uploadEntities.get(i).getFile_type() == 1) {
                // file_type 1 with url_type 0 is dropped when the file at pre_url has length 0,
                // which File.length() also returns for a missing file. Other file types and url
                // types are kept.
                if (this.uploadEntities.get(i).getUrl_type() == 0) {
                    if (new File(this.uploadEntities.get(i).getPre_url()).length() == 0) {
                        invalidEntities.add(uploadEntities.get(i));
                    }
                }
            }
        }
        // 移除无效的对象
        this.uploadEntities.removeAll(invalidEntities);
    }

    @Override
    public int getCount() {
        // 默认显示的+个数，如果0：显示+，1：显示1+，超过一个=个数+1
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1538, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        // With the add slot on, the count is one more than the entries, but never more than
        // getVideoDuration(). For example, 3 entries with a limit of 9 give 4, and 9 entries give
        // 9, so no add cell remains.
        int result = !addEnabled ? uploadEntities.size() : Math.min(uploadEntities.size() + 1, builder.getVideoDuration());

        // 如果是1，则添加占位
        if (result == 1) {
            result += extraCount;
        }

        // The tip shows only when there is a hint text and the grid is empty, or the grid has a
        // single cell. An empty hint leaves the tip's current visibility unchanged.
        if ((!addEnabled && result == 0) || result == 1) {
            if (!TextUtils.isEmpty(builder.getHintText())) {
                tipView.setVisibility(View.VISIBLE);
            }
        } else {
            tipView.setVisibility(View.GONE);
        }

        // Overrides the rule above. With a limit of 1 and one entry, the count is min(2, 1) = 1,
        // so the tip was just shown, and it is hidden here because the single slot is filled.
        if (uploadEntities.size() == 1 && builder.getVideoDuration() == 1) {
            tipView.setVisibility(View.GONE);
        }
        return result;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 1540, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        // Called on every bind, so the listener runs once per visible cell on each layout pass.
        if (retryListener != null) {
            retryListener.onRetry();
        }

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_upload_media_grid, null);
            viewHolder = new ViewHolder();
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.preview = (ImageView) convertView.findViewById(R.id.iv_preview);
        viewHolder.preview.setImageResource(R.drawable.upload_media_default);
        viewHolder.videoIcon = (ImageView) convertView.findViewById(R.id.view_video_frame);
        viewHolder.failedMask = (FrameLayout) convertView.findViewById(R.id.failed_mask);
        viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
        viewHolder.coverLabel = (TextView) convertView.findViewById(R.id.cover_label);
        // Every overlay is reset before binding, because a recycled convertView still carries the
        // previous cell's state.
        viewHolder.videoIcon.setVisibility(View.GONE); // 默认隐藏播放icon
        viewHolder.failedMask.setVisibility(View.GONE);
        viewHolder.progressBar.setVisibility(View.GONE);
        viewHolder.coverLabel.setVisibility(View.GONE);

        // The position just past the last entry is the add cell.
        if (uploadEntities.size() == position) { // 如果是最后一个添加按钮
            convertView.setId(position);
            builder.getVideoDuration();
            uploadEntities.size();

            // The image and click handler depend on showAddButton. Without it the cell shows the
            // disabled image and gets no listener here.
            if (showAddButton) {
                loadPreview(viewHolder, R.drawable.upload_media_add);
                convertView.setOnClickListener(clickListener);
            } else {
                loadPreview(viewHolder, R.drawable.upload_media_add_disabled);
            }

            // The add cell is hidden once the entries reach getVideoDuration().
            if (uploadEntities.size() == builder.getVideoDuration()) {
                convertView.setVisibility(View.GONE);
            } else {
                convertView.setVisibility(View.VISIBLE);
            }
        } else {
            // 超出列表的占位项
            if (extraCount > 0 && position > uploadEntities.size()) {
                viewHolder.preview.setImageResource(R.drawable.upload_media_placeholder);
            } else {


                VideoPicUploadEntity entity = uploadEntities.get(position);

                // When video recording is enabled, the first entry carries the cover label;
                // canSetFirstPic uses the same flag.
                if (position == 0 && builder.isVideoRecorderEnabled()) {
                    viewHolder.coverLabel.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.coverLabel.setVisibility(View.GONE);
                }

                bindPreview(position, convertView, viewHolder, entity.getPre_url(),
                        uploadEntities.get(position).getStatus());

                // Clears the mask and icon again after bindPreview but leaves its progress bar, so
                // a status-0 local entry keeps its spinner.
                viewHolder.failedMask.setVisibility(View.GONE);
                viewHolder.videoIcon.setVisibility(View.GONE);

                // Status -1 shows the failed mask and status 1 shows the finished state, with a
                // play icon for file_type 1. Any other status keeps what bindPreview set.
                if (entity.getStatus() == -1) {
                    viewHolder.failedMask.setVisibility(View.VISIBLE);
                    viewHolder.progressBar.setVisibility(View.GONE);
                } else if (entity.getStatus() == 1) {
                    viewHolder.failedMask.setVisibility(View.GONE);
                    viewHolder.progressBar.setVisibility(View.GONE);
                    if (entity.getFile_type() == 1)
                        viewHolder.videoIcon.setVisibility(View.VISIBLE);
                }
            }
        }

        return convertView;
    }

    @Override
    public View getFreshView(final int position, View convertView, final ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 1541, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }

        if (retryListener != null) {
            retryListener.onRetry();
        }

        // Unlike getView, convertView is ignored and a new row and holder are always inflated, so
        // the returned view is never shared with recycling. The binding below repeats getView, so
        // any change must be made in both.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_upload_media_grid, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.preview = (ImageView) convertView.findViewById(R.id.iv_preview);
        viewHolder.preview.setImageResource(R.drawable.upload_media_default);
        viewHolder.videoIcon = (ImageView) convertView.findViewById(R.id.view_video_frame);
        viewHolder.failedMask = (FrameLayout) convertView.findViewById(R.id.failed_mask);
        viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
        viewHolder.coverLabel = (TextView) convertView.findViewById(R.id.cover_label);
        viewHolder.videoIcon.setVisibility(View.GONE); // 默认隐藏播放icon
        viewHolder.failedMask.setVisibility(View.GONE);
        viewHolder.progressBar.setVisibility(View.GONE);
        viewHolder.coverLabel.setVisibility(View.GONE);


        if (uploadEntities.size() == position) { // 如果是最后一个添加按钮

            convertView.setId(position);
            builder.getVideoDuration();
            uploadEntities.size();

            if (showAddButton) {
                loadPreview(viewHolder, R.drawable.upload_media_add);
                convertView.setOnClickListener(clickListener);
            } else {
                loadPreview(viewHolder, R.drawable.upload_media_add_disabled);
            }

            if (uploadEntities.size() == builder.getVideoDuration()) {
                convertView.setVisibility(View.GONE);
            } else {
                convertView.setVisibility(View.VISIBLE);
            }
        } else {
            // 超出列表的占位项
            if (extraCount > 0 && position > uploadEntities.size()) {
                viewHolder.preview.setImageResource(R.drawable.upload_media_placeholder);
            } else {

                VideoPicUploadEntity entity = uploadEntities.get(position);

                if (position == 0 && builder.isVideoRecorderEnabled()) {
                    viewHolder.coverLabel.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.coverLabel.setVisibility(View.GONE);
                }

                bindPreview(position, convertView, viewHolder, entity.getPre_url(),
                        uploadEntities.get(position).getStatus());

                viewHolder.failedMask.setVisibility(View.GONE);
                viewHolder.videoIcon.setVisibility(View.GONE);

                if (entity.getStatus() == -1) {
                    viewHolder.failedMask.setVisibility(View.VISIBLE);
                    viewHolder.progressBar.setVisibility(View.GONE);
                } else if (entity.getStatus() == 1) {
                    viewHolder.failedMask.setVisibility(View.GONE);
                    viewHolder.progressBar.setVisibility(View.GONE);
                    if (entity.getFile_type() == 1)
                        viewHolder.videoIcon.setVisibility(View.VISIBLE);
                }
            }
        }

        return convertView;
    }

    private void loadPreview(ViewHolder viewHolder, int defaultDrawable) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(defaultDrawable)}, this, changeQuickRedirect, false, 1542, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // A non-empty subtitle is loaded as an SVG image into the add cell and takes priority over
        // both the custom and the default drawable.
        if (!TextUtils.isEmpty(builder.getSubtitle())) {
            ImageLoadManager.loadSvgImage(context, builder.getSubtitle(), viewHolder.preview);
        } else {
            if (customPlaceholder != 0) {
                viewHolder.preview.setImageResource(customPlaceholder);
            } else {
                viewHolder.preview.setImageResource(defaultDrawable);
            }
        }
    }

    private void bindPreview(final int index, View convertView, ViewHolder viewHolder,
                             final String object, int imageStatus) {
        if (PatchProxy.proxy(new Object[]{new Integer(index), convertView, viewHolder, object, new Integer(imageStatus)}, this, changeQuickRedirect, false, 1543, new Class[]{Integer.TYPE, View.class, ViewHolder.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }


        // Each entity cell records its index as its view id, and one shared clickListener serves
        // every cell.
        convertView.setOnClickListener(clickListener);
        convertView.setId(index);

        convertView.setOnClickListener(clickListener);

        // 默认占位图
        ImageLoadManager.loadResourceImage(context, Integer.valueOf(R.drawable.upload_media_default),
                viewHolder.preview);

        // Failed entries keep only the default image; the mask comes from the caller.
        if (uploadEntities.get(index).getStatus() == -1) {
            return;
        }

        // url_type 1 takes either a local video path or a remote URL. Any other url_type is
        // treated as a local file whose preview waits for the upload status.
        if (uploadEntities.get(index).getUrl_type() == 1) {
            if (object == null || object.trim().length() <= 0) return;

            if (!object.contains(PublishImageFragment.picUrlPrefix))
                UpLoadImageVideoFragment.formatPicStr(object);

            viewHolder.preview.setImageResource(R.drawable.upload_media_default);

            if (uploadEntities.get(index).getFile_type() == 1 && !object.startsWith("http")) {
                if (index == uploadEntities.size()) {
                    return;
                }
                ImageLoader.getInstance()
                        .displayImage(
                                "file://" + object,
                                viewHolder.preview);
                return;
            }
            // Remote images are requested at the thumbnail size, as a square of
            // upload_media_thumbnail_size pixels, through PicUtil.resizePicUrl.
            ImageLoader.getInstance()
                    .displayImage(
                            PicUtil.resizePicUrl(object, context.getResources()
                                            .getDimensionPixelSize(R.dimen.upload_media_thumbnail_size),
                                    context.getResources()
                                            .getDimensionPixelSize(R.dimen.upload_media_thumbnail_size)), viewHolder.preview);

        } else {
            // Status 0 shows only the progress bar over the default image. Any other status loads
            // the local file.
            if (imageStatus == 0)
                viewHolder.progressBar.setVisibility(View.VISIBLE);
            else {
                viewHolder.progressBar.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage("file://" + object, viewHolder.preview);
            }
        }

    }

    public void startPick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1544, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (clickListener != null) {
            // Starts the same permission-first pick flow that a tap on the add cell starts.
            clickListener.requestPermission();
        }

    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    public void moveItem(int fromPosition, int toPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(fromPosition), new Integer(toPosition)}, this, changeQuickRedirect, false, 1545, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The dragged item is saved before shifting, so it can be placed at the target. For
        // example, moving 0 to 2 in [A,B,C,D] swaps to [B,A,C,D] and then [B,C,A,D].
        VideoPicUploadEntity fromUrl = uploadEntities.get(fromPosition);
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                // Adjacent swaps carry the item step by step, so every item in between moves one
                // place toward fromPosition. Equal positions cause no swaps.
                Collections.swap(uploadEntities, i, i + 1);
            }
        } else if (fromPosition > toPosition) {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(uploadEntities, i, i - 1);
            }
        }

        // Unlike onDelete and onSetFirstPic, no notifyDataSetChanged is called here.
        uploadEntities.set(toPosition, fromUrl);
    }

    @Override
    public boolean isDragging() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1546, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // True only when the list holds exactly getVideoDuration() entries.
        return uploadEntities.size() == builder.getVideoDuration();
    }

    @Override
    public boolean isDragEnabled() {
        return true;
    }

    @Override
    public void onDelete(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1547, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // An index outside the list throws IndexOutOfBoundsException before any flag or tracking
        // change.
        uploadEntities.remove(position);
        hasDeleted = true;

        // Tracking depends on the builder's stat source: the supply-publish page and
        // "publish_supply_form" each log their own page event. Other sources log nothing.
        if (PublishImageVideoFragment.publishSupplyPage.equals(builder.getStatSource())) {
            StatServiceUtil.trackEvent("page_supply_img", "function", "del_pic");
        }
        if ("publish_supply_form".equals(builder.getStatSource())) {
            StatServiceUtil.trackEvent("page_sale_product", "function", "del_pic");
        }

        notifyDataSetChanged();
    }

    @Override
    public void onPicUploaded(VideoPicUploadEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 1548, new Class[]{VideoPicUploadEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        if (retryListener != null) {
            // Forwards the uploaded entity to the host through onEntityRetry.
            retryListener.onEntityRetry(entity);
        }
    }

    @Override
    public void onSetFirstPic(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1549, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // An empty list returns early, but a position outside a non-empty list still throws.
        if (ListUtil.isEmpty(uploadEntities)) {
            return;
        }
        // Moves the entry to the front and shifts the ones before it back one place. For example,
        // position 2 in [A,B,C] gives [C,A,B], making C the cover cell when the cover label is
        // enabled.
        VideoPicUploadEntity entity = uploadEntities.remove(position);
        uploadEntities.add(0, entity);
        notifyDataSetChanged();
    }

    @Override
    public boolean canSetFirstPic() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1550, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }

        // Allowed only when video recording is enabled, which is also when position 0 shows the
        // cover label.
        return builder.isVideoRecorderEnabled();
    }

    public boolean hasDeleted() {
        return hasDeleted;
    }

    public void setShowAddButton(boolean showAddButton) {
        // Affects only later binds; call notifyDataSetChanged to redraw the add cell.
        this.showAddButton = showAddButton;
    }

    /** Starts picking as a tap on the add cell does: permissions first, then the pick dialog. */
    public void triggerClickAction() {
        if (clickListener != null) {
            clickListener.requestPermission();
        }
    }

    public void setCustomPlaceholder(int customPlaceholder) {
        // Takes effect on the next bind of the add cell, and only when the builder has no
        // subtitle.
        this.customPlaceholder = customPlaceholder;
    }
}
