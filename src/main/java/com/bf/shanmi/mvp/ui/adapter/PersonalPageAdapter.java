/*
 * Feeds a ViewPager from two parallel lists, one of fragments and one of tab titles. The same
 * position indexes both lists, so the title list must hold at least as many entries as the
 * fragment list.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class PersonalPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> mTitles;

    /**
     * The lists are kept by reference, so later changes to them show up in the pager.
     */
    public PersonalPageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> mTitles) {
        super(fm);
        this.fragments = fragments;
        this.mTitles = mTitles;
    }

    @Override
    public int getCount() {
        // The page count comes only from the fragment list, so the titles never set how many pages
        // there are.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // This is called for every page up to getCount, so a title list shorter than the fragment
        // list throws here.
        return mTitles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
