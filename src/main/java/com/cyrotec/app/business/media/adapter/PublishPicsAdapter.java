/*
 * Feeds a grid of upload previews taken from the SavedPicPath singleton's video and picture list,
 * with one trailing add cell while slots remain. initFields binds that list and drops entries
 * whose preview cannot be shown, and the constructor then creates one
 * PublishImageViewOnClickListener shared by every item cell. getCount sets the hint view's
 * visibility as a side effect, and getView chooses between the add cell and an item cell by
 * position. onItemSelected hands the entry's preview path to SavedPicPath and then drops the entry
 * from the list.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrotec.app.R;
import com.cyrotec.app.business.media.apiEntity.SavedPicPath;
import com.cyrotec.app.business.media.apiEntity.VideoPicPreviewEntity;
import com.cyrotec.app.business.media.fragment.PublishImageFragment;
import com.cyrotec.app.business.media.listener.PublishImageViewOnClickListener;
import com.cyrotec.app.business.media.view.ShowBigBitmapPopPublish;
import com.cyrotec.app.crop.BitmapUtil;
import com.cyrotec.app.imageloadder.utils.PicUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublishPicsAdapter extends BaseAdapter implements ShowBigBitmapPopPublish.RefreshGvListener {
    private TextView hintView;
    private Context context;
    private int maxCount;
    private boolean allowCamera;
    private boolean allowVideo;
    private boolean allowGallery;
    private PublishImageViewOnClickListener clickListener;
    private List<VideoPicPreviewEntity> entities;
    private String source;

    private boolean showPlusIcon;
    /**
     * Passed to the click listeners; the constructor without a selectMode argument leaves it at 0.
     */
    private int selectMode = 0;

    /**
     * remaining is taken after filtering: maxCount 9 and 5 saved entries with one dropped gives 9
     * - 4 = 5 free slots for the shared listener.
     */
    public PublishPicsAdapter(Context context, int maxCount,
                              boolean allowVideo, boolean allowGallery,
                              boolean allowCamera, boolean showAddButton,
                              TextView hintView, String source, int selectMode) {
        initFields(context, maxCount, allowVideo, allowGallery, allowCamera, showAddButton, hintView, source);
        int remaining = this.maxCount - this.entities.size();
        this.selectMode = selectMode;
        clickListener = new PublishImageViewOnClickListener(context, this,
                remaining, allowVideo, allowGallery, allowCamera, source, selectMode);
    }

    /**
     * Uses the listener constructor that has no select mode, so selectMode stays 0.
     */
    public PublishPicsAdapter(Context context, int maxCount,
                              boolean allowVideo, boolean allowGallery,
                              boolean allowCamera, boolean showAddButton,
                              TextView hintView, String source) {
        initFields(context, maxCount, allowVideo, allowGallery, allowCamera, showAddButton, hintView, source);
        int remaining = this.maxCount - this.entities.size();
        clickListener = new PublishImageViewOnClickListener(context, this,
                remaining, allowVideo, allowGallery, allowCamera, source);
    }

    private void initFields(Context context, int maxCount,
                            boolean allowVideo, boolean allowGallery,
                            boolean allowCamera, boolean showAddButton,
                            TextView hintView, String source) {
        this.context = context;
        this.maxCount = maxCount;
        this.allowGallery = allowGallery;
        this.allowCamera = allowCamera;
        this.allowVideo = allowVideo;
        this.showAddButton = showAddButton;
        this.hintView = hintView;
        this.source = source;
        // Field initializers run before any constructor body, so addEnabled is still true here and
        // the list always comes from SavedPicPath; setAddEnabled can only change it after this
        // line has run. The filtering below removes entries from whichever list that getter
        // returned.
        this.entities = addEnabled ? SavedPicPath.getInstance().getVideo_pic_url_list() : new ArrayList<>();
        List<VideoPicPreviewEntity> deleteList = new ArrayList<>();//用于存放上传失败的链接
        // Failures are collected and removed after the loop, so no entry is skipped by index
        // shifting.
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).getFile_type() == 0) {//图片
                // An image is dropped when it has no preview path, or when url_type is 0 and v_url
                // is empty.
                if (TextUtils.isEmpty(entities.get(i).getPre_url()) || (TextUtils.isEmpty(entities.get(i).getV_url()) && entities.get(i).getUrl_type() == 0)) {
                    deleteList.add(entities.get(i));
                }
            } else if (entities.get(i).getFile_type() == 1) {//视频
                // File.length is 0 for a missing file too, so a missing or empty video snapshot
                // drops the entry; url_type 1 videos are not checked.
                if (entities.get(i).getUrl_type() == 0 && new File(entities.get(i).getPre_url()).length() == 0) {////此处判断视频截图是否成功，失败则删除
                    deleteList.add(entities.get(i));
                }
            }
        }
        entities.removeAll(deleteList);
    }

    /**
     * showAddButton is overwritten in initFields and decides whether getCount reserves the add
     * cell.
     */
    private boolean showAddButton = true, addEnabled = true;
    /**
     * Latched by onItemSelected and never reset; read through isDeleted.
     */
    private boolean deleted = false;

    public void setAddEnabled(boolean addEnabled) {
        this.addEnabled = addEnabled;
    }

    /**
     * With the add button on, 0 entries and maxCount 9 give 1 cell, the add cell alone, and the
     * hint shows; 3 entries give 4; 9 entries give min(10, 9) = 9 and no add cell.
     */
    @Override
    public int getCount() {
        int count;
        if (!showAddButton) {// 不显示编辑按钮时
            count = entities.size();
        } else {// 当前张数大于最大几张时，少显示一个添加按钮，否则被遮住
            count = Math.min(entities.size() + 1, maxCount);
        }

        if ((!showAddButton && count == 0) || count == 1)
            hintView.setVisibility(View.VISIBLE);
        else
            hintView.setVisibility(View.GONE);
        // With one entry and maxCount 1 the count is 1, but that cell is a filled entry rather
        // than the add cell, so the hint is hidden again.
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
     * Holds the preview and delete badge of one cell; refilled on every bind.
     */
    static class ViewHolder {
        ImageView preview;
        ImageView deleteIcon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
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

        // Child views are looked up again on each bind because convertView may be recycled; the
        // delete icon, the visibility and the click listener are reset here.
        holder.preview = ((ImageView) view.findViewById(R.id.iv_preview));
        holder.deleteIcon = (ImageView) view.findViewById(R.id.iv_delete);
        holder.deleteIcon.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(null);
        Log.e("getview pos:", position + "");
        // The add cell exists only while the add button is on and size < maxCount, since getCount
        // then allows position size; a new listener gets the free-slot count, e.g. maxCount 9 with
        // 4 entries passes 5.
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
                        context, this, remaining, allowVideo, allowGallery,
                        allowCamera, source, selectMode));
            } else {
                if (placeholderRes != 0) {
                    holder.preview.setImageResource(placeholderRes);
                } else {
                    holder.preview.setImageResource(R.drawable.photo_bg_650_408);
                }
            }

            if (entities.size() == maxCount) {// 图片张数满足最大张数时隐藏添加按钮
                view.setVisibility(View.GONE);
            } else {// 图片张数不够最大张数时显示添加按钮
                view.setVisibility(View.VISIBLE);
            }
        } else {
            String uri = entities.get(position).getV_url();
            bindImage(position, view, holder, entities.get(position).getPre_url());
            // Images hide the delete badge and videos show it.
            if (entities.get(position).getFile_type() == 0) {
                holder.deleteIcon.setVisibility(View.GONE);
            } else if (entities.get(position).getFile_type() == 1) {
                holder.deleteIcon.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    /**
     * Every item cell gets its position as view id and the shared listener; url_type 1 previews
     * load through ImageLoader, other url_types are decoded from a local file.
     */
    private void bindImage(int position, View view, ViewHolder holder, String path) {
        view.setId(position);
        view.setOnClickListener(clickListener);

        if (entities.get(position).getUrl_type() == 1) {
            if (path != null && path.trim().length() > 0) {
                if (!path
                        .contains(PublishImageFragment.picUrlPrefix)) {
                    PublishImageFragment.formatPicStr(path);
                }
                holder.preview.setImageResource(R.drawable.photo_none);
                // A video whose preview path is not http is shown as a local file; everything else
                // is fetched through PicUtil.getSizedUrl at item_width square.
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
            // Any Throwable from decoding, out-of-memory included, is logged and the file is
            // handed to ImageLoader instead; a null bitmap leaves the current image.
            try {
                Bitmap b = BitmapUtil.decodeScaledBitmap(path, R.integer.publish_pic_decode_size,
                        R.integer.publish_pic_decode_size);
                if (b != null) {
                    holder.preview.setImageBitmap(b);
                }
            } catch (Throwable e) {
                LocalLog.log(e, "com/ymt360/app/business/media/adapter/PublishPicsAdapter");
                ImageLoader.getInstance().displayImage("file://" + path,
                        holder.preview);
            }
        }
    }

    /**
     * The preview path is read and passed to SavedPicPath before the entry is removed, because
     * afterwards position no longer points at it; then deleted is latched and the grid redraws
     * with one more free slot.
     */
    @Override
    public void onItemSelected(int position) {
        SavedPicPath.getInstance().deleteUploadFile(entities.get(position).getPre_url());
        SavedPicPath.getInstance().removePicPath(entities.get(position).getPre_url());
        entities.remove(position);
        deleted = true;
        notifyDataSetChanged();
    }

    /**
     * Confirmations from the preview pop-up need no handling in this adapter.
     */
    @Override
    public void onPreviewConfirmed(VideoPicPreviewEntity entity) {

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
     * A non-zero drawable id replaces the default add-cell image, with or without the plus icon.
     */
    private int placeholderRes = 0;

    public void setPlaceholderRes(int placeholderRes) {
        this.placeholderRes = placeholderRes;
    }
}
