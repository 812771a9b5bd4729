/*
 * Animates a number in a TextView from a start value to an end value with an accelerating
 * ValueAnimator, and shows each frame as money text. animateText uses the type string to choose
 * float or int steps. For int steps it first turns both bounds into whole-number strings with
 * formatNumber, then parses them back. It then attaches one of the two nested listeners, which
 * holds the target TextView. Each method first calls PatchProxy, and when the result is supported,
 * that result or an early return replaces the body.
 */
package com.cyrotec.app.sdk.pay.ymtinternal.util;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DecimalFormat;

public class AutoIncrementUtil {

    /**
     * Accepted values for animateText's type argument, compared with equals, so case and spelling
     * must match exactly.
     */
    public static final String floatType = "FloatType";
    public static final String intType = "IntType";
    public static ChangeQuickRedirect patchRedirect;

    public static void animateText(String type, final TextView textView, float minValue, float maxValue, boolean isDecimalFormat, int duration) {
        if (PatchProxy.proxy(new Object[]{type, textView, new Float(minValue), new Float(maxValue), new Byte(isDecimalFormat ? (byte) 1 : (byte) 0), new Integer(duration)}, null, patchRedirect, true, 10651, new Class[]{String.class, TextView.class, Float.TYPE, Float.TYPE, Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ValueAnimator valueAnimator = null;
        // The float path keeps fractions, so a frame value such as 12.37 reaches
        // StringUtil.formatMoneyDecimal unrounded.
        if (type.equals(floatType)) {
            //创建属性值变换对象
            valueAnimator = ValueAnimator.ofFloat(minValue, maxValue);
            valueAnimator.addUpdateListener(new FloatValueTextUpdater(textView));
        } else if (type.equals(intType)) {
            // Both bounds become whole numbers before ofInt: 9.6 becomes "10" with isDecimalFormat
            // and "9" without it, and parseInt then turns each string into an end of the int
            // range.
            String formattedMinValue = formatNumber(isDecimalFormat, minValue);

            String formattedMaxValue = formatNumber(isDecimalFormat, maxValue);
            //创建属性值变换对象
            valueAnimator = ValueAnimator.ofInt(Integer.parseInt(formattedMinValue), Integer.parseInt(formattedMaxValue));
            valueAnimator.addUpdateListener(new IntValueTextUpdater(textView));
        }
        //设置过渡时间
        valueAnimator.setDuration(duration);
        //设置加速插值器
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        //执行
        valueAnimator.start();
    }

    // Rounds to a whole number when isDecimalFormat is set, otherwise truncates
    public static String formatNumber(boolean isDecimalFormat, float value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isDecimalFormat ? (byte) 1 : (byte) 0), new Float(value)}, null, patchRedirect, true, 10652, new Class[]{Boolean.TYPE, Float.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String value1;
        if (isDecimalFormat) {
            // The pattern has no fraction digits or grouping, and DecimalFormat rounds half-even
            // by default, so 2.5 gives "2", 3.5 gives "4" and 12345.4 gives "12345", which stays
            // parsable by Integer.parseInt.
            DecimalFormat decimalFormat = new DecimalFormat("######0");
            value1 = decimalFormat.format(value);
        } else {
            // intValue drops the fraction toward zero, so 2.7 gives "2" and -2.7 gives "-2".
            value1 = String.valueOf(new Float(value).intValue());
        }
        return value1;
    }

    /**
     * The cast in onAnimationUpdate to float only works for animators built with ofFloat, which is
     * why animateText pairs this listener with that path.
     */
    private static final class FloatValueTextUpdater implements ValueAnimator.AnimatorUpdateListener {
        public static ChangeQuickRedirect patchRedirect;
        final TextView textView;

        FloatValueTextUpdater(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 10653, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                return;
            }
            //拿到此时的属性值
            float value = (float) animation.getAnimatedValue();

            this.textView.setText(StringUtil.formatMoneyDecimal(value));
        }
    }

    /**
     * Pairs with ofInt animators, and each int is widened to double so that it uses the same money
     * formatting as the float path.
     */
    private static final class IntValueTextUpdater implements ValueAnimator.AnimatorUpdateListener {
        public static ChangeQuickRedirect patchRedirect;
        final TextView textView;

        IntValueTextUpdater(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            if (PatchProxy.proxy(new Object[]{animation}, this, patchRedirect, false, 10654, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                return;
            }
            //拿到此时的属性值
            int value = (int) animation.getAnimatedValue();

            this.textView.setText(StringUtil.formatMoneyDecimal((double) value));
        }
    }
}
