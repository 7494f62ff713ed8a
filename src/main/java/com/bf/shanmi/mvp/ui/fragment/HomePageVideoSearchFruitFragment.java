/*
 * Shows video search results for one search condition, split into a tab per video category plus a
 * leading all-categories tab. initData reads the condition from the arguments and then asks the
 * presenter for every category through videoTagAll. The tabs are not built there: they are built
 * in handleMessage when a message with what 200 returns the category list. mFragments and titles
 * are rebuilt together, so the pager and the tab strip stay index-aligned.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.model.entity.PublishKindBean;
import com.bf.shanmi.mvp.presenter.VideoSearchFruitPresenter;
import com.bf.shanmi.mvp.ui.adapter.SearchVideoPagerAdapter;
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

public class HomePageVideoSearchFruitFragment extends BaseFragment<VideoSearchFruitPresenter> implements IView, View.OnClickListener {
    private View mRootView;
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager viewPager;
    private SearchVideoPagerAdapter mSearchVideoPagerAdapter;
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Search text passed to every list page; defaults to an empty string when absent.
     */
    private String condition;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_homepage_video_search_result, container, false);
        mSlidingTabLayout = mRootView.findViewById(R.id.tl_1);
        viewPager = mRootView.findViewById(R.id.viewPager);
        return mRootView;
    }

    /**
     * The condition travels in the arguments Bundle under "condition", which initData reads back.
     */
    public static HomePageVideoSearchFruitFragment newInstance(String condition) {
        HomePageVideoSearchFruitFragment fragment = new HomePageVideoSearchFruitFragment();
        Bundle args = new Bundle();
        args.putString("condition", condition);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            condition = getArguments().getString("condition");
        }
        // Covers both missing arguments and a missing key, so the list pages never receive a null
        // condition.
        if (condition == null) {
            condition = "";
        }
        addListener();
        // Only starts the request; the pager stays empty until the presenter answers through
        // handleMessage.
        queryCanSeeIdentity();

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
	public VideoSearchFruitPresenter obtainPresenter() {
		return new VideoSearchFruitPresenter(ArtUtils.obtainAppComponentFromContext(getContext()));
	}


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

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
            case 200:
                // obj is expected to hold the category list; the cast is unchecked.
                List<PublishKindBean> kinds = (List<PublishKindBean>) message.obj;
                // Both lists are cleared so a repeated reply rebuilds the tabs instead of
                // appending duplicates.
                mFragments.clear();
                titles.clear();
                titles.add("全部");
                // The leading page gets an empty category id alongside the condition, while later
                // pages get a real id.
                mFragments.add(HomePageSearchVideoListFragment.newInstance(condition,""));

                // A null or empty category list still leaves the single leading tab.
                if (kinds != null && kinds.size() > 0) {
                    for (int i = 0; i < kinds.size(); i++) {
                        titles.add(kinds.get(i).getName());
                        // Title and page are added in the same iteration, keeping index i aligned
                        // between titles and mFragments.
                        mFragments.add(HomePageSearchVideoListFragment.newInstance(condition,kinds.get(i).getId()));
                    }
                }

                // A new adapter on the child fragment manager replaces any previous one on each
                // rebuild.
                mSearchVideoPagerAdapter = new SearchVideoPagerAdapter(getChildFragmentManager(), mFragments, titles);
                viewPager.setAdapter(mSearchVideoPagerAdapter);
                mSlidingTabLayout.setViewPager(viewPager);
                // The limit equals the page count, so every page is kept alive. For example, 3
                // categories give 4 tabs with a limit of 4.
                viewPager.setOffscreenPageLimit(titles.size());
                break;
        }
    }

    private void addListener() {

    }
    /**
     * 请求全部视频分类标签
     */
    private void queryCanSeeIdentity() {
        // Without a presenter no request is sent, and no tabs are ever built.
        if (mPresenter != null) {
            mPresenter.videoTagAll(Message.obtain(this, "msg"));
        }
    }



}
