/*
 * Shows hot videos in a two-column vertical grid, loading them page by page through the
 * presenter's dynamicAndAdVideoList1 with ten items per request. The request message targets this
 * fragment, and handleMessage takes the reply: what 1000 appends or replaces rows, and what 1001
 * rolls page back. page is the shared state. onLoadMore advances it before asking, a failure steps
 * it back, page 1 replaces the list, and the item click passes it on to the video detail screen.
 * Pull-to-refresh is off, so after the first page only load-more fetches data.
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
import com.bf.shanmi.index.home_video.IndexHomeVideoPresenter;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.NewDynamicListEntity;
import com.bf.shanmi.mvp.ui.adapter.HomePageHotVideoAdapter;
import com.bf.shanmi.view.NoBugLinearLayoutManager;
import com.bf.shanmi.view.widget.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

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

public class HomePageHotVideoFragment extends BaseFragment<IndexHomeVideoPresenter> implements View.OnClickListener, IView {
    private View mRootView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Set up in initRecyclerSearchView with StaggeredGridLayoutManager constants as a two-column
     * vertical grid.
     */
    private NoBugLinearLayoutManager staggeredGridLayoutManager;
    private HomePageHotVideoAdapter mHomePageHotVideoAdapter;
    private List<BaseVideoBean> list = new ArrayList<>();

    /**
     * 1-based page of the latest request. onLoadMore advances it and a failure steps it back, and
     * handleMessage reads it to choose between replacing and appending.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * Sent as the tag filter on every request; it stays empty in this class.
     */
    private String tagId = "";

    public static HomePageHotVideoFragment newInstance() {
        return new HomePageHotVideoFragment();
    }


    @Override
    protected boolean userLazy() {
        return false;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_hot_video, container, false);
        smartRefreshLayout = mRootView.findViewById(R.id.smartRefreshLayout);
        recyclerView = mRootView.findViewById(R.id.recyclerView);
        return mRootView;
    }

    /**
     * Views and adapter are set up before listeners attach to them, and the first page is
     * requested last.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initSmartRefreshLayout();
        initRecyclerSearchView();
        addListener();
        getHotVideo();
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
            case 1000:
                // Runs before the null check so the load-more footer closes even when no data came
                // back.
                finishRefreshOrLoadMore();
                NewDynamicListEntity data = (NewDynamicListEntity) msg.obj;
                if (null != data && null != mHomePageHotVideoAdapter && null != smartRefreshLayout) {
                    if (page == 1) {
                        list.clear();
                    }
                    // start marks where new rows begin. With ten rows shown and ten more on page
                    // 2, start is 10, and ten rows are reported as inserted from 10 plus the
                    // header count.
                    int start = list.size();
                    list.addAll(data.getList());
                    if (list.size() > 0) {
                        // Page 1 rebinds the whole list. Later pages report only the appended
                        // items as inserted.
                        if (page == 1) {
                            mHomePageHotVideoAdapter.notifyDataSetChanged();
                        } else {
                            mHomePageHotVideoAdapter.notifyItemRangeInserted(start + mHomePageHotVideoAdapter.getHeaderLayoutCount(), list.size() - start);
                        }
                    } else {
                        // The list is empty only if no page has returned rows. Load-more is turned
                        // off here after finishRefreshOrLoadMore turned it on above, so this order
                        // must stay.
                        mHomePageHotVideoAdapter.setEmptyView(new EmptyView(getAttachActivity(), R.mipmap.ico_search_people_no_data, "空空如也~"));
                        mHomePageHotVideoAdapter.notifyDataSetChanged();
                        smartRefreshLayout.setEnableLoadMore(false);
                    }
                }

                break;
            case 1001:
                // On failure the footer is closed and load-more re-enabled. page is stepped back
                // so the same page is requested again.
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

    private void initSmartRefreshLayout() {
        // With refresh off, page 1 is requested only from initData.
        smartRefreshLayout.setEnableRefresh(false);
        // Content ignores touches while a refresh or a load is running.
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
    }

    private void initRecyclerSearchView() {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Two columns, scrolling vertically.
        staggeredGridLayoutManager = new NoBugLinearLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        // No automatic gap filling; the scroll listener below resets column assignments instead.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // The adapter holds the same list that handleMessage edits, so the notify calls there
        // describe changes already made to it.
        mHomePageHotVideoAdapter = new HomePageHotVideoAdapter(getAttachActivity(), list, false);
        recyclerView.setAdapter(mHomePageHotVideoAdapter);
    }

    @Override
    public IndexHomeVideoPresenter obtainPresenter() {
        return new IndexHomeVideoPresenter(ArtUtils.obtainAppComponentFromContext(getContext()));
    }


    private void addListener() {
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page advances before the request; a failed reply (1001) moves it back.
                page += 1;
                getHotVideo();

            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each scroll state change clears cached column assignments so the next layout
                // recomputes them.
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
                // Guards against a position beyond the loaded list.
                if (list.size() > position) {
                    // Passes the loaded list, the current page and the tapped position, plus the
                    // logged-in user's id.
                    VideoUtil.goVideoDetail(
                            22,
                            getAttachActivity(),
                            list,
                            page,
                            position,
                            LoginUserInfoUtil.getLoginUserInfoBean().getUserId(),
                            0
                    );
                }

            }
        });

    }

    private void getHotVideo() {
        // With no presenter, nothing is sent.
        if (null != mPresenter) {
            mPresenter.dynamicAndAdVideoList1(Message.obtain(this, "msg"),
                    page, limit, tagId);
        }
    }

    private void finishRefreshOrLoadMore() {
        // The null check covers a reply that arrives when the view is gone. Because this
        // re-enables load-more, a caller that needs it off must disable it afterwards.
        if (null != smartRefreshLayout) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.setEnableLoadMore(true);
        }
    }
}
