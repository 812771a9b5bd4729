/*
 * Subclasses LinearLayoutManager so that an index error during layout or scrolling is logged
 * instead of thrown. Each override runs the parent call inside a try, and on
 * IndexOutOfBoundsException records it through LocalLog with a fixed path tag and prints the stack
 * trace. Other exceptions still propagate. The constructors pass straight to the parent, and each
 * override first lets a PatchProxy patch take the call.
 */
package com.cyrotec.app.ui.rcv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.tools.classmodifier.LocalLog;

// Swallows IndexOutOfBoundsException thrown by RecyclerView during layout and scrolling.
public class NoBugLinearLayoutManager extends LinearLayoutManager {
    public static ChangeQuickRedirect patchRedirect;

    public NoBugLinearLayoutManager(Context context) {
        super(context);
    }

    public NoBugLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public NoBugLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{recycler, state}, this, patchRedirect, false, 11117, new Class[]{RecyclerView.Recycler.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // A failed pass is not retried here; the layout stays as the parent left it when it threw.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LocalLog.log(e, "com/ymt360/app/ui/rcv/NoBugLinearLayoutManager");
            e.printStackTrace();
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dy), recycler, state}, this, patchRedirect, false, 11118, new Class[]{Integer.TYPE, RecyclerView.Recycler.class, RecyclerView.State.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The return value is the distance actually scrolled, and the caught path below reports 0
        // for that step.
        try {
            return super.scrollVerticallyBy(dy, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LocalLog.log(e, "com/ymt360/app/ui/rcv/NoBugLinearLayoutManager");
            e.printStackTrace();
        }
        // Reached only after the exception, so the scroll step counts as having moved nothing.
        return 0;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dx), recycler, state}, this, patchRedirect, false, 11119, new Class[]{Integer.TYPE, RecyclerView.Recycler.class, RecyclerView.State.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Same handling as the vertical case, for horizontal scrolling.
        try {
            return super.scrollHorizontallyBy(dx, recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LocalLog.log(e, "com/ymt360/app/ui/rcv/NoBugLinearLayoutManager");
            e.printStackTrace();
        }
        return 0;
    }
}
