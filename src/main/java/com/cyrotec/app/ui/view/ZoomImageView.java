/*
 * Shows a bitmap drawable fitted and centred in the view, and lets the user pan it with one finger
 * and pinch-zoom it with two by setting the image matrix directly. onLayout computes baseMatrix,
 * the fitted placement, and records its displayed width ratio as minScale. Touches go first to
 * MyScaleGestureDetector, whose own onTouchEvent pans and zooms by copying savedMatrix into
 * suppMatrix and adding a translation or scale. They then go to a GestureDetector that turns
 * single taps into calls on the listener given to setOnClickListener. updateScaleAndEdges reads
 * suppMatrix back into currentScale and edgeState, which decide when the parent may take over the
 * gesture.
 */
package com.cyrotec.app.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.log.util.LogUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * 描述：自定义的缩放图片
 */

public class ZoomImageView extends ImageView {
    /**
     * edgeState values: EDGE_LEFT when the image's left edge sits inside the view, EDGE_RIGHT when
     * its right edge does, and EDGE_NONE otherwise or when there is no drawable; EDGE_INIT is only
     * the starting value.
     */
    static final int EDGE_LEFT = 0;
    static final int EDGE_RIGHT = 1;
    static final int EDGE_NONE = -1;
    static final int EDGE_INIT = 2;

    public static ChangeQuickRedirect changeQuickRedirect;
    private MODE mode = MODE.NONE;
    /**
     * Image matrix captured when a drag or pinch starts; each move rebuilds suppMatrix from it,
     * applying the total offset or ratio since that start rather than a step from the last move.
     */
    private Matrix savedMatrix = new Matrix();
    /**
     * Fitted, centred placement from onLayout and resetView's target.
     */
    private Matrix baseMatrix = new Matrix();
    /**
     * Matrix last set during gestures; getDisplayRect maps through this one.
     */
    private Matrix suppMatrix = new Matrix();
    private PointF lastTouchPoint = new PointF();
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    /**
     * Displayed width divided by view width right after fitting; a currentScale above it means the
     * image is zoomed in.
     */
    private float minScale;
    private Boolean touchHandled;
    /**
     * Total drag offset since the current ACTION_DOWN, which resets it to zero.
     */
    private float translateY;
    private float translateX;
    private float currentScale;
    private final RectF drawRect = new RectF();
    private RectF displayRect;
    private float pinchStartDistance;
    private PointF pinchMidpoint;
    /**
     * Bitmap taken from the drawable in onLayout; while it is null, MyScaleGestureDetector ignores
     * every touch.
     */
    private Bitmap bitmap;
    private int edgeState = EDGE_INIT;
    View.OnClickListener userClickListener;

