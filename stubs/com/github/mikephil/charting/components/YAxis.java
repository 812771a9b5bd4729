// Stand-in for MPAndroidChart v3.0.x YAxis (com.github.mikephil.charting.components).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
