/*
 * Feeds a grid of image and video previews from a caller-supplied list of VideoPicPreviewEntity,
 * followed by an add cell and, when only one cell would show, blank padding cells. The
 * constructors run initFields, which drops entries whose preview cannot be shown, then build one
 * PublishImageViewOnClickListener shared by every item cell, sized by the slots still free.
 * getCount decides the cell count and sets the hint view's visibility as a side effect, and
 * getView picks the add, padding or item layout by comparing the position with the list size.
 * Deletions arrive through onItemSelected, and preview confirmations are passed on to the
 * RetryListener.
 */
package com.cyrotec.app.business.media.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrotec.app.R;
import com.cyrotec.app.business.media.apiEntity.VideoPicPreviewEntity;
import com.cyrotec.app.business.media.fragment.PublishImageFragment;
import com.cyrotec.app.business.media.fragment.PublishImageVideoFragment;
import com.cyrotec.app.business.media.listener.PublishImageViewOnClickListener;
import com.cyrotec.app.business.media.view.ShowBigBitmapPopPublish;
import com.cyrotec.app.crop.BitmapUtil;
import com.cyrotec.app.imageloadder.utils.PicUtil;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//上传图片视频
public class PublishImageVideoAdapter extends BaseAdapter implements ShowBigBitmapPopPublish.RefreshGvListener {
    private TextView hintView;
    private Context context;
    private int maxCount;
    private boolean allowCamera;
    private boolean allowVideo;
    private boolean allowGallery;
    private PublishImageViewOnClickListener clickListener;
    private List<VideoPicPreviewEntity> entities;
    private String source;
    private RetryListener retryListener;
    private boolean showPlusIcon;
    private int limit = 4;
    /**
     * Passed to the click listeners; the constructor without a selectMode argument leaves it at 0
     * and uses the listener constructor that takes none.
     */
    private int selectMode = 0;

    /**
     * Forwards the entity confirmed in the preview pop-up to the listener given to
     * setRetryListener, so the host decides how to retry it.
     */
    @Override
    public void onPreviewConfirmed(VideoPicPreviewEntity entity) {
        retryListener.retry(entity);
    }

