/*
 * Shows a paged list of people that match a search condition, identity id and city passed in as
 * arguments. initData sets up the refresh layout, the list and the listener, then asks the
 * presenter for page 1. Replies arrive in handleMessage, which clears or extends
 * searchPeopleBeans, the same list the adapter was built with. page and loadingMore are shared by
 * the load-more callback, handleMessage and showMessage, which steps page back when a load fails.
 * Follow events from the event bus update the matching rows' attention status in place.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.DisplayUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.event.FollowEvent;
import com.bf.shanmi.mvp.model.entity.PageBean;
import com.bf.shanmi.mvp.model.entity.SearchPeopleBean;
import com.bf.shanmi.mvp.presenter.SearchPeoplePresenter;
import com.bf.shanmi.mvp.ui.adapter.SearchUserPeopleAdapter;
import com.bf.shanmi.view.decoration.SearchGroupListDecoration;
import com.bf.shanmi.view.widget.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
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

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class SearchPeopleListFragment extends BaseFragment<SearchPeoplePresenter> implements IView, View.OnClickListener {

    private View mRootView;

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;

    private String condition;
    private String identityId;
    private String sex = "";
    private String cityName = "";
    private SearchUserPeopleAdapter mSearchPeopleAdapter;
    private int listSize;
    private int page = 1, limit = 10;
    private boolean loadingMore;
    private List<SearchPeopleBean> searchPeopleBeans = new ArrayList<>();

    /**
     * initData reads these keys back, so the empty default of cityName is replaced by whatever is
     * passed here, null included.
     */
    public static SearchPeopleListFragment newInstance(String condition, String identityId, String cityName) {
        SearchPeopleListFragment fragment = new SearchPeopleListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("condition", condition);
        bundle.putString("identityId", identityId);
        bundle.putString("cityName", cityName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_search_video_list, container, false);
        smartRefreshLayout = mRootView.findViewById(R.id.smartRefreshLayout);
        recyclerView = mRootView.findViewById(R.id.recyclerView);
        return mRootView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The arguments must be read before searchPeople runs, because the request sends
        // condition, identityId and cityName as they stand at that moment.
        if (getArguments() != null) {
            condition = getArguments().getString("condition");
            identityId = getArguments().getString("identityId");
            cityName = getArguments().getString("cityName");
        }
        // The adapter must exist before searchPeople is called, because handleMessage returns
        // without updating the list while mSearchPeopleAdapter is null.
        initSmartRefreshLayout();
        initRecyclerSearchView();
        addListener();
        searchPeople();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected boolean userLazy() {
        return false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public SearchPeoplePresenter obtainPresenter() {
        return new SearchPeoplePresenter(ArtUtils.obtainAppComponentFromContext(getContext()));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
    }

    /**
     * This is the error path. If a load-more was in flight, page steps back so the next load-more
     * asks for the same page again. For example, a failed request for page 3 leaves page at 2, and
     * the retry asks for 3.
     */
    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showShort(getAttachActivity(), message);
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
        finishRefreshOrLoadMore();
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 2:
                // The indicators are stopped and loadingMore is cleared before the null checks, so
                // a reply with no PageBean still ends the spinner.
                finishRefreshOrLoadMore();
                loadingMore = false;
                PageBean pageBean = (PageBean) message.obj;
                if (pageBean == null)
                    return;
                if (mSearchPeopleAdapter == null)
                    return;
                if (smartRefreshLayout == null)
                    return;
                listSize = pageBean.getTotal() / page;
                // Page 1 means a fresh search or a pull-to-refresh, so the old rows are dropped;
                // later pages append. For example, 10 rows from page 1 plus 10 from page 2 give
                // 20.
                if (page == 1) {
                    searchPeopleBeans.clear();
                }
                searchPeopleBeans.addAll((Collection) pageBean.getList());
                // When the result is empty after page 1's clear, the empty view is set and the
                // list redrawn instead of passing new data.
                if (searchPeopleBeans.size() > 0) {
                    mSearchPeopleAdapter.setNewData(searchPeopleBeans);
                } else {
                    mSearchPeopleAdapter.setEmptyView(new EmptyView(getAttachActivity(),
                            R.mipmap.ico_search_video_bg, "不如换个方式搜索试试"));
                    mSearchPeopleAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Load-more starts disabled and is switched on by finishRefreshOrLoadMore after the first
     * reply or error, so it cannot fire before page 1 has come back.
     */
    private void initSmartRefreshLayout() {
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止内容的一切手势操作（默认false）、
        smartRefreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止内容的一切手势操作（默认false）、
    }

    //初始化RecyclerSearchView
    private void initRecyclerSearchView() {
        //解决调用 notifyItemChanged 闪烁的问题
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getAttachActivity(), LinearLayoutManager.VERTICAL, false));
        mSearchPeopleAdapter = new SearchUserPeopleAdapter(this.getAttachActivity(), searchPeopleBeans);
        recyclerView.setAdapter(mSearchPeopleAdapter);
        // The count check keeps a repeated call from stacking a second 16dp decoration on the same
        // RecyclerView.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SearchGroupListDecoration(DisplayUtils.dp2px(getAttachActivity(), 16)));
        }
        recyclerView.setHasFixedSize(true);
    }

    private void addListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            //加载更多
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the request so that searchPeople sends the next page;
                // showMessage rolls it back if the request fails.
                page++;
                loadingMore = true;
                searchPeople();
            }

            //刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, which makes handleMessage clear the list before it
                // adds the reply.
                page = 1;
                loadingMore = false;
                searchPeople();
            }
        });
    }

    private void searchPeople() {
        // No request is sent while the presenter is null. sex is sent as its field value, which
        // nothing in this class changes.
        if (mPresenter != null) {
            mPresenter.searchPeople(Message.obtain(this, ""), identityId, condition, cityName, page, limit, sex);
        }
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void follow(FollowEvent event) {
        for (int i = 0; i < mSearchPeopleAdapter.getData().size(); i++) {
            if (mSearchPeopleAdapter.getItem(i).getUserId().equals(event.getUserId())) {
                mSearchPeopleAdapter.getItem(i).setAttentionStatus("" + event.getFollowFlag());//关注
                mSearchPeopleAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * One helper ends either a refresh or a load-more, so both finish calls are made. It also
     * enables load-more from the first reply on.
     */
    private void finishRefreshOrLoadMore() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void onClick(View v) {

    }

}
