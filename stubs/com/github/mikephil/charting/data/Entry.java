// Stand-in for MPAndroidChart v3.0.x Entry (com.github.mikephil.charting.data): one point, x and y.
package com.github.mikephil.charting.data;

public class Entry {
    private float x;
    private float y;
    private Object data;

    public Entry() {
    }

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Entry(float x, float y, Object data) {
        this(x, y);
        this.data = data;
    }

    public float getX() { return x; }
    public float getY() { return y; }
    public Object getData() { return data; }

    @Override
    public String toString() {
        return "Entry, x: " + x + " y: " + y;
    }
}
