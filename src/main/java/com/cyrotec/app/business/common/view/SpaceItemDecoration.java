/*
 * Gives every RecyclerView item the same spacing on each edge selected by a bit mask of EDGE_*
 * flags.
 */
package com.cyrotec.app.business.common.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView Items 按指定的边添加相同间距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    /**
     * Each flag is a separate bit, so flags combine with |. For example, EDGE_LEFT | EDGE_BOTTOM =
     * 9 spaces the left and bottom sides.
     */
    public final static int EDGE_LEFT = 1;
    public final static int EDGE_TOP = 1 << 1;
    public final static int EDGE_RIGHT = 1 << 2;
    public final static int EDGE_BOTTOM = 1 << 3;
    /**
     * By default only the top edge gets spacing.
     */
    private int edgeFlags = EDGE_TOP;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    public void setEdgeFlags(int edgeFlags) {
        this.edgeFlags = edgeFlags;
    }

    /**
     * The same offsets apply to every item, including the first and last. Sides whose flag is off
     * are not written, so they keep the value already in outRect.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if ((edgeFlags & EDGE_TOP) == EDGE_TOP) {
            outRect.top = spacing;
        }
        if ((edgeFlags & EDGE_LEFT) == EDGE_LEFT) {
            outRect.left = spacing;
        }
        if ((edgeFlags & EDGE_RIGHT) == EDGE_RIGHT) {
            outRect.right = spacing;
        }
        if ((edgeFlags & EDGE_BOTTOM) == EDGE_BOTTOM) {
            outRect.bottom = spacing;
        }
    }
}
