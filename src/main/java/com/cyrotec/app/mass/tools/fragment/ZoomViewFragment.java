/*
 * Shows one picture full screen, growing it out of a smaller on-screen rectangle and shrinking it
 * back there on exit, and lets the user drag it down to close it. onCreate reads the picture
 * entity and its zoomInfo, then setCurrentShowView attaches the listeners. On the first pre-draw,
 * the start transform is computed from zoomInfo and enterAnimation runs. DragTouchListener turns
 * gestures into updateDrag calls and double-tap zooms; on release it either springs back through
 * animateBack or closes through onbackpress, exitAnimation and FinishActivityTask. The nested
 * listeners read and write the fragment's shared fields directly: state, press coordinates, start
 * transform, multiTouch and tap timing.
 */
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
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.common.entity.BigPicEntity;
import com.cyrotec.app.business.common.entity.WXZoomImageEntity;
import com.cyrotec.app.dynamicload.pluginConnector.PluginFragment;
import com.cyrotec.app.ui.view.ZoomImageView;
import com.cyrotec.app.util.DisplayUtil;
import com.cyrotec.app.log.util.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * Each method first passes its arguments to PatchProxy.proxy with patchRedirect and a fixed id.
 * When the result is supported, the method returns that result and skips its own body; otherwise
 * it runs as written.
 */
public class ZoomViewFragment extends PluginFragment {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * animateBack sets STATE_ANIMATING, but each frame of its return animation calls updateDrag,
     * which sets STATE_DRAGGING again; the last frame, or a release with nothing to animate, sets
     * STATE_IDLE.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_ANIMATING = 2;

    public static final String TAG = "ScaleViewPager";
    public static final float MIN_SCALE = 0.25f; // Smallest scale reached while dragging down
    public static final int ANIMATION_DURATION = 300; // Bounce back animation duration, in milliseconds
    public static final int DRAG_THRESHOLD = 50; // Drag down how much distance to start dragging

    ZoomImageView zoomImageView;

    /**
     * Every transform in this class is applied to this view; while it is null, updateDrag and
     * enterAnimation return at once, and exitAnimation returns after resetting the start fields.
     */
    View currentView; // Currently displayed view
    int state = STATE_IDLE;
    int previousState;
    /**
     * Read once when the fragment is built; it is the divisor for the drag fraction and the base
     * of the quarter-screen close limit.
     */
    float screenHeight = DisplayUtil.getScreenHeight();
    /**
     * enterAnimation fades this drawable's alpha from 0 to 255 and exitAnimation fades it back to
     * 0.
     */
    private ColorDrawable background;
    private VelocityTracker velocityTracker;
    /**
     * Used by the enter and exit animations; animateBack uses ANIMATION_DURATION directly.
     */
    private long animDuration = ANIMATION_DURATION;

    protected BigPicEntity bigPicEntity;
    /**
     * Its x, y and width give the rectangle the picture grows from and shrinks to; when it is
     * null, setCurrentShowView installs neither the drag listener nor the enter animation.
     */
    WXZoomImageEntity zoomInfo;

    /**
     * Raw screen coordinates of the last ACTION_DOWN; drag offsets are measured from them,
     * animateBack returns to them, and a finished return animation sets both to 0.
     */
    float downX;
    float downY;
    /**
     * Transform matching the small rectangle: EnterPreDrawListener and exitAnimation write it, and
     * enterAnimation starts from it.
     */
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
        // The arguments must carry a parcelable under "big_pic" whose zoominfo becomes zoomInfo.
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
        // Set before any animator starts, so onTouch passes touches on while the return begins.
        state = STATE_ANIMATING;

