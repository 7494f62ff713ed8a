/*
 * Shows search results for a condition and tagId handed in through fragment arguments, in a
 * two-column vertical grid, thirty items per request through
 * VideoSearchFruitPresenter.searchVideo. The request message targets this fragment. handleMessage
 * treats what 10 as a page of results and 1001 as a failure, replacing the list on page 1 and
 * appending otherwise. Pull-to-refresh resets page to 1 and load-more advances it. An event-bus
 * subscriber can also overwrite the list, page and scroll position from a
 * SelectSearchVideoListEvent with type 22 and the same tagId.
 */
package com.bf.shanmi.mvp.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.event.SelectSearchVideoListEvent;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.NewDynamicListEntity;
import com.bf.shanmi.mvp.model.entity.SearchVideoVOEntity;
import com.bf.shanmi.mvp.presenter.VideoSearchFruitPresenter;
import com.bf.shanmi.mvp.ui.adapter.HomePageHotVideoAdapter;
import com.bf.shanmi.view.NoBugLinearLayoutManager;
import com.bf.shanmi.view.widget.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.Subscriber;

public class HomePageSearchVideoListFragment extends BaseFragment<VideoSearchFruitPresenter> implements View.OnClickListener, IView {
    private View mRootView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private NoBugLinearLayoutManager staggeredGridLayoutManager;
    private HomePageHotVideoAdapter mHomePageHotVideoAdapter;
    private List<BaseVideoBean> list = new ArrayList<>();

    private int page = 1;
    /**
     * Page size, sent with every request.
     */
    private int limit = 30;
    private String condition;
    private String tagId;

    /**
     * One request object reused across calls; searchVideo overwrites all four of its fields each
     * time.
     */
    private SearchVideoVOEntity bean;

    /**
     * Set from each successful reply as total divided by page.
     */
    private int listSize;

