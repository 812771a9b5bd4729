/*
 * Wraps StaggeredGridLayoutManager the same way: layout and both scroll directions call the parent
 * inside a try. An IndexOutOfBoundsException is logged through LocalLog under a fixed path tag and
 * printed instead of propagating. Both constructors pass straight to the parent. Each override
 * first offers the call to PatchProxy and returns the patch's result when it reports the call as
 * supported.
 */
package com.cyrotec.app.ui.rcv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class NoBugStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public static ChangeQuickRedirect patchRedirect;

    public NoBugStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    public NoBugStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{recycler, state}, this, patchRedirect, false, 11120, new Class[]{RecyclerView.Recycler.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any other exception type leaves this method unchanged; the layout is not redone after a
        // caught failure.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LocalLog.log(e, "com/ymt360/app/ui/rcv/NoBugStaggeredGridLayoutManager");
            e.printStackTrace();
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dy), recycler, state}, this, patchRedirect, false, 11121, new Class[]{Integer.TYPE, RecyclerView.Recycler.class, RecyclerView.State.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The parent returns the pixels actually scrolled, and the fallback after the catch
        // reports 0.
        try {
            return super.scrollVerticallyBy(dy, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LocalLog.log(e, "com/ymt360/app/ui/rcv/NoBugStaggeredGridLayoutManager");
            e.printStackTrace();
        }
        // Reached only after the exception, telling RecyclerView this step moved nothing.
        return 0;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dx), recycler, state}, this, patchRedirect, false, 11122, new Class[]{Integer.TYPE, RecyclerView.Recycler.class, RecyclerView.State.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Mirrors the vertical override for horizontal scrolling.
        try {
            return super.scrollHorizontallyBy(dx, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LocalLog.log(e, "com/ymt360/app/ui/rcv/NoBugStaggeredGridLayoutManager");
            e.printStackTrace();
        }
        return 0;
    }
}
