/*
 * Value-selected listener that setXCategoriesSet installs on a LineChartView's chart. When a point
 * is selected and the chart reports all its markers null, it rebuilds the detail marker through
 * createMakerView and highlights the same point again so the marker is drawn for it; clearing the
 * selection does nothing.
 */
package com.cyrotec.app.business.chart.view;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LineChartView$1 implements OnChartValueSelectedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LineChartView chartView;

    LineChartView$1(LineChartView chartView) {
        this.chartView = chartView;
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        if (PatchProxy.proxy(new Object[]{entry, highlight}, this, changeQuickRedirect, false, 428, new Class[]{Entry.class, Highlight.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.chartView.chart.isMarkerAllNull()) {
            this.chartView.createMakerView();
            this.chartView.chart.highlightValue(highlight);
        }
    }

    @Override
    public void onNothingSelected() {
    }
}
