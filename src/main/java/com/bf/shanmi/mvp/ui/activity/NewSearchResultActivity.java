/*
 * Shows the results for one search word across four tabbed pages. initData reads the selTag extra
 * and shows it in a read-only field. It then gives all four fragments the same Bundle, which holds
 * the word under keyword. The pager and sliding tab layout show the fragments under the titles in
 * mTitles. Tapping the word field or the back icon finishes the activity.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.presenter.SearchResultPresenter;
import com.bf.shanmi.mvp.ui.fragment.NewSearchAllFragment;
import com.bf.shanmi.mvp.ui.fragment.NewSearchShanpaiFragment;
import com.bf.shanmi.mvp.ui.fragment.NewSearchUnLockFragment;
import com.bf.shanmi.mvp.ui.fragment.NewSearchUserFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class NewSearchResultActivity extends BaseActivity<SearchResultPresenter> implements IView {
    @BindView(R.id.sl)
    SlidingTabLayout sl;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.et_search_word)
    EditText et_search_word;


    /**
     * Page order here must match mTitles, because getPageTitle indexes mTitles by the same
     * position. A fifth fragment without a title would throw ArrayIndexOutOfBoundsException.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {"综合", "用户", "闪拍", "探索"};
    private MyPagerAdapter mAdapter;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_new_search_result;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The field only displays the search word. These calls turn off the cursor, key input and
        // focus, so a tap goes to OnClick instead of starting an edit.
        et_search_word.setText(getIntent().getStringExtra("selTag"));
        et_search_word.setCursorVisible(false);
        et_search_word.setKeyListener(null);
        et_search_word.setInputType(InputType.TYPE_NULL);
        et_search_word.setFocusable(false);
        // One Bundle is shared by all four fragments, and each reads keyword from it.
        Bundle bundle = new Bundle();
        bundle.putString("keyword", getIntent().getStringExtra("selTag"));

        NewSearchAllFragment newSearchAllFragment = new NewSearchAllFragment();
        newSearchAllFragment.setArguments(bundle);

        NewSearchUserFragment newSearchUserFragment = new NewSearchUserFragment();
        newSearchUserFragment.setArguments(bundle);

        NewSearchShanpaiFragment newSearchShanpaiFragment = new NewSearchShanpaiFragment();
        newSearchShanpaiFragment.setArguments(bundle);

        NewSearchUnLockFragment newSearchUnLockFragment = new NewSearchUnLockFragment();
        newSearchUnLockFragment.setArguments(bundle);

        mFragments.add(newSearchAllFragment);
        mFragments.add(newSearchUserFragment);
        mFragments.add(newSearchShanpaiFragment);
        mFragments.add(newSearchUnLockFragment);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // A limit of 4 covers every other page, so no fragment's view is torn down when moving
        // between tabs.
        viewPager.setOffscreenPageLimit(4);
        // Called after setAdapter because the tab layout takes its tab titles from the pager's
        // adapter.
        sl.setViewPager(viewPager);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {

        }
    }

    @Override
    @Nullable
    public SearchResultPresenter obtainPresenter() {
        return new SearchResultPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @OnClick({R.id.ic_back, R.id.et_search_word})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.ic_back:
                finish();
                break;
            // Tapping the shown word closes this screen instead of editing in place.
            case R.id.et_search_word:
                finish();
                break;
        }
    }


    /**
     * Lets other code switch to a page by its index in mFragments.
     */
    public void changeTab(int index) {
        sl.setCurrentTab(index);
    }

    /**
     * Serves the fragments already in mFragments rather than creating new ones in getItem, so each
     * page keeps the arguments set in initData.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        /**
         * Left empty so pages are not detached when they move off screen.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
