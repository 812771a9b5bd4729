package com.cyrotec.app.mass.tools.fragment;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.common.entity.BigPicEntity;
import com.cyrotec.app.business.common.entity.WXZoomImageEntity;
import com.cyrotec.app.dynamicload.pluginConnector.PluginFragment;
import com.cyrotec.app.ui.view.ZoomImageView;
import com.cyrotec.app.util.DisplayUtil;

/**
 * Full-screen picture page. A downward drag shrinks the picture, and on release it either springs
 * back or closes with a shrink-to-source animation. The state field moves IDLE -> DRAGGING ->
 * ANIMATING -> IDLE.
 */
public class ZoomViewFragment extends PluginFragment {
    /**
     * Hot-patch hook used by Robust. When a patch is installed, each method's PatchProxy check
     * runs the patched body and returns early.
     */
    public static ChangeQuickRedirect patchRedirect;

    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_ANIMATING = 2;

    public static final String TAG = "ScaleViewPager";
    public static final float MIN_SCALE = 0.25f; // Smallest scale reached while dragging down
    public static final int ANIMATION_DURATION = 300; // Bounce back animation duration, in milliseconds
    public static final int DRAG_THRESHOLD = 50; // Drag down how much distance to start dragging

    ZoomImageView zoomImageView;

    View currentView; // Currently displayed view
    /**
     * The touch listener ignores all events while this is STATE_ANIMATING, so a spring-back cannot
     * be interrupted.
     */
    int state = STATE_IDLE;
    int previousState;
    float screenHeight = DisplayUtil.getScreenHeight();
    private ColorDrawable background;
    private VelocityTracker velocityTracker;
    private long animDuration = ANIMATION_DURATION;

    protected BigPicEntity bigPicEntity;
    WXZoomImageEntity zoomInfo;

