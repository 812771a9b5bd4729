/*
 * Lays out RadioGroup children in a grid of columnCount equal-width columns, with fixed horizontal
 * and vertical spacing. The constructor reads the column count (default 3) and both spacings from
 * attributes. onMeasure forces each child to the computed column width and derives the group
 * height from the row count. onLayout then places the children row by row in index order, using
 * the same width formula. Both passes compute row positions from the current child's measured
 * height, so the row offsets assume all children share one height.
 */
package com.cyrotec.app.mass.user.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.hy.R;

/**
 * 按列数网格排列子项的 RadioGroup.
 *
 */
public class GridRadioGroup extends RadioGroup{
	
	public static ChangeQuickRedirect changeQuickRedirect;
	private int columnCount;
	private float horizontalSpacing;
	private float verticalSpacing;
	
	public GridRadioGroup(Context context) {
		this(context, null);
	}

	public GridRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GridRadioGroup);
		// Must be at least 1: both passes divide by columnCount and take indices modulo it.
		columnCount = typedArray.getInt(1, 3);
		horizontalSpacing = typedArray.getDimension(0, 
				getResources().getDimension(R.dimen.grid_radio_group_spacing));
		verticalSpacing = typedArray.getDimension(2, 
				getResources().getDimension(R.dimen.grid_radio_group_spacing));
		typedArray.recycle();
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		if (PatchProxy.proxy(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, 7941, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		int countChild = getChildCount();
		int rowNumber = 0;
		int l_temp = getPaddingLeft();
		// Example: a width of 330 with no padding, spacing 15 and 3 columns gives (330 - 30) / 3 =
		// 100 per child.
		int childWidth = (int)(r - l - getPaddingRight() - getPaddingLeft() - horizontalSpacing * (columnCount - 1)) / columnCount;
		
		for(int i = 0; i < countChild; i++){
			View child = getChildAt(i);
			int childHeight = child.getMeasuredHeight();
			int childRight = l_temp + childWidth;
			
			// Each multiple of columnCount starts a new row at the left padding; with 3 columns,
			// indices 0, 3 and 6 start rows 1, 2 and 3.
			if(i % columnCount == 0){
				rowNumber++;
				l_temp = getPaddingLeft();
				childRight = l_temp + childWidth;
			}
			// Example: vertical spacing 10, child height 40 and no top padding put row 2's bottom
			// at 10 + 80 = 90 and its top at 50.
			int childBottom = getPaddingTop() + (rowNumber - 1) * (int) verticalSpacing + rowNumber * childHeight;
			
			child.layout(childRight - childWidth, childBottom - childHeight, childRight, childBottom);
			// The next column starts one spacing after this child: 100 + 15 = 115 for the second
			// column.
			l_temp = (int)(childRight + horizontalSpacing);
		}
	}

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 7942, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		int countChild = getChildCount();
		int rowNumber = 0;
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		int childWidth = (int)(width - getPaddingRight() - getPaddingLeft() - horizontalSpacing * (columnCount - 1)) / columnCount;
		
		for(int k = 0; k < countChild; k++){
			View child = getChildAt(k);
			// A height spec of 0 is UNSPECIFIED, so each child picks its own height while its
			// width is forced to childWidth.
			child.measure(MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.EXACTLY), 0);
			int childHeight = child.getMeasuredHeight();
			if(k % columnCount == 0){
				rowNumber++;
			}
			// Recomputed for each child, so the final height applies the last child's height to
			// every row, plus the paddings and row gaps; with no children it stays 0.
			height = getPaddingTop() + getPaddingBottom() + (rowNumber - 1) * (int) verticalSpacing + rowNumber * childHeight;
		}
		setMeasuredDimension(width, height);
    }

}
