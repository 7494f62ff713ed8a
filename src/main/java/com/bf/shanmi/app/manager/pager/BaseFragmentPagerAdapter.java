package com.bf.shanmi.app.manager.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础的FragmentPagerAdapter
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Both lists are stored by reference, not copied, so later changes to the caller's lists show
     * through in this adapter.
     */
    private List<String> tabList;
    private List<Fragment> fragmentList;

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        tabList = new ArrayList<>();
        fragmentList = new ArrayList<>();
    }

    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    public BaseFragmentPagerAdapter(FragmentManager fm, List<String> tabList, List<Fragment> fragmentList) {
        super(fm);
        this.tabList = tabList;
        this.fragmentList = fragmentList;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Needs a tab list at least as long as the fragment list. The one-list constructor and
        // setData(List) leave the title list unset.
        return this.tabList.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list counts as zero pages.
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    /**
     * Only swaps the reference. The caller must still call notifyDataSetChanged for the pager to
     * pick it up.
     */
    public void setData(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
    }

    public void setData(List<String> tabList, List<Fragment> fragmentList) {
        this.tabList = tabList;
        this.fragmentList = fragmentList;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every item as POSITION_NONE makes notifyDataSetChanged rebuild all pages, so
        // data swapped in by setData is shown.
        return POSITION_NONE;
    }
}
