/*
 * Turns a given view into a floating overlay window that the user can drag and tap. A factory
 * writes the window type into the static windowType; attachTo then reads the screen size, installs
 * this object as the view's touch listener and builds layout params with that type. show and
 * dismiss add or remove the view through the WindowManager. onTouch moves the window by each drag
 * delta, treats a gesture with under 10 pixels of total travel as a click, and saves the final
 * position to AppPreferences. Most methods first offer their arguments to PatchProxy and return
 * its result when it reports support.
 */
package com.cyrotec.app.business.config.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.mass.AppPreferences;
import com.cyrotec.app.tools.classmodifier.LocalLog;

/**
 * 可移动的悬浮按钮
 */
public class MovableView implements View.OnTouchListener {
    public static ChangeQuickRedirect quickRedirect;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Raw screen coordinates of the previous touch event; each MOVE step measures its delta from
     * these and then overwrites them.
     */
    private float lastTouchRawX;
    private float lastTouchRawY;
    private View.OnClickListener clickListener;
    /**
     * Set by showWithAnimation and cleared at the start of dismissWithAnimation. setPosition only
     * pushes layout updates while it is true, and a pending dismiss animation removes the view
     * only if it is still false when the animation ends.
     */
    private boolean attached;
    private View attachedView;
    /**
     * When false, drags still count toward moveDistance and still notify the move listener, but
     * the window stays where it is.
     */
    private boolean draggable = true;
    /**
     * Static, so all instances share it: each factory call overwrites it, and attachTo copies
     * whichever value is current into the layout params.
     */
    private static int windowType = WindowManager.LayoutParams.TYPE_TOAST;

    private Context context;
    private int screenWidth;
    private int screenHeight;


    public MovableView(Context context) {
        this.context = context;
    }