    public void setRetryListener(RetryListener retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * showAddButton is overwritten in initFields and decides whether getCount reserves a cell for
     * the add button.
     */
    private boolean showAddButton = true, addEnabled = true;
    /**
     * Set by onItemSelected and never cleared, so isDeleted tells the host whether anything was
     * removed during this adapter's life.
     */
    private boolean deleted = false;

    /**
     * remaining is computed after initFields has filtered the list, so dropped entries use no
     * slots: maxCount 9 with 3 entries, one of them dropped, leaves 9 - 2 = 7.
     */
    public PublishImageVideoAdapter(Context context, int maxCount,
                                    boolean allowVideo, boolean allowCamera,
                                    boolean allowGallery, boolean showAddButton,
                                    TextView hintView, String source, int selectMode, List<VideoPicPreviewEntity> exts) {
        initFields(context, maxCount, allowVideo, allowCamera, allowGallery,
                showAddButton, hintView, source, exts);
        int remaining = this.maxCount - this.entities.size();
        this.selectMode = selectMode;
        clickListener = new PublishImageViewOnClickListener(context, this,
                remaining, allowVideo, allowCamera, allowGallery, source, selectMode, exts);
    }

    private int placeholderRes = 0;

    /**
     * Same as the first constructor, but also stores limit.
     */
    public PublishImageVideoAdapter(Context context, int maxCount,
                                    boolean allowVideo, boolean allowCamera,
                                    boolean allowGallery, boolean showAddButton,
                                    TextView hintView, String source, int selectMode, List<VideoPicPreviewEntity> exts, int limit) {
        initFields(context, maxCount, allowVideo, allowCamera, allowGallery,
                showAddButton, hintView, source, exts);
        int remaining = this.maxCount - this.entities.size();
        this.selectMode = selectMode;
        this.limit = limit;
        clickListener = new PublishImageViewOnClickListener(context, this,
                remaining, allowVideo, allowCamera, allowGallery, source, selectMode, exts);
    }

    /**
     * Leaves selectMode at 0 and builds the shared listener without a select mode.
     */
    public PublishImageVideoAdapter(Context context, int maxCount,
                                    boolean allowVideo, boolean allowCamera,
                                    boolean allowGallery, boolean showAddButton,
                                    TextView hintView, String source, List<VideoPicPreviewEntity> exts) {
        initFields(context, maxCount, allowVideo, allowCamera, allowGallery,
                showAddButton, hintView, source, exts);
        int remaining = this.maxCount - this.entities.size();
        clickListener = new PublishImageViewOnClickListener(context, this,
                remaining, allowVideo, allowCamera, allowGallery, source, exts);
    }

    private void initFields(Context context, int maxCount,
                            boolean allowVideo, boolean allowCamera,
                            boolean allowGallery, boolean showAddButton,
                            TextView hintView, String source, List<VideoPicPreviewEntity> exts) {
        this.context = context;
        this.maxCount = maxCount;
        this.allowCamera = allowCamera;
        this.allowGallery = allowGallery;
        this.allowVideo = allowVideo;
        this.showAddButton = showAddButton;
        this.hintView = hintView;
        this.source = source;
        // The caller's list is stored, not copied, so the removals below and later deletions in
        // onItemSelected change that same list object.
        this.entities = exts;
        List<VideoPicPreviewEntity> deleteList = new ArrayList<>();//用于存放上传失败的链接
        // Failures are collected first and removed after the loop, because removing inside the
        // index loop would skip the entry that moves into the freed index.
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).getFile_type() == 0) {//图片
                // An image is dropped when it has no preview path, or when url_type is 0 and v_url
                // is empty; with url_type 1 a non-empty preview path is enough.
                if (TextUtils.isEmpty(entities.get(i).getPre_url()) || (TextUtils.isEmpty(entities.get(i).getV_url()) && entities.get(i).getUrl_type() == 0)) {
                    deleteList.add(entities.get(i));
                }
            } else if (entities.get(i).getFile_type() == 1) {//视频
                // File.length returns 0 for a missing file as well as an empty one, so both drop
                // the entry; videos with url_type 1 are kept without a check.
                if (entities.get(i).getUrl_type() == 0 && new File(entities.get(i).getPre_url()).length() == 0) {//此处判断视频截图是否成功，失败则删除
                    deleteList.add(entities.get(i));
                }
            }
        }
        entities.removeAll(deleteList);
    }

    public void setAddEnabled(boolean addEnabled) {
        this.addEnabled = addEnabled;
    }

    /**
     * With the add button on, 0 entries and maxCount 9 give min(1, 9) = 1, raised to 3, so the add
     * cell sits at 0 and padding at 1 and 2; 4 entries and maxCount 4 give 4 and no add cell.
     */
    @Override
    public int getCount() {
        int count;
        if (!showAddButton) {// 不显示编辑按钮时
            count = entities.size();
        } else {// 当前张数大于最大几张时，少显示一个添加按钮，否则被遮住
            count = (entities.size() + 1 < maxCount) ? entities.size() + 1
                    : maxCount;
        }
        // This also applies with the add button off: one entry gives 3 cells, so getView treats
        // position 1 as an add cell and position 2 as padding.
        if (count == 1) {
            count = count + 2;//最少显示3张，不够3张，后面补位
        }
        // Since a count of 1 has already become 3, the hint shows only when the add button is off
        // and the list is empty.
        if ((!showAddButton && count == 0) || count == 1)
            hintView.setVisibility(View.VISIBLE);
        else
            hintView.setVisibility(View.GONE);
        if (entities.size() == 1 && maxCount == 1) {
            hintView.setVisibility(View.GONE);
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds the preview image, delete badge and video mask of one cell; getView refills the fields
     * on every bind.
     */
    static class ViewHolder {
        ImageView preview;
        ImageView deleteIcon;
        FrameLayout videoMask;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Invoked on every bind, before the cell is built, so the listener hears of each grid
        // redraw.
        if (retryListener != null) {
            retryListener.refreshConfirm();
        }
        View view;
        ViewHolder holder;
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.publish_item_gridview, null);
            holder = new ViewHolder();
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // Child views are looked up and every visual state is reset on each bind, because a
        // recycled view may still carry another position's image, badge, mask, id, visibility or
        // click listener.
        holder.preview = ((ImageView) view.findViewById(R.id.iv_preview));
        holder.preview.setImageResource(R.drawable.photo_none);
        holder.deleteIcon = (ImageView) view.findViewById(R.id.iv_delete);
        holder.videoMask = (FrameLayout) view.findViewById(R.id.fl_video_mask);
        holder.deleteIcon.setVisibility(View.GONE);
        holder.videoMask.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        view.setId(View.NO_ID);
        view.setOnClickListener(null);
        Log.e("getview pos:", position + "");
        // The cell right after the last entry is the add cell; the listener built here gets the
        // current free-slot count, so the count stays right after deletions.
        if (entities.size() == position) {// 非图片添加按钮时布局处理
            view.setId(position);
            int remaining = maxCount - entities.size();
            if (showPlusIcon) {
                if (placeholderRes != 0) {
                    holder.preview.setImageResource(placeholderRes);
                } else {
                    holder.preview
                            .setImageResource(R.drawable.appendix_android);
                }
                view.setOnClickListener(new PublishImageViewOnClickListener(
                        context, this, remaining, allowVideo, allowCamera,
                        allowGallery, source, selectMode, entities));
            } else {
                if (placeholderRes != 0) {
                    holder.preview.setImageResource(placeholderRes);
                } else {
                    holder.preview.setImageResource(R.drawable.photo_bg_650_408);
                }
            }

            // Reached with a full list when a count of 1 was padded to 3: with maxCount 1 and one
            // entry, position 1 equals the size and is hidden.
            if (entities.size() == maxCount) {// 图片张数满足最大张数时隐藏添加按钮
                view.setVisibility(View.GONE);
            } else {// 图片张数不够最大张数时显示添加按钮
                view.setVisibility(View.VISIBLE);
            }
        } else if (position > entities.size()) { //补位
            holder.preview.setImageResource(R.drawable.none);
        } else {
            bindImage(position, view, holder, entities.get(position).getPre_url());
            if (entities.get(position).getFile_type() == 0) {
                holder.deleteIcon.setVisibility(View.GONE);
                // An image with status -1 gets the mask overlay; images never show the delete
                // badge, and videos always show it and never the mask.
                if (entities.get(position).getStatus() == -1) {
                    holder.videoMask.setVisibility(View.VISIBLE);
                }
            } else if (entities.get(position).getFile_type() == 1) {
                holder.videoMask.setVisibility(View.GONE);
                holder.deleteIcon.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }


    /**
     * Every item cell gets its position as view id and the shared clickListener, then loads its
     * preview: url_type 1 goes through ImageLoader, any other url_type is decoded from a local
     * file, and a blank path with url_type 1 leaves the photo_none placeholder.
     */
    private void bindImage(int position, View view, ViewHolder holder, String path) {
        view.setId(position);
        view.setOnClickListener(clickListener);
        holder.preview.setImageResource(R.drawable.photo_none);
        if (entities.get(position).getUrl_type() == 1) {
            if (path != null && path.trim().length() > 0) {
                if (!path
                        .contains(PublishImageFragment.picUrlPrefix)) {
                    PublishImageFragment.formatPicStr(path);
                }
                holder.preview.setImageResource(R.drawable.photo_none);
                // A video whose preview path is not an http address is loaded as a local file;
                // everything else is requested through PicUtil.getSizedUrl at item_width in both
                // directions.
                if (entities.get(position).getFile_type() == 1 && !path.startsWith("http")) {//视频无需拼接地址，直接显示
                    if (position == entities.size()) {
                        return;
                    }
                    ImageLoader.getInstance().displayImage("file://" + path,
                            holder.preview);
                } else {
                    ImageLoader.getInstance().displayImage(PicUtil.getSizedUrl(path, context.getResources().getDimensionPixelSize(R.dimen.item_width),
                            context.getResources().getDimensionPixelSize(R.dimen.item_width)),
                            holder.preview);
                }
            }
        } else {
            // Throwable is caught, so errors such as OutOfMemoryError during decoding are logged
            // and ImageLoader loads the same file instead; a null bitmap leaves the placeholder.
            try {
                Bitmap b = BitmapUtil.decodeScaledBitmap(path, R.integer.publish_pic_decode_size,
                        R.integer.publish_pic_decode_size);
                if (b != null) {
                    holder.preview.setImageBitmap(b);
                }
            } catch (Throwable e) {
                LocalLog.log(e, "com/ymt360/app/business/media/adapter/PublishImageVideoAdapter");
                ImageLoader.getInstance().displayImage("file://" + path,
                        holder.preview);
            }
        }
    }

    /**
     * Called from the preview pop-up to delete the entry at position; the list shared with the
     * caller shrinks, deleted is latched, and the redraw recomputes the count, which can bring the
     * add cell back.
     */
    @Override
    public void onItemSelected(int position) {
        entities.remove(position);
        deleted = true;
        // A stat event is sent only for these two sources; other sources delete without tracking.
        if (PublishImageVideoFragment.publishSupplyPage.equals(source)) {
            StatServiceUtil.trackEvent("page_supply_img", "function", "del_pic");
        }
        if ("publish_supply_form".equals(source)) {
            StatServiceUtil.trackEvent("page_sale_product", "function", "del_pic");
        }
        notifyDataSetChanged();
    }

    public boolean isDeleted() {
        return deleted;
    }

    /**
     * 添加位是否显示添加图标并响应点击
     */
    public void setShowPlusIcon(boolean showPlusIcon) {
        this.showPlusIcon = showPlusIcon;
    }

    /**
     * A non-zero drawable id replaces the default add-cell image, both with and without the plus
     * icon.
     */
    public void setPlaceholderRes(int placeholderRes) {
        this.placeholderRes = placeholderRes;
    }

    /**
     * Host callbacks: retry receives the entity confirmed in the preview, and refreshConfirm runs
     * at the start of each getView.
     */
    public interface RetryListener {
        void retry(VideoPicPreviewEntity entity);

        void refreshConfirm();
    }
}
