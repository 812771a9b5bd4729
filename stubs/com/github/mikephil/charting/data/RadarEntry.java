// Stand-in for MPAndroidChart v3.0.x RadarEntry (com.github.mikephil.charting.data): a value at a radar axis.
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {
    public RadarEntry(float value) {
        super(0f, value);
    }
}
