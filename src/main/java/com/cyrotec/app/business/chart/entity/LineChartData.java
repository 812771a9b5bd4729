package com.cyrotec.app.business.chart.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of a chart: its name, its values (one a point, in x order) and its colours
 * ("#rrggbb"; lineColor's first is the line, fillColor the gradient under it).
 */
public class LineChartData {
    public String dataName;
    public List<Float> dataList = new ArrayList<>();
    public List<String> lineColor = new ArrayList<>();
    public List<String> fillColor;
}
