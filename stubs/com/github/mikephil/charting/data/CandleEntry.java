// Stand-in for MPAndroidChart v3.0.x CandleEntry (com.github.mikephil.charting.data): high, low, open and close at
// one x; the high is kept, and the y is the middle of high and low.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    private final float shadowHigh;

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        super(x, (shadowH + shadowL) / 2f);
        this.shadowHigh = shadowH;
    }

    public float getHigh() { return shadowHigh; }
}
