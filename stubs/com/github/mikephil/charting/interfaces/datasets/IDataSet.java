// Stand-in for MPAndroidChart v3.0.x IDataSet (com.github.mikephil.charting.interfaces.datasets).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;

public interface IDataSet<T extends Entry> {
    String getLabel();

    int getEntryCount();

    T getEntryForIndex(int index);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    boolean isVisible();

    void setValueFormatter(IValueFormatter formatter);

    IValueFormatter getValueFormatter();
}
