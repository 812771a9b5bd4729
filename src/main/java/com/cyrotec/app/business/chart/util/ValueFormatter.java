/*
 * Maps both of MPAndroidChart's formatter interfaces onto one hook, formatValue(float). Both
 * deprecated interface methods and every formatAxisValue/formatEntry overload end in formatValue,
 * so a subclass that overrides only formatValue changes all chart text it formats. Each
 * non-deprecated method first offers the call to Robust's PatchProxy with its own constant. If the
 * result is supported, the patched string is returned in place of the default. The default text is
 * String.valueOf(value).
 */
package com.cyrotec.app.business.chart.util;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class ValueFormatter implements IAxisValueFormatter, IValueFormatter {
	/**
	 * Shared by every instance and passed to each PatchProxy.proxy call below.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * Formats the specified float value used for the x-labels (along the x-axis).
	 *
	 * @param axis  the current axis being labeled
	 */
	@Deprecated
	@Override
	public String getFormattedValue(float value, AxisBase axis) {
		// Calls formatValue directly rather than formatAxisValue, so axis labels produced through
		// this interface method depend on formatValue alone, and the axis argument is ignored.
		return formatValue(value);
	}

	/**
	 * 用于格式化value tag
	 */
	@Deprecated
	@Override
	public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
		// The entry, data-set index and viewport handler are ignored; only the raw value reaches
		// formatValue.
		return formatValue(value);
	}

	/**
	 * 用于格式化value tag
	 */
	public String formatValue(float value) {
		// The float is boxed because proxy takes an Object array, while Float.TYPE describes the
		// primitive parameter.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(value)}, this, changeQuickRedirect, false, 362,
				new Class[]{Float.TYPE}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Default text keeps Java's float form, e.g. 3f gives "3.0" and 1.5f gives "1.5".
		return String.valueOf(value);
	}

	/**
	 * 格式化坐标轴
	 *
	 * @param axis  the current axis being labeled
	 */
	public String formatAxisValue(float value, AxisBase axis) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(value), axis}, this, changeQuickRedirect, false, 363,
				new Class[]{Float.TYPE, AxisBase.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// Default axis formatting ignores the axis and matches value formatting.
		return formatValue(value);
	}

	/**
	 * 用于格式化value tag
	 */
	public String formatEntry(BarEntry entry) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{entry}, this, changeQuickRedirect, false, 364,
				new Class[]{BarEntry.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// A bar entry is shown by its y value.
		return formatValue(entry.getY());
	}

	/**
	 * 用于格式化value tag
	 */
	public String formatEntry(float value, BarEntry entry) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(value), entry}, this, changeQuickRedirect, false, 365,
				new Class[]{Float.TYPE, BarEntry.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// The explicit value wins; the bar entry is not read on the default path.
		return formatValue(value);
	}

	/**
	 * 用于格式化value tag
	 */
	public String formatEntry(Entry entry) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{entry}, this, changeQuickRedirect, false, 366,
				new Class[]{Entry.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// A plain entry is shown by its y value.
		return formatValue(entry.getY());
	}

	/**
	 * 用于格式化value tag
	 */
	public String formatEntry(float value, PieEntry entry) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(value), entry}, this, changeQuickRedirect, false, 367,
				new Class[]{Float.TYPE, PieEntry.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// As with bars, the passed value is used and the pie entry is ignored.
		return formatValue(value);
	}

	/**
	 * 用于格式化value tag
	 */
	public String formatEntry(RadarEntry entry) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{entry}, this, changeQuickRedirect, false, 368,
				new Class[]{RadarEntry.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// A radar entry is shown by its y value.
		return formatValue(entry.getY());
	}

	/**
	 * 用于格式化value tag
	 */
	public String formatEntry(BubbleEntry entry) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{entry}, this, changeQuickRedirect, false, 369,
				new Class[]{BubbleEntry.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// A bubble is shown by its size, not its y value.
		return formatValue(entry.getSize());
	}

	/**
	 * 用于格式化value tag
	 */
	public String formatEntry(CandleEntry entry) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{entry}, this, changeQuickRedirect, false, 370,
				new Class[]{CandleEntry.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// A candle is shown by its high price only.
		return formatValue(entry.getHigh());
	}

}
