/*
 * Value-selected listener installed by setCheckDataPost. Each time a point is selected, it records
 * a 'line_chart' statistics event that carries the function string given at construction. It
 * neither creates nor shows the detail marker, and clearing the selection does nothing.
 */
package com.cyrotec.app.business.chart.view;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.stat.StatServiceUtil;

public class LineChartView$2 implements OnChartValueSelectedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LineChartView chartView;
    final String function;

    LineChartView$2(LineChartView chartView, String function) {
        this.chartView = chartView;
        this.function = function;
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        if (PatchProxy.proxy(new Object[]{entry, highlight}, this, changeQuickRedirect, false, 429, new Class[]{Entry.class, Highlight.class}, Void.TYPE).isSupported) {
            return;
        }
        StatServiceUtil.trackEvent("line_chart", "function", this.function);
    }

    @Override
    public void onNothingSelected() {
    }
}
