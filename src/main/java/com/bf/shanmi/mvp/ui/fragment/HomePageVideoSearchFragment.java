/*
 * Shows the user's saved video search history as clickable labels above a pager that holds one tab
 * hosting HomePageHotVideoFragment. Views are looked up in initView, and initData then wires the
 * listeners, loads the history and builds the tab, in that order. The in-memory label list is the
 * shared state: it is filled from SharedPreferencesManager under SEARCH_VIDEO_RECORD, changed by
 * saveSearchRecord and the clean button, and written back after each change. searchVideoViewState
 * decides whether the history section is shown.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.SharedPreferencesManager;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.presenter.MyWorldPresenter;
import com.bf.shanmi.mvp.ui.adapter.SearchVideoPagerAdapter;
import com.donkingliang.labels.LabelsView;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class HomePageVideoSearchFragment extends BaseFragment<MyWorldPresenter> implements IView, View.OnClickListener {
    private View mRootView;
    private ImageView ivClean;
    private LabelsView labelsView;
    /**
     * Search history kept newest first; it feeds labelsView and is the list persisted under
     * SEARCH_VIDEO_RECORD.
     */
    private List<String> label = new ArrayList<>();
    private View ltSearchRecord;
    /**
     * Upper bound on stored history entries; saveSearchRecord trims the list back to this size
     * after each insert.
     */
    public static final int SAVE_SEARCH_NUM = 30;
    public static final String SEARCH_VIDEO_RECORD = "search_video_record";
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager viewPager;
    private SearchVideoPagerAdapter mSearchVideoPagerAdapter;
    /**
     * Parallel to titles: entry i of each list describes the same pager page.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_homepage_video_search, container, false);
        ltSearchRecord = mRootView.findViewById(R.id.lt_search_record);
        ivClean = mRootView.findViewById(R.id.iv_clean);
        labelsView = mRootView.findViewById(R.id.labels);
        mSlidingTabLayout = mRootView.findViewById(R.id.tl_5);
        viewPager = mRootView.findViewById(R.id.viewPager);
        return mRootView;
    }

    public static HomePageVideoSearchFragment newInstance() {
        HomePageVideoSearchFragment fragment = new HomePageVideoSearchFragment();
        return fragment;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Listeners and history both use the views found in initView, so initView must have run
        // first.
        addListener();
        getSearchRecord();
        initTab();

    }

    @Override
    protected boolean userLazy() {
        return false;
    }

	/**
	 * @see Fragment#setUserVisibleHint(boolean)
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * @see Fragment#onHiddenChanged(boolean)
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public MyWorldPresenter obtainPresenter() {
		return new MyWorldPresenter(ArtUtils.obtainAppComponentFromContext(getContext()));
	}


    @Override
    public void onClick(View v) {
        // The click is handled only when isFastClick returns true; otherwise it is ignored.
        if (!CheckUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.iv_clean:
                if (label != null) {
                    // The emptied list is persisted as well, so the history stays cleared the next
                    // time getSearchRecord reads it, and the section is then hidden.
                    label.clear();
                    SharedPreferencesManager.setDataList(SEARCH_VIDEO_RECORD, label);
                    searchVideoViewState();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void setData(Object data) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showShort(getAttachActivity(),message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                break;
        }
    }

    private void addListener() {
        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // Tapping a history label runs saveSearchRecord on its text, which moves that term
                // to the front rather than adding a copy.
                if (!CheckUtils.isFastClick()) return;
                if (data != null) {
                    saveSearchRecord(data.toString());
                }

            }
        });

        ivClean.setOnClickListener(this);

    }

    /**
     * 初始化历史搜索
     */
    private void getSearchRecord() {
        // Clearing first means a repeat call replaces the history instead of appending to it.
        label.clear();
        List<String> record = SharedPreferencesManager.getDataList(SEARCH_VIDEO_RECORD, String.class);
        // A null result from preferences leaves the list empty, so the history section is hidden.
        if (record != null) {
            label.addAll(record);
        }
        searchVideoViewState();

    }


    /**
     * 搜索项目界面状态
     */
    private void searchVideoViewState() {
        // Labels are pushed to the view only when there is at least one entry; an empty history
        // just hides the container.
        if (label.size() > 0) {
            ltSearchRecord.setVisibility(View.VISIBLE);
            labelsView.setLabels(label);
        } else {
            ltSearchRecord.setVisibility(View.GONE);
        }
    }


    /**
     * 保存最新搜索记录,最多保存30条
     */
    public void saveSearchRecord(String str) {

        // Null or empty terms are ignored, so nothing changes and nothing is written.
        if (label != null && !TextUtils.isEmpty(str)) {
            // A term that is already present is removed before being re-inserted at index 0. For
            // example, with [a, b, c], saving "c" gives [c, a, b] and the size stays the same.
            if (label.contains(str)) {
                label.remove(str);
            }
            label.add(0, str);

            // Only one entry is added per call, so removing index 30 is enough. With 30 stored
            // terms, a new term makes 31, and the oldest one at index 30 is dropped.
            if (label.size() > SAVE_SEARCH_NUM) {
                label.remove(SAVE_SEARCH_NUM);
            }

            // The view is refreshed first, then the same list is persisted.
            searchVideoViewState();
            SharedPreferencesManager.setDataList(SEARCH_VIDEO_RECORD, label);
        }

    }


    /**
     * 初始化热门视频标签页
     */
    private void initTab() {
        // Lists are reset so the pager always holds exactly the one hot-video page.
        mFragments.clear();
        titles.clear();
        mFragments.add(HomePageHotVideoFragment.newInstance());
            titles.add("热门视频");
        mSearchVideoPagerAdapter = new SearchVideoPagerAdapter(getChildFragmentManager(), mFragments, titles);
        viewPager.setAdapter(mSearchVideoPagerAdapter);
        // The tab strip is bound after the adapter is set, so it builds its tabs from the
        // adapter's titles.
        mSlidingTabLayout.setViewPager(viewPager);
    }
}
