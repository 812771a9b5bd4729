package com.cyrotec.app.mass.tools.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.R;
import com.cyrotec.app.business.media.fragment.PhotoAlbumFragment;

/**
 * Fed every touch through dispatchTouchEvent. A downward fling closes the page; a confirmed single
 * tap toggles playback on the current page.
 */
public class CommonPhotoAlbumActivity$5 extends GestureDetector.SimpleOnGestureListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CommonPhotoAlbumActivity activity;

    CommonPhotoAlbumActivity$5(CommonPhotoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e1, e2, new Float(velocityX), new Float(velocityY)},
                this, changeQuickRedirect, false, 5138,
                new Class[]{MotionEvent.class, MotionEvent.class, float.class, float.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        //下滑超过300像素时关闭页面
        if (e2 != null && e1 != null) {
            float verticalOffset = e2.getY() - e1.getY();
            // The threshold is in raw pixels, not dp, so the physical swipe needed gets shorter on
            // denser screens.
            if (verticalOffset > 300F) {
                activity.finish();
                // Called right after finish so the page leaves with the slide-out animation
                // instead of the default one.
                activity.overridePendingTransition(0, R.anim.slide_out_bottom);
            }
        }
        return true;
    }

    /**
     * 单击时播放或暂停当前页
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 5139,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Every entry in fragments is a PhotoAlbumFragment, so this cast holds for any valid
        // index.
        PhotoAlbumFragment photoAlbumFragment = (PhotoAlbumFragment) activity.fragments.get(activity.currentPage);
        photoAlbumFragment.onClickPlay();
        return true;
    }
}
