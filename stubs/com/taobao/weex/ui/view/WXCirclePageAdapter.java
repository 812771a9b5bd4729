// Stand-in for the Weex SDK's com.taobao.weex.ui.view.WXCirclePageAdapter: the pages of a slider.
// The stand-in shows each page once, in order, so a position is the real page's index.
package com.taobao.weex.ui.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WXCirclePageAdapter extends PagerAdapter {

    private final List<View> mViews = new ArrayList<>();

    public int getRealCount() {
        return mViews.size();
    }

    /** The position of the first real page. */
    public int getFirst() {
        return 0;
    }

    /** The real page shown at the given position. */
    public int getRealPosition(int position) {
        return position - getFirst();
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(getRealPosition(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
