/*
 * Shifts a button's content down while it is touched. Each constructor calls setupTouchListener
 * after super. That method captures the current paddings and a 1 dp offset and installs a
 * PressedPaddingTouchListener. The listener then swaps between the captured normal padding and a
 * pressed padding as touch events arrive.
 */
package com.cyrotec.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.util.DisplayUtil;

public class ShadowButton extends Button {
    public static ChangeQuickRedirect changeQuickRedirect;

    private void setupTouchListener() {
        // If PatchProxy handles this call, no listener is installed.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11609, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // These paddings are read once, in the constructor. The listener keeps these values and
        // never sees later layout changes.
        final ShadowButton button = this;
        final int left = button.getPaddingLeft();
        final int top = button.getPaddingTop();
        final int right = button.getPaddingRight();
        final int bottom = button.getPaddingBottom();

        // 按下时上下内边距的偏移量
        final int shadowHeight = DisplayUtil.dpToPx(1);
        // The top grows and the bottom shrinks by the same amount, so the content moves down while
        // the total padding stays the same. With top 8, bottom 8 and a 3 px offset, the pressed
        // padding is 11 and 5.
        final int paddingTopWhenTouching = top + shadowHeight;
        final int paddingBottomWhenTouching = bottom - shadowHeight;

        // This replaces any touch listener set earlier on the button, and a listener set later
        // replaces this one.
        button.setOnTouchListener(new PressedPaddingTouchListener(button, left, top, right, bottom, paddingTopWhenTouching, paddingBottomWhenTouching));
    }

    public ShadowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTouchListener();
    }

    public ShadowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTouchListener();
    }

    public ShadowButton(Context context) {
        super(context);

        setupTouchListener();
    }

    /**
     * Holds the button and both precomputed padding sets, so onTouch only picks between two fixed
     * sets.
     */
    private static class PressedPaddingTouchListener implements View.OnTouchListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final ShadowButton button;
        final int left;
        final int top;
        final int right;
        final int bottom;
        final int paddingTopWhenTouching;
        final int paddingBottomWhenTouching;

        PressedPaddingTouchListener(ShadowButton button, int left, int top, int right, int bottom, int paddingTopWhenTouching, int paddingBottomWhenTouching) {
            this.button = button;
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.paddingTopWhenTouching = paddingTopWhenTouching;
            this.paddingBottomWhenTouching = paddingBottomWhenTouching;
        }

        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{v, motionEvent}, this, changeQuickRedirect, false, 11610, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Down and code 255 apply the pressed padding, and any unlisted code other than a
            // further finger going down restores the normal padding.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case 255:
                    button.setPadding(left, paddingTopWhenTouching, right, paddingBottomWhenTouching);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    button.setPadding(left, top, right, bottom);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Coordinates are relative to the button. A finger that leaves [0, width] ×
                    // [0, height] gets the normal padding back and regains the pressed padding
                    // when it returns; on a 200 px wide button, x = −3 or x = 201 restores the
                    // normal padding.
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    if (!(x < 0.0f) && !(y < 0.0f) && !(x > ((float) button.getWidth())) && !(y > ((float) button.getHeight()))) {
                        button.setPadding(left, paddingTopWhenTouching, right, paddingBottomWhenTouching);
                        break;
                    } else {
                        button.setPadding(left, top, right, bottom);
                        break;
                    }
                default:
                    // getAction keeps the pointer-index bits, so a second finger's down event
                    // lands here and is recognised only through the masked value.
                    if (motionEvent.getActionMasked() != MotionEvent.ACTION_POINTER_DOWN) {
                        button.setPadding(left, top, right, bottom);
                    }
                    break;
            }
            // Returning false lets the event reach the Button's own onTouchEvent, so clicks and
            // the pressed drawable state still work.
            return false;
        }
    }
}
