package com.cyrotec.app.ui.view;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Touch listener that swaps the button between its pressed and normal padding.
 */
public class ShadowButton$1 implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShadowButton button;
    final int left;
    final int top;
    final int right;
    final int bottom;
    final int paddingTopWhenTouching;
    final int paddingBottomWhenTouching;

    ShadowButton$1(ShadowButton button, int left, int top, int right, int bottom, int paddingTopWhenTouching, int paddingBottomWhenTouching) {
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
        // Codes 0, 1, 2 and 3 are down, up, move and cancel. Code 0 and code 255 apply the pressed
        // padding, and any unlisted code other than a further finger going down restores the normal padding.
        switch (motionEvent.getAction()) {
            case 0:
            case 255:
                button.setPadding(left, paddingTopWhenTouching, right, paddingBottomWhenTouching);
                break;
            case 1:
            case 3:
                button.setPadding(left, top, right, bottom);
                break;
            case 2:
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                // Edges count as inside, so x equal to the width keeps the pressed padding.
                // Sliding off restores the normal padding, and sliding back re-applies the pressed
                // one.
                if (!(x < 0.0f) && !(y < 0.0f) && !(x > ((float) button.getWidth())) && !(y > ((float) button.getHeight()))) {
                    button.setPadding(left, paddingTopWhenTouching, right, paddingBottomWhenTouching);
                    break;
                } else {
                    button.setPadding(left, top, right, bottom);
                    break;
                }
            default:
                if (motionEvent.getActionMasked() != MotionEvent.ACTION_POINTER_DOWN) {
                    button.setPadding(left, top, right, bottom);
                }
                break;
        }
        // Returning false leaves the event to the button's own handling, so clicks and pressed
        // state still work.
        return false;
    }
}
