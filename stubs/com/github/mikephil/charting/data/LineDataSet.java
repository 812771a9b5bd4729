// Stand-in for MPAndroidChart v3.0.x LineDataSet (com.github.mikephil.charting.data): keeps its entries,
// colour, width and value formatter; the stand-in LineChart draws it as a plain polyline in its
// colour and width, so the rest of its style is not kept.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private final List<Entry> values;
    private final String label;
    private float xMin, xMax, yMin, yMax;
    private int color = Color.rgb(140, 234, 255);
    private float lineWidth = 2.5f;
    private IValueFormatter valueFormatter;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<Entry>() : values;
        this.label = label;
        calcMinMax();
    }

    public void notifyDataSetChanged() {
        calcMinMax();
    }

    private void calcMinMax() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (Entry e : values) {
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
            yMin = Math.min(yMin, e.getY());
            yMax = Math.max(yMax, e.getY());
        }
    }

    @Override public String getLabel() { return label; }
    @Override public int getEntryCount() { return values.size(); }
    @Override public Entry getEntryForIndex(int index) { return values.get(index); }
    @Override public float getXMin() { return xMin; }
    @Override public float getXMax() { return xMax; }
    @Override public float getYMin() { return yMin; }
    @Override public float getYMax() { return yMax; }
    @Override public boolean isVisible() { return true; }

    public void setMode(Mode mode) { }
    @Override public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    @Override public float getLineWidth() { return lineWidth; }
    public void setLineWidth(float width) { lineWidth = Math.max(0.2f, Math.min(10f, width)); }
    public void setDrawCircles(boolean enabled) { }
    public void setDrawValues(boolean enabled) { }
    public void setDrawFilled(boolean filled) { }
    public void setHighlightEnabled(boolean enabled) { }
    public void setHighLightColor(int color) { }
    public void enableDashedLine(float lineLength, float spaceLength, float phase) { }
    public void enableDashedHighlightLine(float lineLength, float spaceLength, float phase) { }
    public void setFormLineWidth(float width) { }
    public void setFormLineDashEffect(DashPathEffect effect) { }
    public void setFormSize(float size) { }
    public void setValueTextSize(float size) { }
    public void setFillFormatter(IFillFormatter formatter) { }
    public void setFillDrawable(Drawable drawable) { }
    public void setFillColor(int color) { }
    @Override public IValueFormatter getValueFormatter() { return valueFormatter; }
    @Override public void setValueFormatter(IValueFormatter formatter) { valueFormatter = formatter; }
}
