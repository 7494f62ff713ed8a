/*
 * Runs a keyword search and shows the results in three tabs backed by a ViewPager. Until the first
 * search mFragments is empty, so the pager has no pages. Each confirmed search replaces all three
 * fragments with new instances built for the keyword, refreshes the adapter, reattaches and shows
 * the tab strip, and restores the tab the user was on. ResultPagerAdapter reads mFragments and
 * mTitles directly, so both must have the same length once filled.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.ui.fragment.SearchAllListFragment;
import com.bf.shanmi.mvp.ui.fragment.SearchGroupListFragment;
import com.bf.shanmi.mvp.ui.fragment.SearchPeopleListFragment;
import com.bf.shanmi.view.ClearEditText;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IPresenter;

/**
 * 综合搜索：输入关键字后按 综合 / 用户 / 圈子 三个标签显示结果，每次搜索重建三个结果页
 */
public class SearchAllActivity extends BaseActivity {
    private ClearEditText etSearch;
    private SlidingTabLayout slSearch;
    private ViewPager vpSearch;

    private final String[] mTitles = {"综合", "用户", "圈子"};
    /**
     * Shared with ResultPagerAdapter: search empties and refills it, and getItem and getCount read
     * it.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private ResultPagerAdapter mAdapter;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_search_all;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        etSearch = findViewById(R.id.et_search);
        slSearch = findViewById(R.id.sl_search);
        vpSearch = findViewById(R.id.vp_search);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShanCommonUtil.hideSoftInput(SearchAllActivity.this, etSearch);
                finish();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is trimmed first, so input of only spaces counts as empty in
                    // search.
                    search(etSearch.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        mAdapter = new ResultPagerAdapter(getSupportFragmentManager());
        vpSearch.setAdapter(mAdapter);
        // With three pages and an offscreen limit of 3, every result page stays attached once
        // created, so switching tabs does not recreate it.
        vpSearch.setOffscreenPageLimit(mTitles.length);
        etSearch.requestFocus();
    }

    private void search(String condition) {
        if (TextUtils.isEmpty(condition)) {
            ToastUtils.showShort(this, "请输入搜索内容");
            return;
        }
        ShanCommonUtil.hideSoftInput(this, etSearch);
        // Read before the fragments are swapped, so a search from the 用户 tab (index 1) lands back
        // on index 1 instead of the first tab.
        int current = vpSearch.getCurrentItem();
        mFragments.clear();
        mFragments.add(SearchAllListFragment.newInstance(condition));
        mFragments.add(SearchPeopleListFragment.newInstance(condition, "", ""));
        mFragments.add(SearchGroupListFragment.newInstance(condition, "", ""));
        // Without POSITION_NONE from getItemPosition, this notify would keep the old fragments at
        // existing positions and the new keyword would not show.
        mAdapter.notifyDataSetChanged();
        slSearch.setVisibility(View.VISIBLE);
        // Reattached after the notify so the strip rebuilds its tabs from the adapter's current
        // titles.
        slSearch.setViewPager(vpSearch);
        vpSearch.setCurrentItem(current);
    }

    @Override
    public IPresenter obtainPresenter() {
        return null;
    }

    /**
     * Fragments are replaced on every search, so every page reports POSITION_NONE and is rebuilt.
     */
    private class ResultPagerAdapter extends FragmentStatePagerAdapter {
        ResultPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }
}
