// Stand-in for MPAndroidChart v3.0.x BubbleEntry (com.github.mikephil.charting.data): a point with a bubble size.
package com.github.mikephil.charting.data;

public class BubbleEntry extends Entry {
    private float size;

    public BubbleEntry(float x, float y, float size) {
        super(x, y);
        this.size = size;
    }

    public float getSize() { return size; }
}
