/*
 * Renders a chart's pop-up marker for the highlighted entry. Each refresh shows a label picked by
 * the entry's x position. Below the label it shows either one formatted y value with a unit, or,
 * when showType is "hangqing_type", one row per series in lineChartData read at that x index. The
 * border color comes from setMarketColor when set, otherwise from a LineEntry or YMTPieEntry color
 * field. Numbers are divided by the constant from setConStant, formatted with grouping and two
 * decimals, and stripped of a trailing ".00". The setters only store state; refreshContent reads
 * it on the next highlight.
 */
package com.cyrotec.app.business.chart.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cyrotec.app.R;
import com.cyrotec.app.business.chart.entity.LineChartData;
import com.cyrotec.app.business.chart.entity.LineEntry;
import com.cyrotec.app.business.chart.entity.YMTPieEntry;
import com.cyrotec.app.tools.classmodifier.LocalLog;
import com.cyrotec.app.utils.ListUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Custom implementation of the MarkerView.
 *
 */
//点击弹出detailmarkerview
public class DetailsMarkerView extends MarkerView {
	public static ChangeQuickRedirect changeQuickRedirect;
	private TextView valueView;
	protected List<String> labels = new ArrayList<>();
	private TextView labelView;
	/**
	 * Divides every value in formatString; the default of 1 leaves values unchanged.
	 */
	private int divisor = 1;
	protected RelativeLayout container;
	private TextView unitView;
	protected String textUnit = "";
	protected List<LineChartData> lineChartData = new ArrayList<>();
	private LinearLayout multiContainer;
	/**
	 * Row titles for multi mode, used only when the list has exactly one title per series.
	 */
	private List<String> desTitles = new ArrayList<>();
	/**
	 * When non-empty, overrides the color carried by the entry.
	 */
	private String marketColor;
    /**
     * Only the exact string "hangqing_type" switches refreshContent into multi-row mode.
     */
    private String showType;

	public DetailsMarkerView(Context context) {
		super(context, R.layout.widget_layout_statistic_marker);
		container = findViewById(R.id.container);
		labelView = findViewById(R.id.tv_statistic_label);
		valueView = findViewById(R.id.tv_statistic_value);
		unitView = findViewById(R.id.tv_statistic_unit);
		multiContainer = findViewById(R.id.ll_multi);
	}

	/**
	 * Binds none of the view fields, so they stay null for markers built with this constructor.
	 */
	public DetailsMarkerView(Context context, int layoutResource) {
		super(context, layoutResource);
	}

	public DetailsMarkerView(Context context, List<String> values) {
		this(context);
		this.labels = values;
	}

	/**
	 * Both lists are stored as given, so later changes by the caller show up in the next refresh.
	 */
	public DetailsMarkerView(Context context, List<String> values, List<LineChartData> lineChartData) {
		this(context);
		this.labels = values;
		this.lineChartData = lineChartData;
	}

	public void setValues(List<String> values) {
		this.labels = values;
	}

	public List<LineChartData> getLineChartData() {
		return lineChartData;
	}

	public void setLineChartData(List<LineChartData> lineChartData) {
		this.lineChartData = lineChartData;
	}

