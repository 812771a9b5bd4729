/*
 * Draws the theme's list divider after each visible RecyclerView child and reserves space for it.
 * In vertical mode the line lies below each child across the parent's padded width, and in
 * horizontal mode to the right of each child across the padded height. getItemOffsets reserves the
 * gap for each item and onDraw paints into it; both read the same orientation and drawable size.
 * Most methods first defer to PatchProxy and return early when a patch handles the call.
 */
package com.cyrotec.app.ui.rcv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect patchRedirect;
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;
    /**
     * The one theme attribute read in the constructor, found at index 0 of the TypedArray.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable divider;
    private int orientation;

    /**
     * Goes through setOrientation, so any value other than HORIZONTAL or VERTICAL throws
     * IllegalArgumentException here. The TypedArray is recycled as soon as the drawable is read.
     */
    public DividerItemDecoration(Context context, int orientation) {
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    //设置方向的
    public void setOrientation(final int orientation) {
        if (PatchProxy.proxy(new Object[]{orientation}, this, patchRedirect, false, 11111, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(final Canvas c, final RecyclerView parent) {
        if (PatchProxy.proxy(new Object[]{c, parent}, this, patchRedirect, false, 11112, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every value other than VERTICAL draws horizontally; setOrientation limits the field to
        // the two constants.
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    //画垂直
    public void drawVertical(Canvas c, RecyclerView parent) {
        if (PatchProxy.proxy(new Object[]{c, parent}, this, patchRedirect, false, 11113, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Example: parent width 1080 with 16 padding on each side spans the line from x=16 to
        // x=1064.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView recyclerView = new RecyclerView(parent.getContext());
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: child bottom 200, bottomMargin 8 and divider height 2 place the line from
            // y=208 to y=210. Only children currently attached to the parent are drawn.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            //画一个矩形，就是分割线了，这个矩形的位置需要我们指定
            divider.setBounds(left, top, right, bottom);
            //绘制到画布上
            divider.draw(c);
        }
    }

    //画水平
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        if (PatchProxy.proxy(new Object[]{c, parent}, this, patchRedirect, false, 11114, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts past the child's right margin and is as wide as the drawable's
            // intrinsic width, matching the right offset from getItemOffsets.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (PatchProxy.proxy(new Object[]{outRect, new Integer(itemPosition), parent}, this, patchRedirect, false, 11115, new Class[]{Rect.class, Integer.TYPE, RecyclerView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The gap is added to each item, the last one too, since itemPosition is not checked.
        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    /**
     * Rejects null with IllegalArgumentException; later draw and offset calls use the new
     * drawable.
     */
    public void setDivider(Drawable mDiver) {
        if (PatchProxy.proxy(new Object[]{mDiver}, this, patchRedirect, false, 11116, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mDiver == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        divider = mDiver;
    }

}
