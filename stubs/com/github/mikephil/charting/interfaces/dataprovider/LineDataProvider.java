// Stand-in for MPAndroidChart v3.0.x LineDataProvider (com.github.mikephil.charting.interfaces.dataprovider).
package com.github.mikephil.charting.interfaces.dataprovider;

public interface LineDataProvider {
}
