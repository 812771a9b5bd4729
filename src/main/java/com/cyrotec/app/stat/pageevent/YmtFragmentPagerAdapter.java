package com.cyrotec.app.stat.pageevent;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * Pager adapter that tells its PageEventFragment pages whether the pager shows them, so that only
 * the current page counts as visible for the page event log.
 */
public abstract class YmtFragmentPagerAdapter extends FragmentPagerAdapter {
    private Object primaryItem;

    public YmtFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item != primaryItem && item instanceof PageEventFragment) {
            ((PageEventFragment) item).setViewPagerVisible(false);
        }
        return item;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object == primaryItem) {
            return;
        }
        if (primaryItem instanceof PageEventFragment) {
            ((PageEventFragment) primaryItem).setViewPagerVisible(false);
        }
        primaryItem = object;
        if (object instanceof PageEventFragment) {
            ((PageEventFragment) object).setViewPagerVisible(true);
        }
    }
}