    /**
     * Keeping condition and tagId in the arguments Bundle lets initData read them back, including
     * after the fragment is recreated.
     */
    public static HomePageSearchVideoListFragment newInstance(String condition, String tagId) {
        HomePageSearchVideoListFragment fragment = new HomePageSearchVideoListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("condition", condition);
        bundle.putString("tagId", tagId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected boolean userLazy() {
        return false;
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
        // Arguments are read before searchVideo because it copies condition and tagId into the
        // request; without arguments both stay null.
        if (getArguments() != null) {
            condition = getArguments().getString("condition");
            tagId = getArguments().getString("tagId");
        }
        initSmartRefreshLayout();
        initRecyclerSearchView();
        addListener();
        searchVideo(page);
    }

    @Override
    public void onClick(View v) {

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
        ToastUtils.showShort(getAttachActivity(), message);
    }

    @Override
    public void handleMessage(Message msg) {
        Preconditions.checkNotNull(msg);
        switch (msg.what) {
            case 10:
                // Closes the refresh and load-more indicators before the data is checked, so a
                // null reply still ends them.
                finishRefreshOrLoadMore();
                NewDynamicListEntity data = (NewDynamicListEntity) msg.obj;
                if (null != data && null != mHomePageHotVideoAdapter && null != smartRefreshLayout) {
                    int total = data.getTotal();
                    // Integer division: a total of 90 on page 2 gives 45; on page 1 it equals the
                    // total.
                    listSize = total / page;
                    if (page == 1) {
                        list.clear();
                    }
                    // With 30 rows shown and 30 more on page 2, start is 30, and 30 rows are
                    // reported as inserted after the header.
                    int start = list.size();
                    list.addAll(data.getList());
                    if (list.size() > 0) {
                        if (page == 1) {
                            mHomePageHotVideoAdapter.notifyDataSetChanged();
                        } else {
                            mHomePageHotVideoAdapter.notifyItemRangeInserted(start + mHomePageHotVideoAdapter.getHeaderLayoutCount(), list.size() - start);
                        }
                    } else {
                        // An empty result swaps in the empty view and turns load-more off, after
                        // finishRefreshOrLoadMore had turned it on.
                        mHomePageHotVideoAdapter.setEmptyView(new EmptyView(getAttachActivity(), R.mipmap.ico_search_video_bg, "不如换个方式搜索试试"));
                        mHomePageHotVideoAdapter.notifyDataSetChanged();
                        smartRefreshLayout.setEnableLoadMore(false);
                    }
                }
                break;
            case 1001:
                // A failure steps page back so the next load-more asks for the same page again;
                // page 1 stays at 1.
                if (page > 1) {
                    page -= 1;
                }
                finishRefreshOrLoadMore();
                break;
            case 1002:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    /**
     * Applies only when tagId is set, type is 22 and the tag matches, so another list's event
     * leaves this one alone. 22 is also the value this fragment passes to goSearchVideoDetail.
     */
    @Subscriber
    public void SelectVideoList(SelectSearchVideoListEvent event) {
        if (null != event && null != tagId) {
            int type = event.getType();
            if (type == 22 && tagId.equals(event.getTagId())) {
                List<BaseVideoBean> beanList = event.getBeanList();
                // Taking page from the event makes the next load-more continue from the page it
                // names.
                page = event.getPage();
                list.clear();
                // The event's list replaces the rows wholesale before the full rebind.
                list.addAll(beanList);
                mHomePageHotVideoAdapter.notifyDataSetChanged();
                // Scrolls to the position carried by the event.
                recyclerView.scrollToPosition(event.getPosition());
            }
        }
    }

    private void initSmartRefreshLayout() {
        // Load-more starts off. finishRefreshOrLoadMore turns it on when the first reply arrives,
        // whether it is a success or a failure.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
    }

    private void initRecyclerSearchView() {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        staggeredGridLayoutManager = new NoBugLinearLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // Built over the shared list, which handleMessage and the event subscriber both edit in
        // place.
        mHomePageHotVideoAdapter = new HomePageHotVideoAdapter(getAttachActivity(), list, true);
        recyclerView.setAdapter(mHomePageHotVideoAdapter);
    }

    @Override
    public VideoSearchFruitPresenter obtainPresenter() {
        return new VideoSearchFruitPresenter(ArtUtils.obtainAppComponentFromContext(getContext()));
    }


    private void addListener() {
        // One listener handles both gestures. Refresh sets page to 1 so handleMessage clears the
        // list, and load-more advances it.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page += 1;
                searchVideo(page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                searchVideo(page);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each scroll state change clears cached column assignments; with gap handling
                // off, the grid relies on this.
                staggeredGridLayoutManager.invalidateSpanAssignments();

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mHomePageHotVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                // The tap opens the search video detail with the list, page and position, plus the
                // search condition and tagId.
                if (list.size() > position) {
                    VideoUtil.goSearchVideoDetail(
                            22,
                            getAttachActivity(),
                            list,
                            page,
                            position,
                            LoginUserInfoUtil.getLoginUserInfoBean().getUserId(),
                            0,
                            condition,
                            tagId
                    );
                }

            }
        });

    }

    /**
     * Callers pass the field page, so page1 and page match. If the presenter is null, the request
     * is dropped.
     */
    private void searchVideo(int page1) {
        if (null != mPresenter) {
            if (null == bean) {
                bean = new SearchVideoVOEntity();
            }
            bean.setCondition(condition);
            bean.setPage(page1);
            bean.setLimit(limit);
            bean.setTagId(tagId);
            mPresenter.searchVideo(Message.obtain(this, "msg"), bean);
        }
    }

    private void finishRefreshOrLoadMore() {
        // Both indicators are closed because either gesture may have started the request. Because
        // this re-enables load-more, an empty result must turn it off afterwards.
        if (null != smartRefreshLayout) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.setEnableLoadMore(true);
        }
    }

}