        // A vertical return drives Y, and its listener derives X on the straight line back to the
        // press, so this branch covers every release with a Y change. Division there is safe
        // because fromRawY differs from downY here.
        if (fromRawY != downY) {
            ValueAnimator animator = ValueAnimator.ofFloat(fromRawY, downY);
            animator.setDuration(ANIMATION_DURATION);
            animator.addUpdateListener(new VerticalReturnUpdateListener(this, fromRawY, fromRawX));
            animator.start();
        } else {
            // Same Y as the press: only X can differ, so HorizontalReturnUpdateListener drives X
            // and derives Y.
            if (fromRawX != downX) {
                ValueAnimator animator = ValueAnimator.ofFloat(fromRawX, downX);
                animator.setDuration(ANIMATION_DURATION);
                animator.addUpdateListener(new HorizontalReturnUpdateListener(this, fromRawX, fromRawY));
                animator.start();
            } else {
                // Released exactly at the press point, so there is nothing to animate.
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

        // Example: with a screenHeight of 2000 and a drag 500 px down, fraction = 1 - 500/2000 =
        // 0.75.
        float offsetX = fromRawX - this.downX;
        float offsetY = fromRawY - this.downY;
        float fraction;
        if (offsetY > 0) {
            fraction = 1f - Math.abs(offsetY) / screenHeight;
            Math.abs(offsetY);
        } else {
            // Upward drags only translate; the size stays full.
            fraction = 1f;
        }
        // Adds half the width lost to scaling. With a width of 1080 and a fraction of 0.75, that
        // is 1080 × 0.25 / 2 = 135 px. When the pivot is at the left edge, as enterAnimation sets
        // it, this keeps the shrunken view centred horizontally.
        currentView.setTranslationX(offsetX + DisplayUtil.getScreenWidth() * (1f - fraction) / 2f);
        currentView.setTranslationY(offsetY);
        // applyScale clamps the fraction, so translation keeps following the finger after the
        // scale stops at MIN_SCALE.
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
        // When the page is hidden, clears the multi-touch flag and resets the zoom view, so the
        // page reappears unzoomed.
        if (!isVisibleToUser && zoomImageView != null) {
            multiTouch = false;
            zoomImageView.resetView();
        }
    }

    /**
     * 0 means no tap is waiting for a second one.
     */
    long lastTapTime = 0L;
    /**
     * Flips on each double tap and chooses whether the next one scales 1.0→1.5 or 1.5→1.0.
     */
    boolean zoomedIn = false;

    /**
     * A single listener instance is shared by every view passed to setCurrentShowView.
     */
    private View.OnTouchListener touchListener = new DragTouchListener(this);

    /**
     * Applies the drag scale, kept between MIN_SCALE and 1
     */
    private void applyScale(float scale) {
        if (PatchProxy.proxy(new Object[]{new Float(scale)}, this, patchRedirect, false, 5802, new Class[]{float.class}, void.class).isSupported) {
            return;
        }
        // Example: a drag of 1800 px on a 2000 px screen gives 0.1, which is raised to 0.25; an
        // upward drag gives 1 and stays 1.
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
            // zoomImageView changes only for a ZoomImageView; any other view leaves the previous
            // value in place.
            if (currentView instanceof ZoomImageView) {
                zoomImageView = (ZoomImageView) currentView;
            }
            // Setting a click listener also makes the view clickable, so its own onTouchEvent
            // consumes the gestures passed to it.
            currentView.setOnClickListener(new ViewClickListener(this));
            if (zoomInfo != null) {
                currentView.setOnTouchListener(touchListener);
                // Waits for the next pre-draw so the view has a measured width and an on-screen
                // location before the start transform is computed.
                currentView.getViewTreeObserver().addOnPreDrawListener(new EnterPreDrawListener(this, currentView));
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
        // Obtained lazily. getPageInfo releases it on each release, so the next gesture gets a
        // fresh tracker.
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
            // A unit of 1000 gives velocity in pixels per second; downward movement is positive.
            velocityTracker.computeCurrentVelocity(1000);
            verticalSpeed = velocityTracker.getYVelocity();
            // Released right after reading, so one velocity covers one gesture.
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
            // After recycle the tracker must not be reused; nulling it makes trackVelocity obtain
            // a new one.
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public void enterAnimation() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5807, new Class[0], void.class).isSupported) {
            return;
        }
        final View view = currentView;
        if (view == null) {
            return;
        }
        // With the pivot at the top-left corner, scaling keeps that corner fixed, so the
        // translation alone places the view over the small rectangle.
        view.setPivotX(0);
        view.setPivotY(0);
        view.setScaleX(startScaleX);
        view.setScaleY(startScaleY);
        view.setTranslationX(startX);
        view.setTranslationY(startTranslationY);
        TimeInterpolator sDecelerator = new DecelerateInterpolator();
        // Animates from the start transform back to identity, so the picture ends at its laid-out
        // size and place.
        view.animate().setDuration(animDuration).
                scaleX(1).scaleY(1).
                translationX(0).translationY(0).
                setInterpolator(sDecelerator);

        // ObjectAnimator drives the drawable's setAlpha through the "alpha" property.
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
        // The target is measured from the view's top rather than its screen location. Example:
        // zoomInfo.y 400 with a top of 100 gives a translation of 300; width 270 on a 1080 px view
        // gives a scale of 0.25 on both axes.
        if (zoominfo != null && currentView != null) {
            startX = zoominfo.x;
            startTranslationY = zoominfo.y - currentView.getTop();
            startScaleX = (float) zoominfo.width / currentView.getWidth();
            startScaleY = startScaleX;
        } else {
            startX = 0;
            startTranslationY = 0;
            startScaleX = 0;
            startScaleY = 0;
        }
        if (currentView == null) {
            return;
        }
        TimeInterpolator sInterpolator = new AccelerateInterpolator();
        // withEndAction runs endAction only after this property animation ends.
        view.animate().setDuration(animDuration).
                scaleX(startScaleX).scaleY(startScaleY).
                translationX(startX).translationY(startTranslationY).
                setInterpolator(sInterpolator).
                withEndAction(endAction);
        ObjectAnimator colorAnimator = ObjectAnimator.ofInt(background, "alpha", 0);
        colorAnimator.setDuration(animDuration);
        colorAnimator.start();
    }

