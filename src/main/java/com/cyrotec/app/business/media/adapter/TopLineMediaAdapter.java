/*
 * Backs a grid of upload slots for images and videos: each entry of a shared VideoPicUploadEntity
 * list becomes a preview tile, followed by at most one add tile and, when the grid would hold a
 * single slot, extra placeholder tiles. Construction first drops entries whose upload left nothing
 * to show, then sets the builder's crop type from the remaining capacity and hands the same list
 * to an UploadMediaOnClickListener. getCount decides the slot count and toggles the hint view as a
 * side effect, and getView renders each position as an add, placeholder or preview tile, with
 * loadImage filling previews. The RefreshGvListener callbacks delete entries, forward retries to
 * the RetryListener and mark the adapter changed.
 */
package com.cyrotec.app.business.media.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.cyrotec.app.business.media.listener.UploadMediaOnClickListener;
import com.cyrotec.app.business.media.view.ShowUploadBitmapPopPublish;
import com.cyrotec.app.business.media.view.TopLineMediaView;
import com.cyrotec.app.imageloadder.utils.PicUtil;
import com.cyrotec.app.stat.StatServiceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Each patchable method starts with a PatchProxy.proxy call; when that call reports itself as
 * supported, the method returns early, with the proxy's result where it has one, instead of
 * running its own body.
 */
public class TopLineMediaAdapter extends BaseAdapter implements ShowUploadBitmapPopPublish.RefreshGvListener {
    /**
     * Static, so shared by all instances; passed as the redirect argument of every
     * PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Tile size in pixels used for resized remote image URLs; starts at the limit_image_length
     * dimension and is replaced in getView when the builder supplies a positive width and height.
     */
    private int itemWidth = 0, itemHeight = 0;
    private List<VideoPicUploadEntity> entities;
    private UploadMediaOnClickListener clickListener;
    private TextView hintView;
    /**
     * When true, getCount reserves one slot after the entities for the add tile, capped at the
     * builder's max count.
     */
    private boolean hasAddButton = true;
    /**
     * Set by onDelete and never cleared in this class; read through isChanged.
     */
    private boolean changed = false;
    /**
     * Drawable shown on the add tile in both its enabled and disabled state; 0 selects the
     * built-in enabled or disabled background.
     */
    private int addImageRes = 0;
    /**
     * Extra tiles added only when the computed count is exactly 1; they are drawn with the
     * single_one drawable.
     */
    private int placeholderCount = 0;
    /**
     * Chooses between a clickable add tile and a disabled one with no click listener; set through
     * setAddEnabled.
     */
    private boolean canAdd;
    private RetryListener retryListener;
    /**
     * Supplies max count, hint text, page source and the optional custom tile size.
     */
    private TopLineMediaView.Builder builder;

    /**
     * Implemented by the owner: retry receives the entity passed to onPicUploaded, and
     * refreshConfirm is called at the start of every getView.
     */
    public interface RetryListener {
        void retry(VideoPicUploadEntity entity);

        void refreshConfirm();
    }

    public TopLineMediaAdapter(Context context, TopLineMediaView.Builder builder, boolean hasAddButton,
                              TextView hintView, List<VideoPicUploadEntity> entities) {
        init(context, builder, hasAddButton, hintView, entities);
        // Runs after init, so the crop type reflects only the entries that survived filtering; for
        // example a max count of 9 with 3 kept entries sets 6.
        builder.setCropType(builder.getMaxCount() - this.entities.size());
        // The same list reference given to this adapter is passed on, so removals made by init and
        // onDelete act on the list the listener was given.
        clickListener = new UploadMediaOnClickListener(context, this,builder,entities);
    }

