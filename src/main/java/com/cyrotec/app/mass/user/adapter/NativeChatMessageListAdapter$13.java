/*
 * Gives a popup menu item pressed feedback by swapping its background colour as the finger goes
 * down and comes up or is cancelled.
 */
package com.cyrotec.app.mass.user.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Holds the adapter, whose context supplies the colour resources, and the TextView whose
 * background changes. The view passed to onTouch is not the one redrawn.
 */
public class NativeChatMessageListAdapter$13 implements View.OnTouchListener {
    public static ChangeQuickRedirect patchRedirect;
    final NativeChatMessageListAdapter adapter;
    final TextView view;

    NativeChatMessageListAdapter$13(NativeChatMessageListAdapter adapter, TextView textView) {
        this.adapter = adapter;
        this.view = textView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, patchRedirect, false, 7150, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            // When the patch redirect handles the call, its result becomes the return value.
            return ((Boolean) result.result).booleanValue();
        }
        // pressed and released backgrounds
        switch (event.getAction()) {
            // Action 0 is ACTION_DOWN, 1 ACTION_UP and 3 ACTION_CANCEL. Other actions, such as
            // move, leave the background unchanged.
            case 0:
                this.view.setBackground(this.adapter.context.getResources().getDrawable(R.color.chat_menu_pressed));
                return false;
            case 1:
            case 3:
                this.view.setBackground(this.adapter.context.getResources().getDrawable(R.color.chat_menu_normal));
                return false;
            default:
                // Every branch returns false, so the touch is never consumed and the view's own
                // click handling still receives these events.
                return false;
        }
    }
}
