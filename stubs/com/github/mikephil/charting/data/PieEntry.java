// Stand-in for MPAndroidChart v3.0.x PieEntry (com.github.mikephil.charting.data): a labelled slice value.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value) {
        this(value, null);
    }

    public PieEntry(float value, String label) {
        super(0f, value);
        this.label = label;
    }

    public String getLabel() { return label; }
}