    private void init(Context context, TopLineMediaView.Builder builder, boolean hasAddButton,
                      TextView hintView, List<VideoPicUploadEntity> entities) {
        if (PatchProxy.proxy(new Object[]{context, builder, new Byte(hasAddButton ? (byte) 1 : (byte) 0), hintView, entities}, this, changeQuickRedirect, false, 1521, new Class[]{Context.class, TopLineMediaView.Builder.class, Boolean.TYPE, TextView.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        this.builder = builder;
        this.hasAddButton = hasAddButton;
        this.hintView = hintView;
        this.entities = entities;

        // Entries to drop are gathered first and removed after the loop, because removing inside
        // the indexed loop would shift later entries and skip the one after each removal.
        List<VideoPicUploadEntity> removeEntities = new ArrayList<VideoPicUploadEntity>();
        for (int idx = 0 ;idx < this.entities.size();idx ++){
            VideoPicUploadEntity entity = this.entities.get(idx);
            // An image is dropped when it has no preview path, or when its upload URL is empty
            // while url type is 0.
            if (entity.getFile_type() == 0){//图片未上传成功
                if (TextUtils.isEmpty(entity.getPre_url()) ||
                        (TextUtils.isEmpty(entity.getV_url()) && entity.getUrl_type() == 0)){
                    removeEntities.add(entity);
                    continue;
                }
            } else if (entity.getFile_type() == 1){//视频未上传成功
                //有可能只上传预览图成功，视频并未上传,或者预览图都没上传成功
                if (entity.getUrl_type() == 0 && new File(entity.getPre_url()).length() == 0){
                    // A video with url type 0 is dropped when the file at its preview path is
                    // missing or empty, since File.length returns 0 in both cases.
                    removeEntities.add(entity);
                    continue;
                }
            }
        }
        // Modifies the caller's list in place.
        this.entities.removeAll(removeEntities);

        // Both dimensions read the same resource, so the default tile is square.
        itemWidth = context.getResources().getDimensionPixelSize(
                R.dimen.limit_image_length);
        itemHeight = context.getResources().getDimensionPixelSize(
                R.dimen.limit_image_length);
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1522, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // With the add button and a max count of 9: 3 entities give 4 slots (3 previews plus the
        // add tile), 8 give 9, and 9 give 9 with no slot left for the add tile; without the add
        // button the count is the entity count.
        int size = !hasAddButton ? entities.size()
                : (entities.size() + 1 < builder.getMaxCount()) ? entities.size() + 1
                : builder.getMaxCount();

        // Placeholders apply only to the one-slot case; for example no entities, the add button on
        // and placeholderCount 2 give 3 slots, the add tile at 0 and placeholders at 1 and 2.
        if (size == 1) {
            size += placeholderCount;
        }
        // Evaluates as (no add button and zero slots) or exactly one slot; the hint is then shown
        // only when the builder has hint text, otherwise its visibility is left as it was. Any
        // other count hides it, so every adapter refresh also updates the hint.
        if (!hasAddButton && size == 0 || size == 1) {
          if (!TextUtils.isEmpty(builder.getHintText())){
              hintView.setVisibility(View.VISIBLE);
          }
        } else {
            hintView.setVisibility(View.GONE);
        }
        // With a max count of 1 and one entity, the count is 1 and the branch above would show the
        // hint; this hides it because the single slot is already filled.
        if (entities.size() == 1 && builder.getMaxCount() == 1) {
            hintView.setVisibility(View.GONE);
        }
        return size;
    }

    @Override
    public Object getItem(int postition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(postition)}, this, changeQuickRedirect, false, 1523, new Class[]{Integer.TYPE}, Object.class);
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
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 1524, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Runs once per getView call, so the owner is notified for every tile rendered, not once
        // per refresh.
        if(retryListener != null){
            retryListener.refreshConfirm();;
        }
        ViewHolder holder;
        // A recycled view carries its holder in the tag; a freshly inflated one gets an empty
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.topline_media_item, null);
            holder = new ViewHolder();

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Holder fields are looked up again on every call, and the preview is reset to the default
        // image so a recycled view does not keep the previous tile's picture.
        holder.previewLayout = (RelativeLayout) convertView.findViewById(R.id.rl_preview);
        holder.ivPreview = (ImageView) convertView.findViewById(R.id.iv_preview);
        holder.ivPreview.setImageResource(R.mipmap.product_detail_product_default);

        /**
         * 自定义Item显示宽高
         */
        if (builder.getWidth()>0&&builder.getHeight()>0){
            // A custom size also replaces itemWidth and itemHeight, which loadImage later uses for
            // resized URLs; the tile root gets AbsListView params because it is placed directly in
            // the list view.
            itemWidth = builder.getWidth();
            itemHeight = builder.getHeight();
            RelativeLayout.LayoutParams layoutParams =(RelativeLayout.LayoutParams) holder.ivPreview.getLayoutParams();
            layoutParams.width = builder.getWidth();
            layoutParams.height = builder.getHeight();
            holder.ivPreview.setLayoutParams(layoutParams);
            AbsListView.LayoutParams itemLayoutParams = new AbsListView.LayoutParams(builder.getWidth(),builder.getHeight());
            if (null != holder.previewLayout){
                holder.previewLayout.setLayoutParams(itemLayoutParams);
            }
        }
        holder.ivPlay = (ImageView) convertView.findViewById(R.id.iv_play);
        holder.retryLayout = (RelativeLayout) convertView.findViewById(R.id.rl_retry);
        holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
        // All overlays start hidden, and the branches below turn on only what the current tile
        // needs.
        holder.ivPlay.setVisibility(View.GONE);
        holder.retryLayout.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        // The slot right after the last entity is the add tile.
        if (entities.size() == position) {// 添加按钮
            convertView.setId(position);
            int maxCout = builder.getMaxCount();
            int leftCount = maxCout - entities.size();
            // A custom addImageRes is shown whether or not canAdd is set; then only the presence
            // of the click listener tells the two states apart.
            if (canAdd) {
                if (addImageRes != 0) {
                    holder.ivPreview.setImageResource(addImageRes);
                } else {
                    holder.ivPreview.setImageResource(R.drawable.add_picture_background);
                   }
                convertView.setOnClickListener(clickListener);
            } else {
                if (addImageRes != 0) {
                    holder.ivPreview.setImageResource(addImageRes);
                } else {
                    holder.ivPreview.setImageResource(R.drawable.add_picture_background_disable);
                   }
                convertView.setOnClickListener(null);
            }
            // The add tile is hidden once the entity count reaches the builder's max count.
            if (entities.size() == builder.getMaxCount()) {
                convertView.setVisibility(View.GONE);
            } else {
                convertView.setVisibility(View.VISIBLE);
            }
        } else if (placeholderCount > 0 && position > entities.size()) {
            // Positions beyond the add tile become placeholders when placeholderCount is positive.
            holder.ivPreview.setImageResource(R.drawable.single_one);
        } else {// 显示图片或者压缩图片
            // Preview tile: loadImage sets the click listener, image and progress bar, then status
            // decides the overlays: -1 shows the retry layout, 1 hides progress and shows the play
            // icon for videos (file type 1), and any other status keeps the progress state
            // loadImage chose.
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
     * PicUtil.getResizedUrl at the current tile size. With any other url type, status 0 shows only
     * the progress bar and other statuses display the path as a local file.
     */
    private void loadImage(int position, View convertView, ViewHolder holder, String file, int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(position), convertView, holder, file, new Integer(status)}, this, changeQuickRedirect, false, 1525, new Class[]{Integer.TYPE, View.class, ViewHolder.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Preview tiles share the adapter's single click listener, and the view id carries the
        // slot position.
        convertView.setOnClickListener(clickListener);
        convertView.setId(position);
        convertView.setOnClickListener(clickListener);
        holder.ivPreview.setImageResource(R.mipmap.product_detail_product_default);
        if (entities.get(position).getUrl_type() == 1) {
            if (file == null || file.trim().length() <= 0) {
                return;
            }
            if (!file.contains(PublishImageFragment.picUrlPrefix)) {
                UpLoadImageVideoFragment.formatPicStr(file);
            }
            holder.ivPreview.setImageResource(R.mipmap.product_detail_product_default);
            if (entities.get(position).getFile_type() == 1&&!file.startsWith("http")) {
                if (position == entities.size())
                    return;
                ImageLoader.getInstance().displayImage("file://" + file, holder.ivPreview);
            }else{
                ImageLoader.getInstance().displayImage(PicUtil.getResizedUrl(file, itemWidth, itemHeight), holder.ivPreview);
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
        RelativeLayout retryLayout;
        RelativeLayout previewLayout;
        ProgressBar progressBar;
    }

    /**
     * Removes the entity at the given position with no bounds check, marks the adapter changed,
     * records a deletion event for the two known page sources, and refreshes the grid, which runs
     * getCount and getView again.
     */
    @Override
    public void onDelete(int position) {
       if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1526, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        entities.remove(position);
        changed = true;
        if (PublishImageVideoFragment.publishSupplyPage.equals(builder.getPageFrom())) {
            StatServiceUtil.trackEvent("page_supply_img", "function", "del_pic");
        }
        if("publish_supply_form".equals(builder.getPageFrom())){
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
      if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 1527, new Class[]{VideoPicUploadEntity.class}, Void.TYPE).isSupported) {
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
     * True once onDelete has run on this adapter.
     */
    public boolean isChanged() {
        return changed;
    }

    /**
     * Read when the add tile is next rendered, for example after notifyDataSetChanged.
     */
    public void setAddEnabled(boolean canAdd) {
        this.canAdd = canAdd;
    }

    public void setAddImageRes(int addImageRes) {
        this.addImageRes = addImageRes;
    }
}