    public static MovableView create(Context context, View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, view}, null, quickRedirect, true, 1311, new Class[]{Context.class, View.class}, MovableView.class);
        if (result.isSupported) {
            return (MovableView) result.result;
        }
        // TYPE_TOAST below API 25, TYPE_PHONE on API 25, TYPE_APPLICATION_OVERLAY from API 26 on.
        windowType = Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 ? WindowManager.LayoutParams.TYPE_TOAST :
                Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_PHONE :
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        // windowType must be set before attachTo, because attachTo copies it into
        // layoutParams.type; the view is not on screen until show is called.
        return new MovableView(context).attachTo(view);
    }

    public static MovableView createWithType(Context context, View view, int windowType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, view, new Integer(windowType)}, null, quickRedirect, true, 1310, new Class[]{Context.class, View.class, Integer.TYPE}, MovableView.class);
        if (result.isSupported) {
            return (MovableView) result.result;
        }
        // Writes the shared static field, so any later attachTo on any instance also uses this
        // type.
        MovableView.windowType = windowType;
        return new MovableView(context).attachTo(view);
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private OnMoveListener moveListener;

    public interface OnMoveListener {
        void onMove();
    }

    public void setOnMoveListener(OnMoveListener listener) {
        moveListener = listener;
    }

    /**
     * Calling this again replaces layoutParams with fresh ones, so any position set earlier is
     * lost.
     */
    public MovableView attachTo(View v) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 1312, new Class[]{View.class}, MovableView.class);
        if (result.isSupported) {
            return (MovableView) result.result;
        }
        this.attachedView = v;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        v.setOnTouchListener(this);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // FLAG_NOT_FOCUSABLE keeps key input going to the window behind the overlay, and
        // FLAG_KEEP_SCREEN_ON keeps the display awake while the overlay is shown.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.type = windowType;
        return this;
    }

    /**
     * Must be called after attachTo, since it writes to layoutParams and attachedView.
     */
    public MovableView setPositionGravity(int x, int y, int gravity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y), new Integer(gravity)}, this, quickRedirect, false, 1313, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, MovableView.class);
        if (result.isSupported) {
            return (MovableView) result.result;
        }
        layoutParams.x = x;
        layoutParams.y = y;
        // With a gravity set, the window manager measures x and y as offsets from the edges that
        // gravity selects.
        layoutParams.gravity = gravity;
        // simulate a touch down to reset the drag tracking state
        onTouch(attachedView, MotionEvent.obtain(1, 1, MotionEvent.ACTION_DOWN, (float) x, (float) y, 0, 0, 0, 1, 1, 0, 0));
        return this;
    }

    public int getScreenX() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 1314, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Unlike getX, which returns the offset relative to the gravity edge, this reads the
        // view's actual left edge in screen pixels.
        int[] location = new int[2];
        attachedView.getLocationOnScreen(location);
        return location[0];
    }

    public int getX() {
        return layoutParams.x;
    }

    public int getY() {
        return layoutParams.y;
    }

    public boolean isShown() {
        // Reports the flag set by show and dismiss rather than asking the window manager, so it
        // turns false as soon as a dismiss animation starts.
        return attachedView != null && attached;
    }

    public MovableView show() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 1315, new Class[0], MovableView.class);
        if (result.isSupported) {
            return (MovableView) result.result;
        }
        return showWithAnimation(null);
    }

    public MovableView showWithAnimation(Animation anim) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{anim}, this, quickRedirect, false, 1316, new Class[]{Animation.class}, MovableView.class);
        if (result.isSupported) {
            return (MovableView) result.result;
        }
        attached = true;
        if (anim != null) {
            attachedView.startAnimation(anim);
        }
        // A view that has already been added has a window token, so repeated show calls do not add
        // it a second time.
        if (attachedView.getWindowToken() == null) {
            windowManager.addView(attachedView, layoutParams);
        }
        return this;
    }

    public MovableView dismiss() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 1317, new Class[0], MovableView.class);
        if (result.isSupported) {
            return (MovableView) result.result;
        }
        return dismissWithAnimation(null);
    }

    public void setPosition(int x, int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, quickRedirect, false, 1318, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        layoutParams.x = x;
        layoutParams.y = y;
        // While hidden, the new coordinates stay in layoutParams and take effect on the next show.
        if (attached) {
            windowManager.updateViewLayout(attachedView, layoutParams);
        }
    }

    public MovableView dismissWithAnimation(Animation anim) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{anim}, this, quickRedirect, false, 1319, new Class[]{Animation.class}, MovableView.class);
        if (result.isSupported) {
            return (MovableView) result.result;
        }
        // Cleared before the animation starts, so a show during the animation sets it back to true
        // and the end callback then skips the removal.
        attached = false;
        if (windowManager != null && attachedView != null) {
            if (anim != null) {
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (!attached) {
                            // Re-enters without an animation so that the removal path below runs.
                            dismissWithAnimation(null);
                        }
                    }
                });
                attachedView.startAnimation(anim);
                return this;
            }
            // removeView throws if the view is not currently added, as after a second dismiss; the
            // exception is only logged.
            try {
                windowManager.removeView(attachedView);
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/business/config/view/MovableView");
            }
        }
        return this;
    }

    /**
     * Sum of the absolute x and y deltas over the current gesture, in whole pixels; reset on each
     * ACTION_DOWN.
     */
    int moveDistance = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, quickRedirect, false, 1320, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Other actions, such as ACTION_CANCEL, change nothing here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moveDistance = 0;
                lastTouchRawX = event.getRawX();
                lastTouchRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getRawX();
                float y = event.getRawY();
                // Deltas are truncated toward zero, while the last-touch fields take the
                // untruncated raw values, so the fractional part of each step is dropped. Example:
                // a move from (100, 200) to (103.7, 196.2) gives dx 3 and dy -3, and adds 6 to
                // moveDistance.
                int dx = (int) (x - lastTouchRawX);
                int dy = (int) (y - lastTouchRawY);
                moveDistance += Math.abs(dx) + Math.abs(dy);
                if (draggable) {
                    layoutParams.x += dx;
                    layoutParams.y += dy;
                    try {
                        windowManager.updateViewLayout(this.attachedView, layoutParams);
                    } catch (Exception e) {
                        LocalLog.log(e, "com/ymt360/app/business/config/view/MovableView");
                    }
                }
                lastTouchRawX = x;
                lastTouchRawY = y;

                if (moveListener != null) {
                    moveListener.onMove();
                }

                break;
            case MotionEvent.ACTION_UP:
                int posX = layoutParams.x;
                int posY = layoutParams.y;
                // A gesture whose total travel stays under 10 pixels counts as a tap. Continuing
                // the example, an ACTION_UP after that single 6-pixel move fires the click
                // listener, although the window has already shifted by 3 and -3.
                if (moveDistance < 10) {
                    if (clickListener != null)
                        clickListener.onClick(v);
                }

                // The position is stored on every release, taps included.
                AppPreferences.getInstance().setFeedbackViewLeft(posX);
                AppPreferences.getInstance().setFeedbackViewTop(posY);

                break;
        }
        // Returning true consumes every event, so the view's own onTouchEvent is not called;
        // clicks reach callers only through clickListener.
        return true;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }
}
