package com.cyrotec.app.business.chart.entity;

import com.github.mikephil.charting.data.PieEntry;

/**
 * A pie slice that knows its colour, so a marker can take it.
 */
public class YMTPieEntry extends PieEntry {
    public String color;

    public YMTPieEntry(float value, String label, String color) {
        super(value, label);
        this.color = color;
    }
}
