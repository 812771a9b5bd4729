/*
 * Feeds a ViewPager-style pager from a fragment list that can be replaced. Page titles are read
 * from each fragment's arguments under PAGE_TITLE_ARG.
 */
package com.cyrotec.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyrotec.app.stat.pageevent.YmtFragmentPagerAdapter;

import java.util.List;

public class CommonFragmentAdapter extends YmtFragmentPagerAdapter {
    private List<Fragment> fragments;
    public static final String PAGE_TITLE_ARG = "PageTitle";

    public CommonFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;

    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = getItem(position);
        // Gives "" when the fragment has no arguments. A missing key makes Bundle.getString return
        // null.
        return fragment.getArguments() == null ? "" : fragment.getArguments().getString(PAGE_TITLE_ARG);
    }
    public void setFragments(List<Fragment> fragments) {
        // Replaces the list and refreshes the pager; a null list yields a count of 0.
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }
}
