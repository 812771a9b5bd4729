// Stand-in for MPAndroidChart v3.0.x AxisBase (com.github.mikephil.charting.components): keeps the axis range
// and value formatter (the plain lines drawn have no grid or axis line); a range set with
// setAxisMinimum/Maximum replaces the data's range when the chart draws.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {
    protected IAxisValueFormatter mAxisValueFormatter;
    protected boolean mCustomAxisMin;
    protected boolean mCustomAxisMax;
    public float mAxisMinimum;
    public float mAxisMaximum;

    public void setDrawGridLines(boolean enabled) { }
    public void setGridColor(int color) { }
    public void setGridLineWidth(float width) { }
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) { }
    public void setGridDashedLine(DashPathEffect effect) { }
    public void setAxisLineColor(int color) { }
    public void setAxisLineWidth(float width) { }
    public void setGranularity(float granularity) { }
    public void setLabelCount(int count, boolean force) { }
    public void setValueFormatter(IAxisValueFormatter formatter) { mAxisValueFormatter = formatter; }
    public IAxisValueFormatter getValueFormatter() { return mAxisValueFormatter; }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    public float getAxisMinimum() { return mAxisMinimum; }
    public float getAxisMaximum() { return mAxisMaximum; }

    /** Takes the data's range for each end that was not set by the app. */
    public void calculate(float dataMin, float dataMax) {
        if (!mCustomAxisMin) {
            mAxisMinimum = dataMin;
        }
        if (!mCustomAxisMax) {
            mAxisMaximum = dataMax;
        }
    }
}
