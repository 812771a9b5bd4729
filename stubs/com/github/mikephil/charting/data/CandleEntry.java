// Stand-in for MPAndroidChart v3.0.x CandleEntry (com.github.mikephil.charting.data): high, low, open and close at one x.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    private float shadowHigh;
    private float shadowLow;
    private float open;
    private float close;

    public CandleEntry(float x, float shadowH, float shadowL, float open, float close) {
        super(x, (shadowH + shadowL) / 2f);
        this.shadowHigh = shadowH;
        this.shadowLow = shadowL;
        this.open = open;
        this.close = close;
    }

    public float getHigh() { return shadowHigh; }
    public float getLow() { return shadowLow; }
    public float getOpen() { return open; }
    public float getClose() { return close; }
}
