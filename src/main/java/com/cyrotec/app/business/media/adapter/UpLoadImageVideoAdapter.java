/*
 * Backs a grid of image and video upload slots from a shared VideoPicUploadEntity list, configured
 * through constructor flags rather than a builder. Each constructor runs init, which stores the
 * settings and drops entries whose upload left nothing to show, then builds an
 * UploadImageViewOnClickListener from the remaining capacity and the same list. getCount works out
 * the slot count from maxCount, the add-button flag and placeholders and toggles the hint view,
 * and getView renders each slot as an add tile, a placeholder or a preview filled by loadImage.
 * The RefreshGvListener callbacks delete entries and forward retries to the RetryListener, and the
 * setters change the add tile, click handling and maxCount between refreshes.
 */
package com.cyrotec.app.business.media.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrotec.app.R;
import com.cyrotec.app.business.media.apiEntity.VideoPicUploadEntity;
import com.cyrotec.app.business.media.fragment.PublishImageFragment;
import com.cyrotec.app.business.media.fragment.PublishImageVideoFragment;
import com.cyrotec.app.business.media.fragment.UpLoadImageVideoFragment;
import com.cyrotec.app.business.media.listener.UploadImageViewOnClickListener;
import com.cyrotec.app.business.media.view.ShowUploadBitmapPopPublish;
import com.cyrotec.app.imageloadder.utils.PicUtil;
import com.cyrotec.app.stat.StatServiceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Each patchable method first calls PatchProxy.proxy with the static changeQuickRedirect; when
 * that call reports itself as supported, the method returns early, with the proxy's result where
 * it has one.
 */
