/*
 * A LinearLayout that inflates its layout, puts a MyLineChart into the container and offers
 * setters for that chart's axes, grid, zoom, highlight and detail marker. Per-series settings
 * (line mode, circles, value labels, crosshair color and visibility) are kept in fields and also
 * applied to any data sets already loaded. dataSetList reads those fields when it builds
 * LineDataSets from LineChartData, so these setters can be called before or after the data. Marker
 * settings are likewise stored and handed to DetailsMarkerView each time createMakerView runs.
 * After loading, dataSetList zooms the x axis so about pageSize points fill the view and restores
 * the stored selection. Most methods first call PatchProxy.proxy and return its result instead of
 * running their body when it reports isSupported.
 */
package com.cyrotec.app.business.chart.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.LineDataSet.Mode;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.business.R;
import com.cyrotec.app.business.chart.entity.LineChartData;
import com.cyrotec.app.business.chart.entity.LineEntry;
import com.cyrotec.app.business.chart.util.ValueFormatter;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.utils.ListUtil;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LineChartView extends LinearLayout {
    /**
     * Static patch hook read by each PatchProxy.proxy call in the outer class; while no patch has
     * set it, each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout chartContainer;
    private DetailsMarkerView detailsMarkerView;
    /**
     * Package-private because LineChartView$1 reads it to rebuild the marker and re-highlight;
     * assigned here only in initView.
     */
    MyLineChart chart;

    /**
     * Text unit for the detail marker, kept so createMakerView can hand it to a marker built
     * later.
     */
    private String unit = "";
    /**
     * Marker color and display mode, stored and forwarded the same way as unit; both start null.
     */
    private String marketColor, showType;
    /**
     * Fallback line and point color for a series with no lineColor entries, and the top color of
     * the default fill gradient.
     */
    private String defaultLineColor = "#00ac8b";
    /**
     * Labels indexed by point position; Formatter and the detail marker read this list, and
     * setXCategoriesSet never leaves it null.
     */
    private List<String> xCategories = new ArrayList<String>();//X轴标题
    /**
     * Remembered so data sets built by later dataSetList calls get the same circle and highlight
     * settings as the ones already loaded.
     */
    private boolean markerShow, crosshairsShow;//marker是否显示、2y轴导航线是否显示
    private String crosshairColor = "#ff7901";//y轴标识线颜色
    private boolean dataLabelShow = false;
    /**
     * Number of points meant to fit the visible width; the zoom factor is maxDataCount / pageSize.
     */
    private int pageSize = 7;//默认居中显示7个点
    /**
     * Largest series length in the data of the latest dataSetList call. Each call recomputes it.
     */
    private int maxDataCount = 0;//最大数据量
    /**
     * Line mode for data sets built later; setLineType also applies it to the loaded ones.
     */
    private Mode lineMode = Mode.CUBIC_BEZIER;
    /**
     * Selection set by selectedIndex; dataSetList highlights it again after each reload when that
     * point exists and its value is above zero.
     */
    private int selectedX = 0;//选中的X轴的位置
    private int selectedDataSet = 0;//选中的列数据集

    /**
     * Copy of the last list given to dataSetList, which createMakerView passes to the detail
     * marker.
     */
    private List<LineChartData> lineChartDataList = new ArrayList<>();
    /**
     * Titles for the detail marker, passed on by setDesTitleList and createMakerView.
     */
    private List<String> desTitleList = new ArrayList<>();
    /**
     * Statistics category that LineChartView$3 uses when the chart is clicked.
     */
    String page = "default";


    /**
     * Every constructor ends with initView, so chart exists before any setter runs.
     */
    public LineChartView(Context context) {
        super(context);
        initView();
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public LineChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 379, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this as root attaches the layout's views directly to this LinearLayout,
        // which is where container_chart is then found.
        LayoutInflater.from(getContext()).inflate(R.layout.ymtc_chart_line, this);
        this.chartContainer = (LinearLayout) findViewById(R.id.container_chart);
        this.chart = new MyLineChart(getContext());
        // Adding the chart first gives it default LinearLayout params from the container, so the
        // following getLayoutParams is non-null and the cast holds.
        this.chartContainer.addView(chart);
        LayoutParams layoutParams = (LayoutParams) this.chart.getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;
        this.chart.setLayoutParams(layoutParams);
        // Runs after the chart is attached so all defaults act on the live chart.
        initDefMode();
    }

    /**
     * Lets callers reach the inner chart for settings that this view's setters do not cover.
     */
    public LineChart getLineChart() {
        return chart;
    }

    public void destroyJobs() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 380, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (chart != null) {
            chart.destroyJobs();
        }
    }

    /**
     * 设置宽、高
     */
    public void setLayoutWH(int setWidth, int setHeight) {
        if (PatchProxy.proxy(new Object[]{setWidth, setHeight}, this, changeQuickRedirect, false, 381, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Width and height are numbers naming px_<n> dimension resources; for example 300 reads
        // R.dimen.px_300 and uses its pixel size.
        if (chart != null) {
            LayoutParams layoutParams = (LayoutParams) chart.getLayoutParams();
            layoutParams.width = getResources().getDimensionPixelSize(getResource("px_" + setWidth));
            layoutParams.height = getResources().getDimensionPixelSize(getResource("px_" + setHeight));
            chart.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置宽
     */
    public void setLayoutWidth(int setWidth) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(setWidth)}, this, changeQuickRedirect, false, 382, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same px_<n> lookup as setLayoutWH, changing only the width.
        if (chart != null) {
            LayoutParams layoutParams = (LayoutParams) chart.getLayoutParams();
            layoutParams.width = getResources().getDimensionPixelSize(getResource("px_" + setWidth));
            chart.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置高
     */
    public void setLayoutHeight(int setHeight) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(setHeight)}, this, changeQuickRedirect, false, 383, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (chart != null) {
            LayoutParams layoutParams = (LayoutParams) chart.getLayoutParams();
            layoutParams.height = getResources().getDimensionPixelSize(getResource("px_" + setHeight));
            chart.setLayoutParams(layoutParams);
        }
    }

    /**
     * @params x 点的位置
     * @params dataSet 哪一列数据
     **/
    public void selectedIndex(int x, int dataSet) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(x), Integer.valueOf(dataSet)}, this, changeQuickRedirect, false, 384, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before highlighting, so dataSetList restores this selection on the next reload
        // even when highlighting fails now.
        this.selectedX = x;
        this.selectedDataSet = dataSet;
        try {
            // Highlights point x of data set dataSet and then scrolls it into view; any exception
            // is logged and swallowed.
            setHightValvues(selectedX, selectedDataSet);
            //移动视图到指定点
            chart.moveViewToX(selectedX);
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/chart/view/LineChartView");
            e.printStackTrace();
        }
    }

    /**
     * 1、设置图表显示数据
     **/

    public void setData(ChartData<?> chartData) {
        if (PatchProxy.proxy(new Object[]{chartData}, this, changeQuickRedirect, false, 385, new Class[]{ChartData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Accepts only LineData; any other ChartData throws ClassCastException at the cast. Unlike
        // dataSetList, this applies none of the stored per-series settings, zoom or legend rules.
        chart.setData((LineData) chartData);
    }

    /**
     * 2、图表外观初始化设置、默认设置
     **/

    public void initDefMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 386, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        chart.getDescription().setEnabled(false);//描述标识
        chart.setDrawGridBackground(false);
        chart.setBackgroundColor(Color.WHITE);//图表背景色
        chart.getLegend().setEnabled(false);//图例

        chart.getXAxis().setPosition(XAxisPosition.BOTTOM);//X轴的位置默认在上方

        YAxis leftAxis = chart.getAxisLeft();
        // Five labels with force set to false, so the library may adjust the count to reach even
        // steps.
        leftAxis.setLabelCount(5, false);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        // Turns off pinch and gesture scaling on both axes.
        setScaleMode(BGLineType.NONE);//默认图表不允许放大、缩小

        setYAxisMin(0);
        setXAxisLabelsFontColor("#9b9b9b");//X轴坐标标题颜色、
        // Sizes pass through px_<n> lookups; a size with no such resource leaves the library
        // default in place.
        setXAxisLabelsFontSize(24);
        setYAxisLabelsFontColor("#9b9b9b");//y轴坐标标题颜色、
        setYAxisLabelsFontSize(20);
        setChartBGLineColor("#e2e2e2");//图表界线颜色
        setYAxisCrosshairColor("#FF4F01");//纵向导航线的颜色
        setChartBGLineStyle(BGLineStyle.Dotted);
        setChartBGLineType(BGLineType.Y);
        // No data exists yet, so this call and setPageSize below only store fields that
        // dataSetList reads later; setPageSize does not zoom while maxDataCount is 0.
        setCrosshairsShow(true);//默认显示纵向导航线
        setPageSize(7);//默认显示x轴7个点
        setChartBackground(R.color.CF4F0F4);//设置背景色
        // The outer view gets the same background as the chart.
        this.setBackgroundResource(R.color.CF4F0F4);
        // Zero hides the left axis line; see setAxisLineWidth.
        setAxisLineWidth(0);

        chart.setExtraOffsets(2, 2, 2, 2);

        // Animates drawing along X over 750 milliseconds.
        chart.animateX(750);
    }

    /**
     * 3、设置图表背景颜色
     **/
    public void setChartBackground(String backgroundHexColor) {
        if (PatchProxy.proxy(new Object[]{backgroundHexColor}, this, changeQuickRedirect, false, 387, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (chart != null) {
            // A malformed color string throws from Color.parseColor here, because this overload
            // does not catch it.
            chart.setBackgroundColor(Color.parseColor(backgroundHexColor));//图表背景色
        }
    }

    /**
     * Resource overload, used by initDefMode with a color resource.
     */
    public void setChartBackground(int resId) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, 388, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (chart != null) {
            chart.setBackgroundResource(resId);//图表背景色
        }
    }

    /**
     * 4、设置图表的X轴、Y轴 界线
     **/
    public void setChartBGLineType(BGLineType bgLineType) {
        if (PatchProxy.proxy(new Object[]{bgLineType}, this, changeQuickRedirect, false, 389, new Class[]{BGLineType.class}, Void.TYPE).isSupported) {
            return;
        }
        if (chart != null) {
            // Only the X-axis and left-axis grid flags change; NONE leaves both as they were.
            switch (bgLineType) {
                case X://X轴
                    chart.getXAxis().setDrawGridLines(true);
                    chart.getAxisLeft().setDrawGridLines(false);
                    break;
                case Y://Y轴
                    chart.getXAxis().setDrawGridLines(false);
                    chart.getAxisLeft().setDrawGridLines(true);
                    break;
                case XY:
                    chart.getXAxis().setDrawGridLines(true);
                    chart.getAxisLeft().setDrawGridLines(true);
                    break;
                case NONE://没有背景线条
            }
        }
    }

    /**
     * 5、设置图表的X轴、Y轴 界线样式
     **/
    public void setChartBGLineStyle(BGLineStyle bgLineStyle) {
        if (PatchProxy.proxy(new Object[]{bgLineStyle}, this, changeQuickRedirect, false, 390, new Class[]{BGLineStyle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (chart != null) {
            switch (bgLineStyle) {
                case Solid:
                    // A dash of 10 with a gap of 0 draws a continuous line; Dotted below draws 10
                    // and skips 10.
                    chart.getXAxis().enableGridDashedLine(10f, 0f, 0f);
                    chart.getAxisLeft().enableGridDashedLine(10f, 0f, 0f);
                    break;
                case Dotted:
                    chart.getXAxis().enableGridDashedLine(10f, 10f, 0f);
                    chart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
                    break;
            }
        }
    }

    /**
     * 6、设置图表界线的颜色
     **/
    public void setChartBGLineColor(String backgroundLineHexColor) {
        if (PatchProxy.proxy(new Object[]{backgroundLineHexColor}, this, changeQuickRedirect, false, 391, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (chart != null) {
            // One color for both the X grid and the left-axis grid.
            chart.getXAxis().setGridColor(Color.parseColor(backgroundLineHexColor));//图表界线颜色
            chart.getAxisLeft().setGridColor(Color.parseColor(backgroundLineHexColor));
        }
    }

    /**
     * 7、设置图表Y轴的导航线、是否显示
     * 悬浮显示1导航线（隐藏）
     **/
    public void setCrosshairsShow(boolean showCrosshairsHint) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf((byte) (showCrosshairsHint ? 1 : 0))}, this, changeQuickRedirect, false, 392, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //动态设置开启导航线
        crosshairsShow = showCrosshairsHint;//图表的Y轴标识线是否显示
        // The value is stored for data sets built later and then applied to every loaded set; each
        // set and the chart are notified so the change is redrawn. With no data, only the field
        // changes.
        if (chart != null && chart.getData() != null && ((LineData) chart.getData()).getDataSetCount() > 0) {
            for (int i = 0; i < ((LineData) chart.getData()).getDataSetCount(); i++) {
                LineDataSet set = (LineDataSet) ((LineData) chart.getData()).getDataSetByIndex(i);
                set.setHighlightEnabled(showCrosshairsHint);//导航线
                set.notifyDataSetChanged();
            }
            chart.notifyDataSetChanged();
        }
    }

    /**
     * 8、设置图表Y轴的导航线的颜色
     **/
    public void setYAxisCrosshairColor(String yAxisCrosshairHexColor) {
        if (PatchProxy.proxy(new Object[]{yAxisCrosshairHexColor}, this, changeQuickRedirect, false, 393, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        //Y轴导航线的颜色
        crosshairColor = yAxisCrosshairHexColor;
        // Same store-then-apply pattern as setCrosshairsShow.
        if (chart != null && chart.getData() != null && ((LineData) chart.getData()).getDataSetCount() > 0) {
            for (int i = 0; i < ((LineData) chart.getData()).getDataSetCount(); i++) {
                LineDataSet set = (LineDataSet) ((LineData) chart.getData()).getDataSetByIndex(i);
                set.setHighLightColor(Color.parseColor(yAxisCrosshairHexColor));//导航线
                set.notifyDataSetChanged();
            }
            chart.notifyDataSetChanged();
        }
    }

    /**
     * 9、曲线样式、直线、圆滑
     **/
    public void setLineType(Mode mode) {
        if (PatchProxy.proxy(new Object[]{mode}, this, changeQuickRedirect, false, 394, new Class[]{Mode.class}, Void.TYPE).isSupported) {
            return;
        }
        lineMode = mode;
        // Stored, then applied to loaded data sets as in setCrosshairsShow.
        if (chart != null && chart.getData() != null && ((LineData) chart.getData()).getDataSetCount() > 0) {
            for (int i = 0; i < ((LineData) chart.getData()).getDataSetCount(); i++) {
                LineDataSet set = (LineDataSet) ((LineData) chart.getData()).getDataSetByIndex(i);
                set.setMode(lineMode);//曲线样式
                set.notifyDataSetChanged();
            }
            chart.notifyDataSetChanged();
        }
    }

    /**
     * 11、设置x轴数据的Set
     **/
    public void setXCategoriesSet(List<String> xCategories) {
        if (PatchProxy.proxy(new Object[]{xCategories}, this, changeQuickRedirect, false, 395, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.xCategories = xCategories;
        // A null list becomes an empty one, so Formatter and the marker do not receive null.
        if (this.xCategories == null) {
            this.xCategories = new ArrayList<>();
        }
        // Builds the marker on first use, or gives the existing one the new categories.
        createMakerView();
        // The chart keeps a single value-selected listener, so this replaces any earlier one, and
        // a later setCheckDataPost call replaces this one.
        chart.setOnChartValueSelectedListener(new LineChartView$1(this));
        XAxis xAxis = chart.getXAxis();
        // Granularity 1 keeps axis labels on whole x-values, which Formatter turns into category
        // indexes.
        xAxis.setGranularity(1f);
        xAxis.setValueFormatter(new Formatter());
    }

    /**
     * 12、悬浮显示marker
     **/
    public void setTooltipEnabled(boolean tooltipOpen) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf((byte) (tooltipOpen ? 1 : 0))}, this, changeQuickRedirect, false, 396, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (chart != null) {
            chart.setShowMarker(tooltipOpen);
        }
    }

    /**
     * 13、悬浮显示默认选中值
     **/
    public void setHightValvues(int x, int dataSet) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(x), Integer.valueOf(dataSet)}, this, changeQuickRedirect, false, 397, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // x is the entry's x-value, which equals its index because dataSetList creates point j at
        // x = j; dataSet is the index among the chart's data sets.
        chart.highlightValue(x, dataSet);
    }

    /**
     * 14、数据源、曲线
     *
     * @param dataList 类型数据
     */
    public void dataSetList(List<LineChartData> dataList) {
        if (PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 398, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns before anything changes when ListUtil.isEmpty reports the list empty, so the
        // previous data stays on screen.
        if (ListUtil.isEmpty(dataList)) return;
        // Reset so the count reflects only this call's series.
        maxDataCount = 0;

        if (lineChartDataList == null) {
            lineChartDataList = new ArrayList<>();
        }
        // Keeps a copy of the series for createMakerView to pass to the marker.
        lineChartDataList.clear();
        if (!ListUtil.isEmpty(dataList)) {
            lineChartDataList.addAll(dataList);
        }
        ArrayList<ILineDataSet> dataSetLists = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            LineChartData data = dataList.get(i);
            ArrayList<Entry> evaluateLines = new ArrayList<>();
            // A series with an empty dataList adds no data set, so each data set after it has an
            // index one lower than its dataList index.
            if (!ListUtil.isEmpty(data.dataList)) {
                // Example: series of 10 and 14 points give 14.
                maxDataCount = data.dataList.size() > maxDataCount ? data.dataList.size() : maxDataCount;
                // Point j gets x-value j; each LineEntry also carries the series' first line color
                // or defaultLineColor.
                for (int j = 0; j < data.dataList.size(); j++) {
                    if (data.lineColor.size() > 0) {
                        evaluateLines.add(new LineEntry(j, data.dataList.get(j).floatValue(), data.lineColor.get(0)));
                    } else {
                        evaluateLines.add(new LineEntry(j, data.dataList.get(j).floatValue(), defaultLineColor));
                    }
                }
                if (chart == null) {
                    continue;
                }
                // dataName labels the series in the legend, which is shown when there are several
                // data sets.
                LineDataSet set = new LineDataSet(evaluateLines, dataList.get(i).dataName);
                set.setDrawCircles(false);//有数据端点，先隐藏了
                set.enableDashedLine(10f, 0f, 0f);
                if (data.lineColor.size() > 0) {
                    set.setColor(Color.parseColor(data.lineColor.get(0)));//曲线
                } else {
                    set.setColor(Color.parseColor(defaultLineColor));//曲线
                }
                // The set takes its mode, circles, crosshair and value-label settings from the
                // stored fields, so setters called before this method apply here; setDrawCircles
                // follows markerShow and replaces the earlier false.
                set.setMode(lineMode);
                set.setDrawCircles(markerShow);
                set.setHighLightColor(Color.parseColor(crosshairColor));//导航线
                set.setHighlightEnabled(crosshairsShow);//导航线
                set.setLineWidth(3f);//曲线宽度
                set.setFormLineWidth(1f);
                set.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
                set.setFormSize(15.f);
                set.setValueTextSize(9f);
                set.enableDashedHighlightLine(10f, 5f, 0f);
                set.setDrawFilled(true);
                set.setDrawValues(dataLabelShow);//是否显示数据标签
                // The fill runs down to the left axis minimum; see getFillLinePosition.
                set.setFillFormatter((dataSet, dataProvider) -> getFillLinePosition(dataSet, dataProvider));
                // Missing fill colors default to defaultLineColor over white, and the defaults are
                // written into the caller's LineChartData.
                if (data.fillColor == null || data.fillColor.isEmpty()) {
                    data.fillColor = new ArrayList<>();
                    data.fillColor.add(defaultLineColor);
                    data.fillColor.add("#ffffff");
                }
                //API 18及以上使用渐变填充，否则使用单色填充
                try {
                    // At API 18 or above the set gets a top-to-bottom gradient through all fill
                    // colors; below that it gets a single color from the first one.
                    if (Utils.getSDKInt() >= 18) {
                        int[] colors = new int[data.fillColor.size()];
                        for (int j = 0; j < data.fillColor.size(); j++) {
                            // Inserts alpha 80 after the '#', so '#00ac8b' becomes '#8000ac8b'.
                            // Each color must be '#RRGGBB' or longer; a shorter string makes
                            // substring throw, the catch logs it, and the set is still added
                            // without this fill.
                            colors[j] = Color.parseColor(data.fillColor.get(j).substring(0, 1) + "80" + data.fillColor.get(j).substring(1, 7));//50%透明度 0x80
                        }
                        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                        set.setFillDrawable(gd);
                    } else {
                        set.setFillColor(Color.parseColor(data.fillColor.get(0).substring(0, 1) + "80" + data.fillColor.get(0).substring(1, 7)));//50%透明度 0x80
                    }
                } catch (Exception e) {
                    LocalLog.log(e, "com/ymt360/app/business/chart/view/LineChartView");
                }
                dataSetLists.add(set);
            }
        }
        if (chart != null) {
            // Replaces all data in one step; value labels then show whole numbers through
            // DefaultValueFormatter with 0 digits.
            chart.setData(new LineData(dataSetLists));
            ((LineData) chart.getData()).setValueFormatter(new DefaultValueFormatter(0));

            // zoom multiplies the current scale, so dividing by getScaleX lands on an absolute
            // scale of maxDataCount / pageSize. Example: 14 points with pageSize 7 at current
            // scale 1 give a factor of 2, which shows about 7 points across.
            float scaleX = (float) maxDataCount / pageSize;
            chart.zoom(scaleX / chart.getScaleX(), 1f, 0, 0);
            try {
                // The stored selection is restored only if that series exists, has a point at
                // selectedX and that value is above zero. Example: selectedX 3 in a 10-point
                // series whose fourth value is 5.2 is highlighted and scrolled to; a value of 0,
                // or a 3-point series, clears the highlight and scrolls back to x 0.
                if (dataList.size() > selectedDataSet && !ListUtil.isEmpty(dataList.get(selectedDataSet).dataList) && dataList.get(selectedDataSet).dataList.size() > selectedX && dataList.get(selectedDataSet).dataList.get(selectedX).floatValue() > 0) {
                    setHightValvues(selectedX, selectedDataSet);
                    chart.moveViewToX(selectedX);
                } else {
                    chart.highlightValue((Highlight) null);
                    chart.moveViewToX(0);
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/ymt360/app/business/chart/view/LineChartView");
                e.printStackTrace();
            }
        }

        // The legend is on only when there is more than one data set, which overrides earlier
        // setLegendEnabled calls.
        if (chart != null && chart.getData() != null && ((LineData) chart.getData()).getDataSetCount() > 1) {
            chart.getLegend().setEnabled(true);
        } else if (chart != null) {
            chart.getLegend().setEnabled(false);
        }
    }

    /**
     * Fill formatter given to each data set in dataSetList.
     */
    private float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataSet, dataProvider}, this, changeQuickRedirect, false, 427, new Class[]{ILineDataSet.class, LineDataProvider.class}, Float.TYPE);
        if (result.isSupported) {
            return ((Float) result.result).floatValue();
        }
        // The fill bottom is the left axis minimum, which is 0 after initDefMode unless
        // setYAxisMin changes it.
        float fillMin = chart.getAxisLeft().getAxisMinimum();
        return fillMin;
    }

    /**
     * 14、设置图示的显示隐藏
     **/
    public void setLegendEnabled(boolean enableFlag) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf((byte) (enableFlag ? 1 : 0))}, this, changeQuickRedirect, false, 399, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The next dataSetList call sets the legend again from the data set count.
        chart.getLegend().setEnabled(enableFlag);
    }

    /**
     * 15、设置滚动 可拖动 禁止（目前不做处理）
     **/
    public void setScrollEnable(boolean setEnable) {
    }

    /**
     * 16、设置折线上的点是否显示
     **/
    public void setMarkerShow(boolean markerShow) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf((byte) (markerShow ? 1 : 0))}, this, changeQuickRedirect, false, 400, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored and applied to loaded sets as in setCrosshairsShow; it controls the circles drawn
        // at each point.
        this.markerShow = markerShow;
        if (chart != null && chart.getData() != null && ((LineData) chart.getData()).getDataSetCount() > 0) {
            for (int i = 0; i < ((LineData) chart.getData()).getDataSetCount(); i++) {
                LineDataSet set = (LineDataSet) ((LineData) chart.getData()).getDataSetByIndex(i);
                set.setDrawCircles(this.markerShow);
                set.notifyDataSetChanged();
            }
            chart.notifyDataSetChanged();
        }
    }

    /**
     * 17、设置折线上的 标签 是否显示
     **/
    public void setDataLabelShow(boolean dataLabelShow) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf((byte) (dataLabelShow ? 1 : 0))}, this, changeQuickRedirect, false, 401, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same store-then-apply pattern; it controls the value labels drawn at points, which
        // DefaultValueFormatter formats.
        this.dataLabelShow = dataLabelShow;
        if (chart != null && chart.getData() != null && ((LineData) chart.getData()).getDataSetCount() > 0) {
            for (int i = 0; i < ((LineData) chart.getData()).getDataSetCount(); i++) {
                LineDataSet set = (LineDataSet) ((LineData) chart.getData()).getDataSetByIndex(i);
                set.setDrawValues(this.dataLabelShow);
                set.notifyDataSetChanged();
            }
            chart.notifyDataSetChanged();
        }
    }

    /**
     * 18、设置X轴坐标字体大小
     **/
    public void setXAxisLabelsFontSize(int fontSize) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(fontSize)}, this, changeQuickRedirect, false, 402, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // fontSize names a px_<n> dimension, and its pixel size is turned into dp because the axis
        // text size setter takes dp. With no such resource, getResource returns 0 and the size
        // stays as it was.
        int resId = getResource("px_" + fontSize);
        if (chart != null && resId != 0) {
            chart.getXAxis().setTextSize(Utils.convertPixelsToDp(getResources().getDimensionPixelSize(resId)));//X轴
        }
    }

    /**
     * 19、设置X轴坐标的轴标色
     **/
    public void setXAxisLabelsFontColor(String fontHexColor) {
        if (PatchProxy.proxy(new Object[]{fontHexColor}, this, changeQuickRedirect, false, 403, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike setChartBackground, a malformed color is caught and logged here, and the color
        // stays as it was.
        try {
            if (chart != null) {
                chart.getXAxis().setTextColor(Color.parseColor(fontHexColor));//X轴
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/chart/view/LineChartView");
        }
    }

    /**
     * 20、设置X轴网格线
     **/
    public void setXGridLineWidth(int widthDp) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(widthDp)}, this, changeQuickRedirect, false, 404, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same px_<n> lookup and dp conversion as setXAxisLabelsFontSize.
        int resId = getResource("px_" + widthDp);
        if (chart != null && resId != 0) {
            chart.getXAxis().setGridLineWidth(Utils.convertPixelsToDp(getResources().getDimensionPixelSize(resId)));
        }
    }

    /**
     * 21、设置Y轴坐标是否可视
     **/
    public void setYAxisVisible(boolean yAxisVisible) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf((byte) (yAxisVisible ? 1 : 0))}, this, changeQuickRedirect, false, 405, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (chart != null) {
            chart.getAxisLeft().setEnabled(yAxisVisible);
        }
    }

    /**
     * 22、设置Y轴坐标大小
     **/
    public void setYAxisLabelsFontSize(int fontSize) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(fontSize)}, this, changeQuickRedirect, false, 406, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same lookup as setXAxisLabelsFontSize, for the left axis.
        int resId = getResource("px_" + fontSize);
        if (chart != null && resId != 0) {
            chart.getAxisLeft().setTextSize(Utils.convertPixelsToDp(getResources().getDimensionPixelSize(resId)));
        }
    }

    /**
     * 23、设置Y轴最小值
     **/
    public void setYAxisMin(float min) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(min)}, this, changeQuickRedirect, false, 407, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (chart != null) {
            // Also moves the bottom of the area fill, because getFillLinePosition reads this
            // minimum.
            chart.getAxisLeft().setAxisMinimum(min);
        }
    }

    /**
     * 24、设置Y轴最大值
     **/
    public void setYAxisMax(float max) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(max)}, this, changeQuickRedirect, false, 408, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (chart != null) {
            chart.getAxisLeft().setAxisMaximum(max);
        }
    }

    /**
     * 25、设置X轴最小值
     **/
    public void setXAxisMin(float min) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(min)}, this, changeQuickRedirect, false, 409, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (chart != null) {
            // x-values are point indexes, so a minimum of 0 starts the axis at each series' first
            // point.
            chart.getXAxis().setAxisMinimum(min);
        }
    }

    /**
     * 26、设置X轴最大值
     **/
    public void setXAxisMax(float max) {
        if (PatchProxy.proxy(new Object[]{Float.valueOf(max)}, this, changeQuickRedirect, false, 410, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (chart != null) {
            chart.getXAxis().setAxisMaximum(max);
        }
    }

    /**
     * 27、设置Y轴坐标的轴标色
     **/
    public void setYAxisLabelsFontColor(String fontHexColor) {
        if (PatchProxy.proxy(new Object[]{fontHexColor}, this, changeQuickRedirect, false, 411, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (chart != null) {
                chart.getAxisLeft().setTextColor(Color.parseColor(fontHexColor));
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/chart/view/LineChartView");
        }
    }

    /**
     * 28、设置Y轴网格线
     **/
    public void setYGridLineWidth(int widthDp) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(widthDp)}, this, changeQuickRedirect, false, 412, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int resId = getResource("px_" + widthDp);
        if (chart != null && resId != 0) {
            chart.getAxisLeft().setGridLineWidth(Utils.convertPixelsToDp(getResources().getDimensionPixelSize(resId)));
        }
    }

    public void setPageSize(int pageSize) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(pageSize)}, this, changeQuickRedirect, false, 413, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.pageSize = pageSize;
        // Zooms again only once data is loaded. Example: with 30 points, pageSize 10 and a current
        // scale of 1.5, the factor is 3 / 1.5 = 2, which gives an absolute scale of 3.
        if (chart != null && maxDataCount > 0) {
            float scaleX = (float) maxDataCount / this.pageSize;
            chart.zoom(scaleX / chart.getScaleX(), 1f, 0, 0);
        }
    }

    /**
     * Sets the left axis line width; positive values are passed to the library as given.
     */
    public void setAxisLineWidth(int dp) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(dp)}, this, changeQuickRedirect, false, 414, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (chart != null) {
            // Zero or below hides the line by drawing it 1 wide in a fully transparent color. A
            // positive value only sets the width, so a line hidden earlier stays transparent.
            if (dp <= 0) {
                chart.getAxisLeft().setAxisLineWidth(1);
                chart.getAxisLeft().setAxisLineColor(Color.parseColor("#00ffffff"));
            } else {
                chart.getAxisLeft().setAxisLineWidth(dp);
            }
        }
    }

    /**
     * Reuses BGLineType to choose which axes gesture scaling may act on.
     */
    public void setScaleMode(BGLineType scaleMode) {
        if (PatchProxy.proxy(new Object[]{scaleMode}, this, changeQuickRedirect, false, 415, new Class[]{BGLineType.class}, Void.TYPE).isSupported) {
            return;
        }
        if (chart != null) {
            switch (scaleMode) {
                case X://X轴
                    chart.setPinchZoom(false);//是否强制X轴和Y轴的缩放比例保持一致 默认false，X、Y轴单独缩放
                    chart.setScaleXEnabled(true);
                    chart.setScaleYEnabled(false);
                    break;
                case Y://Y轴
                    chart.setPinchZoom(false);//是否强制X轴和Y轴的缩放比例保持一致 默认false，X、Y轴单独缩放
                    chart.setScaleXEnabled(false);
                    chart.setScaleYEnabled(true);
                    break;
                case XY:
                    // XY turns on pinch zoom so both axes scale together.
                    chart.setPinchZoom(true);//是否强制X轴和Y轴的缩放比例保持一致 默认false，X、Y轴单独缩放
                    chart.setScaleEnabled(true);
                    break;
                case NONE://没有背景线条
                    chart.setPinchZoom(false);//是否强制X轴和Y轴的缩放比例保持一致 默认false，X、Y轴单独缩放
                    chart.setScaleEnabled(false);
                    break;
            }
        }
    }

    /**
     * 获取资源
     *
     * @param resName 资源名称
     * @return 对应资源名称的int值, 初始值为0, 异常不影响程序其它功能
     */
    public int getResource(String resName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resName}, this, changeQuickRedirect, false, 416, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        try {
            // Reads the static field of R.dimen with this name, for example 'px_24', and returns
            // its resource id; getInt ignores its argument for a static field. A missing name is
            // logged and 0 is returned.
            Field field = R.dimen.class.getField(resName);
            return field.getInt(resName);
        } catch (NoSuchFieldException e) {
            LocalLog.log(e, "com/ymt360/app/business/chart/view/LineChartView");
        } catch (IllegalAccessException e) {
            LocalLog.log(e, "com/ymt360/app/business/chart/view/LineChartView");
        }
        return 0;
    }

    public void setCheckDataPost(String function) {
        if (PatchProxy.proxy(new Object[]{function}, this, changeQuickRedirect, false, 417, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty function is ignored. Otherwise the listener from setXCategoriesSet is
        // replaced by one that only records the event, so LineChartView$1 no longer rebuilds the
        // marker on selection.
        if (chart != null && function != null && !TextUtils.isEmpty(function)) {
            chart.setOnChartValueSelectedListener(new LineChartView$2(this, function));
        }
    }

    /**
     * Stores the marker text unit and forwards it if the marker already exists; createMakerView
     * applies it to a marker built later.
     */
    public void setUint(String unit) {
        if (PatchProxy.proxy(new Object[]{unit}, this, changeQuickRedirect, false, 418, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.unit = unit;
        if (detailsMarkerView != null) {
            detailsMarkerView.setTextUnit(this.unit);
        }
    }

    /**
     * Same store-and-forward pattern as setUint, for the marker titles.
     */
    public void setDesTitleList(List<String> desTitleList) {
        if (PatchProxy.proxy(new Object[]{desTitleList}, this, changeQuickRedirect, false, 419, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.desTitleList = desTitleList;
        if (detailsMarkerView != null) {
            detailsMarkerView.setDesTitleList(desTitleList);
        }
    }

    /**
     * Same store-and-forward pattern as setUint, for the marker color.
     */
    public void setMarketColor(String colorBlock) {
        if (PatchProxy.proxy(new Object[]{colorBlock}, this, changeQuickRedirect, false, 420, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.marketColor = colorBlock;
        if (detailsMarkerView != null) {
            detailsMarkerView.setMarketColor(marketColor);
        }
    }

    /**
     * Same pattern again, for the marker display mode.
     */
    public void setShowType(String showType) {
        if (PatchProxy.proxy(new Object[]{showType}, this, changeQuickRedirect, false, 421, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.showType = showType;
        if (detailsMarkerView != null) {
            detailsMarkerView.setShowType(showType);
        }
    }

    /**
     * Builds or refreshes the detail marker and installs it on the chart along with position and
     * round markers; it is called from setXCategoriesSet and from LineChartView$1.
     */
    public void createMakerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 422, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (chart != null) {
            // The marker view is created once and reused, and later calls only refresh its
            // categories.
            if (detailsMarkerView == null) {
                detailsMarkerView = new DetailsMarkerView(getContext(), xCategories);
            } else {
                detailsMarkerView.setValues(xCategories);
            }
            // All stored marker settings are pushed on every call, so values given to setters
            // before the marker existed apply here.
            detailsMarkerView.setLineChartData(lineChartDataList);
            detailsMarkerView.setDesTitleList(desTitleList);
            detailsMarkerView.setTextUnit(unit);
            detailsMarkerView.setChartView(chart);
            detailsMarkerView.setMarketColor(marketColor);
            detailsMarkerView.setShowType(showType);
            chart.setDetailsMarkerView(detailsMarkerView);
            //xy轴底部坐标背景
            PositionMarker positionMarker = new PositionMarker(getContext());
            chart.setPositionMarker(positionMarker);
            chart.setRoundMarker(new RoundMarker(getContext()));
        }
    }

    /*
     *设置x轴的颜色
     */
    public void setXAxisLineColor(String xAxisLineHexColor) {
        if (PatchProxy.proxy(new Object[]{xAxisLineHexColor}, this, changeQuickRedirect, false, 423, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (chart != null) {
                chart.getXAxis().setAxisLineColor(Color.parseColor(xAxisLineHexColor));//X轴
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/chart/view/LineChartView");
        }
    }

    /*
     *设置Y轴网格线的颜色
     */
    public void setYAxisGridLineColor(String yAxisGridLineHexColor) {
        if (PatchProxy.proxy(new Object[]{yAxisGridLineHexColor}, this, changeQuickRedirect, false, 424, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (chart != null) {
                chart.getAxisLeft().setGridColor(Color.parseColor(yAxisGridLineHexColor));
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/chart/view/LineChartView");
        }
    }

    /*
     *设置Y轴每格之间的距离
     */
    public void setYDashPathEffect(float[] yfloat) {
        if (PatchProxy.proxy(new Object[]{yfloat}, this, changeQuickRedirect, false, 425, new Class[]{float[].class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            if (chart != null) {
                // yfloat[0] is the dash length and yfloat[1] the gap. An array with fewer than two
                // values throws, is caught and logged, and the grid stays as it was. A later
                // setChartBGLineStyle call sets the left grid dash again.
                chart.getAxisLeft().setGridDashedLine(new DashPathEffect(new float[]{yfloat[0], yfloat[1]}, 0));
            }
        } catch (Exception e) {
            LocalLog.log(e, "com/ymt360/app/business/chart/view/LineChartView");
        }
    }

    /*
     *点击空白区域跳转
     */
    public void onClick(String function) {
        if (PatchProxy.proxy(new Object[]{function}, this, changeQuickRedirect, false, 426, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (chart != null) {
            // The chart gets a click listener that records an 'open' event for page and opens the
            // page named by function; each call replaces the previous listener.
            chart.setOnClickListener(new LineChartView$3(this, function));
        }
    }

    /**
     * Sets the statistics category that LineChartView$3 reads at click time.
     */
    public void setPage(String page) {
        this.page = page;
    }

    /**
     * Value-label formatter with thousands grouping and a fixed number of decimals; dataSetList
     * installs it with 0 digits.
     */
    public class DefaultValueFormatter implements IValueFormatter {
        public static ChangeQuickRedirect changeQuickRedirect;

        protected DecimalFormat decimalFormat;
        protected int decimalDigits;

        public DefaultValueFormatter(int digits) {
            setDecimalDigits(digits);
        }

        /**
         * Sets up the formatter with a new number of digits.
         */
        public void setDecimalDigits(int digits) {
            if (PatchProxy.proxy(new Object[]{Integer.valueOf(digits)}, this, changeQuickRedirect, false, 435, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            this.decimalDigits = digits;
            StringBuffer b = new StringBuffer();
            // Builds the fraction part: 0 digits add nothing and 2 digits add '.00', giving
            // '###,###,###,##0.00'.
            for (int i = 0; i < digits; i++) {
                if (i == 0)
                    b.append(".");
                b.append("0");
            }

            decimalFormat = new DecimalFormat("###,###,###,##0" + b.toString());
        }

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Float.valueOf(value), entry, Integer.valueOf(dataSetIndex), viewPortHandler}, this, changeQuickRedirect, false, 436, new Class[]{Float.TYPE, Entry.class, Integer.TYPE, ViewPortHandler.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Example with 0 digits: 1234.6 becomes '1,235' where the locale groups with commas.
            // While decimalFormat is null the result is empty.
            return decimalFormat != null ? decimalFormat.format(value) : "";
        }

        public int getDecimalDigits() {
            return decimalDigits;
        }
    }


    /**
     * X-axis label formatter that maps a value to the category at that index, reading xCategories
     * at format time.
     */
    private class Formatter extends ValueFormatter {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public String formatValue(float value) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Float.valueOf(value)}, this, changeQuickRedirect, false, 437, new Class[]{Float.TYPE}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The cast truncates, so 2.0 and 2.7 both read index 2. An index at or past the list
            // size gives an empty label; a negative index throws from get, is logged, and also
            // gives an empty label.
            int index = (int) value;
            try {
                if (index < xCategories.size()) {
                    return xCategories.get(index);
                }
            } catch (Exception e) {
                LocalLog.log(e, "com/cyrotec/app/business/chart/view/LineChartView$Formatter");
            }
            return "";
        }

        @Override
        public int getDecimalDigits() {
            return 1;
        }
    }

    /**
     * Grid line style chosen in setChartBGLineStyle.
     */
    public enum BGLineStyle {
        Dotted,//断续线
        Solid;//实线
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Selects grid axes in setChartBGLineType and gesture-scalable axes in setScaleMode.
     */
    public enum BGLineType {
        X,//X轴
        Y,//Y轴
        XY,//XY轴
        NONE;//没有背景线条
        public static ChangeQuickRedirect changeQuickRedirect;
    }

}
