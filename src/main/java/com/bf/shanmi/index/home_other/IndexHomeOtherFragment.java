/*
 * Shows video search results for a condition, tag and city in a two-column feed, 20 results per
 * page. searchVideo packs the current fields into one reused SearchVideoVOEntity and passes it to
 * the presenter, which answers through handleMessage. The page field decides whether a reply
 * replaces the list or extends it. Pages are requested by pull-to-refresh, by pull-up load, and by
 * a scroll listener near the end of the feed; isCanLoad blocks a second scroll request until a
 * reply arrives. setCondition and setCityName refresh at once when the page is visible, or wait
 * until setUserVisibleHint reports it visible, and an event-bus subscriber can replace the whole
 * feed.
 */
package com.bf.shanmi.index.home_other;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bf.shanmi.R;
import com.bf.shanmi.app.config.Variable;
import com.bf.shanmi.app.manager.recycler.GridSpaceItemDecoration;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.app.utils.UtilUI;
import com.bf.shanmi.app.utils.VideoUtil;
import com.bf.shanmi.event.SelectSearchVideoListEvent;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.NewDynamicListEntity;
import com.bf.shanmi.mvp.model.entity.SearchVideoVOEntity;
import com.bf.shanmi.mvp.presenter.VideoSearchFruitPresenter;
import com.bf.shanmi.mvp.ui.adapter.IndexHomeOtherAdapter;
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
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.Subscriber;

/**
 * 描述:首页小视频列表----搜索结果之
 */

public class IndexHomeOtherFragment extends BaseFragment<VideoSearchFruitPresenter> implements IView, View.OnClickListener {

    /**
     * Mirrors the adapter's items in order. Item clicks index into it and pass it on, so it must
     * change alongside every change to the adapter.
     */
    private List<BaseVideoBean> list = new ArrayList<>();
    private LinearLayout layoutRoot;
    private ConstraintLayout layoutTitle;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;

    /**
     * Though typed by its own class, it receives staggered-grid calls below: setGapStrategy, span
     * counts and per-span last positions.
     */
    private NoBugLinearLayoutManager staggeredGridLayoutManager;
    private View mRootView;
    private String condition;
    /**
     * One-based page of the latest request. Refresh resets it to 1, loading more adds one, and a
     * what-1001 reply steps it back unless it is already 1.
     */
    private int page = 1;
    /**
     * Set from total divided by page with integer division. For example, a total of 45 at page 3
     * gives 15.
     */
    private int listSize;
    private String tagId;   //搜索的标签
    private int limit = 20;
    private String cityName = "";

    //搜索参数
    private SearchVideoVOEntity bean;
    //适配器
    private IndexHomeOtherAdapter mHomePageHotVideoAdapter;
    //是否被选中
    private boolean isVisibleToUser = false;
    /**
     * Records a condition or city change made while hidden, so the next visible hint starts the
     * refresh.
     */
    private boolean isRefreshToUser = false;//是否刷新数据

    //判断是否需要加载更多
    private boolean isCanLoad = true;

    public IndexHomeOtherFragment() {
    }

    /**
     * The keys written here must match those read back in initData. Values may be null and are
     * stored as given.
     */
    public static IndexHomeOtherFragment newInstance(String condition, String cityName, String tagId) {
        IndexHomeOtherFragment fragment = new IndexHomeOtherFragment();
        Bundle bundle = new Bundle();
        bundle.putString("condition", condition);
        bundle.putString("tagId", tagId);
        bundle.putString("cityName",cityName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Does not reset page itself; autoRefresh runs onRefresh, which sets page to 1. If the page is
     * visible but the refresh layout does not exist yet, the pending flag is left unchanged.
     */
    public void setCondition(String condition) {
        this.condition = condition;
        if (isVisibleToUser) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.autoRefresh();
                isRefreshToUser = false;
            }
        } else {
            isRefreshToUser = true;
        }
    }

