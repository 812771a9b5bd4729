package com.cyrotec.app.business.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.charts.LineChart;

/**
 * The line chart of LineChartView. It holds three markers for the selected point: the details
 * box (values of every line at that x), the position line and the round dot. They show only while
 * showMarker is on and a point is selected; destroyJobs lets go of them when the view goes away.
 */
public class MyLineChart extends LineChart {
    private boolean showMarker = true;
    private DetailsMarkerView detailsMarkerView;
    private PositionMarker positionMarker;
    private RoundMarker roundMarker;

    public MyLineChart(Context context) {
        super(context);
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowMarker(boolean showMarker) {
        this.showMarker = showMarker;
        invalidate();
    }

    public void setDetailsMarkerView(DetailsMarkerView detailsMarkerView) {
        this.detailsMarkerView = detailsMarkerView;
    }

    public void setPositionMarker(PositionMarker positionMarker) {
        this.positionMarker = positionMarker;
    }

    public void setRoundMarker(RoundMarker roundMarker) {
        this.roundMarker = roundMarker;
    }

    public boolean isMarkerAllNull() {
        return detailsMarkerView == null && positionMarker == null && roundMarker == null;
    }

    @Override
    public void highlightValue(Highlight high, boolean callListener) {
        super.highlightValue(high, callListener);
        Entry e = high == null || getData() == null ? null : getData().getEntryForHighlight(high);
        if (e == null || !showMarker) {
            return;
        }
        for (MarkerView marker : new MarkerView[]{detailsMarkerView, positionMarker, roundMarker}) {
            if (marker != null) {
                marker.setChartView(this);
                marker.refreshContent(e, high);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Highlight[] highlighted = getHighlighted();
        if (!showMarker || highlighted == null || highlighted.length == 0) {
            return;
        }
        Highlight high = highlighted[0];
        if (positionMarker != null) {
            positionMarker.draw(canvas, high.getDrawX(), high.getDrawY());
        }
        if (roundMarker != null) {
            roundMarker.draw(canvas, high.getDrawX(), high.getDrawY());
        }
        if (detailsMarkerView != null) {
            detailsMarkerView.draw(canvas, getPaddingLeft(), getPaddingTop());
        }
    }

    public void destroyJobs() {
        clearAnimation();
        detailsMarkerView = null;
        positionMarker = null;
        roundMarker = null;
    }
}
