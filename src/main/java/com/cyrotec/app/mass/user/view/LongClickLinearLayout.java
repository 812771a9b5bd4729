/*
 * A container that detects a long press on itself without relying on its child views. A touch down
 * schedules a runnable after LONG_CLICK_TIMEOUT milliseconds. That runnable calls
 * LongClickListener unless the finger has lifted, been cancelled or moved at least touchSlop in
 * the meantime. dispatchTouchEvent manages two flags shared with the runnable: touchCancelled
 * marks that the gesture ended or slid, and longPressed marks that the delay elapsed. Once a long
 * press has fired, the end of that gesture is swallowed, so children do not also see a click.
 */
package com.cyrotec.app.mass.user.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 长按事件容器.
 *
 */
public class LongClickLinearLayout extends LinearLayout {

    public static final String TAG = "ClickTestActivity";
    /**
     * Delay in milliseconds between ACTION_DOWN and the long-press check.
     */
    private static int LONG_CLICK_TIMEOUT = 600;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by longPressRunnable when the delay elapses, even if the touch has already ended; reset
     * on each ACTION_DOWN.
     */
    boolean longPressed = false;
    /**
     * Set by up, cancel, outside or a move of at least touchSlop; the runnable reads it to decide
     * whether to call the listener.
     */
    boolean touchCancelled = false;
    //用于判断是否为滑动
    int touchSlop;
    LongClickListener longClickListener;
    /**
     * Cast from the constructor's context in initView; a context that is not an Activity makes
     * that cast throw ClassCastException.
     */
    Activity activity;

    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7952, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            longPressed = true;
            // An up or a slide before the timeout leaves touchCancelled true, so the listener is
            // skipped.
            if (!touchCancelled) {
                // runOnUiThread runs the callback at once when already on the UI thread, and
                // queues it otherwise.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7953, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        if (longClickListener != null) {
                            longClickListener.onLongClick();
                        }
                    }
                });
            } else {
                touchCancelled = true;
            }
        }
    };

    /**
     * Touch-down position, used as the origin for the slop test in ACTION_MOVE.
     */
    int downX = 0, downY = 0;

    public LongClickLinearLayout(Context context) {
        super(context);
        initView(context);
    }

    public LongClickLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LongClickLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7950, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        activity = (Activity) context;
        // Smallest movement in pixels that counts as a slide rather than a press.
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    public interface LongClickListener {
        void onLongClick();
    }

    public void setLongClickListener(LongClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 7951, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                touchCancelled = false;
                longPressed = false;
                // Removes any runnable left from an earlier gesture, so only this touch's timer
                // can fire.
                removeCallbacks(longPressRunnable);
                postDelayed(longPressRunnable, LONG_CLICK_TIMEOUT);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                // The pending runnable is not removed here; when it fires, it sees touchCancelled
                // and only sets longPressed.
                touchCancelled = true;
                // After a long press, the ending event is consumed and not dispatched, so children
                // do not receive it and register no click.
                result = longPressed;
                if (result) {
                    return true;
                } else {
                    return super.dispatchTouchEvent(ev);
                }
            case MotionEvent.ACTION_MOVE:
                // Dispatch stays normal unless the finger moved at least touchSlop on either axis.
                if ((Math.abs(ev.getX() - downX) < touchSlop
                        && Math.abs(ev.getY() - downY) < touchSlop) || touchCancelled) {
                    break;
                }
                // Example: with a slop of 16, a down at (100,100) and a move to (110,118) differ
                // by 18 on y, so the press is cancelled.
                touchCancelled = true;
                result = longPressed;
                if (result) {
                    return true;
                } else {
                    return super.dispatchTouchEvent(ev);
                }
            default:
                break;
        }
        result = super.dispatchTouchEvent(ev);
        // Claiming an unhandled ACTION_DOWN keeps the later MOVE and UP events of this gesture
        // coming to this view, which the long-press tracking depends on.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && !result) {
            return true;
        }
        return result;
    }

}
