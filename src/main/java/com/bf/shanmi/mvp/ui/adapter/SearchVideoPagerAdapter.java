/*
 * Backs a ViewPager with a fixed fragment list and a matching list of page titles. The fragment
 * and title at the same index make up one page.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class SearchVideoPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    private List<String> mTitles;

    public SearchVideoPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public int getCount() {
        // The number of pages follows the fragment list. getPageTitle fails if the titles list is
        // shorter.
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is based on the fragment instance, so swapping in a new fragment at a
        // position makes FragmentPagerAdapter create a new page instead of reusing the cached one.
        return mFragments.get(position).hashCode();
    }
}
