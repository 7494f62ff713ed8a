/*
 * Supplies a ViewPager with a fixed set of fragments and their tab titles, held as two parallel
 * lists. Index i of the titles labels index i of the fragments, and the page count follows the
 * fragment list.
 */
package com.bf.shanmi.live.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class SuperLiveSquarePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private List<String> mTitles;

    public SuperLiveSquarePagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return mTitles.get(position);
    }

    @Override
    public Fragment getItem(int i) {
        return mFragments.get(i);
    }

    @Override
    public long getItemId(int position) {
        // Ties the id to the fragment instance rather than to its slot, so FragmentPagerAdapter
        // tags and reuses fragments by that identity.
        return mFragments.get(position).hashCode();
    }
}
