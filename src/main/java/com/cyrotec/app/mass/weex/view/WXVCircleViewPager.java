/*
 * A vertical pager for a Weex circular component, built on VerticalViewPager, that expects its
 * adapter to be a WXCirclePageAdapter mapping pager positions to real item positions.
 * getCurrentItem and setCurrentItem work in real positions, converted through the adapter's
 * getRealPosition and getFirst, while superGetCurrentItem returns the raw pager position. One
 * internal page-change listener, installed at construction, passes every event on to listeners
 * added with addOnPageChangeListener. Construction also tries to swap in a WXSmoothScroller
 * through reflection. Setting the item and measuring each retry once after notifyDataSetChanged
 * when they throw IllegalStateException.
 */
package com.cyrotec.app.mass.weex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.taobao.weex.ui.view.WXCirclePageAdapter;
import com.taobao.weex.ui.view.WXSmoothScroller;
import com.taobao.weex.ui.view.gesture.WXGesture;
import com.taobao.weex.ui.view.gesture.WXGestureObservable;
import com.taobao.weex.utils.WXLogUtils;
import com.cyrotec.app.tools.classmodifier.LocalLog;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Support the "Circle" component
 */
public class WXVCircleViewPager extends VerticalViewPager implements WXGestureObservable {
    public static ChangeQuickRedirect quickRedirect;
    private final int startIndex = 1;
    /**
     * Only stored and returned through its getter and setter in this class; defaults to 3000.
     */
    private long intervalTime = 3000L;
    /**
     * Set by initScroller; stays null in edit mode or if the reflection fails.
     */
    private WXSmoothScroller mScroller;
    /**
     * Set by registerGestureListener and null until then; dispatchTouchEvent checks it before use.
     */
    private WXGesture wxGesture;

    /**
     * When false, onTouchEvent consumes touches without passing them to the pager. scrollTo also
     * drops scrolls while a drag is in progress.
     */
    private boolean scrollable = true;
    /**
     * Copy of the last state passed to the internal listener; scrollTo reads it.
     */
    int scrollState = 0;
    private boolean moved = false;
    /**
     * Raw screen coordinates of the last ACTION_DOWN.
     */
    private float lastDownX, lastDownY;
    /**
     * Called in the order added. Duplicates are not filtered, so a listener added twice gets each
     * event twice.
     */
    ArrayList<ViewPager.OnPageChangeListener> pageChangeListeners = new ArrayList<>();

    public WXVCircleViewPager(Context context) {
        super(context);
        initView();
    }

