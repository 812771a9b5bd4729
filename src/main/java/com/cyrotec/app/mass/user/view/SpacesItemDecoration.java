/*
 * Sets per-item RecyclerView offsets from one spacing value: every item gets it at the bottom, the
 * item at layout position 0 also at the top, and the right edge depends on adapter position
 * parity, while left is never set.
 */
package com.cyrotec.app.mass.user.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect patchRedirect;
    private int spacing;

    public SpacesItemDecoration(int space) {
        this.spacing = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, patchRedirect, false, 8071, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        outRect.bottom = spacing;
        // 上边距
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = spacing;
        } else {
            outRect.top = 0;
        }
        // 右边距
        if (parent.getChildAdapterPosition(view) >= 1 && parent.getChildAdapterPosition(view) % 2 == 0) {
            // 从1开始算，该数字%2==0为单数列
            outRect.right = 0;
        } else {
            // 其余个数的/双数列则留有间距
            outRect.right = spacing;
        }
        // 位置1不留右边距
        if (parent.getChildAdapterPosition(view) == 1) {
            outRect.right = 0;
        }
    }
}
