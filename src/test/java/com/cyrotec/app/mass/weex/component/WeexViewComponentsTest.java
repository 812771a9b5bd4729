package com.cyrotec.app.mass.weex.component;

import static com.cyrotec.app.testing.WeexPage.prop;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.cyrotec.app.business.YmtComponentActivity;
import com.cyrotec.app.testing.WeexPage;
import com.github.mikephil.charting.data.LineData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The view components a page shows by their tags, given the props the page sends. */
@RunWith(RobolectricTestRunner.class)
public class WeexViewComponentsTest {

    private WeexPage page;

    @Before
    public void setUp() {
        page = new WeexPage(Robolectric.buildActivity(YmtComponentActivity.class).setup().get());
    }

    /** Job: ymt-line-chart draws the page's lines over its x labels. */
    @Test
    public void lineChartShowsThePagesLinesAndXLabels() throws Exception {
        WXLineChartView chart = page.show("ymt-line-chart");
        prop(chart, "xCategoriesSet", "[\"05-01\",\"05-02\"]");
        prop(chart, "dataSetList", "[{\"dataName\":\"garlic\",\"dataList\":[2.1,2.4],\"lineColor\":[\"#ff0000\"]},"
                + "{\"dataName\":\"ginger\",\"dataList\":[5,4.5],\"lineColor\":[\"#00ff00\"]}]");

        LineData data = (LineData) chart.getHostView().getLineChart().getData();
        assertEquals(2, data.getDataSetCount());
        assertEquals("garlic", data.getDataSetByIndex(0).getLabel());
        assertEquals(4.5f, data.getDataSetByIndex(1).getEntryForIndex(1).getY(), 0f);
        assertEquals("05-02", chart.getHostView().getLineChart().getXAxis().getValueFormatter().getFormattedValue(1f, null));
    }

    /** Job: ymt-richtext shows each value the page gives it. */
    @Test
    public void richTextShowsEachValueInTurn() throws Exception {
        YmtRichText text = page.show("ymt-richtext");
        prop(text, "value", "garlic 2.1/jin");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("garlic 2.1/jin", text.getHostView().getText().toString());

        prop(text, "value", "ginger 4.5/jin");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ginger 4.5/jin", text.getHostView().getText().toString());
    }

    /** Job: ymt-price-input keeps a typed price within maxNumber and two decimals. */
    @Test
    public void priceInputKeepsThePriceWithinMaxNumberAndTwoDecimals() throws Exception {
        WXPriceInput input = page.show("ymt-price-input");
        prop(input, "maxNumber", 100.0);

        assertEquals("15", type(input.getHostView(), "150"));
        input.getHostView().setText("");
        assertEquals("12.34", type(input.getHostView(), "12.345"));
    }

    /** Rule: with decimals refused, or isInteger, the price takes whole numbers only. */
    @Test
    public void priceInputRefusingDecimalsTakesWholeNumbersOnly() throws Exception {
        WXPriceInput noDecimals = page.show("ymt-price-input");
        prop(noDecimals, "allowDecimal", false);
        assertEquals("25", type(noDecimals.getHostView(), "2.5"));

        WXPriceInput integer = page.show("ymt-price-input");
        prop(integer, "isInteger", true);
        assertEquals("25", type(integer.getHostView(), "2.5"));
    }

    /** Types the keys one by one, as the keyboard commits them; answers what the box shows. */
    private static String type(EditText box, String keys) {
        for (char key : keys.toCharArray()) {
            box.getText().append(key);
        }
        return box.getText().toString();
    }
}
