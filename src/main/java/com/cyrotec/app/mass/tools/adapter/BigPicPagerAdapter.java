/*
 * Backs a ViewPager of full-screen images whose pages the caller builds in advance. The pages are
 * the ZoomImageViews passed in, and entities supplies the image addresses for the same positions,
 * so the two lists must line up index for index. instantiateItem and destroyItem only attach and
 * detach those existing views. setPrimaryItem runs when a page becomes the current one: it picks
 * an address and loads it through the shared ImageLoader, with one progress bar from the host
 * activity toggled by ProgressBarLoadingListener. Tapping a page hands its position back to the
 * calling activity as a result and closes the screen.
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
import com.cyrotec.app.util.DisplayUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BigPicPagerAdapter extends PagerAdapter {
    /**
     * The guarded methods check this through PatchProxy.isSupport first; when it reports support,
     * the call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set from the Activity passed to the constructor. PageClickListener casts it back to Activity
     * to call setResult and finish.
     */
    Context context;
    private ArrayList<ZoomImageView> zoomImageViews;
    private List<BigPicEntity> entities;
    /**
     * Both positions start at -1, meaning no page has been primary yet. setPrimaryItem shifts
     * current into last so it can reset the page the user just left.
     */
    private int lastPosition = -1;
    private int currentPosition = -1;
    int screenWidth;
    int screenHeight;
    /**
     * Looked up once in the host activity by R.id.progress_bar and shared by the loads of all
     * pages.
     */
    View progressBar;


    /**
     * Both lists are kept as given, not copied, so later changes the caller makes to them are seen
     * here.
     */
    public BigPicPagerAdapter(Activity context, ArrayList<ZoomImageView> zoomImageViews, List<BigPicEntity> entities) {
        this.context = context;
        this.zoomImageViews = zoomImageViews;
        this.entities = entities;
        screenWidth = DisplayUtil.getScreenWidth();
        screenHeight = DisplayUtil.getScreenHeight(context);
        progressBar = context.findViewById(R.id.progress_bar);
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5661, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5661, new Class[0], Integer.TYPE)).intValue();
        }
        // The page count comes from the views, not the entities. entities must hold at least this
        // many items, or entities.get in setPrimaryItem throws for the missing index.
        return zoomImageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough.
        return view == object;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 5662, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 5662, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        // Detaches the view but leaves it in zoomImageViews, so instantiateItem can attach the
        // same instance again when the user swipes back.
        container.removeView(zoomImageViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 5663, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 5663, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        }
        ZoomImageView imageView = zoomImageViews.get(position);
        container.addView(imageView);
        // A new listener carrying this position is set each time the page is attached, replacing
        // the one set before.
        imageView.setOnClickListener(new PageClickListener(this, position));

        return imageView;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, final int position, Object object) {
        if (PatchProxy.isSupport(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 5664, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{container, new Integer(position), object}, this, changeQuickRedirect, false, 5664, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        ImageView imageView = (ImageView) object;
        // Loads when the page has no image yet, or on every call for an entity that has an
        // original (origin_img_size > 0). Such a page is re-displayed each time and picks up the
        // original if that has reached the disk cache since. A page with origin_img_size <= 0 that
        // already shows a drawable is left alone.
        if (imageView.getDrawable() == null || entities.get(position).origin_img_size > 0) {
            String url = "";
            // Local file addresses are used as they are, whatever the origin size says.
            if (entities.get(position).img_url.startsWith("file://")) {
                url = entities.get(position).img_url;
            } else {
                if (entities.get(position).origin_img_size <= 0) {
                    url = entities.get(position).img_url;
                } else {
                    // The original is chosen only when the ImageLoader disk cache already holds a
                    // file for origin_img_url, so this method never picks an uncached original.
                    // Example: with origin_img_size 2048 and nothing cached, img_url is loaded;
                    // once the cache holds the file, the next call loads origin_img_url.
                    File cache = ImageLoader.getInstance().getDiskCache().get(entities.get(position).origin_img_url);
                    //使用大图
                    if (cache != null && cache.exists()) {
                        url = entities.get(position).origin_img_url;
                    } else {
                        url = entities.get(position).img_url;
                    }
                }
            }
            // Each load gets a fresh listener that only toggles the shared progress bar;
            // ImageLoader itself fills imageView.
            ImageLoader.getInstance().displayImage(url, imageView, new ProgressBarLoadingListener(this));
        }

        // ViewPager may call this repeatedly for the same page, and the inequality check keeps
        // those repeats from resetting the visible page. Example: calls for 0, 0, then 1 give
        // (last, current) = (-1, 0), (0, 0), (0, 1), and only the last call resets page 0.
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
        final BigPicPagerAdapter adapter;
        final int position;

        PageClickListener(BigPicPagerAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5665, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 5665, new Class[]{View.class}, Void.TYPE);
                return;
            }
            // onClickEventEnter and onClickEventExit bracket the handling, and exit is reached
            // only if the code between them returns normally.
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/mass/tools/adapter/BigPicPagerAdapter$1");
            // The caller reads the tapped page index from this result under the key pic_postion.
            Intent intent = new Intent();
            // setResult has to run before finish, or the calling activity does not get this result.
            intent.putExtra("pic_postion", position);
            ((Activity) adapter.context).setResult(Activity.RESULT_OK, intent);
            ((Activity) adapter.context).finish();
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    /**
     * Ties ImageLoader's callbacks to the adapter's progress bar. It sets 0 (View.VISIBLE) when
     * loading starts and 8 (View.GONE) on failure, completion or cancel, so the bar comes down
     * whether or not the load succeeds.
     */
    private static class ProgressBarLoadingListener implements ImageLoadingListener {
       public static ChangeQuickRedirect changeQuickRedirect;
       final BigPicPagerAdapter adapter;

       ProgressBarLoadingListener(BigPicPagerAdapter adapter) {
          this.adapter = adapter;
       }

       @Override
       public void onLoadingStarted(String s, View view) {
          if (PatchProxy.isSupport(new Object[]{s, view}, this, changeQuickRedirect, false, 5666, new Class[]{String.class, View.class}, Void.TYPE)) {
             PatchProxy.accessDispatchVoid(new Object[]{s, view}, this, changeQuickRedirect, false, 5666, new Class[]{String.class, View.class}, Void.TYPE);
          } else {
             adapter.progressBar.setVisibility(0);
          }
       }

       @Override
       public void onLoadingFailed(String s, View view, FailReason reason) {
          if (PatchProxy.isSupport(new Object[]{s, view, reason}, this, changeQuickRedirect, false, 5667, new Class[]{String.class, View.class, FailReason.class}, Void.TYPE)) {
             PatchProxy.accessDispatchVoid(new Object[]{s, view, reason}, this, changeQuickRedirect, false, 5667, new Class[]{String.class, View.class, FailReason.class}, Void.TYPE);
          } else {
             adapter.progressBar.setVisibility(8);
          }
       }

       @Override
       public void onLoadingComplete(String s, View view, Bitmap bitmap) {
          if (PatchProxy.isSupport(new Object[]{s, view, bitmap}, this, changeQuickRedirect, false, 5668, new Class[]{String.class, View.class, Bitmap.class}, Void.TYPE)) {
             PatchProxy.accessDispatchVoid(new Object[]{s, view, bitmap}, this, changeQuickRedirect, false, 5668, new Class[]{String.class, View.class, Bitmap.class}, Void.TYPE);
          } else {
             adapter.progressBar.setVisibility(8);
          }
       }

       @Override
       public void onLoadingCancelled(String s, View view) {
          if (PatchProxy.isSupport(new Object[]{s, view}, this, changeQuickRedirect, false, 5669, new Class[]{String.class, View.class}, Void.TYPE)) {
             PatchProxy.accessDispatchVoid(new Object[]{s, view}, this, changeQuickRedirect, false, 5669, new Class[]{String.class, View.class}, Void.TYPE);
          } else {
             adapter.progressBar.setVisibility(8);
          }
       }
    }
}