    public void onbackpress() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5809, new Class[0], void.class).isSupported) {
            return;
        }
        // Closing always runs the exit animation first; the activity finishes only when that
        // animation ends.
        exitAnimation(new FinishActivityTask(this));
    }

    /**
     * Handles one view's gestures. Drags down beyond the threshold move and shrink the view. Two
     * quick taps toggle a 1.5× scale. A second finger hands control to the zoom view. UP and
     * CANCEL fall through to the release logic after the switch.
     */
    private static class DragTouchListener implements View.OnTouchListener {
        public static ChangeQuickRedirect patchRedirect;
        final com.cyrotec.app.mass.tools.fragment.ZoomViewFragment fragment;

        DragTouchListener(ZoomViewFragment zoomViewFragment) {
            this.fragment = zoomViewFragment;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v, event}, this, patchRedirect, false, 5810, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            // Touches are passed on unhandled until the animation returns state to idle.
            if (this.fragment.state == STATE_ANIMATING) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN /*0*/:
                    // A new press clears multi-touch only once the zoom view has stopped zooming;
                    // otherwise the flag carries over.
                    if (this.fragment.multiTouch && this.fragment.zoomImageView != null && !this.fragment.zoomImageView.isZooming()) {
                        this.fragment.multiTouch = false;
                    }
                    this.fragment.downX = event.getRawX();
                    this.fragment.downY = event.getRawY();
                    ZoomViewFragment.trackVelocityOf(this.fragment, event);
                    // Passing the press on to the view keeps the zoom view's own gestures and
                    // clicks working.
                    return v.onTouchEvent(event);
                case MotionEvent.ACTION_UP /*1*/:
                    if (this.fragment.multiTouch && this.fragment.zoomImageView != null && this.fragment.zoomImageView.isZooming()) {
                        return false;
                    }
                    // A tap is a release whose |dx| + |dy| is under 80 px. Example: dx 30 and dy
                    // 40 give 70, a tap; dx 50 and dy 40 give 90, not a tap.
                    if (Math.abs(event.getRawY() - this.fragment.downY) + Math.abs(event.getRawX() - this.fragment.downX) < 80.0f) {
                        if (this.fragment.lastTapTime == 0) {
                            this.fragment.lastTapTime = System.currentTimeMillis();
                        } else if (System.currentTimeMillis() - this.fragment.lastTapTime < 200) {
                            this.fragment.lastTapTime = 0;
                            ValueAnimator tempValue;
                            if (this.fragment.zoomedIn) {
                                this.fragment.zoomedIn = false;
                                // Both directions animate currentView's scale directly, not the
                                // zoom view's own zoom state.
                                tempValue = ValueAnimator.ofFloat(new float[]{1.5f, 1.0f});
                                tempValue.setInterpolator(new AccelerateInterpolator());
                                tempValue.addUpdateListener(new ZoomOutUpdateListener(this));
                                tempValue.start();
                            } else {
                                this.fragment.zoomedIn = true;
                                tempValue = ValueAnimator.ofFloat(new float[]{1.0f, 1.5f});
                                tempValue.setInterpolator(new AccelerateInterpolator());
                                tempValue.addUpdateListener(new ZoomInUpdateListener(this));
                                tempValue.start();
                            }
                        } else {
                            // Too slow for a double tap, so this tap becomes the first of a new
                            // pair.
                            this.fragment.lastTapTime = System.currentTimeMillis();
                        }
                    } else {
                        // Movement of 80 px or more cancels any pending tap.
                        this.fragment.lastTapTime = 0;
                    }
                    // UP and CANCEL both leave the switch and reach the release handling below.
                    break;
                case MotionEvent.ACTION_CANCEL /*3*/:
                    break;
                case MotionEvent.ACTION_MOVE /*2*/:
                    // While two fingers are involved, moves are left to the zoom view and never
                    // drag.
                    if (this.fragment.multiTouch) {
                        return false;
                    }
                    ZoomViewFragment.trackVelocityOf(this.fragment, event);
                    // Truncated to int, so a move of at least 51 px down passes the check; upward
                    // moves never start a drag but continue one.
                    int shift = (int) (event.getRawY() - this.fragment.downY);
                    // Only a downward move of more than DRAG_THRESHOLD (50 px) starts a drag. After
                    // that, every move keeps dragging.
                    if (shift > DRAG_THRESHOLD || this.fragment.state == STATE_DRAGGING) {
                        // When previousState is STATE_DRAGGING, the move goes to the view instead.
                        if (this.fragment.previousState != STATE_DRAGGING) {
                            // Consuming the move keeps the view from also scrolling or zooming
                            // while dragged.
                            this.fragment.updateDrag(event.getRawX(), event.getRawY());
                            return true;
                        }
                    }
                    return v.onTouchEvent(event);
                case MotionEvent.ACTION_POINTER_DOWN /*5*/:
                    LogUtil.debug("--ACTION_POINTER_DOWN---");
                    // A second finger marks the gesture as multi-touch and is not consumed.
                    this.fragment.multiTouch = true;
                    return false;
                default:
                    return v.onTouchEvent(event);
            }
            if (this.fragment.multiTouch && this.fragment.zoomImageView != null && this.fragment.zoomImageView.isZooming()) {
                return false;
            }
            // A release that was never a drag goes to the view as a normal touch.
            if (this.fragment.state != STATE_DRAGGING) {
                return v.onTouchEvent(event);
            }
            // Released while dragging: a fast fling or a long drag closes the page, otherwise spring back
            float rawX = event.getRawX();
            float rawY = event.getRawY();
            // Springs back only when the release is slower than 1500 px/s and within a quarter
            // screen of the press. Example: on a 2000 px screen, a 300 px drag released at 1200
            // px/s springs back, while a 600 px drag closes whatever the speed. Upward velocity is
            // negative and so passes the speed test.
            if ((this.fragment.getPageInfo() < 1500.0f) && (Math.abs(rawY - this.fragment.downY) <= this.fragment.screenHeight / 4.0f)) {
                this.fragment.animateBack(rawX, rawY);
            } else {
                this.fragment.onbackpress();
            }
            return v.onTouchEvent(event);
        }
    }

    /**
     * Writes the animated value straight into both scales; the animator's range, 1.0 to 1.5, sets
     * the direction.
     */
    private static class ZoomInUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public static ChangeQuickRedirect patchRedirect;
        final DragTouchListener parent;

        ZoomInUpdateListener(DragTouchListener parent) {
            this.parent = parent;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 5811, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                return;
            }
            this.parent.fragment.currentView.setScaleY(((Float) animation.getAnimatedValue()).floatValue());
            this.parent.fragment.currentView.setScaleX(((Float) animation.getAnimatedValue()).floatValue());
        }
    }

    /**
     * Same code as ZoomInUpdateListener; the animator runs it from 1.5 down to 1.0.
     */
    private static class ZoomOutUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public static ChangeQuickRedirect patchRedirect;
        final DragTouchListener parent;

        ZoomOutUpdateListener(DragTouchListener parent) {
            this.parent = parent;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 5812, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                return;
            }
            this.parent.fragment.currentView.setScaleY(((Float) animation.getAnimatedValue()).floatValue());
            this.parent.fragment.currentView.setScaleX(((Float) animation.getAnimatedValue()).floatValue());
        }
    }

    private static class VerticalReturnUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public static ChangeQuickRedirect patchRedirect;
        final com.cyrotec.app.mass.tools.fragment.ZoomViewFragment fragment;
        final float fromRawY;
        final float fromRawX;

        VerticalReturnUpdateListener(com.cyrotec.app.mass.tools.fragment.ZoomViewFragment zoomViewFragment, float fromRawY, float fromRawX) {
            this.fragment = zoomViewFragment;
            this.fromRawY = fromRawY;
            this.fromRawX = fromRawX;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 5813, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                return;
            }
            float temp = ((Float) animation.getAnimatedValue()).floatValue();
            // Linear interpolation on the line from the release point to the press. Example: downY
            // 100, fromRawY 500, downX 200, fromRawX 300; at Y 300, X = (200/400) × 100 + 200 =
            // 250.
            float x = (temp - this.fragment.downY) / (this.fromRawY - this.fragment.downY) * (this.fromRawX - this.fragment.downX) + this.fragment.downX;
            this.fragment.updateDrag(x, temp);
            // ValueAnimator's last frame yields exactly the end value, so this runs once when the
            // animation finishes.
            if (temp == this.fragment.downY) {
                this.fragment.downY = 0;
                this.fragment.downX = 0;
                this.fragment.state = STATE_IDLE;
            }
        }
    }

    private static class HorizontalReturnUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public static ChangeQuickRedirect patchRedirect;
        final com.cyrotec.app.mass.tools.fragment.ZoomViewFragment fragment;
        final float fromRawX;
        final float fromRawY;

        HorizontalReturnUpdateListener(com.cyrotec.app.mass.tools.fragment.ZoomViewFragment zoomViewFragment, float fromRawX, float fromRawY) {
            this.fragment = zoomViewFragment;
            this.fromRawX = fromRawX;
            this.fromRawY = fromRawY;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 5814, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                return;
            }
            float temp = ((Float) animation.getAnimatedValue()).floatValue();
            // Mirror of the vertical case with X as the driver; fromRawX differs from downX
            // whenever this listener is created.
            float y = (temp - this.fragment.downX) / (this.fromRawX - this.fragment.downX) * (this.fromRawY - this.fragment.downY) + this.fragment.downY;
            this.fragment.updateDrag(temp, y);
            if (temp == this.fragment.downX) {
                this.fragment.downY = 0;
                this.fragment.downX = 0;
                this.fragment.state = STATE_IDLE;
            }
        }
    }

    /**
     * Records the click for instrumentation and logging only; its effect on the view is making it
     * clickable.
     */
    private static class ViewClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        final com.cyrotec.app.mass.tools.fragment.ZoomViewFragment fragment;

        ViewClickListener(com.cyrotec.app.mass.tools.fragment.ZoomViewFragment zoomViewFragment) {
            this.fragment = zoomViewFragment;
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 5815, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            NBSActionInstrumentation.onClickEventEnter(v, this);
            LocalLog.log(v, "com/cyrotec/app/mass/tools/fragment/ZoomViewFragment$4");
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    private static class EnterPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
        public static ChangeQuickRedirect patchRedirect;
        final com.cyrotec.app.mass.tools.fragment.ZoomViewFragment fragment;
        final View view;

        EnterPreDrawListener(ZoomViewFragment zoomViewFragment, View view) {
            this.fragment = zoomViewFragment;
            this.view = view;
        }

        @Override
        public boolean onPreDraw() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5816, new Class[0], Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            // Removed first so the start transform and enterAnimation run only once, on the first
            // frame.
            this.view.getViewTreeObserver().removeOnPreDrawListener(this);
            int[] location = new int[2];
            this.view.getLocationOnScreen(location);
            // Calculate the initial transformation value
            this.fragment.startX = this.fragment.zoomInfo.x - location[0];
            this.fragment.startTranslationY = this.fragment.zoomInfo.y - location[1];
            // The width ratio serves both axes, so the picture keeps its aspect ratio. Example:
            // 270 / 1080 = 0.25.
            this.fragment.startScaleX = ((float) this.fragment.zoomInfo.width) / ((float) this.view.getMeasuredWidth());
            this.fragment.startScaleY = this.fragment.startScaleX;
            this.fragment.enterAnimation();
            // Returning true lets this frame draw, already at the start transform.
            return true;
        }
    }

    private static class FinishActivityTask implements Runnable {
        public static ChangeQuickRedirect patchRedirect;
        final com.cyrotec.app.mass.tools.fragment.ZoomViewFragment fragment;

        FinishActivityTask(ZoomViewFragment zoomViewFragment) {
            this.fragment = zoomViewFragment;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5817, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Finishes only an attached activity that is not already finishing or destroyed.
            if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing() && !this.fragment.getActivity().isDestroyed()) {
                this.fragment.getActivity().finish();
                // Passing 0 and 0 disables the window transition, so the exit animation is the
                // only visible close effect.
                this.fragment.getActivity().overridePendingTransition(0, 0);
            }
        }
    }
}
