/*
 * Shows a paged list of people matching a search condition inside a pull-to-refresh layout.
 * initData reads the condition, configures the refresh layout and list, attaches the refresh and
 * load-more listener, then requests page 1 through the presenter. Each request passes a Message
 * aimed at this fragment, so results come back through handleMessage and errors through
 * showMessage. The fields page and searchPeopleBeans are shared by the listener, the request and
 * the result handler. Load-more stays disabled until the first response or message has arrived.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.SearchPeopleBean;
import com.bf.shanmi.mvp.presenter.SearchPeoplePresenter;
import com.bf.shanmi.mvp.ui.adapter.NewRecommendPeopleAdapter;
import com.bf.shanmi.view.widget.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * Holds the paging state and the one result list that the adapter displays.
 */
public class SearchAllListFragment extends BaseFragment<SearchPeoplePresenter> implements IView, View.OnClickListener {
    private View mRootView;
    //性别
    private String sex = "";
    //城市名称
    private String cityName = "";
    /**
     * One-based page number. Load-more increments it before requesting, refresh resets it to 1,
     * and showMessage rolls back a failed load-more.
     */
    private int page = 1;
    private int limit = 10;
    private int listSize;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;
    private NewRecommendPeopleAdapter mSearchPeopleAdapter;
    private String condition;
    /**
     * This same list instance is handed to the adapter and refilled in place, so it always holds
     * every page received since the last page-1 response.
     */
    private List<SearchPeopleBean> searchPeopleBeans = new ArrayList<>();

    /**
     * The condition is kept in the arguments bundle and read back in initData.
     */
    public static SearchAllListFragment newInstance(String condition) {
        SearchAllListFragment fragment = new SearchAllListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("condition", condition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean userLazy() {
        return false;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData calls methods that dereference both views looked up here, so the inflated
        // layout must contain smartRefreshLayout and recyclerView.
        mRootView = inflater.inflate(R.layout.fragment_search_video_list, container, false);
        smartRefreshLayout = mRootView.findViewById(R.id.smartRefreshLayout);
        recyclerView = mRootView.findViewById(R.id.recyclerView);
        return mRootView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without arguments the condition stays null and is passed to the presenter unchanged.
        if (getArguments() != null) {
            condition = getArguments().getString("condition");
        }
        //初始化上下滑动刷新控件
        initSmartRefreshLayout();
        //初始化搜索用户信息
        initRecyclerSearchView();
        //监听
        addListener();
        // The first query runs only after the views and listener are set up, at page 1.
        searchPeople();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public SearchPeoplePresenter obtainPresenter() {
        //关联Model和View
        return new SearchPeoplePresenter(ArtUtils.obtainAppComponentFromContext(getContext()));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Both dialog utilities are cancelled, whichever one happens to be showing.
        LoadingDialogUtil.cancel();

        LoadingBackDialogUtil.cancel();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);

        // Ending refresh and load-more here stops the indicators even when no result message will
        // arrive.
        ToastUtils.showShort(getAttachActivity(), message);
        // A load-more that did not complete keeps the previous page number.
        if (smartRefreshLayout != null && smartRefreshLayout.getState() == RefreshState.Loading && page > 1) {
            page--;
        }
        //结束刷新和加载
        finishRefreshOrLoadMore();
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);



        // Only messages whose what equals 2000 are handled; any other code is ignored.
        if (message.what == 2000) {

            // The indicators are finished before the null checks, so they stop even when obj is
            // null.
            finishRefreshOrLoadMore();

            PageBean userInfoBeanPageBean = (PageBean) message.obj;
            if (userInfoBeanPageBean != null) {
                if (mSearchPeopleAdapter != null) {
                    if (smartRefreshLayout != null) {
                        listSize = userInfoBeanPageBean.getTotal() / page;
                        // Page 1 replaces the results and later pages append. For example, a
                        // 10-item page 1 followed by a 10-item page 2 leaves 20 items.
                        if (page == 1) {
                            searchPeopleBeans.clear();
                        }
                        // The raw Collection cast adds the page's list without compile-time
                        // element type checking.
                        searchPeopleBeans.addAll((Collection) userInfoBeanPageBean.getList());
                        //加入集合 第一页时先清空再加入
                        if (searchPeopleBeans.size() > 0) {
                            mSearchPeopleAdapter.setNewData(searchPeopleBeans);
                        } else {

                            // Reached only when the accumulated list is empty, which means page 1
                            // came back empty; an empty later page keeps the earlier items.
                            mSearchPeopleAdapter.setEmptyView(new EmptyView(getAttachActivity(), R.mipmap.ico_search_video_bg, "不如换个方式搜索试试"));
                            mSearchPeopleAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

        }

    }

    /**
     * 初始化上下滑动刷新控件
     */
    private void initSmartRefreshLayout() {
        // With load-more off until finishRefreshOrLoadMore first runs, a pull-up cannot request
        // page 2 before page 1 has answered.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setDisableContentWhenRefresh(true);//刷新时禁止列表的操作
        // Content is also blocked during load-more, so no taps reach the list while a page is
        // loading.
        smartRefreshLayout.setDisableContentWhenLoading(true);
    }

    /**
     * 初始化搜索用户信息
     */
    private void initRecyclerSearchView() {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getAttachActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter is built over searchPeopleBeans, which handleMessage later mutates.
        mSearchPeopleAdapter = new NewRecommendPeopleAdapter(getAttachActivity(), searchPeopleBeans);
        recyclerView.setAdapter(mSearchPeopleAdapter);
    }


    /**
     * 刷新和加载更多监听
     */
    private void addListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request so that searchPeople sends the next page
                // number.
                page++;
                searchPeople();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                searchPeople();
            }
        });

    }

    private void searchPeople() {
        if (mPresenter != null) {
            // cityName and sex keep their empty initial values in this class. page and limit are
            // sent as strings.
            mPresenter.getCitySearchPeople(Message.obtain(this, ""), condition, cityName, page + "", limit + "", sex);
        }
    }

    /**
     * 关闭上下刷新
     */
    private void finishRefreshOrLoadMore() {
        // Both finish calls run because the fragment does not track which gesture is active, and
        // load-more is re-enabled every time.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public void setData(@Nullable Object data) {

    }

    @Override
    public void onClick(View v) {

    }
}
