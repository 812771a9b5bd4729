// Stand-in for MPAndroidChart v3.0.x Legend (com.github.mikephil.charting.components).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
