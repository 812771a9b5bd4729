// Stand-in for castorflex's VerticalViewPager (fr.castorflex.android.verticalviewpager), whose served
// build is on the old support library: a small replacement built on androidx's ViewPager. A page
// transformer moves the pages vertically instead of horizontally, and touch events reach the
// horizontal pager with x and y swapped (on a copy, so callers keep the original event).
package fr.castorflex.android.verticalviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        super(context);
        init();
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /** Cancels the horizontal offset of each page and shifts it vertically by the same fraction. */
    private static class VerticalPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            if (position < -1 || position > 1) {
                page.setAlpha(0f);
            } else {
                page.setAlpha(1f);
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        }
    }

    private MotionEvent swapXY(MotionEvent ev) {
        MotionEvent swapped = MotionEvent.obtain(ev);
        float width = getWidth();
        float height = getHeight();
        if (width > 0 && height > 0) {
            swapped.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        }
        return swapped;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        MotionEvent swapped = swapXY(ev);
        try {
            return super.onInterceptTouchEvent(swapped);
        } finally {
            swapped.recycle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        MotionEvent swapped = swapXY(ev);
        try {
            return super.onTouchEvent(swapped);
        } finally {
            swapped.recycle();
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return super.canScrollHorizontally(direction);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return false;
    }
}
