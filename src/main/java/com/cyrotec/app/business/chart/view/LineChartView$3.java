/*
 * Click listener that LineChartView.onClick installs on the chart. A click logs the view's page,
 * records a statistics event under that page with the action 'open', and opens the page named by
 * function through PluginWorkHelper. The page is read from the view at click time, so setPage
 * calls made after installation still apply.
 */
package com.cyrotec.app.business.chart.view;

import android.util.Log;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.cyrotec.app.business.common.manager.PluginWorkHelper;
import com.cyrotec.app.stat.StatServiceUtil;
import com.cyrotec.app.tools.classmodifier.LocalLog;

public class LineChartView$3 implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final LineChartView chartView;
    final String function;

    LineChartView$3(LineChartView chartView, String function) {
        this.chartView = chartView;
        this.function = function;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 430, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The instrumentation enter and exit calls bracket the body of the handler.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        LocalLog.log(v, "com/cyrotec/app/business/chart/view/LineChartView$3");
        Log.d("1234567", this.chartView.page + " open");
        StatServiceUtil.trackEvent(this.chartView.page, "function", "open");
        PluginWorkHelper.openPage(this.function);
        NBSActionInstrumentation.onClickEventExit();
    }
}