    float downX;
    float downY;
    float startX;
    float startTranslationY;
    float startScaleX;
    float startScaleY;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 5798, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Arguments must hold a "big_pic" parcel. zoominfo may be null, and then
        // setCurrentShowView wires up neither drag nor enter animation.
        bigPicEntity = getArguments().getParcelable("big_pic");
        zoomInfo = bigPicEntity.zoominfo;
        background = new ColorDrawable(Color.BLACK);
    }

    /**
     * Elastic reset
     */
    final void animateBack(float fromRawX, float fromRawY) {
        if (PatchProxy.proxy(new Object[]{new Float(fromRawX), new Float(fromRawY)}, this, patchRedirect, false, 5799,
                new Class[]{float.class, float.class}, void.class).isSupported) {
            return;
        }
        state = STATE_ANIMATING;

        // Picks the axis to animate on. The listener divides by (from - down) on that axis, so it
        // is only started when that difference is non-zero. If neither axis moved, no animator
        // runs.
        if (fromRawY != downY) {
            ValueAnimator animator = ValueAnimator.ofFloat(fromRawY, downY);
            animator.setDuration(ANIMATION_DURATION);
            animator.addUpdateListener(new ZoomViewFragment$2(this, fromRawY, fromRawX));
            animator.start();
        } else {
            if (fromRawX != downX) {
                ValueAnimator animator = ValueAnimator.ofFloat(fromRawX, downX);
                animator.setDuration(ANIMATION_DURATION);
                animator.addUpdateListener(new ZoomViewFragment$3(this, fromRawX, fromRawY));
                animator.start();
            } else {
                state = STATE_IDLE;
            }
        }
    }

    /**
     * According to gesture drag, update the view
     */
    final void updateDrag(float fromRawX, float fromRawY) {
        if (PatchProxy.proxy(new Object[]{new Float(fromRawX), new Float(fromRawY)}, this, patchRedirect, false, 5800,
                new Class[]{float.class, float.class}, void.class).isSupported) {
            return;
        }
        if (currentView == null) {
            return;
        }

        state = STATE_DRAGGING;

        // Offsets are relative to the raw ACTION_DOWN position. Only a downward drag shrinks the
        // view.
        float offsetX = fromRawX - this.downX;
        float offsetY = fromRawY - this.downY;
        float fraction;
        // Shrink grows with drag distance. With screenHeight 2000 and offsetY 500, fraction is
        // 0.75. Past 3/4 of the screen, applyScale clamps it at MIN_SCALE.
        if (offsetY > 0) {
            fraction = 1f - Math.abs(offsetY) / screenHeight;
            Math.abs(offsetY);
        } else {
            fraction = 1f;
        }
        // With the pivot at the left edge (set in enterAnimation), this shift keeps the shrunk
        // view horizontally centred. Width 1080 at fraction 0.75 adds 1080*0.25/2 = 135 px.
        currentView.setTranslationX(offsetX + DisplayUtil.getScreenWidth() * (1f - fraction) / 2f);
        currentView.setTranslationY(offsetY);
        applyScale(fraction);
    }

    boolean multiTouch = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 5801,
                new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the page drops any zoom and multi-touch mode, so the picture is unzoomed when
        // swiped back to.
        if (!isVisibleToUser && zoomImageView != null) {
            multiTouch = false;
            zoomImageView.resetView();
        }
    }

    long lastTapTime = 0L;
    boolean zoomedIn = false;

    private View.OnTouchListener touchListener = new ZoomViewFragment$1(this);

    /**
     * Applies the drag scale, kept between MIN_SCALE and 1
     */
    private void applyScale(float scale) {
        if (PatchProxy.proxy(new Object[]{new Float(scale)}, this, patchRedirect, false, 5802, new Class[]{float.class}, void.class).isSupported) {
            return;
        }
        scale = Math.min(Math.max(scale, MIN_SCALE), 1f);// Scale to meet the maximum and minimum value requirements
        currentView.setScaleX(scale);
        currentView.setScaleY(scale);
    }

    public void setCurrentShowView(View currentView) {
        if (PatchProxy.proxy(new Object[]{currentView}, this, patchRedirect, false, 5803, new Class[]{View.class}, void.class).isSupported) {
            return;
        }
        this.currentView = currentView;
        if (currentView != null) {
            if (currentView instanceof ZoomImageView) {
                zoomImageView = (ZoomImageView) currentView;
            }
            currentView.setOnClickListener(new ZoomViewFragment$4(this));
            // Drag-to-close and the enter animation both need the source rectangle. Without
            // zoomInfo the view keeps only its own touch handling.
            if (zoomInfo != null) {
                currentView.setOnTouchListener(touchListener);
                // Start values depend on the view's on-screen position, which is only known once
                // it is laid out.
                currentView.getViewTreeObserver().addOnPreDrawListener(new ZoomViewFragment$5(this, currentView));
            }
        }
    }

    /**
     * Lets the touch listener feed events to the private velocity tracker.
     */
    static void trackVelocityOf(ZoomViewFragment fragment, MotionEvent event) {
        fragment.trackVelocity(event);
    }

    /**
     * Touch track of speed monitoring gesture
     */
    private void trackVelocity(MotionEvent ev) {
        if (PatchProxy.proxy(new Object[]{ev}, this, patchRedirect, false, 5804, new Class[]{MotionEvent.class}, void.class).isSupported) {
            return;
        }
        // Created lazily on the first tracked event. getPageInfo releases it, so each gesture
        // starts with an empty tracker.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    /**
     * Returns the current vertical touch velocity and releases the tracker
     */
    final float getPageInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5805, new Class[0], float.class);
        if (proxyResult.isSupported) {
            return (Float) proxyResult.result;
        }
        float verticalSpeed = 0;
        if (velocityTracker != null) {
            // Units of 1000 give pixels per second, the unit of the 1500 fling threshold in the
            // touch listener. A second call without new events returns 0.
            velocityTracker.computeCurrentVelocity(1000);
            verticalSpeed = velocityTracker.getYVelocity();
            releaseVelocityTracker();
        }
        return verticalSpeed;
    }

    /**
     * Released velocity tracking track
     */
    private void releaseVelocityTracker() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5806, new Class[0], void.class).isSupported) {
            return;
        }
        if (null != velocityTracker) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Grows the view from the source rectangle (startX/startY/startScale, set by the pre-draw
     * listener) to its full-screen place over animDuration.
     */
    public void enterAnimation() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5807, new Class[0], void.class).isSupported) {
            return;
        }
        final View view = currentView;
        if (view == null) {
            return;
        }
        // A top-left pivot lets the start translation be the source rectangle's top-left corner
        // directly.
        view.setPivotX(0);
        view.setPivotY(0);
        view.setScaleX(startScaleX);
        view.setScaleY(startScaleY);
        view.setTranslationX(startX);
        view.setTranslationY(startTranslationY);
        TimeInterpolator sDecelerator = new DecelerateInterpolator();
        view.animate().setDuration(animDuration).
                scaleX(1).scaleY(1).
                translationX(0).translationY(0).
                setInterpolator(sDecelerator);

        // Fades the black backdrop in alongside the grow animation.
        ObjectAnimator colorAnimator = ObjectAnimator.ofInt(background, "alpha", 0, 255);
        colorAnimator.setDuration(animDuration);
        colorAnimator.start();
    }

    public void exitAnimation(final Runnable endAction) {
        if (PatchProxy.proxy(new Object[]{endAction}, this, patchRedirect, false, 5808, new Class[]{Runnable.class}, void.class).isSupported) {
            return;
        }
        final View view = currentView;
        // Compute the target transform from the zoom info
        WXZoomImageEntity zoominfo = this.zoomInfo;
        // Reverse of the enter animation: the target is the source rectangle. Y is measured from
        // the view's top rather than its screen location.
        if (zoominfo != null && currentView != null) {
            startX = zoominfo.x;
            startTranslationY = zoominfo.y - currentView.getTop();
            startScaleX = (float) zoominfo.width / currentView.getWidth();
            startScaleY = startScaleX;
        } else {
            // Without zoomInfo the view shrinks to scale 0 at the origin.
            startX = 0;
            startTranslationY = 0;
            startScaleX = 0;
            startScaleY = 0;
        }
        if (currentView == null) {
            return;
        }
        TimeInterpolator sInterpolator = new AccelerateInterpolator();
        // endAction runs only after the shrink finishes, so the page closes once the picture is
        // back at its source.
        view.animate().setDuration(animDuration).
                scaleX(startScaleX).scaleY(startScaleY).
                translationX(startX).translationY(startTranslationY).
                setInterpolator(sInterpolator).
                withEndAction(endAction);
        // Fades the backdrop out over the same duration as the shrink.
        ObjectAnimator colorAnimator = ObjectAnimator.ofInt(background, "alpha", 0);
        colorAnimator.setDuration(animDuration);
        colorAnimator.start();
    }

    public void onbackpress() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5809, new Class[0], void.class).isSupported) {
            return;
        }
        // Closing is deferred to the end of the exit animation.
        exitAnimation(new ZoomViewFragment$6(this));
    }

}
