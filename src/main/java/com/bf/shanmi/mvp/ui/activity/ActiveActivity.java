/*
 * Shows a paged list of activities, each with an image, title, date range and an ended or
 * in-progress label. initData builds the adapter, asks the presenter for page 1, and sets
 * pull-to-refresh to restart at page 1 and load-more to ask for the next page. Replies arrive in
 * handleMessage as what 0, where page decides between replacing and appending. hideLoading stops
 * both the refresh and the load-more animation. Tapping a row opens its web page, or the gift list
 * when it has no web address.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.ActiveListBean;
import com.bf.shanmi.mvp.presenter.ActivePresenter;
import com.bf.shanmi.mvp.ui.widget.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class ActiveActivity extends BaseActivity<ActivePresenter> implements IView {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;


    private BaseQuickAdapter<ActiveListBean, BaseViewHolder> mAdapter;
    /**
     * Holds the last list delivered to handleMessage. It is null until the first reply arrives.
     */
    private List<ActiveListBean> activeListBeans;

    /**
     * The 1-based page of the latest request. handleMessage reads it, so both listeners change it
     * before they send the request.
     */
    private int page = 1;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(ActiveActivity.this, 1);
        return R.layout.activity_active;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The adapter must exist before the first reply can reach handleMessage.
        initList();

        mPresenter.activityList(Message.obtain(this, "msg"), page + "", "20");

        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Back to 1 so the reply replaces the data. The last received list is cleared only
                // if a reply has already arrived.
                page = 1;
                if (activeListBeans != null) {
                    activeListBeans.clear();
                    mAdapter.notifyDataSetChanged();
                }
                mPresenter.activityList(Message.obtain(ActiveActivity.this, "msg"), page + "", "20");
            }
        });

        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, a load-more after page 1 requests page 2, and its reply is
                // appended.
                page++;
                mPresenter.activityList(Message.obtain(ActiveActivity.this, "msg"), page + "", "20");
            }
        });
    }

    private void initList() {
        mAdapter = new BaseQuickAdapter<ActiveListBean, BaseViewHolder>(R.layout.item_active, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, ActiveListBean item) {
                ImageLoader.bgWith(ActiveActivity.this, item.getActivityImageurl(), (ImageView) helper.getView(R.id.item_img));
                helper.setText(R.id.item_title, item.getActivityTitle());
                helper.setText(R.id.item_time, item.getActivityBegindate() + "-" + item.getActivityEnddate());
                // Status 0 clears the selected state and shows the ended label. Every other value
                // sets the selected state and shows the in-progress label.
                if (item.getStatus() == 0) {
                    helper.getView(R.id.item_status_tv).setSelected(false);
                    helper.setText(R.id.item_status_tv, "•已结束");
                } else {
                    helper.getView(R.id.item_status_tv).setSelected(true);
                    helper.setText(R.id.item_status_tv, "•进行中");
                }
            }
        };
        // This is the empty view shown before any data arrives. handleMessage swaps in a different
        // EmptyView when a reply is null or the first page is empty.
        mAdapter.setEmptyView(new EmptyView(this, R.drawable.empty_active, R.string.empty_active_tip));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Null or "" web addresses open GiftListActivity. Otherwise CommonWebViewActivity
                // gets the title and address as "title" and "url" extras.
                if (TextUtils.isEmpty(mAdapter.getItem(position).getActivityWeburl())) {
                    startActivity(new Intent(ActiveActivity.this, GiftListActivity.class));
                } else {
                    startActivity(new Intent(ActiveActivity.this, CommonWebViewActivity.class)
                            .putExtra("title", mAdapter.getItem(position).getActivityTitle())
                            .putExtra("url", mAdapter.getItem(position).getActivityWeburl()));
                }

            }
        });
    }

    @Nullable
    @Override
    public ActivePresenter obtainPresenter() {
        return new ActivePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // The field is null after the bindings are cleared. Finishing both covers whichever
        // gesture started the request.
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
            refresh_layout.finishLoadMore();
        }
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
            case 0:
                // The obj must be a List<ActiveListBean> for what 0, or the cast throws
                // ClassCastException.
                activeListBeans = (List<ActiveListBean>) message.obj;
                // The empty view is shown for a null list or an empty first page. An empty later
                // page is appended with addData.
                if (activeListBeans == null || (activeListBeans.isEmpty() && page == 1)) {
                    mAdapter.setEmptyView(new EmptyView(this, R.drawable.chahua, R.string.empty_new_rice_appreciation, ShanCommonUtil.dip2px(240), R.color.text_color));
                } else if (page == 1) {
                    // On page 1 the reply replaces the adapter data, so a refresh drops earlier
                    // pages.
                    mAdapter.setNewData(activeListBeans);
                } else {
                    mAdapter.addData(activeListBeans);
                }
                break;
        }
    }
}
