// Stand-in for MPAndroidChart v3.0.x LineChart (com.github.mikephil.charting.charts): keeps its
// data and axes, and draws each visible LineDataSet as a plain polyline scaled to the view
// (x over the axis range divided by the zoom, from the lowest visible x; y over the left axis range).
// No axes, labels, fills or animation are drawn. A tap highlights the nearest entry of the first
// data set and tells the selection listener, as highlightValue(x, dataSetIndex) does.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChart extends View implements LineDataProvider {
    protected LineData mData;
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected final Description mDescription = new Description();
    protected final Legend mLegend = new Legend();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected Highlight[] mIndicesToHighlight;
    protected OnChartValueSelectedListener mSelectionListener;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float extraLeft, extraTop, extraRight, extraBottom;
    private float lowestVisibleX = -Float.MAX_VALUE;

    public LineChart(Context context) {
        super(context);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        linePaint.setStyle(Paint.Style.STROKE);
    }

    public void setData(LineData data) {
        mData = data;
        notifyDataSetChanged();
    }

    public LineData getData() {
        return mData;
    }

    public void notifyDataSetChanged() {
        if (mData != null) {
            mData.notifyDataChanged();
            mXAxis.calculate(mData.getXMin(), mData.getXMax());
            mAxisLeft.calculate(mData.getYMin(), mData.getYMax());
            mAxisRight.calculate(mData.getYMin(), mData.getYMax());
        }
        invalidate();
    }

    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public Description getDescription() { return mDescription; }
    public Legend getLegend() { return mLegend; }

    public void setDrawGridBackground(boolean enabled) { }
    public void setPinchZoom(boolean enabled) { }
    public void setScaleXEnabled(boolean enabled) { }
    public void setScaleYEnabled(boolean enabled) { }
    public void setScaleEnabled(boolean enabled) { }

    /** Extra space around the content, in dp. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraLeft = left;
        extraTop = top;
        extraRight = right;
        extraBottom = bottom;
        invalidate();
    }

    /** Shows the lines at once: there is no animation here. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void zoom(float scaleX, float scaleY, float x, float y) {
        mViewPortHandler.setScaleX(getScaleX() * scaleX);
        invalidate();
    }

    @Override
    public float getScaleX() {
        return mViewPortHandler.getScaleX();
    }

    public void moveViewToX(float xValue) {
        lowestVisibleX = xValue;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    public void highlightValue(float x, int dataSetIndex) {
        highlightValue(x, dataSetIndex, true);
    }

    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        if (mData == null || dataSetIndex < 0 || dataSetIndex >= mData.getDataSetCount()) {
            highlightValue(null, callListener);
        } else {
            highlightValue(new Highlight(x, dataSetIndex), callListener);
        }
    }

    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = high == null || mData == null ? null : mData.getEntryForHighlight(high);
        mIndicesToHighlight = e == null ? null : new Highlight[]{high};
        if (callListener && mSelectionListener != null) {
            if (e == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, high);
            }
        }
        invalidate();
    }

    private void computeContentRect() {
        mViewPortHandler.getContentRect().set(
                getPaddingLeft() + Utils.convertDpToPixel(extraLeft),
                getPaddingTop() + Utils.convertDpToPixel(extraTop),
                getWidth() - getPaddingRight() - Utils.convertDpToPixel(extraRight),
                getHeight() - getPaddingBottom() - Utils.convertDpToPixel(extraBottom));
    }

    private float visibleXRange() {
        return (mXAxis.getAxisMaximum() - mXAxis.getAxisMinimum()) / getScaleX();
    }

    private float lowestVisibleX() {
        float max = mXAxis.getAxisMaximum() - visibleXRange();
        return Math.max(mXAxis.getAxisMinimum(), Math.min(lowestVisibleX, max));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            return;
        }
        computeContentRect();
        RectF content = mViewPortHandler.getContentRect();
        float xStart = lowestVisibleX();
        float xRange = visibleXRange();
        float yMin = mAxisLeft.getAxisMinimum();
        float yRange = mAxisLeft.getAxisMaximum() - yMin;
        int saveId = canvas.save();
        canvas.clipRect(content);
        for (ILineDataSet set : mData.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(Utils.convertDpToPixel(set.getLineWidth()));
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float px = content.left + (xRange == 0 ? content.width() / 2 : (e.getX() - xStart) / xRange * content.width());
                float py = content.bottom - (yRange == 0 ? content.height() / 2 : (e.getY() - yMin) / yRange * content.height());
                if (mIndicesToHighlight != null && e == mData.getEntryForHighlight(mIndicesToHighlight[0])) {
                    mIndicesToHighlight[0].setDraw(px, py);
                }
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            canvas.drawPath(path, linePaint);
        }
        canvas.restoreToCount(saveId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && mData != null && mData.getEntryCount() > 0) {
            computeContentRect();
            RectF content = mViewPortHandler.getContentRect();
            if (content.width() > 0) {
                float x = lowestVisibleX() + (event.getX() - content.left) / content.width() * visibleXRange();
                Entry e = mData.getEntryForHighlight(new Highlight(x, 0));
                if (e != null) {
                    highlightValue(new Highlight(e.getX(), e.getY(), 0), true);
                }
            }
        }
        return true;
    }
}
