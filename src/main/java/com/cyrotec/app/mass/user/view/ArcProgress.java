/*
 * Draws a ProgressBar's progress as a thick ring that leaves a gap of angle degrees centred at the
 * bottom. Stroke width, two colours, radius, gap angle and round caps come from the ArcProgress
 * styleable, with defaults. When the parent does not fix a size, onMeasure sizes the view from the
 * radius. onSizeChanged builds the arc rectangle, and onDraw splits the ring at the current
 * progress into two coloured arcs, so onSizeChanged has to run before the first draw.
 */
package com.cyrotec.app.mass.user.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.hy.R;

public class ArcProgress extends ProgressBar {
    public static ChangeQuickRedirect changeQuickRedirect;

    //paint for drawing custom view
    private Paint paint;
    private int strokeWidth;
    private int finishedColor;
    private int unfinishedColor;
    private float radius;
    private int arcColor;
    private int angle;
    /**
     * Gap width in degrees at the bottom of the ring.
     */
    private final int defaultAngle = 60;

    /**
     * Calling dpToPx here works because field initializers run after the super constructor, when
     * getResources() is available.
     */
    private final int defaultStrokeWidth = dpToPx(15);
    private final int defaultFinishedColor = 0xFFEAEAEA;
    private final int defaultUnfinishedColor = 0xFFFFFF00;
    private final int defaultRadius = dpToPx(72);
    /**
     * The size of the view that the arc is inscribed in
     */
    private RectF arcBounds;
    private Bitmap cachedBitmap = null;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //load the styled attrs
        final TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.ArcProgress);

        //init the painter
        strokeWidth = attributes.getDimensionPixelOffset(2, defaultStrokeWidth);
        finishedColor = attributes.getColor(6, defaultFinishedColor);
        unfinishedColor = attributes.getColor(4, defaultUnfinishedColor);
        radius = attributes.getDimensionPixelOffset(5, defaultRadius);
        // Only the paint's initial colour; onDraw sets finishedColor or unfinishedColor before
        // each arc.
        arcColor = attributes.getColor(0, defaultFinishedColor);
        angle = attributes.getInt(3, defaultAngle);
        boolean isRounded = attributes.getBoolean(1, false);
        attributes.recycle();


        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(arcColor);
        if (isRounded) {
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);


    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 7895, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int width = 0;
        int height = 0;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        //width = 2*radius
        if (widthMode != MeasureSpec.EXACTLY) {
            // Width is the ring diameter, for example a 72dp radius at density 2 gives 144px and a
            // width of 288.
            width = (int) (radius * 2);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }

        // height = radius + radius * cos(angle / 2) plus a small padding
        if (heightMode != MeasureSpec.EXACTLY) {
            // Height covers the top half of the ring plus the part above the gap, plus 6px. With
            // radius 144 and angle 60: 144 + 144·cos 30° + 6 ≈ 274.7, truncated to 274.
            height = (int) (radius + radius * Math.cos(angle * (Math.PI / 180) / 2) + 6.0);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        // Passing EXACTLY specs makes the base ProgressBar accept the computed size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 7896, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        canvas.save();
        // The progress fraction, for example 50 of 100 gives 0.5.
        float percent = (float) getProgress() * 1.0f / (float) getMax();
        // The share of the visible ring that is filled; with angle 60 and 0.5 this is 150 degrees.
        float sweepAngle = (360 - angle) * percent;

        paint.setColor(finishedColor);
        // Canvas angles run clockwise from 3 o'clock, so 90 is the bottom. angle / 2 is integer
        // division, so an odd angle loses half a degree. With angle 60 and sweep 150, this arc
        // starts at 270 and spans 150 degrees.
        canvas.drawArc(arcBounds, 90 + angle / 2 + sweepAngle, 360 - angle - sweepAngle, false, paint);
        paint.setColor(unfinishedColor);
        // The progress arc starts just after the gap, at 120 in the example, and sweeps clockwise
        // for sweepAngle degrees.
        canvas.drawArc(arcBounds, 90 + angle / 2, sweepAngle, false, paint);
        canvas.restore();
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {

        if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 7897, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // The bounds come from radius, not from w and h, and are inset by strokeWidth on each side
        // so the stroke stays inside the 2·radius square.
        arcBounds = new RectF(strokeWidth, strokeWidth, radius * 2f - strokeWidth, radius * 2f - strokeWidth);
    }

    public int dpToPx(int dp) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(dp)}, this, changeQuickRedirect, false, 7898, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Scales by screen density, for example 15dp at density 2 gives 30px; the result is
        // truncated.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onDetachedFromWindow() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7899, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            // Clearing the reference keeps a later detach from recycling the same bitmap twice.
            cachedBitmap = null;
        }

    }

    /**
     * Callback signature that receives the canvas, the arc bounds, a centre point, the stroke
     * width and a background colour.
     */
    public interface OnCenterDraw {
        void drawCenter(Canvas canvas, RectF arcBounds, float cx, float cy, float finishedStrokeWidth, int backgroundColor);
    }
}
