/*
 * A RecyclerView that never intercepts touches meant for its children and never consumes a touch
 * itself. A finger therefore cannot scroll it, while its item views can still receive events.
 */
package com.cyrotec.app.mass.user.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;

public class NoTouchableRecyclerView extends RecyclerView {
    public static ChangeQuickRedirect changeRedirect;

    public NoTouchableRecyclerView(Context context) {
        super(context);
    }

    public NoTouchableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoTouchableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Always false, so touches go on to the child views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
