/*
 * Backs a ViewPager of full-screen images whose pages are the ZoomImageViews the caller supplies,
 * with entities giving each position's image addresses. The two lists must line up index for
 * index. Pages are only attached and detached, never created here. setPrimaryItem, run when a page
 * becomes the current one, chooses between the smaller image and a disk-cached original, and loads
 * it with ImageLoader while one progress bar from the host activity shows and hides. A tap on any
 * page sets the page index as the activity result and leaves through the activity's back handling.
 */
package com.cyrotec.app.mass.tools.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.viewpager.widget.PagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrotec.app.R;
import com.cyrotec.app.business.common.entity.BigPicEntity;
import com.cyrotec.app.ui.view.ZoomImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WXBigPicPagerAdapter extends PagerAdapter {
    /**
     * The guarded methods check this through PatchProxy.isSupport first; when it reports support,
     * the call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set from the Activity passed to the constructor, and cast back to Activity when a page is
     * tapped.
     */
    Context context;
    /**
     * Public, so code outside can reach the page views. The views stay in this list across
     * destroyItem and instantiateItem.
     */
    public ArrayList<ZoomImageView> zoomImageViews;
    private List<BigPicEntity> entities;
    /**
     * Both positions start at -1, meaning no page has been primary yet. setPrimaryItem shifts
     * current into last to find the page just left.
     */
    private int lastPosition = -1;
    private int currentPosition = -1;
    /**
     * Looked up once in the host activity by R.id.progress_bar and shared by the loads of all
     * pages.
     */
    View progressBar;



    /**
     * Both lists are kept as given, not copied.
     */
    public WXBigPicPagerAdapter(Activity context, ArrayList<ZoomImageView> zoomImageViews, List<BigPicEntity> entities) {
        this.context = context;
        this.zoomImageViews = zoomImageViews;
        this.entities = entities;
        progressBar = context.findViewById(R.id.progress_bar);
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5679, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5679, new Class[0], Integer.TYPE)).intValue();
        }
        // The page count comes from the views. entities must hold at least this many items, or
        // entities.get in setPrimaryItem throws for the missing index.
        return zoomImageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 5680, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 5680, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // Only detaches the view; the instance stays in zoomImageViews and is attached again when
        // needed.
        container.removeView(zoomImageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 5681, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 5681, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        }
        ZoomImageView imageView = zoomImageViews.get(position);
        container.addView(imageView);
        // A new listener carrying this position replaces the previous one each time the page is
        // attached.
        imageView.setOnClickListener(new PageClickListener(this, position));

        return imageView;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, final int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 5682, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 5682, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        ImageView imageView = (ImageView) object;
        // Loads when the page has no image yet, or on every call for an entity with an original
        // (origin_img_size > 0), so such a page is re-displayed each time it becomes primary. A
        // page with a drawable and origin_img_size <= 0 is not reloaded.
        if (imageView.getDrawable() == null || entities.get(position).origin_img_size > 0) {
            String url = "";
            // Local file addresses are used as they are, whatever the origin size says.
            if (entities.get(position).img_url.startsWith("file://")) {
                url = entities.get(position).img_url;
            } else {
                if (entities.get(position).origin_img_size <= 0) {
                    url = entities.get(position).img_url;
                } else {
                    // origin_img_url is used only if the ImageLoader disk cache holds a file for
                    // it; otherwise img_url is loaded. Example: origin_img_size 1500 with no
                    // cached file loads img_url; once the file is cached, a later call loads
                    // origin_img_url.
                    File cache = ImageLoader.getInstance().getDiskCache().get(entities.get(position).origin_img_url);
                    //使用大图
                    if (cache != null && cache.exists()) {
                        url = entities.get(position).origin_img_url;
                    } else {
                        url = entities.get(position).img_url;
                    }
                }
            }
            // Each load gets a fresh listener that only toggles the shared progress bar.
            ImageLoader.getInstance().displayImage(url, imageView, new ProgressBarLoadingListener(this));
        }

        // Repeated calls for the same page leave last equal to current, so they never reset the
        // page being viewed. Example: calls for 2, 2, then 3 reset page 2 only on the last call.
        lastPosition = currentPosition;
        currentPosition = position;
        if (lastPosition != -1 && lastPosition != currentPosition) {
            zoomImageViews.get(lastPosition).resetView();
        }


    }

    /**
     * A static nested class holding an explicit adapter reference and the page index captured when
     * the page was attached.
     */
    private static class PageClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final WXBigPicPagerAdapter adapter;
        final int position;

        PageClickListener(WXBigPicPagerAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5683, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 5683, new Class[]{View.class}, Void.TYPE);
                return;
            }
            // onClickEventEnter and onClickEventExit bracket the handling, and exit is reached
            // only if the code between them returns normally.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/mass/tools/adapter/WXBigPicPagerAdapter$1");
            Intent intent = new Intent();
            // The result must be set before leaving. Leaving goes through
            // onBackPressed instead of finish, so the activity's own back handling runs.
            intent.putExtra("pic_postion", position);
            ((Activity) adapter.context).setResult(Activity.RESULT_OK, intent);
            ((Activity) adapter.context).onBackPressed();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Ties ImageLoader's callbacks to the adapter's progress bar. It sets 0 (View.VISIBLE) when
     * loading starts and 8 (View.GONE) on failure, completion or cancel, so the bar comes down
     * whatever the outcome.
     */
    private static class ProgressBarLoadingListener implements ImageLoadingListener {
       public static ChangeQuickRedirect changeQuickRedirect;
       final WXBigPicPagerAdapter adapter;

       ProgressBarLoadingListener(WXBigPicPagerAdapter adapter) {
          this.adapter = adapter;
       }

       @Override
       public void onLoadingStarted(String s, View view) {
          if (PatchProxy.isSupport(new Object[]{s, view}, this, changeQuickRedirect, false, 5684, new Class[]{String.class, View.class}, Void.TYPE)) {
             PatchProxy.accessDispatchVoid(new Object[]{s, view}, this, changeQuickRedirect, false, 5684, new Class[]{String.class, View.class}, Void.TYPE);
          } else {
             adapter.progressBar.setVisibility(0);
          }
       }

       @Override
       public void onLoadingFailed(String s, View view, FailReason reason) {
          if (PatchProxy.isSupport(new Object[]{s, view, reason}, this, changeQuickRedirect, false, 5685, new Class[]{String.class, View.class, FailReason.class}, Void.TYPE)) {
             PatchProxy.accessDispatchVoid(new Object[]{s, view, reason}, this, changeQuickRedirect, false, 5685, new Class[]{String.class, View.class, FailReason.class}, Void.TYPE);
          } else {
             // A failed load hides the bar exactly as a finished one does.
             adapter.progressBar.setVisibility(8);
          }
       }

       @Override
       public void onLoadingComplete(String s, View view, Bitmap bitmap) {
          if (PatchProxy.isSupport(new Object[]{s, view, bitmap}, this, changeQuickRedirect, false, 5686, new Class[]{String.class, View.class, Bitmap.class}, Void.TYPE)) {
             PatchProxy.accessDispatchVoid(new Object[]{s, view, bitmap}, this, changeQuickRedirect, false, 5686, new Class[]{String.class, View.class, Bitmap.class}, Void.TYPE);
          } else {
             adapter.progressBar.setVisibility(8);
          }
       }

       @Override
       public void onLoadingCancelled(String s, View view) {
          if (PatchProxy.isSupport(new Object[]{s, view}, this, changeQuickRedirect, false, 5687, new Class[]{String.class, View.class}, Void.TYPE)) {
             PatchProxy.accessDispatchVoid(new Object[]{s, view}, this, changeQuickRedirect, false, 5687, new Class[]{String.class, View.class}, Void.TYPE);
          } else {
             adapter.progressBar.setVisibility(8);
          }
       }
    }
}
