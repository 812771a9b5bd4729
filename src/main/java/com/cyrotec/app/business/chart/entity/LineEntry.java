package com.cyrotec.app.business.chart.entity;

import com.github.mikephil.charting.data.Entry;

/**
 * A point of a line that knows its line's colour, so a marker can take it.
 */
public class LineEntry extends Entry {
    public String color;

    public LineEntry(float x, float y, String color) {
        super(x, y);
        this.color = color;
    }
}
