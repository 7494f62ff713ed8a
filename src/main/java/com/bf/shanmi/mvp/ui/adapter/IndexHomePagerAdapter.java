/*
 * Feeds a ViewPager a fixed list of prebuilt fragments and their tab titles, matched by index. The
 * fragment list sets the page count, so the titles list must have an entry for every fragment
 * position.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class IndexHomePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private List<String> mTitles;

    /**
     * @param fm         FragmentManager
     * @param mTitles    标题集合
     * @param mFragments Fragment 集合
     */
    public IndexHomePagerAdapter(FragmentManager fm, List<String> mTitles, List<Fragment> mFragments) {
        super(fm);
        this.mFragments = mFragments;
        this.mTitles = mTitles;
    }

    /**
     * 返回 Fragment 个数
     */
    @Override
    public int getCount() {
        return mFragments.size();
    }

    /**
     * 每个Fragment 对应的标题
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // A titles list shorter than the fragment list throws IndexOutOfBoundsException here.
        return mTitles.get(position);
    }

    /**
     * 获得Fragment 的方法
     */
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter builds each fragment's tag from this id. Using the instance's hash
        // means a different fragment object at the same position gets a new tag instead of reusing
        // the fragment already attached there.
        return mFragments.get(position).hashCode();
    }
}