public class UpLoadImageVideoAdapter extends BaseAdapter implements ShowUploadBitmapPopPublish.RefreshGvListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Defaults to 4 and is overwritten by every constructor with the caller's value.
     */
    private int pageSize = 4;
    private UploadImageViewOnClickListener clickListener;
    /**
     * Stored from the constructor and handed to click listeners; getView's parameter of the same
     * name shadows it, so code there must use this.position to reach it.
     */
    private int position = 0;
    private List<VideoPicUploadEntity> entities;
    private boolean showAddButton = true;
    private boolean changed = false;
    private TextView hintView;
    /**
     * Caps the slot count when the add button is shown, and the add tile is hidden once the entity
     * count equals it; setMaxCount can change it after construction.
     */
    private int maxCount;
    /**
     * The first three are passed through to every click listener; addEnabled picks between the
     * clickable and the disabled add tile.
     */
    private boolean fromCamera, showIcon, allowVideo, addEnabled;
    private int addImageRes = 0;
    private String source;
    /**
     * Set only by the two longer constructors; the extra tiles are added only when the count is
     * exactly 1.
     */
    private int placeholderCount = 0;
    /**
     * Forwarded to every click listener through setUploadEnabled; only the third constructor sets
     * it from a parameter, the others leave it true.
     */
    private boolean clickEnabled = true;
    /**
     * Stays null with the first constructor, and then getCount never makes the hint visible.
     */
    private String  hintText;

    public interface RetryListener {
        void retry(VideoPicUploadEntity entity);

        void refreshConfirm();
    }

    /**
     * Updates the constructor-built listener at once; add-tile listeners rebuilt in getView pick
     * up the new value when the tile is next rendered.
     */
    public void setClickEnabled(boolean clickEnabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(clickEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1528, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.clickEnabled = clickEnabled;
        clickListener.setUploadEnabled(this.clickEnabled);
    }

    /**
     * 重试接口
     */
    private RetryListener retryListener;

    public UpLoadImageVideoAdapter(Context context, int maxCount, boolean allowVideo,
                                   boolean fromCamera, boolean showIcon, boolean showAddButton,
                                   TextView hintView,
                                   String source,int position,
                                   List<VideoPicUploadEntity> entities,
                                   int pageSize) {
        init(context, maxCount, allowVideo, fromCamera, showIcon, showAddButton, hintView, source,entities);
        // Capacity left after init's filtering; for example maxCount 9 with 2 kept entries gives
        // 7. The listener built here is given this number, while getView rebuilds the add tile's
        // listener from the current count.
        int leftCount = this.maxCount - this.entities.size();
        clickListener = new UploadImageViewOnClickListener(context, this, leftCount, allowVideo, fromCamera, showIcon, source,position, entities);
        clickListener.setUploadEnabled(clickEnabled);
        // pageSize and position are assigned after the listener is built, so the listener receives
        // the position argument directly rather than this field.
        this.pageSize = pageSize;
        this.position = position;
    }

    /**
     * @param maxCount          摄影上传最大图片个数
     * @param allowVideo        是否允许上传视频
     * @param fromCamera        是否允许拍照上传
     * @param showIcon          是否显示拍照上传和从相册上传的icon
     * @param showAddButton     是否显示添加按键
     * @param hintView          提示view
     * @param source            上传来源
     * @param entities          已经上传的产品视频照片
     * @param pageSize          支持本地批量上传时的pic 个数
     * @param placeholderCount  占位图的个数
     * @param hintText          提示语
     */
    public UpLoadImageVideoAdapter(Context context, int maxCount, boolean allowVideo,
                                   boolean fromCamera, boolean showIcon, boolean showAddButton,
                                   TextView hintView,
                                   String source,int position,
                                   List<VideoPicUploadEntity> entities,
                                   int pageSize, int placeholderCount, String hintText) {
        // Same setup as the first constructor, plus the placeholder count and hint text that
        // getCount uses for the one-slot case and for hint visibility.
        init(context, maxCount, allowVideo, fromCamera, showIcon, showAddButton, hintView, source,entities);
        int leftCount = this.maxCount - this.entities.size();
        clickListener = new UploadImageViewOnClickListener(context, this, leftCount, allowVideo, fromCamera, showIcon, source,position, entities);
        clickListener.setUploadEnabled(clickEnabled);
        this.pageSize = pageSize;
        this.position = position;
        this.placeholderCount = placeholderCount;
        this.hintText = hintText;
    }

    /**
     * @param maxCount          摄影上传最大图片个数
     * @param allowVideo        是否允许上传视频
     * @param fromCamera        是否允许拍照上传
     * @param showIcon          是否显示拍照上传和从相册上传的icon
     * @param showAddButton     是否显示添加按键
     * @param hintView          提示view
     * @param source            上传来源
     * @param entities          已经上传的产品视频照片
     * @param pageSize          支持本地批量上传时的pic 个数
     * @param placeholderCount  占位图的个数
     * @param hintText          提示语
     * @param clickEnabled      是否立即上传
     */
    public UpLoadImageVideoAdapter(Context context, int maxCount, boolean allowVideo,
                                   boolean fromCamera, boolean showIcon, boolean showAddButton,
                                   TextView hintView,
                                   String source,int position,
                                   List<VideoPicUploadEntity> entities,
                                   int pageSize, int placeholderCount, String hintText, boolean clickEnabled) {
        init(context, maxCount, allowVideo, fromCamera, showIcon, showAddButton, hintView, source,entities);
        int leftCount = this.maxCount - this.entities.size();
        // Stored before the listener is built, though the listener is given the parameter itself.
        this.clickEnabled = clickEnabled;
        clickListener = new UploadImageViewOnClickListener(context, this, leftCount, allowVideo, fromCamera, showIcon, source,position, entities);
        clickListener.setUploadEnabled(clickEnabled);
        this.pageSize = pageSize;
        this.position = position;
        this.placeholderCount = placeholderCount;
        this.hintText = hintText;
    }

    private void init(Context context, int maxCount, boolean allowVideo,
                      boolean fromCamera, boolean showIcon, boolean showAddButton,
                      TextView hintView,
                      String source,
                      List<VideoPicUploadEntity> entities) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(maxCount), new Byte(allowVideo ? (byte) 1 : (byte) 0), new Byte(fromCamera ? (byte) 1 : (byte) 0), new Byte(showIcon ? (byte) 1 : (byte) 0), new Byte(showAddButton ? (byte) 1 : (byte) 0), hintView, source, entities}, this, changeQuickRedirect, false, 1529, new Class[]{Context.class, Integer.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, TextView.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        this.maxCount = maxCount;
        this.fromCamera = fromCamera;
        this.showIcon = showIcon;
        this.allowVideo = allowVideo;
        this.showAddButton = showAddButton;
        this.hintView = hintView;
        this.source = source;
        this.entities = entities;

        // Entries to drop are collected first and removed after the loop, so no removal shifts the
        // indices still to be visited.
        List<VideoPicUploadEntity> removeEntities = new ArrayList<>();
        for (int idx = 0; idx < this.entities.size(); idx++) {
            VideoPicUploadEntity entity = this.entities.get(idx);
            // An image is dropped when it has no preview path, or when its upload URL is empty
            // while url type is 0.
            if (entity.getFile_type() == 0) {//图片未上传成功
                //有可能图片压缩未成功,路径压根没有或者长度为0，需要清除图片
                if (TextUtils.isEmpty(entity.getPre_url()) ||
                        (TextUtils.isEmpty(entity.getV_url()) && entity.getUrl_type() == 0)) {
                    removeEntities.add(entity);
                    continue;
                }
            } else if (entity.getFile_type() == 1) {//视频未上传成功
                //有可能只上传预览图成功，视频并未上传,或者预览图都没上传成功
                if (entity.getUrl_type() == 0 && (TextUtils.isEmpty(entity.getPre_url()) || new File(entity.getPre_url()).length() == 0)) {
                    // A video with url type 0 is dropped when its preview path is empty or names a
                    // missing or empty file; the emptiness check runs first, so no File is built
                    // from an empty path.
                    removeEntities.add(entity);
                    continue;
                }
            }
        }
        // Removes from the caller's list in place, the same list reference that is handed to the
        // click listener.
        this.entities.removeAll(removeEntities);
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1530, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // With the add button and maxCount 6: 0 entities give 1, 4 give 5, 5 and 6 give 6; without
        // it the count is exactly the entity count.
        int size = !showAddButton ? entities.size() : (entities.size() + 1 < maxCount) ? entities.size() + 1 : maxCount;

        // For example showAddButton false, one entity and placeholderCount 3 give 4 slots: the
        // entity at 0 and placeholders at 1 to 3.
        if (size == 1) {
            size += placeholderCount;
        }
        // Evaluates as (no add button and no slots) or exactly one slot; the hint is then shown
        // only when hintText is non-empty and is otherwise left as it was, while any other count
        // hides it.
        if (!showAddButton && size == 0 || size == 1) {
          if (!TextUtils.isEmpty(hintText)){
              hintView.setVisibility(View.VISIBLE);
          }
        } else {
            hintView.setVisibility(View.GONE);
        }
        // A single filled slot with maxCount 1 hides the hint even though the count is 1.
        if (entities.size() == 1 && maxCount == 1) {
            hintView.setVisibility(View.GONE);
        }
        return size;
    }

    @Override
    public Object getItem(int postition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(postition)}, this, changeQuickRedirect, false, 1531, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return postition;
    }
    @Override
    public long getItemId(int postition) {
        return postition;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 1532, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Called on every getView, so the owner is notified for each tile rendered.
        if (retryListener != null) {
            retryListener.refreshConfirm();
        }
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.topline_upload_image_video_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Views are looked up again on every call and all overlays reset, so a recycled view
        // starts from the default image with nothing else shown.
        holder.ivPreview = (ImageView) convertView.findViewById(R.id.iv_preview);
        holder.ivPreview.setImageResource(R.drawable.default_load);
        holder.ivPlay = (ImageView) convertView.findViewById(R.id.iv_play);
        holder.retryLayout = (FrameLayout) convertView.findViewById(R.id.rl_retry);
        holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
        holder.ivPlay.setVisibility(View.GONE);
        holder.retryLayout.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);

        // The add tile exists only with showAddButton, at the slot after the last entity; with the
        // button off that slot falls through to the placeholder check.
        if (showAddButton && entities.size() == position) {// 添加按钮
            convertView.setId(position);
            int maxCout = maxCount;
            int leftCount = maxCout - entities.size();
            if (addEnabled) {
                if (addImageRes != 0) {
                    holder.ivPreview.setImageResource(addImageRes);
                } else {
                    holder.ivPreview.setImageResource(R.drawable.add_picture_background);
                }

                // A new listener is built on each render so its remaining count, maxCount minus
                // the current entity count (e.g. 9 - 4 = 5), follows deletions and setMaxCount; it
                // gets the stored position field because the parameter here is the slot index.
                UploadImageViewOnClickListener _clicklistener = new UploadImageViewOnClickListener(context, this, leftCount, allowVideo, fromCamera, showIcon, source, this.position, entities);
                _clicklistener.setUploadEnabled(clickEnabled);
                convertView.setOnClickListener(_clicklistener);
            } else {
                if (addImageRes != 0) {
                    holder.ivPreview.setImageResource(addImageRes);
                } else {
                    holder.ivPreview.setImageResource(R.drawable.add_picture_background_disable);
                }
                convertView.setOnClickListener(null);
            }

            // Hidden when the entities already fill maxCount.
            if (entities.size() == maxCount) {
                convertView.setVisibility(View.GONE);
            } else {
                convertView.setVisibility(View.VISIBLE);
            }
        } else if (placeholderCount > 0 && position >= entities.size()) {
            // Any slot at or past the entity count that is not the add tile becomes a placeholder
            // when placeholderCount is positive.
            holder.ivPreview.setImageResource(R.drawable.single_one);
        } else {// 显示图片或者压缩图片
            // Preview tile: loadImage sets the image, click listener and progress bar, then status
            // -1 shows the retry overlay and status 1 hides progress and shows the play icon for
            // videos (file type 1).
            VideoPicUploadEntity entity = entities.get(position);

            loadImage(position, convertView, holder, entity.getPre_url(), entities.get(position).getStatus());
            holder.retryLayout.setVisibility(View.GONE);
            holder.ivPlay.setVisibility(View.GONE);
            if (entity.getStatus() == -1) {
                holder.retryLayout.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
            } else if (entity.getStatus() == 1) {
                holder.retryLayout.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                if (entity.getFile_type() == 1) {
                    holder.ivPlay.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }

    /**
     * With url type 1, a blank path keeps the default image; otherwise a video whose path does not
     * start with http is shown as a local file URI, and anything else goes through
     * PicUtil.getResizedUrl. With any other url type, status 0 shows only the progress bar and
     * other statuses display the path as a local file.
     */
    private void loadImage(int position, View convertView,
                           ViewHolder holder, String file, int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), convertView, holder, file, new Integer(status)}, this, changeQuickRedirect, false, 1533, new Class[]{Integer.TYPE, View.class, ViewHolder.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The view id carries the slot position, and all preview tiles share the listener built in
        // the constructor.
        convertView.setId(position);
        convertView.setOnClickListener(clickListener);
        holder.ivPreview.setImageResource(R.drawable.default_load);
        if (entities.get(position).getUrl_type() == 1) {
            if (file == null || file.trim().length() <= 0) {
                return;
            }
            if (!file.contains(PublishImageFragment.picUrlPrefix)) {
                UpLoadImageVideoFragment.formatPicStr(file);
            }
            holder.ivPreview.setImageResource(R.drawable.default_load);
            if (entities.get(position).getFile_type() == 1 && !file.startsWith("http")) {
                if (position == entities.size())
                    return;
                ImageLoader.getInstance().displayImage("file://" + file, holder.ivPreview);
            } else {
                // The resized URL uses the limit_image_length dimension for both width and height,
                // read again on every call.
                ImageLoader.getInstance().displayImage(PicUtil.getResizedUrl(file, context.getResources().getDimensionPixelSize(
                        R.dimen.limit_image_length), context.getResources().getDimensionPixelSize(
                        R.dimen.limit_image_length)), holder.ivPreview);
            }
        } else {
            // status 0: still uploading
            if (status == 0) {
                holder.progressBar.setVisibility(View.VISIBLE);
            } else {
                holder.progressBar.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage("file://" + file, holder.ivPreview);
            }
        }
    }

    public void setRetryListener(RetryListener listener) {
        retryListener = listener;
    }

    static class ViewHolder {
        ImageView ivPreview;
        ImageView ivPlay;
        FrameLayout retryLayout;
        ProgressBar progressBar;
    }

    /**
     * Positions at or past the entity count, such as the add tile or a placeholder, remove nothing
     * but still mark the adapter changed, log the deletion event for a known source and refresh
     * the grid.
     */
    @Override
    public void onDelete(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1534, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (position < entities.size() ) {
            entities.remove(position);
        }
        changed = true;
        if (PublishImageVideoFragment.publishSupplyPage.equals(source)) {
            StatServiceUtil.trackEvent("page_supply_img", "function", "del_pic");
        }
        if ("publish_supply_form".equals(source)) {
            StatServiceUtil.trackEvent("page_sale_product", "function", "del_pic");
        }
        notifyDataSetChanged();
    }


    /**
     * setRetryListener must have been called first, because the listener is used here without a
     * null check.
     */
    @Override
    public void onPicUploaded(VideoPicUploadEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 1535, new Class[]{VideoPicUploadEntity.class}, Void.TYPE).isSupported) {
            return;
        }

        retryListener.retry(entity);
    }

    @Override
    public void onSetFirstPic(int position) {
        return;
    }

    /**
     * Returns false unconditionally, and onSetFirstPic does nothing, so this adapter offers no way
     * to make a tile the first picture.
     */
    @Override
    public boolean canSetFirstPic() {
        return false;
    }

    /**
     * True once onDelete has run; never reset in this class.
     */
    public boolean isChanged() {
        return changed;
    }

    /**
     * Read in getView, so it takes effect when the add tile is next rendered.
     */
    public void setAddEnabled(boolean enabled) {
        this.addEnabled = enabled;
    }

    public void setAddImageRes(int addImageRes) {
        this.addImageRes = addImageRes;
    }

    /**
     * Affects getCount and any add-tile listener built afterwards; the listener built in the
     * constructor was given the capacity computed at that time.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
}
