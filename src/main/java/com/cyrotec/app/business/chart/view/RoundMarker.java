/*
 * Draws a round chart marker whose ring color follows the highlighted entry. Each refresh first
 * runs MarkerView's own layout. Then, when the entry is a LineEntry, its color string becomes the
 * stroke of the image's GradientDrawable.
 */
package com.cyrotec.app.business.chart.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cyrotec.app.R;
import com.cyrotec.app.business.chart.entity.LineEntry;

public class RoundMarker extends MarkerView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView colorImage;

    public RoundMarker(Context context) {
        super(context, R.layout.yi_layout_roundmarker_statistic_marker);
        colorImage = findViewById(R.id.ivColor);
    }

    public void setColor(String color) {
        if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 440, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The stroke is changed only when the image holds a GradientDrawable. Its width comes from
        // a dimension resource, and Color.parseColor throws IllegalArgumentException for an
        // unparseable string.
        if (colorImage != null && colorImage.getDrawable() instanceof GradientDrawable) {
            GradientDrawable drawable = (GradientDrawable) colorImage.getDrawable();
            drawable.setStroke(getContext().getResources().getDimensionPixelOffset(R.dimen.ymtpx_1), Color.parseColor(color));
        }
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (PatchProxy.proxy(new Object[]{e, highlight}, this, changeQuickRedirect, false, 441, new Class[]{Entry.class, Highlight.class}, Void.TYPE).isSupported) {
            return;
        }
        super.refreshContent(e, highlight);
        // Entries that are not LineEntry leave the ring color from the previous refresh.
        if (e instanceof LineEntry) {
            setColor(((LineEntry) e).color);
        }
    }
}
