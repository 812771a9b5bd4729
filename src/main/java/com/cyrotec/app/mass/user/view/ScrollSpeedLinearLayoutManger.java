/*
 * A LinearLayoutManager whose smooth scrolls run at an adjustable speed. Each call to
 * smoothScrollToPosition builds a LinearSmoothScroller that takes its direction from this manager
 * and its time per pixel from speedFactor. Calling setFastSpeed or setNormalSpeed before a scroll
 * therefore sets how long that scroll takes.
 */
package com.cyrotec.app.mass.user.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Kept only to read the screen density in the two speed setters.
     */
    private Context context;
    /**
     * The setters store milliseconds per pixel multiplied by density, but this default is not
     * multiplied, so until a setter is called the speed depends on the device density.
     */
    float speedFactor = 0.03f;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        if (PatchProxy.proxy(new Object[]{recyclerView, state, new Integer(position)}, this, changeRedirect, false, 8057, new Class[]{RecyclerView.class, RecyclerView.State.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    public static ChangeQuickRedirect changeRedirect;

                    @Override
                    public PointF computeScrollVectorForPosition(int targetPosition) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(targetPosition)}, this, changeRedirect, false, 8060, new Class[]{Integer.TYPE}, PointF.class);
                        if (result.isSupported) {
                            return (PointF) result.result;
                        }
                        // Uses the manager's own vector, so the scroller moves along this layout's
                        // orientation and direction.
                        return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
                    }

                    //返回：滑过1px时经历的时间(ms)。
                    @Override
                    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{displayMetrics}, this, changeRedirect, false, 8061, new Class[]{DisplayMetrics.class}, Float.TYPE);
                        if (result.isSupported) {
                            return (Float) result.result;
                        }
                        // Milliseconds per pixel, so a larger factor scrolls more slowly. At
                        // density 3 the default gives 0.01 ms/px. setNormalSpeed gives 0.03 ms/px
                        // and setFastSpeed gives 0.01 ms/px, whatever the density.
                        return speedFactor / displayMetrics.density;
                    }
                };

        // A new scroller is made on every call; startSmoothScroll stops any smooth scroll that is
        // already running.
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }

    public void setFastSpeed() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 8058, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Multiplying by density cancels the division in calculateSpeedPerPixel, so a 1000 px
        // scroll takes about 10 ms on any screen.
        speedFactor = context.getResources().getDisplayMetrics().density * 0.01f;
    }

    public void setNormalSpeed() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 8059, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Three times the fast value: the same 1000 px scroll takes about 30 ms.
        speedFactor = context.getResources().getDisplayMetrics().density * 0.03f;
    }
}
