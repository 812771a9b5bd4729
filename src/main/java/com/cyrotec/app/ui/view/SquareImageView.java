/*
 * Keeps a plain ImageView square. ImageView measures from its drawable and the parent's
 * constraints, and then onMeasure sets both dimensions to one side chosen by mode. readAttributes
 * sets mode in the two XML constructors; otherwise mode stays MODE_MIN_SIDE.
 */
package com.cyrotec.app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.hy.R;

/**
 * 继承自ImageView,具备保持宽高相等的特性
 */
public class SquareImageView extends ImageView {
    /**
     * Matched against mode; MODE_MIN_SIDE equals the field's default of 0.
     */
    public static final int MODE_MIN_SIDE = 0;
    public static final int MODE_WIDTH = 1;
    public static final int MODE_HEIGHT = 2;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Left at 0 (MODE_MIN_SIDE) by the one-argument constructor, which reads no attributes.
     */
    private int mode;

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 11613, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The measured sizes read below come from this call, so it must run before the switch.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        switch (mode) {
            case MODE_MIN_SIDE:
                // For example, 200×300 becomes 200×200; equal sides keep the width.
                if (height >= width) {
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);

                } else {
                    widthMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                }
                heightMeasureSpec = widthMeasureSpec;
                break;

            case MODE_WIDTH:
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
                heightMeasureSpec = widthMeasureSpec;
                break;

            case MODE_HEIGHT:
                // A measured 300×200 becomes 200×200, so the width follows the height.
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
                heightMeasureSpec = widthMeasureSpec;
                break;

            // An unknown mode keeps the original specs, whose size parts then replace the sizes
            // measured by super.
            default:
                break;
        }
        // In each named mode both specs carry the same size, so the view comes out square.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 11614, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.square_imageview);

        try {
            // Index 0 of the square_imageview styleable, defaulting to MODE_MIN_SIDE; the finally
            // block recycles the array even on failure.
            mode = a.getInt(0, MODE_MIN_SIDE);
        } finally {
            a.recycle();
        }
    }
}
