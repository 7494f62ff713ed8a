/*
 * Drives a search ViewPager with a list of fragments and a separate list of titles that can both
 * be replaced at runtime. getItemPosition returns POSITION_NONE, so notifyDataSetChanged rebuilds
 * every page. clear removes the fragments that FragmentPagerAdapter has already attached, so
 * replaced pages are not reused from the FragmentManager.
 */
package com.bf.shanmi.mvp.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

// 搜索ViewPagerAdapter
public class SearchPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager mFragmentManager;
    /**
     * Holds a transaction only for the length of a clear call; it is null at any other time.
     */
    private FragmentTransaction mCurTransaction;
    private Context mContext;
    /**
     * Starts empty, so getPageTitle throws for every position until setTitleList supplies at least
     * as many titles as there are fragments.
     */
    private List<String> pagerTitles = new ArrayList<>();
    private List<Fragment> mFragmentArrayList;

    public SearchPagerAdapter(FragmentManager fm, Context context, List<Fragment> fragmentArrayList) {
        super(fm);
        mFragmentManager = fm;
        mContext = context;
        // This list is kept by reference, and setFragmentList refills this same instance.
        mFragmentArrayList = fragmentArrayList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentArrayList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentArrayList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pagerTitles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * The list is cleared and refilled rather than replaced, so the caller's original list object
     * changes as well.
     */
    public void setFragmentList(List<Fragment> list) {
        mFragmentArrayList.clear();
        mFragmentArrayList.addAll(list);
    }

    public void setTitleList(List<String> list) {
        pagerTitles.clear();
        pagerTitles.addAll(list);
    }

    /**
     * This walks the current list size, so it must run before setFragmentList to cover the pages
     * being replaced.
     */
    public void clear(ViewGroup container) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        //这里删除更改后的fragment
        for (int i = 0; i < mFragmentArrayList.size(); i++) {
            // getItemId is not overridden here, so it returns the position. The tag rebuilt below
            // therefore matches the one FragmentPagerAdapter gave the fragment.
            long itemId = getItemId(i);
            String name = makeFragmentName(container.getId(), itemId);
            Fragment fragment = mFragmentManager.findFragmentByTag(name);
            if (fragment != null) {
                mCurTransaction.remove(fragment);
            }
        }
        // The transaction runs immediately and is allowed even after state is saved, so the
        // removed fragments are gone before the next instantiateItem looks them up.
        mCurTransaction.commitNowAllowingStateLoss();
        mCurTransaction = null;
    }

    private static String makeFragmentName(int viewId, long id) {
        // This is the tag format FragmentPagerAdapter uses for its fragments, built from the
        // container id and item id. If it differs, findFragmentByTag misses.
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    //解决notifyDataSetChanged数据刷新无效问题
    @Override
    public int getItemPosition(Object object) {
        // Marks every page as gone, so the pager destroys all pages and asks for them again from
        // the current list.
        return POSITION_NONE;
    }
}
