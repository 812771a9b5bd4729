/*
 * Small view helpers: one sets an EditText hint drawn at a fixed size, and the others change one
 * vertical margin of a view while keeping the other three. Each runs its own body only when the
 * Robust PatchProxy does not take over the call.
 */
package com.cyrotec.app.business.common.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setHintWithSize(EditText editText, String hint, int size) {
        if (PatchProxy.proxy(new Object[]{editText, hint, new Integer(size)}, null, changeQuickRedirect, true, 1120, new Class[]{EditText.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        SpannableString ss = new SpannableString(hint);
        // The true flag reads size in dip, so 14 means 14dp whatever the screen density.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(size, true);
        // The span covers the whole hint, so only the hint text is resized, not what the user
        // types.
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(ss));
    }

    public static void setTopMargin(View view, int topMargin) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(topMargin)}, null, changeQuickRedirect, true, 1121, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Does nothing for a null view or for layout params that carry no margins. requestLayout
        // is needed because changing the params object in place does not lay the view out again by
        // itself.
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
            view.requestLayout();
        }
    }

    public static void setBottomMargin(View view, int bottomMargin) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(bottomMargin)}, null, changeQuickRedirect, true, 1122, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Same steps as setTopMargin, with only the bottom value replaced.
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, bottomMargin);
            view.requestLayout();
        }
    }
}
