// Stand-in for MPAndroidChart v3.0.x BarEntry (com.github.mikephil.charting.data).
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
