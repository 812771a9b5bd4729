package com.cyrotec.app.mass.tools.activity;

import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.stat.StatServiceUtil;

/**
 * Keeps currentPage and the "n/total" label in step with the pager, and logs a stat for each
 * selected page.
 */
public class CommonPhotoAlbumActivity$3 implements ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CommonPhotoAlbumActivity activity;

    CommonPhotoAlbumActivity$3(CommonPhotoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5136,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // Updated first, because a single tap picks the fragment to play by this index.
        activity.currentPage = position;
        if (!TextUtils.isEmpty(activity.fromPage)) {
            // The slide stat is sent only when a source page was given.
            StatServiceUtil.trackPageEvent("browse_photo_album", "click", "type_slide", activity.fromPage, null);
        }
        if (activity.previewEntities != null) {
            // Label is 1-based. A file_type 1 entry with a v_url logs the video address; otherwise
            // a non-empty pre_url logs the image address, and if neither applies nothing is
            // logged.
            activity.pageIndexText.setText((position + 1) + "/" + activity.previewEntities.size());
            //统计一下图片的地址
            if (activity.previewEntities.get(position).getFile_type() == 1
                    && !TextUtils.isEmpty(activity.previewEntities.get(position).getV_url())) {
                StatServiceUtil.trackEvent("ymt_short_video", "source", activity.previewEntities.get(position).getV_url());
            } else if (!TextUtils.isEmpty(activity.previewEntities.get(position).getPre_url())) {
                StatServiceUtil.trackEvent("ymt_image", "source", activity.previewEntities.get(position).getPre_url());
            }
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }
}
