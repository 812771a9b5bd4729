package com.cyrotec.app.business.media.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.utils.OnSingleClickListenerUtil;

/**
 * Tap handling fed by the view's dispatchTouchEvent.
 */
public class CheckBigImageVideoView$3 extends GestureDetector.SimpleOnGestureListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CheckBigImageVideoView view;

    CheckBigImageVideoView$3(CheckBigImageVideoView view) {
        this.view = view;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 1886, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A confirmed single tap, not part of a double tap, pauses the video and hides the whole
        // view (8 is GONE). No action is taken when isFastClick(1000) reports a repeat.
        if (!OnSingleClickListenerUtil.isFastClick(1000)) {
            this.view.onPauseVideo();
            this.view.setVisibility(8);
        }
        return super.onSingleTapConfirmed(e);
    }
}
