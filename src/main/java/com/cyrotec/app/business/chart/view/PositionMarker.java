/*
 * Chart marker that only inflates a fixed position layout and adds no behavior of its own.
 */
package com.cyrotec.app.business.chart.view;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;
import com.cyrotec.app.R;

//mark标记
public class PositionMarker extends MarkerView {
    public PositionMarker(Context context) {
        super(context, R.layout.widget_layout_position_marker);
    }
}
