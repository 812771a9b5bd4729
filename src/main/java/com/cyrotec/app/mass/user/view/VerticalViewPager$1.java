/*
 * Orders ItemInfo entries by ascending position. compare returns a negative value when ii1 comes
 * first, e.g. positions 2 and 5 give -3.
 */
package com.cyrotec.app.mass.user.view;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Comparator;

public final class VerticalViewPager$1 implements Comparator<VerticalViewPager.ItemInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    VerticalViewPager$1() {
    }

    @Override
    public int compare(VerticalViewPager.ItemInfo ii1, VerticalViewPager.ItemInfo ii2) {
        return ii1.position - ii2.position;
    }
}
