/*
 * A ScrollView that keeps its scroll offset when a child gains focus and reports each scroll
 * change to one optional listener.
 */
package com.cyrotec.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NoScroll2GetChildChangeScrollView extends ScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * There is only one listener. Setting a new one replaces it, and null stops the callbacks.
     */
    OnScrollChanged scrollListener;

    public NoScroll2GetChildChangeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public NoScroll2GetChildChangeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScroll2GetChildChangeScrollView(Context context) {
        super(context);
    }

    public void setOnScrollChangedListener(OnScrollChanged onScrollChanged) {
        scrollListener = onScrollChanged;
    }

    // Never scroll to bring a focused child on screen
    @Override
    public int computeScrollDeltaToGetChildRectOnScreen(android.graphics.Rect r) {
        // A zero delta leaves the offset unchanged when a child rectangle asks to be shown.
        // Scrolling by touch or by code still works.
        return 0;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (PatchProxy.proxy(new Object[]{l, t, oldl, oldt}, this, changeQuickRedirect, false, 11508, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The listener runs after the superclass call and gets the new offsets l and t with the
        // old ones. For example, scrolling down 30 px from the top gives t 30 and oldt 0.
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface OnScrollChanged {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
