package com.cyrotec.app.mass.tools.fragment;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.log.util.LogUtil;

public class ZoomViewFragment$1 implements View.OnTouchListener {
    public static ChangeQuickRedirect patchRedirect;
    final com.cyrotec.app.mass.tools.fragment.ZoomViewFragment fragment;

    ZoomViewFragment$1(ZoomViewFragment zoomViewFragment) {
        this.fragment = zoomViewFragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, patchRedirect, false, 5810, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // 2 is STATE_ANIMATING. Touches are passed on unhandled until the animation returns state
        // to idle.
        if (this.fragment.state == 2) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN /*0*/:
                // A new gesture leaves multi-touch mode once the pinch zoom has finished,
                // re-enabling drag-to-close.
                if (this.fragment.multiTouch && this.fragment.zoomImageView != null && !this.fragment.zoomImageView.isZooming()) {
                    this.fragment.multiTouch = false;
                }
                this.fragment.downX = event.getRawX();
                this.fragment.downY = event.getRawY();
                ZoomViewFragment.trackVelocityOf(this.fragment, event);
                return v.onTouchEvent(event);
            case MotionEvent.ACTION_UP /*1*/:
                if (this.fragment.multiTouch && this.fragment.zoomImageView != null && this.fragment.zoomImageView.isZooming()) {
                    return false;
                }
                // A tap is a release within 80 px of the down point, summing the X and Y
                // distances.
                if (Math.abs(event.getRawY() - this.fragment.downY) + Math.abs(event.getRawX() - this.fragment.downX) < 80.0f) {
                    if (this.fragment.lastTapTime == 0) {
                        this.fragment.lastTapTime = System.currentTimeMillis();
                    } else if (System.currentTimeMillis() - this.fragment.lastTapTime < 200) {
                        this.fragment.lastTapTime = 0;
                        ValueAnimator tempValue;
                        if (this.fragment.zoomedIn) {
                            this.fragment.zoomedIn = false;
                            tempValue = ValueAnimator.ofFloat(new float[]{1.5f, 1.0f});
                            tempValue.setInterpolator(new AccelerateInterpolator());
                            tempValue.addUpdateListener(new com.cyrotec.app.mass.tools.fragment.ZoomViewFragment$1$2(this));
                            tempValue.start();
                        } else {
                            this.fragment.zoomedIn = true;
                            tempValue = ValueAnimator.ofFloat(new float[]{1.0f, 1.5f});
                            tempValue.setInterpolator(new AccelerateInterpolator());
                            tempValue.addUpdateListener(new com.cyrotec.app.mass.tools.fragment.ZoomViewFragment$1$1(this));
                            tempValue.start();
                        }
                    } else {
                        this.fragment.lastTapTime = System.currentTimeMillis();
                    }
                } else {
                    this.fragment.lastTapTime = 0;
                }
                break;
            case MotionEvent.ACTION_CANCEL /*3*/:
                break;
            case MotionEvent.ACTION_MOVE /*2*/:
                // During a pinch, moves are not used for drag-to-close.
                if (this.fragment.multiTouch) {
                    return false;
                }
                ZoomViewFragment.trackVelocityOf(this.fragment, event);
                int shift = (int) (event.getRawY() - this.fragment.downY);
                // 50 matches DRAG_THRESHOLD: only a downward move of more than 50 px starts a
                // drag. After that, every move keeps dragging.
                if (shift > 50 || this.fragment.state == 1) {
                    if (this.fragment.previousState != 1) {
                        this.fragment.updateDrag(event.getRawX(), event.getRawY());
                        return true;
                    }
                }
                return v.onTouchEvent(event);
            case MotionEvent.ACTION_POINTER_DOWN /*5*/:
                LogUtil.debug("--ACTION_POINTER_DOWN---");
                // A second finger switches to pinch mode until a later ACTION_DOWN finds the zoom
                // finished.
                this.fragment.multiTouch = true;
                return false;
            default:
                return v.onTouchEvent(event);
        }
        if (this.fragment.multiTouch && this.fragment.zoomImageView != null && this.fragment.zoomImageView.isZooming()) {
            return false;
        }
        if (this.fragment.state != 1) {
            return v.onTouchEvent(event);
        }
        // Released while dragging: a fast fling or a long drag closes the page, otherwise spring back
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        // getPageInfo is evaluated first every time, so the tracker is always released. The page
        // closes on a fling of 1500 px/s or more, or a drag beyond a quarter of the screen height
        // (500 px on a 2000 px screen). Otherwise it springs back.
        if ((this.fragment.getPageInfo() < 1500.0f) && (Math.abs(rawY - this.fragment.downY) <= this.fragment.screenHeight / 4.0f)) {
            this.fragment.animateBack(rawX, rawY);
        } else {
            this.fragment.onbackpress();
        }
        return v.onTouchEvent(event);
    }
}