    public ZoomImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 11654, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The MATRIX scale type lets setImageMatrix control placement; the scale detector gets no
        // listener because its subclass handles events itself.
        setScaleType(ImageView.ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, gestureListener);
        scaleDetector = new MyScaleGestureDetector(context, null);
    }

    /**
     * Returns to the fitted placement; suppMatrix is reset too, so later display-rect checks match
     * what is shown.
     */
    public void resetView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11655, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setImageMatrix(baseMatrix);
        suppMatrix.set(baseMatrix);
        currentScale = minScale;
    }

    public boolean isZooming() {
        // True whenever the last computed width ratio differs from the fitted one, including after
        // a pinch below it.
        return currentScale != minScale;
    }

    /**
     * The listener is not registered with View; it is stored and called only from
     * onSingleTapConfirmed, so taps that become double taps or drags do not trigger it.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        userClickListener = listener;
    }

    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11665, new Class[]{MotionEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            } else {
                LogUtil.debug("----onSingleTapConfirmed-----");

                if (userClickListener != null) {
                    userClickListener.onClick(ZoomImageView.this);
                }
                return true;
            }
        }

        // Returning true from onDown keeps the GestureDetector tracking the gesture, so the
        // single-tap confirmation can arrive.
        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11656, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Both detectors receive every event, the scale detector first; the result only
            // records whether either one consumed it.
            if (scaleDetector != null && scaleDetector.onTouchEvent(event)) {
                touchHandled = true;
            }

            if (gestureDetector != null && gestureDetector.onTouchEvent(event)) {
                touchHandled = true;
            }

            return touchHandled;
        }
    }

    private void onPointerUp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11657, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil.debug("pointerUp");
        // After a pinch that shrinks the image below its fitted size, the view snaps back to
        // baseMatrix.
        if (currentScale < minScale) {
            setImageMatrix(baseMatrix);
        }

    }

    /**
     * Distance between the first two pointers; with fewer than two pointers getX(1) throws
     * IllegalArgumentException, which is logged, and 0 is returned. Pointers at (100,100) and
     * (400,500) give dx 300, dy 400, distance 500.
     */
    private float getPinchDistance(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11658, new Class[]{MotionEvent.class}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        } else {
            float distance = 0.0F;
            try {
                float dx = event.getX(1) - event.getX(0);
                float dy = event.getY(1) - event.getY(0);
                distance = (float) Math.sqrt((double) (dx * dx + dy * dy));
            } catch (IllegalArgumentException ex) {
                LocalLog.log(ex, "com/ymt360/app/ui/view/ZoomImageView");
            }
            return distance;
        }
    }

    /**
     * Midpoint of the first two pointers, used as the pinch pivot; (100,100) and (400,500) give
     * (250,300).
     */
    private PointF getPinchMidpoint(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11659, new Class[]{MotionEvent.class}, PointF.class);
        if (result.isSupported) {
            return (PointF) result.result;
        } else {
            float midX = (event.getX(1) + event.getX(0)) / 2;
            float midY = (event.getY(1) + event.getY(0)) / 2;
            return new PointF(midX, midY);
        }
    }

    class MyScaleGestureDetector extends ScaleGestureDetector {
        public MyScaleGestureDetector(Context context, OnScaleGestureListener listener) {
            super(context, listener);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 11668, new Class[]{MotionEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            } else if (bitmap == null) {
                return false;
            } else {
                // ACTION_MASK strips the pointer index, so ACTION_POINTER_DOWN and
                // ACTION_POINTER_UP match for any finger.
                int eventType = event.getAction() & MotionEvent.ACTION_MASK;
                switch (eventType) {
                    case MotionEvent.ACTION_DOWN:  //单点触控按下
                        mode = MODE.DRAG;
                        // Starting matrix for the drag; the offsets are cleared so the first move
                        // is measured from this touch.
                        savedMatrix.set(getImageMatrix());
                        translateX = 0f;
                        translateY = 0f;
                        lastTouchPoint.set(event.getX(), event.getY());
                        // When zoomed in, the parent is told at once not to intercept, so it
                        // cannot take the first moves of a pan.
                        if (currentScale > minScale) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                    case MotionEvent.ACTION_UP:  //离开
                    // Lifting any finger ends the gesture; later moves are ignored until a new
                    // ACTION_DOWN, even while one finger stays down.
                    case MotionEvent.ACTION_POINTER_UP: //多点离开
                        mode = MODE.NONE;
                        onPointerUp();
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN: //多点触控
                        LogUtil.debug("--ACTION_POINTER_DOWN---");
                        mode = MODE.ZOOM;
                        // A pinch starts only if the fingers are more than 10 px apart; otherwise
                        // pinchMidpoint stays null and later moves do nothing.
                        pinchStartDistance = getPinchDistance(event);
                        pinchMidpoint = null;
                        if (pinchStartDistance > 10f) {
                            pinchMidpoint = getPinchMidpoint(event);
                            // Matrix at pinch start; each move scales it by current over starting
                            // distance around the starting midpoint.
                            savedMatrix.set(getImageMatrix());
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:  //滑动移动事件
                        // Refreshes currentScale, edgeState and displayRect from suppMatrix before
                        // deciding what this move may do.
                        updateScaleAndEdges();
                        if (mode == MODE.DRAG) {
                            if (currentScale <= minScale) {
                                break;
                            }
                            float dx = event.getX() - lastTouchPoint.x;
                            float dy = event.getY() - lastTouchPoint.y;
                            lastTouchPoint.set(event.getX(), event.getY());
                            // At the left edge moving right by 1 px or more, or at the right edge
                            // moving left, the parent may intercept, so a scrolling parent can
                            // take the swipe; otherwise this view keeps the events.
                            if (currentScale <= minScale || (edgeState == EDGE_LEFT && dx >= 1f) || (edgeState == EDGE_RIGHT && dx <= -1f)) {
                                getParent().requestDisallowInterceptTouchEvent(false);
                            } else {
                                getParent().requestDisallowInterceptTouchEvent(true);
                            }

                            // Movement on an axis is dropped when it would pull a gap further into
                            // view: with the image top 20 px below the view top a downward dy
                            // becomes 0, while an upward dy still passes.
                            if (displayRect.top > 0 && dy > 0 || displayRect.bottom < getHeight() && dy < 0) {
                                dy = 0;
                            }

                            if (displayRect.left > 0 && dx > 0 || displayRect.right < getWidth() && dx < 0) {
                                dx = 0;
                            }

                            // Offsets are summed since ACTION_DOWN and applied to savedMatrix, so
                            // the matrix is rebuilt rather than moved step by step.
                            translateX += dx;
                            translateY += dy;
                            suppMatrix.set(savedMatrix);
                            suppMatrix.postTranslate(translateX, translateY);
                            setImageMatrix(suppMatrix);
                        } else if (mode == MODE.ZOOM && pinchMidpoint != null) {
                            float pinchDistance = getPinchDistance(event);
                            if (pinchDistance > 10f) {
                                suppMatrix.set(savedMatrix);
                                // Fingers that start 200 px apart and are now 300 px apart give a
                                // scale of 1.5 around the starting midpoint; distances of 10 px or
                                // less were skipped above.
                                float scale = pinchDistance / pinchStartDistance;
                                suppMatrix.postScale(scale, scale, pinchMidpoint.x, pinchMidpoint.y);
                                setImageMatrix(suppMatrix);
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Every event counts as consumed while a bitmap is present.
                return true;
            }
        }
    }

    /**
     * With no drawable, displayRect is null and this sets EDGE_NONE and scale 1. The left edge is
     * tested before the right, so an image narrower than the view on both sides reports EDGE_LEFT.
     * Scale is displayed width over view width, so a 540 px wide image in a 1080 px view gives
     * 0.5.
     */
    private void updateScaleAndEdges() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11660, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        displayRect = getDisplayRect();
        if (displayRect == null) {
            edgeState = EDGE_NONE;
            currentScale = 1f;
        } else {
            if (displayRect.left > 0) {
                edgeState = EDGE_LEFT;
            } else if (displayRect.right < getWidth()) {
                edgeState = EDGE_RIGHT;
            } else {
                edgeState = EDGE_NONE;
            }
            currentScale = (displayRect.right - displayRect.left) / (float) getWidth();
        }
    }

    /**
     * Same edge and width-ratio logic as updateScaleAndEdges, but returns the ratio instead of
     * storing it in currentScale; onLayout uses it to set minScale.
     */
    private float computeScale() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11661, new Class[0], Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        } else {
            displayRect = getDisplayRect();
            if (displayRect == null) {
                edgeState = EDGE_NONE;
                return 1f;
            } else {
                if (displayRect.left > 0) {
                    edgeState = EDGE_LEFT;
                } else if (displayRect.right < getWidth()) {
                    edgeState = EDGE_RIGHT;
                } else {
                    edgeState = EDGE_NONE;
                }
                return (displayRect.right - displayRect.left) / (float) getWidth();
            }
        }
    }


    /**
     * Maps the drawable's intrinsic bounds through suppMatrix into the shared drawRect and returns
     * that same object, so displayRect changes whenever this runs again; null without a drawable.
     */
    private RectF getDisplayRect() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11662, new Class[0], RectF.class);
        if (result.isSupported) {
            return (RectF) result.result;
        } else {
            Drawable drawable = getDrawable();
            if (drawable != null) {
                drawRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                suppMatrix.mapRect(drawRect);
                return drawRect;
            } else {
                return null;
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (PatchProxy.proxy(new Object[]{new Byte((byte) (changed ? 1 : 0)), left, top, right, bottom}, this, changeQuickRedirect, false, 11663, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onLayout(changed, left, top, right, bottom);

        // The bitmap comes from a BitmapDrawable or a Glide bitmap drawable; for any other
        // drawable type the previous bitmap value is kept.
        if (getDrawable() != null) {
            if (getDrawable() instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
            } else if (getDrawable() instanceof GlideBitmapDrawable) {
                bitmap = ((GlideBitmapDrawable) getDrawable()).getBitmap();
            }


            LogUtil.debug("onLayout--" + bitmap);
            // Every layout pass refits the image and resets suppMatrix to the fit, which replaces
            // any zoom or pan in progress.
            fitBitmapToView(bitmap, baseMatrix);
            setImageMatrix(baseMatrix);
            suppMatrix.set(baseMatrix);
            // Runs after suppMatrix is set to baseMatrix, so minScale is the fitted width ratio.
            minScale = computeScale();
        }
    }

    /**
     * Scales the bitmap uniformly by the smaller of the two axis ratios and centres it. A
     * 2000x1000 bitmap in a 1080x1920 view gives ratios 0.54 and 1.92, so 0.54; the image becomes
     * 1080x540 and is shifted down by (1920 - 540) / 2 = 690. Returns without touching the matrix
     * when bitmap is null.
     */
    private void fitBitmapToView(Bitmap bitmap, Matrix matrix) {
        if (PatchProxy.proxy(new Object[]{bitmap, matrix}, this, changeQuickRedirect, false, 11664, new Class[]{Bitmap.class, Matrix.class}, Void.TYPE).isSupported) {
            return;
        }
        if (bitmap == null) {
            return;
        }
        float viewWidth = getWidth();
        float viewHeight = getHeight();

        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();

        matrix.reset();

        float widthScale = viewWidth / bitmapWidth;
        float heightScale = viewHeight / bitmapHeight;
        float minScale = Math.min(widthScale, heightScale);

        matrix.postScale(minScale, minScale);

        float translateX = (viewWidth - bitmapWidth * minScale) / 2f;
        float translateY = (viewHeight - bitmapHeight * minScale) / 2f;

        matrix.postTranslate(translateX, translateY);
    }

    /**
     * DRAG is set on the first finger down, ZOOM when another pointer goes down, and NONE when any
     * pointer lifts; only MOVE events in DRAG or ZOOM change the matrix.
     */
    private enum MODE {
        NONE, DRAG, ZOOM;
        public static ChangeQuickRedirect changeQuickRedirect;

    }
}
