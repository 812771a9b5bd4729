// Stand-in for MPAndroidChart v3.0.x Description (com.github.mikephil.charting.components): the chart's caption.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
