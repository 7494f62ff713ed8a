/*
 * Shows a paged list of records for the user in the "linkId" extra, loading 20 per page through
 * SalesDetailPresenter. Pull-to-refresh resets page to 1 and load-more advances it, and both go
 * through loadData, which picks the presenter call by "from". Replies reach handleMessage and are
 * passed to ShanCommonUtil.setListData together with the page flag, the limit, mAdapter and the
 * refresh layout. showMessage stops both refresh animations before it shows a toast.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.model.entity.SalesDetailBean;
import com.bf.shanmi.mvp.presenter.SalesDetailPresenter;
import com.bf.shanmi.mvp.ui.adapter.SalesDetailAdapter;
import com.bf.shanmi.view.widget.EmptyView;
import com.next.easytitlebar.view.EasyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 收益明细。extras: "linkId" 用户id；"from" 0 为自己的收益记录，2 为查看他人的支出记录（不显示时间）。
 * Results: 0 first page, 1 next page.
 */
public class SalesDetailsActivity extends BaseActivity<SalesDetailPresenter> implements IView {
    private EasyTitleBar titleBar;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;

    private SalesDetailAdapter mAdapter;
    private String linkId;
    private int from;
    /**
     * page is 1-based and shared by refresh and load-more. limit is both the request size and the
     * count passed to setListData.
     */
    private int page = 1;
    private int limit = 20;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_sales_details;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        titleBar = findViewById(R.id.titleBar);
        smartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        linkId = getIntent().getStringExtra("linkId");
        from = getIntent().getIntExtra("from", 0);
        // Only from == 2 gets the 打赏记录 title; the default 0 and every other value show 收益明细.
        titleBar.setTitle(from == 2 ? "打赏记录" : "收益明细");
        titleBar.getLeftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter also receives from, so row rendering can follow the same mode.
        mAdapter = new SalesDetailAdapter(R.layout.item_sales_detail, from);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after the first load page is 1; a load-more raises it to 2 and requests
                // page 2 with limit 20, and a later refresh sets it back to 1.
                page++;
                loadData();
            }
        });
        loadData();
    }

    private void loadData() {
        // Uses the same test as the title: from 2 calls getSalesDetail2, and every other value
        // calls getSalesDetail, both with linkId, page and limit.
        if (from == 2) {
            mPresenter.getSalesDetail2(Message.obtain(this, "msg"), linkId, page, limit);
        } else {
            mPresenter.getSalesDetail(Message.obtain(this, "msg"), linkId, page, limit);
        }
    }

    @Override
    public SalesDetailPresenter obtainPresenter() {
        return new SalesDetailPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        // Both states are finished because a message can arrive instead of data after either a
        // refresh or a load-more, and whichever spinner is running must stop.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        ToastUtils.showShort(this, message);
    }

    @Override
    public void handleMessage(Message message) {
        // The cast is unchecked. Any obj that is not a List throws ClassCastException here.
        List<SalesDetailBean> list = (List<SalesDetailBean>) message.obj;
        // what == 0 marks a first-page reply and any other value a following page. Only
        // onEmptyEvent does anything, setting an empty-state view on the adapter.
        ShanCommonUtil.setListData(message.what == 0, limit, mAdapter, list, smartRefreshLayout, new ShanCommonUtil.OnNextPageListener() {
            @Override
            public void onLoadMoreEvent() {
            }

            @Override
            public void onRefreshEvent() {
            }

            @Override
            public void onEmptyEvent() {
                mAdapter.setEmptyView(new EmptyView(SalesDetailsActivity.this, R.drawable.icon_mingx_w, R.string.empty_all_message_like));
            }
        });
    }
}
