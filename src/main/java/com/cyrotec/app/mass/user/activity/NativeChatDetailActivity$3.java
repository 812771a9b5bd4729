/*
 * Hides the chat screen's soft keyboard and function panel on touch. A short tap does this on
 * release, and a vertical drag past a threshold does it while moving. The down event stores its
 * position and time in fields, and the up and move events measure against them, so the listener
 * relies on ACTION_DOWN arriving first.
 */
package com.cyrotec.app.mass.user.activity;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

// 轻触或上下滑动时收起软键盘和功能面板
public class NativeChatDetailActivity$3 implements View.OnTouchListener {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatDetailActivity activity;
    /**
     * The down position and time are reset on every ACTION_DOWN and read by the later up and move
     * events.
     */
    float downX;
    float downY;
    double downTime;

    NativeChatDetailActivity$3(NativeChatDetailActivity activity) {
        this.activity = activity;
        this.downX = 0;
        this.downY = 0;
        this.downTime = 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // If a patch installed in patchRedirect handles this method, its boolean is returned and
        // the gesture logic is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, patchRedirect, false, 6607, new Class[]{View.class, MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                float upx = Math.abs(event.getX() - downX);
                float upy = Math.abs(event.getY() - downY);
                double duration = System.currentTimeMillis() - downTime;
                // A tap moves less than 50 pixels on each axis and lifts within 200 ms. For
                // example, down at (100,200) and up at (130,220) after 150 ms gives 30, 20 and
                // 150, so both are hidden and the event is consumed.
                if (upx < 50 && upy < 50 && duration < 200) {
                    this.activity.hideKeyboard();
                    this.activity.hideFunctionPanel();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = Math.abs(event.getY() - downY);
                // Only vertical travel counts here. Returning false lets the view's own touch
                // handling still run, so dragging keeps working.
                if (moveY > 50) {
                    this.activity.hideKeyboard();
                    this.activity.hideFunctionPanel();
                }
                break;
        }
        return false;
    }
}
