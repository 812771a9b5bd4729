/*
 * Exposes a LineChartView to Weex pages as a component. The framework builds the chart in
 * initComponentHostView and keeps it in the view field, then calls the annotated setters as page
 * attributes arrive, and most of them forward the value to the chart. Setters that use the chart
 * skip the call while view is null. String and int codes are mapped to chart enums (zoomType,
 * lineType), and JSON strings are parsed into lists with JsonHelper before being handed over.
 * onActivityDestroy stops the chart's jobs after the parent cleanup.
 */
package com.cyrotec.app.mass.weex.component;

import android.content.Context;
import android.text.TextUtils;

import com.github.mikephil.charting.data.LineDataSet;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.cyrotec.app.business.chart.entity.LineChartData;
import com.cyrotec.app.business.chart.view.LineChartView;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.util.JsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图 内容
 */
public class WXLineChartView extends WXComponent<LineChartView> {
    /**
     * Chart created in initComponentHostView; until then it is null, which is why the forwarding
     * setters check it before each call.
     */
    private LineChartView view;

    public WXLineChartView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public WXLineChartView(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }


    /**
     * Parent cleanup runs first, then the chart's background jobs are stopped; the null check
     * covers an activity destroyed before the host view was created.
     */
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (view != null)
            view.destroyJobs();
    }

    /**
     * Keeps the new chart in view so the prop setters reach it directly, and returns the same
     * instance as the host view.
     */
    @Override
    public LineChartView initComponentHostView(Context context) {
        view = new LineChartView(context);

        return view;
    }

    /**
     * @param enable
     * @title if or not user can draggable
     */
    @WXComponentProp(name = "scrollEnable")
    public void setScrollEnable(boolean enable) {
        if (view != null)
            view.setScrollEnable(enable);
    }

    /**
     * The page attribute "data_key" goes unchanged to the chart's setCheckDataPost.
     */
    @WXComponentProp(name = "data_key")
    public void setCheckDataPost(String type) {
        if (view != null)
            view.setCheckDataPost(type);
    }


    /**
     * Overrides the base background handling without calling super, so the colour string goes only
     * to setChartBackground on the chart.
     */
    @Override
    @WXComponentProp(name = "backgroundColor")
    public void setBackgroundColor(String color) {
        if (view != null)
            view.setChartBackground(color);
    }

    @WXComponentProp(name = "zoomType")
    public void setZoomType(String type) {
        if (view != null) {
            // Maps zoomType names to BGLineType; an unknown name such as "zoomTypeZ" falls back to
            // NONE, the same as "zoomTypeNone".
            switch (type) {
                case "zoomTypeNone":
                    view.setScaleMode(LineChartView.BGLineType.NONE);
                    break;
                case "zoomTypeX":
                    view.setScaleMode(LineChartView.BGLineType.X);
                    break;
                case "zoomTypeY":
                    view.setScaleMode(LineChartView.BGLineType.Y);
                    break;
                case "zoomTypeXY":
                    view.setScaleMode(LineChartView.BGLineType.XY);
                    break;
                default:
                    view.setScaleMode(LineChartView.BGLineType.NONE);
                    break;
            }

        }
    }

    /**
     * @param show
     * @title is show cell data
     */
    @WXComponentProp(name = "dataLabelShow")
    public void setDataLabelShow(boolean show) {
        if (view != null)
            view.setDataLabelShow(show);
    }

    /**
     * @param fontSize
     * @title scale by font size
     */
    @WXComponentProp(name = "xAxisLabelsFontSize")
    public void setXAxisLabelsFontSize(int fontSize) {
        if (view != null)
            view.setXAxisLabelsFontSize(fontSize);
    }

    @WXComponentProp(name = "xAxisLabelsFontColor")
    public void setXAxisLabelsFontColor(String labelColor) {
        if (view != null)
            view.setXAxisLabelsFontColor(labelColor);
    }

    @WXComponentProp(name = "xAxisLineColor")
    public void setXAxisLineColor(String color) {
        if (view != null)
            view.setXAxisLineColor(color);
    }

    @WXComponentProp(name = "yAxisGridLineColor")
    public void setYAxisGridLineColor(String color) {
        if (view != null)
            view.setYAxisGridLineColor(color);
    }

    /**
     * The dash pattern array is passed as given to setYDashPathEffect.
     */
    @WXComponentProp(name = "yDashPathEffect")
    public void setYDashPathEffect(float[] data) {
        if (view != null)
            view.setYDashPathEffect(data);
    }

    /**
     * Note the prop name says xAxisGridLineWidth while the chart call is setXGridLineWidth; the
     * value is forwarded unchanged.
     */
    @WXComponentProp(name = "xAxisGridLineWidth")
    public void setXAxisGridLineWidth(int width) {
        if (view != null)
            view.setXGridLineWidth(width);
    }


    @WXComponentProp(name = "yAxisVisible")
    public void setYAxisVisible(boolean visible) {
        if (view != null)
            view.setYAxisVisible(visible);
    }

    @WXComponentProp(name = "yAxisLabelsFontSize")
    public void setYAxisLabelsFontSize(int fontSize) {
        if (view != null)
            view.setYAxisLabelsFontSize(fontSize);
    }

    @WXComponentProp(name = "yAxisLabelsFontColor")
    public void setYAxisLabelsFontColor(String labelColor) {
        if (view != null)
            view.setYAxisLabelsFontColor(labelColor);
    }

    @WXComponentProp(name = "yAxisGridLineWidth")
    public void setYAxisGridLineWidth(int width) {
        if (view != null)
            view.setYGridLineWidth(width);
    }

    /**
     * Overloads the int setter above by parameter type only; the name in the annotation, not the
     * method name, binds it to the yAxisAllowDecimals attribute.
     */
    @WXComponentProp(name = "yAxisAllowDecimals")
    public void setYAxisGridLineWidth(boolean yAxisAllowDecimals) {
        // Accepted but intentionally ignored.
    }

    @WXComponentProp(name = "yAxisMin")
    public void setYAxisMin(float yAxisMin) {
        if (view != null)
            view.setYAxisMin(yAxisMin);
    }

    @WXComponentProp(name = "yAxisMax")
    public void setYAxisMax(float yAxisMax) {
        if (view != null)
            view.setYAxisMax(yAxisMax);
    }

    @WXComponentProp(name = "xAxisMin")
    public void setXAxisMinh(float xAxisMin) {
        if (view != null)
            view.setXAxisMin(xAxisMin);
    }

    @WXComponentProp(name = "xAxisMax")
    public void setXAxisMax(float xAxisMax) {
        if (view != null)
            view.setXAxisMax(xAxisMax);
    }

    @WXComponentProp(name = "lineSelectedXY")
    public void setIndex(String key) {
        if (view != null)
            try {
                // Expects "a-b", e.g. "2-5" calls selectedIndex(5, 2), so the second segment is
                // the first argument; segments past two are ignored and a single segment does
                // nothing.
                String[] indexs = key.split("-");
                if (indexs.length >= 2)
                    view.selectedIndex(Integer.parseInt(indexs[1]), Integer.parseInt(indexs[0]));
            } catch (Exception e) {
                // A null key or a non-numeric part throws here; it is logged and printed, and no
                // selection call is made.
                LocalLog.log(e,"com/ymt360/app/mass/weex/component/WXLineChartView");
                e.printStackTrace();
            }
    }

    /**
     * The tooltip suffix text is forwarded to the chart's setUint.
     */
    @WXComponentProp(name = "tooltipValueSuffix")
    public void setTooltipValueSuffix(String type) {
        if (view != null)
            view.setUint(type);
    }

    @WXComponentProp(name = "legendEnabled")
    public void setLegendEnabled(boolean set) {
        if (view != null)
        view.setLegendEnabled(set);
    }

    @WXComponentProp(name = "markerShow")
    public void setMarkerShow(boolean show) {
        if (view != null)
        view.setMarkerShow(show);
    }

    @WXComponentProp(name = "crosshairsShow")
    public void setCrosshairsShow(boolean crosshairsShow) {
        if (view != null)
        view.setCrosshairsShow(crosshairsShow);
    }

    @WXComponentProp(name = "yAxisCrosshairColor")
    public void setYAxisCrosshairColor(String eAxisCrosshairColor) {
        if (view != null)
        view.setYAxisCrosshairColor(eAxisCrosshairColor);
    }

    @WXComponentProp(name = "pageSize")
    public void setPageSize(int pageSize) {
        if (view != null)
        view.setPageSize(pageSize);
    }

    /**
     * Takes a JSON string array, e.g. ["Mon","Tue"], and hands the resulting List<String> to the
     * chart as x categories.
     */
    @WXComponentProp(name = "xCategoriesSet")
    public void setXCategoriesSet(String json) {
        if (view != null) {
            List<String> list = JsonHelper.jsonToList(json,String[].class);
            view.setXCategoriesSet(list);
        }
    }


    /**
     * Takes a JSON array of LineChartData objects and passes the parsed list to dataSetList on the
     * chart.
     */
    @WXComponentProp(name = "dataSetList")
    public void setLineData(String json) {
        if (view != null) {
            List<LineChartData> list = JsonHelper.jsonToList(json,LineChartData[].class);
            view.dataSetList(list);
        }
    }



    @WXComponentProp(name = "tooltipEnabled")
    public void setTooltipEnabled(boolean set) {
        if (view != null)
        view.setTooltipEnabled(set);
    }

    @WXComponentProp(name = "yAxisLineWidth")
    public void setYAxisLineWidth(int axisLineWidth) {
        if (view != null)
        view.setAxisLineWidth(axisLineWidth);
    }

    @WXComponentProp(name = "lineType")
    public void setLineType(int lineType) {
        if (view != null) {
            // Codes map to LineDataSet.Mode: 0 linear, 1 stepped, 2 cubic Bézier, 3 horizontal
            // Bézier; any other value, e.g. -1 or 7, also gives HORIZONTAL_BEZIER.
            switch (lineType) {
                case 0:
                    view.setLineType(LineDataSet.Mode.LINEAR);
                    break;
                case 1:
                    view.setLineType(LineDataSet.Mode.STEPPED);
                    break;
                case 2:
                    view.setLineType(LineDataSet.Mode.CUBIC_BEZIER);
                    break;
                case 3:
                    view.setLineType(LineDataSet.Mode.HORIZONTAL_BEZIER);
                    break;
                default:
                    view.setLineType(LineDataSet.Mode.HORIZONTAL_BEZIER);
                    break;
            }
        }
    }

    /**
     * The attribute value is passed to the chart's onClick each time the prop is set.
     */
    @WXComponentProp(name = "setClick")
    public void setClick(String type) {
        if (view != null)
        view.onClick(type);
    }

    @WXComponentProp(name = "page")
    public void setPage(String page) {
        if (view != null)
        view.setPage(page);
    }
    @WXComponentProp(name = "descTitle")
    public void setTitleDescTitle(String desc_Title) {
        if (view != null) {
            // A null or empty value makes no call, so the chart's titles are not touched; a value
            // is read as a JSON string array like ["a","b"].
            if (!TextUtils.isEmpty(desc_Title)) {
                try {
                    // desc_Title  : "desc_Title : "["xxxx","yyyy"];
                    List<String> list = JsonHelper.jsonToList(desc_Title,String[].class);
                    view.setDesTitleList(list);
                } catch (Exception e) {
                    // On a parse failure the error is logged and the chart gets an empty title
                    // list.
                    LocalLog.log(e,"com/ymt360/app/mass/weex/component/WXLineChartView");
                    view.setDesTitleList(new ArrayList<>());
                }
            }
        }
    }
    @WXComponentProp(name = "marketColor")
    public void setMarketColor(String color) {
        if (view != null) {
            // An empty or null colour makes no call on the chart.
            if (!TextUtils.isEmpty(color))
                view.setMarketColor(color);
            }
    }
    @WXComponentProp(name = "showType")
    public void setShowType(String type) {
        if (view != null) {
            // An empty or null type makes no call on the chart.
            if (!TextUtils.isEmpty(type))
                view.setShowType(type);
        }
    }

}