	//设置marker边框颜色
	public void setMarkerViewColor(String color) {
		if (PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 371, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (container != null && container.getBackground() instanceof GradientDrawable) {
			GradientDrawable drawable = (GradientDrawable) container.getBackground();
			// The stroke width comes from a dimension resource; Color.parseColor throws
			// IllegalArgumentException for a string it cannot parse.
			drawable.setStroke(getContext().getResources().getDimensionPixelOffset(R.dimen.ymtpx_1), Color.parseColor(color));
		}
	}

	public void setTextUnit(String textUnit) {
		this.textUnit = textUnit;
	}

	public void setConStant(int constant) {
		this.divisor = constant;
	}

	public void updateValues(List<String> values) {
		this.labels = values;
	}

	@Override
	public void refreshContent(Entry e, Highlight highlight) {
		if (PatchProxy.proxy(new Object[]{e, highlight}, this, changeQuickRedirect, false, 372, new Class[]{Entry.class, Highlight.class}, Void.TYPE).isSupported) {
			return;
		}

		// MarkerView.refreshContent measures and lays out the marker. It runs here and again after
		// the text is filled in, so the final size matches the new content.
		super.refreshContent(e, highlight);
		try {
			// Color precedence: an explicit marketColor first, then the color field of a LineEntry
			// or YMTPieEntry; any other entry keeps the previous border.
			if(!TextUtils.isEmpty(marketColor)){
				setMarkerViewColor(marketColor);
			} else if (e instanceof LineEntry) {
				//设置marketview 颜色
				setMarkerViewColor(((LineEntry) e).color);
			} else if (e instanceof YMTPieEntry) {
				setMarkerViewColor(((YMTPieEntry) e).color);
			}
            //行情多数据展示
            if (!TextUtils.isEmpty(showType)&& "hangqing_type".equals(showType)) {
                valueView.setVisibility(View.GONE);
                unitView.setVisibility(View.GONE);
                multiContainer.setVisibility(View.VISIBLE);
                fillMultiValues(e);
            } else {
                valueView.setVisibility(View.VISIBLE);
                unitView.setVisibility(View.VISIBLE);
                multiContainer.setVisibility(View.GONE);
                // Zero skips formatting and shows "0"; the trailing space separates the number
                // from the unit text.
                if (e.getY() == 0) {
                    valueView.setText("0 ");
                } else {
                    valueView.setText(formatString(e.getY()) + " ");
                }
                unitView.setText(textUnit);

            }
			// The label row is filled in both modes.
			labelView.setText(concat(e));

		} catch (Exception e1) {
			LocalLog.log(e1, "com/ymt360/app/business/chart/view/DetailsMarkerView");
			e1.printStackTrace();
		}

		super.refreshContent(e, highlight);
	}

	private void fillMultiValues(Entry e) {
		if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 373, new Class[]{Entry.class}, Void.TYPE).isSupported) {
			return;
		}
		if (multiContainer != null && container != null) {
			// Makes the container wrap its content and adds padding; the single-value branch does
			// not undo these changes, so they remain on later refreshes.
			RelativeLayout.LayoutParams lpplain = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			container.setLayoutParams(lpplain);
			container.setPadding(getResources().getDimensionPixelSize(R.dimen.ymtpx_16),
					getResources().getDimensionPixelSize(R.dimen.ymtpx_4),
					getResources().getDimensionPixelSize(R.dimen.ymtpx_16),
					getResources().getDimensionPixelSize(R.dimen.ymtpx_4));
			multiContainer.setVisibility(View.VISIBLE);
			// The x value is truncated to pick the same position in every series, e.g. x 3.0 reads
			// element 3 of each dataList; an index past a list's end throws into refreshContent's
			// catch.
			int index = (int) e.getX();
			if (multiContainer != null) {
				// Clears the rows from the previous highlight so they do not pile up.
				multiContainer.removeAllViews();
			}

			for (int i = 0; i < lineChartData.size(); i++) {
				View child = LayoutInflater.from(getContext()).inflate(R.layout.yi_widget_layout_statistic_marker_multi_item, null);
				TextView textView = child.findViewById(R.id.tv_marker_item_value);
				TextView textViewUnit = child.findViewById(R.id.tv_statistic_unit);
				TextView textViewDec = child.findViewById(R.id.tv_marker_item_desc);
				// An empty unit hides the unit view instead of showing blank space.
				if (!TextUtils.isEmpty(textUnit)) {
					textViewUnit.setText(textUnit);
					textViewUnit.setVisibility(View.VISIBLE);
				} else {
					textViewUnit.setVisibility(View.GONE);
				}
				// A series with an empty list keeps the value text from the inflated layout.
				if (!ListUtil.isEmpty(lineChartData.get(i).dataList)) {
					if (lineChartData.get(i).dataList.get(index) == 0) {
						textView.setText("0 ");
					} else {
						textView.setText(formatString(lineChartData.get(i).dataList.get(index)) + " ");
					}

				}
				// A title is set only when the title count equals the series count and that title
				// is non-empty; otherwise the row keeps the layout's text.
				if (!ListUtil.isEmpty(desTitles) && desTitles.size() == lineChartData.size() && !TextUtils.isEmpty(desTitles.get(i))) {
					textViewDec.setText(desTitles.get(i));
				}
				multiContainer.addView(child);
			}
		}
	}

	/**
	 * Runs only MarkerView's refresh, without filling any labels or values.
	 */
	public void superRefreshContent(Entry e, Highlight highlight) {
		if (PatchProxy.proxy(new Object[]{e, highlight}, this, changeQuickRedirect, false, 374, new Class[]{Entry.class, Highlight.class}, Void.TYPE).isSupported) {
			return;
		}
		super.refreshContent(e, highlight);
	}


	public String formatString(float h) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Float(h)}, this, changeQuickRedirect, false, 375, new Class[]{Float.TYPE}, String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		// Example: h 123456 with divisor 100 gives "1,234.56", and h 5000 with divisor 1 gives
		// "5,000.00", which is trimmed to "5,000".
		DecimalFormat df = new DecimalFormat("#,##0.00");
		String hStr = df.format(h / divisor);
		if (hStr.endsWith(".00")) {
			hStr = hStr.substring(0, hStr.length() - 3);
		}
		return hStr;
	}

	@Override
	public MPPointF getOffset() {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 376, new Class[0], MPPointF.class);
		if (patchResult.isSupported) {
			return (MPPointF) patchResult.result;
		}
		// Centers the marker horizontally over the point with its bottom edge on it; the width
		// halves with integer division, so width 101 shifts by 50.
		return new MPPointF(-(getWidth() / 2), -getHeight());
	}

	public String concat(Entry entry) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{entry}, this, changeQuickRedirect, false, 377, new Class[]{Entry.class}, String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		float index = entry.getX();
		String result = "";
		try {
			// Truncated x selects the label, e.g. 2.7 selects labels.get(2); a negative x passes
			// the size check, makes get throw, and lands in the catch that returns "".
			if (labels != null && (int) index < labels.size()) {
				result = labels.get((int) index);
			} else if (entry instanceof PieEntry) {
				result = ((PieEntry) entry).getLabel();
			} else {
				// Fixed fallback text for entries with neither a label in the list nor a pie
				// label.
				result = "选中区域";
			}
		} catch (Exception e) {
			LocalLog.log(e, "com/ymt360/app/business/chart/view/DetailsMarkerView");
			result = "";
		}
		return result;
	}

	/**
	 * 单位转换
	 */
	public String concat(float v, String value) {
		PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Float(v), value}, this, changeQuickRedirect, false, 378, new Class[]{Float.TYPE, String.class}, String.class);
		if (patchResult.isSupported) {
			return (String) patchResult.result;
		}
		// BigDecimal is built from the float's exact value and rounded half-up to two places, so
		// concat(2.5f, "x") gives "x2.50元".
		return value + new BigDecimal(v).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "元";
	}

	public void setDesTitleList(List<String> list) {
		this.desTitles = list;
	}

	public void setMarketColor(String marketColor) {
		this.marketColor = marketColor;
	}

    public void setShowType(String showType) {
        this.showType = showType;
    }
}