    /**
     * Resets page to 1 at once, even when the reload is deferred until the page becomes visible.
     */
    public void setCityName(String cityName) {
        this.cityName = cityName;
        this.page = 1;
        if (isVisibleToUser) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.autoRefresh();
                isRefreshToUser = false;
            }
        } else {
            isRefreshToUser = true;
        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_index_home_other, container, false);
        layoutRoot = mRootView.findViewById(R.id.layoutRoot);
        layoutTitle = mRootView.findViewById(R.id.layoutTitle);
        smartRefreshLayout = mRootView.findViewById(R.id.smartRefreshLayout);
        recyclerView = mRootView.findViewById(R.id.recyclerView);
        // With a notch, only the title bar is pushed down by the status bar height; otherwise the
        // whole root is padded.
        if (Variable.hasNotch) {
            layoutTitle.setPadding(0, ShanCommonUtil.getStateBarHeight(getAttachActivity()), 0, 0);
        } else {
            layoutRoot.setPadding(0, ShanCommonUtil.getStateBarHeight(getAttachActivity()), 0, 0);
        }
        return mRootView;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            condition = getArguments().getString("condition");
            tagId = getArguments().getString("tagId");
            cityName = getArguments().getString("cityName");
        }

        // Order matters here. The adapter must exist before addListener registers its click
        // listener, and the first request for page 1 uses the argument values read above.
        initSmartRefreshLayout();
        initRecyclerSearchView();
        addListener();
        searchVideo(page);
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    protected boolean userLazy() {
        return false;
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
        // A null message throws here instead of reaching the toast.
        Preconditions.checkNotNull(message);
        ToastUtils.showShort(getAttachActivity(), message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 10: //搜索视频作品返回
                // Runs before the null checks, so the indicators stop and isCanLoad resets even
                // when the reply is dropped.
                finishRefreshOrLoadMore();
                NewDynamicListEntity listEntity = (NewDynamicListEntity) message.obj;
                if (listEntity == null || mHomePageHotVideoAdapter == null || smartRefreshLayout == null) {
                    return;
                }

                listSize = listEntity.getTotal() / page;

                // An empty later page leaves the feed untouched, and page keeps its advanced
                // value.
                if (listEntity.getList().size() == 0 && page != 1) {
                    break;
                }

                // Page 1 scrolls to the top and replaces both the mirror list and the adapter
                // data; later pages append to both.
                if (page == 1) {
                    recyclerView.scrollToPosition(0);
                    list.clear();
                    list.addAll(listEntity.getList());
                    mHomePageHotVideoAdapter.setNewData(listEntity.getList());
                } else {
                    list.addAll(listEntity.getList());
                    mHomePageHotVideoAdapter.addData(listEntity.getList());
                }
                // The empty view is set only when the adapter holds no items after the reply, for
                // example a first page with zero results.
                if (mHomePageHotVideoAdapter.getData().size() == 0) {
                    mHomePageHotVideoAdapter.setEmptyView(new EmptyView(getAttachActivity(), R.mipmap.ico_search_video_bg, "不如换个方式搜索试试"));
                }
                break;
            case 1001:
                // Undoes the increment made by a load request, so the next attempt asks for the
                // same page again.
                if (page > 1) {
                    page--;
                }
                finishRefreshOrLoadMore();
                break;
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stored first so that setCondition and setCityName see the current state. A pending
        // refresh is cleared even when the refresh layout is null.
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && isRefreshToUser) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.autoRefresh();
            }
            isRefreshToUser = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public VideoSearchFruitPresenter obtainPresenter() {
        return new VideoSearchFruitPresenter(ArtUtils.obtainAppComponentFromContext(getContext())); //创建 Presenter
    }

    private void initSmartRefreshLayout() {
        // Pull-up loading stays off until the first reply, when finishRefreshOrLoadMore turns it
        // on.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
    }

    private void initRecyclerSearchView() {
        //防止闪动
        SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);

        //原表现形式
        staggeredGridLayoutManager = new NoBugLinearLayoutManager(2, LinearLayoutManager.VERTICAL);
        //防止在条目换位置的时候产生白色空间
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        mHomePageHotVideoAdapter = new IndexHomeOtherAdapter(getAttachActivity(), R.layout.item_homepage_search_video, tagId);
        mHomePageHotVideoAdapter.openLoadAnimation();
        // Spacing of 9 dp, converted to pixels, between grid items.
        recyclerView.addItemDecoration(new GridSpaceItemDecoration(UtilUI.dipToPix(getAttachActivity(), 9)).setEndFromSize(0));
        recyclerView.setAdapter(mHomePageHotVideoAdapter);
    }

    private void addListener() {

        // Both paths go through searchVideo with the updated page. handleMessage later uses that
        // same page to choose between replacing and appending.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                searchVideo(page);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                searchVideo(page);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //解决 StaggeredGridLayoutManager 缺陷,先使第一个完全显示出来，然后滑动时整体进行置换，防止布局空隙或重叠
                staggeredGridLayoutManager.invalidateSpanAssignments();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int[] lastVisiblePositions = staggeredGridLayoutManager.findLastVisibleItemPositions(
                            new int[staggeredGridLayoutManager.getSpanCount()]);
                    int lastVisiblePosition = getMaxElem(lastVisiblePositions);
                    int totalItemCount = staggeredGridLayoutManager.getItemCount();
                    int loadCount = 5;
                    //判断是否可以加载下一页
                    if (totalItemCount > loadCount && lastVisiblePosition >= totalItemCount - loadCount && isSlidingToLast) {
                        --totalItemCount;
                        //表示是最后一个
                        if (totalItemCount == lastVisiblePosition) {
                            return;
                        }
                        // Cleared here and set again only by finishRefreshOrLoadMore, so repeated
                        // idle events cannot stack requests for successive pages.
                        if (isCanLoad) {
                            isCanLoad = false;
                            page++;
                            searchVideo(page);
                        }

                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The last onScrolled before idle decides the direction, so settling after an
                // upward scroll never triggers a load.
                if (dy > 0) {
                    //大于0表示，正在向下滚动
                    isSlidingToLast = true;
                } else {
                    //小于等于0 表示停止或向上滚动
                    isSlidingToLast = false;
                }
            }
        });

        //点击跳转视频播放
        mHomePageHotVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks are ignored whenever isFastClick returns false.
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                // Skips positions the mirror list does not cover. The type 22 and tagId passed
                // here are the same values SelectVideoList requires on returned events.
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
                            tagId);
                }
            }
        });
    }

    /**
     * 获取数组中的最大值
     */
    private int getMaxElem(int[] arr) {
        // Returns the largest value, for example 8 for {7, 8}. An empty array yields
        // Integer.MIN_VALUE, which falls below any load threshold in the scroll check.
        int size = arr.length;
        int maxVal = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            if (arr[i] > maxVal)
                maxVal = arr[i];
        }
        return maxVal;
    }

    private void searchVideo(int page) {
        // Without a presenter the request is skipped and no reply arrives, so the indicators are
        // not finished.
        if (mPresenter != null) {
            // One entity is reused, and each call overwrites every field, so the current
            // condition, tag, city, page and limit are always sent together.
            if (bean == null) {
                bean = new SearchVideoVOEntity();
            }
            bean.setCondition(condition);
            bean.setTagId(tagId);
            bean.setCity(cityName);
            bean.setPage(page);
            bean.setLimit(limit);
            mPresenter.searchVideo(Message.obtain(this, "msg"), bean);
        }
    }

    /**
     * Received through the event bus. Events of another type or another tag are ignored, and so is
     * every event while tagId is null.
     */
    @Subscriber
    public void SelectVideoList(SelectSearchVideoListEvent event) {
        if (event != null && tagId != null) {

            if (event.getType() == 22 && tagId.equals(event.getTagId())) {
                List<BaseVideoBean> beanList = event.getBeanList();
                // Takes page from the event so later loads continue from where the returned list
                // ends. The adapter gets a new ArrayList copy of the mirror list, not the mirror
                // itself.
                page = event.getPage();
                list.clear();
                list.addAll(beanList);
                mHomePageHotVideoAdapter.setNewData(new ArrayList<>(list));
                //滚动到哪一行
                recyclerView.scrollToPosition(event.getPosition());
            }
        }
    }

    /**
     * Finishes both the refresh and the load-more indicator, because one handler serves every
     * request. It also enables pull-up loading and re-opens scroll-triggered loading.
     */
    private void finishRefreshOrLoadMore() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.setEnableLoadMore(true);
            isCanLoad = true;
        }
    }
}
