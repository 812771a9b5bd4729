package com.cyrotec.app.business.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.cyrotec.app.business.chart.entity.LineChartData;
import com.cyrotec.app.business.chart.entity.LineEntry;
import com.cyrotec.app.business.chart.view.LineChartView;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import com.cyrotec.app.util.JsonHelper;

/**
 * The price line chart: the points it is given (as the weex chart component passes them, JSON
 * parsed into LineChartData), its x-axis labels and its value labels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LineChartViewTest {

    private LineChartView chartWith(String json) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LineChartView view = new LineChartView(activity);
        view.setXCategoriesSet(Arrays.asList("Mon", "Tue", "Wed"));
        List<LineChartData> lines = JsonHelper.jsonToList(json, LineChartData[].class);
        view.dataSetList(lines);
        return view;
    }

    @Test
    public void chartShowsThePointsItWasGiven() {
        LineChartView view = chartWith("[{\"dataName\":\"apple\",\"dataList\":[1.5,2.0,3.25],\"lineColor\":[\"#ff0000\"]},"
                + "{\"dataName\":\"pear\",\"dataList\":[4,5],\"lineColor\":[]}]");
        LineData data = (LineData) view.getLineChart().getData();
        assertEquals(2, data.getDataSetCount());
        ILineDataSet apple = data.getDataSetByIndex(0);
        assertEquals("apple", apple.getLabel());
        assertEquals(3, apple.getEntryCount());
        assertEquals(2f, apple.getEntryForIndex(2).getX(), 0f);
        assertEquals(3.25f, apple.getEntryForIndex(2).getY(), 0f);
        assertEquals("#ff0000", ((LineEntry) apple.getEntryForIndex(0)).color);
        assertEquals(2, data.getDataSetByIndex(1).getEntryCount());
        assertTrue(view.getLineChart().getLegend().isEnabled());
    }

    /** x labels come from the categories by whole index; values are shown as whole, grouped numbers. */
    @Test
    public void axisAndValueLabelsFollowTheirFormats() {
        LineChartView view = chartWith("[{\"dataName\":\"apple\",\"dataList\":[1234.56],\"lineColor\":[\"#00ff00\"]}]");
        IAxisValueFormatter xLabels = view.getLineChart().getXAxis().getValueFormatter();
        assertEquals("Mon", xLabels.getFormattedValue(0f, null));
        assertEquals("Tue", xLabels.getFormattedValue(1.7f, null));
        assertEquals("", xLabels.getFormattedValue(5f, null));
        assertEquals("", xLabels.getFormattedValue(-1.2f, null));

        ILineDataSet apple = ((LineData) view.getLineChart().getData()).getDataSetByIndex(0);
        assertEquals("1,235", apple.getValueFormatter().getFormattedValue(1234.56f, null, 0, null));
        assertTrue(!view.getLineChart().getLegend().isEnabled());
    }
}
