/*
 * Feeds a ViewPager with a fixed list of fragments and a matching list of tab titles. Page i uses
 * fragments.get(i) and titles.get(i).
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class SearchPeoplePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments;

    private List<String> mTitles;

    public SearchPeoplePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public int getCount() {
        // The page count comes only from the fragment list. The titles list needs at least as many
        // entries, or getPageTitle throws IndexOutOfBoundsException.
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
        // FragmentPagerAdapter tags each fragment it keeps with this id. Using the instance's
        // hashCode means a different fragment placed at the same position gets a new tag instead
        // of reusing the old page.
        return mFragments.get(position).hashCode();
    }
}
