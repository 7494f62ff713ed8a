/*
 * Shows the user's circles in a paged list with pull-to-refresh and load-more, and opens a group
 * chat when a row is tapped. initData sets up the refresh layout, the adapter and the listeners.
 * onResume and pull-to-refresh request page 1, and load-more requests the next page while listSize
 * says rows remain. The presenter's reply comes back through handleMessage, which clears the list
 * on page 1, appends the rows and updates the adapter or shows an empty view. hideLoading then
 * stops the spinners and turns load-more on.
 */
package com.bf.shanmi.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.RongCallKitUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.circle.adapter.MyCircleAdapter;
import com.bf.shanmi.circle.bean.MyCircleListBean;
import com.bf.shanmi.circle.bean.PageBean;
import com.bf.shanmi.circle.presenter.MyCirclePresenter;
import com.bf.shanmi.view.widget.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;

/**
 * 描述：我的圈子列表
 */
public class MyCircleActivity extends BaseActivity<MyCirclePresenter> implements IView, View.OnClickListener {
    ImageView ivBack;
    SmartRefreshLayout smartLayout;
    RecyclerView recyclerView;
    TextView tv_create_circle;
    private MyCircleAdapter mMyCircleAdapter;
    /**
     * One-based page number of the latest request. It is reset to 1 on resume and on refresh, and
     * raised by one for each load-more.
     */
    private int page = 1;
    /**
     * Rows asked for per page. It is sent in PageBean and also used to work out listSize.
     */
    private int limit = 10;
    /**
     * Stays 0 until the first reply. Load-more cannot fire before then, because it is switched off
     * in initSmartRefreshLayout.
     */
    private int listSize;
    private PageBean pageBean;
    /**
     * Holds every row of every page loaded so far. The same object is given to the adapter and
     * read by the item click handler.
     */
    private List<MyCircleListBean.ListBean> list = new ArrayList<>();

    @Override
    public int initView(Bundle savedInstanceState) {
        // Sets the status bar mode and then returns the layout id for the base class to use.
        ImmersionBarUtils.setStatusBarMode(this, 1);
        return R.layout.activity_my_group;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // initRecyclerView must run before addListener, because addListener sets the item click
        // listener on mMyCircleAdapter, which is only created in initRecyclerView.
        initSmartRefreshLayout();
        initRecyclerView();
        addListener();
    }

    @Override
    public MyCirclePresenter obtainPresenter() {
        return new MyCirclePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();
        // Besides closing dialogs, this ends any refresh or load-more animation and enables
        // load-more once a request has finished.
        finishRefreshOrLoadMore();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen comes back to the front, for example after
        // returning from CreateGroupActivity.
        page = 1;
        queryMyGroupList(page);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(this, message);
    }

    @Override
    public void handleMessage(Message msg) {
        // Throws if the message is null, before msg.what is read.
        Preconditions.checkNotNull(msg);
        switch (msg.what) {
            case 2:
                MyCircleListBean mMyCircleListBean = (MyCircleListBean) msg.obj;
                // A reply is ignored if the adapter or the layout is no longer set. resetData
                // clears the adapter in onDestroy.
                if (mMyCircleListBean != null && mMyCircleAdapter != null && smartLayout != null) {
                    // listSize is the number of rows left after the current page. For a total of 25
                    // it is 15 on page 1, 5 on page 2 and -5 on page 3. onLoadMore only asks for
                    // another page while it is above 0.
                    listSize = mMyCircleListBean.getTotal() - page * limit;
                    // A page-1 reply replaces the rows instead of appending to them, so a refresh
                    // does not show rows twice.
                    if (page == 1) {
                        list.clear();
                    }
                    list.addAll(mMyCircleListBean.getList());
                    if (list.size() > 0) {
                        mMyCircleAdapter.setNewData(list);
                    } else {
                        mMyCircleAdapter.setEmptyView(new EmptyView(MyCircleActivity.this, R.mipmap.ico_search_video_bg, "您还没有圈子哦"));
                        mMyCircleAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void addListener() {
        ivBack.setOnClickListener(this);
        tv_create_circle.setOnClickListener(this);
        smartLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Once listSize is no longer above 0, the layout is put into the no-more-data state
                // instead of sending another request.
                if (listSize > 0) {
                    page++;
                    queryMyGroupList(page);
                } else {
                    smartLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                queryMyGroupList(page);
            }
        });
        mMyCircleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that CheckUtils.isFastClick rejects are dropped.
                if (!CheckUtils.isFastClick()) return;
                // Checks the position against list before reading it, so a position past the end
                // opens nothing.
                if (list.size() > position && list.get(position) != null) {
                    // Passes the tapped row's id, group name and cover to the group chat screen.
                    RongCallKitUtils.toGroupChatActivity(MyCircleActivity.this, list.get(position).getId(), list.get(position).getGroupName(), list.get(position).getCover());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (!CheckUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_create_circle:
                startActivity(new Intent(this, CreateGroupActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 初始化SmartRefreshLayout
     */
    private void initSmartRefreshLayout() {
        // Load-more stays off until the first request ends in hideLoading, so it cannot run while
        // listSize is still unknown.
        smartLayout.setEnableLoadMore(false);// 是否开启上拉加载，false为关闭
        smartLayout.setDisableContentWhenRefresh(true);// 是否在刷新的时候禁止列表的操作
        smartLayout.setDisableContentWhenLoading(true);// 是否在加载的时候禁止列表的操作
    }

    /**
     * 初始化Recyclerview
     */
    private void initRecyclerView() {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is built around list, which is empty at this point.
        mMyCircleAdapter = new MyCircleAdapter(this, list);
        recyclerView.setAdapter(mMyCircleAdapter);
    }

    /**
     * 刷新or加载停止
     */
    private void finishRefreshOrLoadMore() {
        if (smartLayout != null) {
            smartLayout.finishRefresh();
            smartLayout.finishLoadMore();
            smartLayout.setEnableLoadMore(true);
        }
    }

    /**
     * 查询我的圈子列表
     */
    private void queryMyGroupList(int page) {
        // Created once and reused, with only page and limit changed for each request.
        if (pageBean == null) {
            pageBean = new PageBean();
        }
        pageBean.setPage(page);
        pageBean.setLimit(limit);
        if (mPresenter != null) {
            // Passes this view as the message target, so the presenter's reply reaches
            // handleMessage.
            mPresenter.queryMyGroupList(Message.obtain(this, "msg"), pageBean);
        }
    }

    private void resetData() {
        // Drops the row list, adapter and page bean once the screen is destroyed.
        list.clear();
        list = null;
        if (mMyCircleAdapter != null) {
            mMyCircleAdapter = null;
        }
        if (pageBean != null) {
            pageBean = null;
        }
    }

    @Override
    protected void onDestroy() {
        ImmersionBarUtils.destroy(this);
        super.onDestroy();
        // Unregisters from the EventBus that initData registered with, after the base class's own
        // teardown.
        EventBus.getDefault().unregister(this);
        resetData();
    }
}
