// Stand-in for MPAndroidChart v3.0.x MPPointF (com.github.mikephil.charting.utils): a point in pixels.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