    public WXVCircleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9031, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // OVER_SCROLL_NEVER turns off the edge glow and over-scroll effect at the first and last
        // pages.
        this.setOverScrollMode(OVER_SCROLL_NEVER);
        // The only listener installed on the pager. Other code should use addOnPageChangeListener
        // rather than set its own listener, because the fan-out below depends on this one staying
        // installed.
        this.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, quickRedirect, false, 9048, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                for (ViewPager.OnPageChangeListener onPageChangeListener : pageChangeListeners) {
                    onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, quickRedirect, false, 9049, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                // The enter and exit calls surround the forwarding loop, so everything the
                // listeners do in onPageSelected happens between them.
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                for (ViewPager.OnPageChangeListener onPageChangeListener : pageChangeListeners) {
                    onPageChangeListener.onPageSelected(position);
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            public void onPageScrollStateChanged(int state) {
                if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, quickRedirect, false, 9050, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }

                // Stored before forwarding, so scrollTo sees the new state even while the
                // listeners run.
                scrollState = state;
                getCirclePageAdapter();
                WXVCircleViewPager.super.getCurrentItem();

                for (ViewPager.OnPageChangeListener onPageChangeListener : pageChangeListeners) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        initScroller();
    }




    public void destory() {
    }

    /**
     * Replaces the ViewPager's default scroller with a WXSmoothScroller to control scroll speed.
     */
    private void initScroller() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9032, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // isInEditMode is true in layout preview tools, where the reflective swap is skipped.
        if (isInEditMode()) {
            return;
        }
        try {
            // Reads the private mScroller field and the static sInterpolator field declared on
            // ViewPager. Any failure here is logged and the pager keeps whatever scroller it
            // already had.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            // get(null) works because sInterpolator is static; the new scroller reuses that
            // interpolator.
            mScroller = new WXSmoothScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, mScroller);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/mass/weex/view/WXVCircleViewPager");
            WXLogUtils.e("[CircleViewPager] postInitViewPager: ", e);
        }
    }

    @Override
    public int getCurrentItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9033, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Returns the real position, not the raw pager position; use superGetCurrentItem for the
        // raw one.
        return getRealCurrentItem();
    }

    public int superGetCurrentItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9034, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return super.getCurrentItem();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, quickRedirect, false, 9035, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returning true marks the event as handled while the pager ignores it, so disabling
        // scrolling stops drags without passing the touch on as unhandled.
        if (!scrollable) return true;
        // Each new gesture records its start point and clears moved.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastDownX = event.getRawX();
            lastDownY = event.getRawY();
            moved = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !(Math.abs(event.getRawY() - lastDownX) > 24)) {
            Math.abs(event.getRawY() - lastDownY);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, quickRedirect, false, 9036, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Scrolls are skipped only when scrolling is disabled and a drag is in progress.
        // Programmatic and settling scrolls still apply.
        if (scrollable || scrollState != ViewPager.SCROLL_STATE_DRAGGING) {
            super.scrollTo(x, y);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        if (PatchProxy.proxy(new Object[]{new Integer(item)}, this, quickRedirect, false, 9037, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Always jumps without animation; the argument is a real position.
        jumpToItem(item);
    }

    public WXCirclePageAdapter getCirclePageAdapter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9038, new Class[0], WXCirclePageAdapter.class);
        if (result.isSupported) {
            return (WXCirclePageAdapter) result.result;
        }

        // A plain cast, so an adapter of any other type throws ClassCastException, and a missing
        // adapter gives null.
        return (WXCirclePageAdapter) getAdapter();
    }

    public void setCirclePageAdapter(WXCirclePageAdapter adapter) {
        if (PatchProxy.proxy(new Object[]{adapter}, this, quickRedirect, false, 9039, new Class[]{WXCirclePageAdapter.class}, Void.TYPE).isSupported) {
            return;
        }

        setAdapter(adapter);
    }

    public long getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, quickRedirect, false, 9040, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
        }
        // The non-short-circuit | makes sure wxGesture.onTouch runs even when the pager already
        // handled the event. The result is true if either one handled it.
        boolean result = super.dispatchTouchEvent(ev);
        if (this.wxGesture != null) {
            return result | wxGesture.onTouch(this, ev);
        }
        return result;
    }

    @Override
    public WXGesture getGestureListener() {
        return null;
    }

    @Override
    public void registerGestureListener(WXGesture wxGestureListener) {
        this.wxGesture = wxGestureListener;
    }

    public int getRealCurrentItem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9041, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        int position = super.getCurrentItem();
        // Needs a WXCirclePageAdapter to be set; with no adapter this call fails.
        return ((WXCirclePageAdapter) getAdapter()).getRealPosition(position);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    private void jumpToItem(int item) {
        if (PatchProxy.proxy(new Object[]{new Integer(item)}, this, quickRedirect, false, 9042, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        WXCirclePageAdapter wxCircleStatePageAdapter = ((WXCirclePageAdapter) getAdapter());
        // Converts a real position to a pager position. If getFirst returns 1, setCurrentItem(2)
        // moves the pager to position 3.
        item += wxCircleStatePageAdapter.getFirst();
        setCurrentItemSafely(item, false);
    }

    private void setCurrentItemSafely(int item, boolean smoothScroll) {
        // PatchProxy receives the boolean boxed as a Byte, 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Integer(item), new Byte(smoothScroll ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 9043, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        try {
            super.setCurrentItem(item, smoothScroll);
        } catch (IllegalStateException e) {
            LocalLog.log(e, "com/ymt360/app/mass/weex/view/WXVCircleViewPager");
            WXLogUtils.e(e.toString());
            // Retries once after notifyDataSetChanged; a second IllegalStateException reaches the
            // caller. With no adapter, the exception is only logged and the item is left
            // unchanged.
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
                super.setCurrentItem(item, smoothScroll);
            }
        }
    }

    public int getRealCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9044, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        WXCirclePageAdapter adapter = (WXCirclePageAdapter) getAdapter();
        // Like getRealCurrentItem, this needs a WXCirclePageAdapter to be set.
        return adapter.getRealCount();
    }

    public void setCircle(boolean circle) {

    }



    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, quickRedirect, false, 9045, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        try {
            super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        } catch (IllegalStateException e) {
            LocalLog.log(e, "com/ymt360/app/mass/weex/view/WXVCircleViewPager");
            WXLogUtils.e(e.toString());
            // Same single retry as setCurrentItemSafely. With no adapter, the exception is logged
            // and no measurement is done.
            if (getAdapter() != null) {
                getAdapter().notifyDataSetChanged();
                super.onMeasure(widthMeasureSpec,heightMeasureSpec);
            }
        }
    }

    public boolean isScrollable() {
        return scrollable;
    }


    private void scrollToNext(){
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9046, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Advances one raw pager position with smooth scrolling. No bound is checked here, so the
        // adapter's count decides where the move lands.
        int nextPagePosition = superGetCurrentItem() + 1;
        setCurrentItemSafely(nextPagePosition,true);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        if (PatchProxy.proxy(new Object[]{onPageChangeListener}, this, quickRedirect, false, 9047, new Class[]{ViewPager.OnPageChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Listeners are only added, never removed, and each one receives every event from the
        // internal listener.
        pageChangeListeners.add(onPageChangeListener);
    }
}
