/*
 * Shows a paged list of activity entries, marks the unread ones, and opens a web page or the gift
 * list when a row is tapped. initData builds the adapter, asks the presenter for page 1, and wires
 * pull-to-refresh to restart at page 1 and load-more to ask for the next page. Each request
 * carries a Message aimed at this view, so the reply arrives in handleMessage as what 0. There,
 * page decides whether to show the empty view, replace the data or append it. Tapping an unread
 * row posts its position under the "action_infor" tag, and music, which subscribes to that tag on
 * the main thread, marks the row read and redraws the list.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.Unbinder;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.ActiveListBean;
import com.bf.shanmi.mvp.presenter.NewActivityPresenter;
import com.bf.shanmi.mvp.ui.widget.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.jessyan.armscomponent.commonsdk.utils.ImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class ActionInformationActivity extends BaseActivity<NewActivityPresenter> implements IView {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    private Unbinder unbinder;
    /**
     * A 1-based page number for the latest request. handleMessage reads it to choose between
     * replacing and appending, so both listeners change it before they send the request.
     */
    private int page = 1;
    /**
     * Holds the last list delivered to handleMessage. It is null until the first reply arrives.
     */
    private List<ActiveListBean> activeListBeans;
    private BaseQuickAdapter<ActiveListBean, BaseViewHolder> mAdapter;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(ActionInformationActivity.this, 1);
        return R.layout.activity_action_information;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // initList must run before the first request so that mAdapter exists when handleMessage
        // receives the reply.
        initList();
        // Passes the current page and "20" as strings. The reply comes back through the Message to
        // handleMessage.
        mPresenter.activityList(Message.obtain(this, "msg"), page + "", "20");
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the reply replace the adapter data. If no reply has arrived
                // yet, the list is null and only the request is sent.
                page = 1;
                if (activeListBeans != null) {
                    activeListBeans.clear();
                    mAdapter.notifyDataSetChanged();
                }
                mPresenter.activityList(Message.obtain(ActionInformationActivity.this, "msg"), page + "", "20");
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // For example, after page 1 has loaded, a load-more asks for page 2, and
                // handleMessage appends that reply with addData.
                page++;
                mPresenter.activityList(Message.obtain(ActionInformationActivity.this, "msg"), page + "", "20");
            }
        });
    }

    private void initList() {
        mAdapter = new BaseQuickAdapter<ActiveListBean, BaseViewHolder>(R.layout.item_new_active, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, ActiveListBean item) {
                ImageView item_img = helper.getView(R.id.item_img);
                // The corner radius is 4dp converted to pixels and is applied to all four corners.
                ImageLoader.cornerWith(ActionInformationActivity.this, item.getActivityImageurl(), item_img,
                        ShanCommonUtil.dip2px(4), RoundedCornersTransformation.CornerType.ALL);
                helper.setText(R.id.item_title, item.getActivityTitle());
                // Begin and end dates are joined with "-" exactly as the bean returns them.
                helper.setText(R.id.item_time, item.getActivityBegindate() + "-" + item.getActivityEnddate());
                LinearLayout ll_viw = helper.getView(R.id.ll_viw);
                ConstraintLayout cl_view = helper.getView(R.id.cl_view);
                View v_is_read = helper.getView(R.id.v_is_read);
                // Status 1 draws a white row and hides the unread marker. Status 0 shades the row
                // and shows the marker. Any other value sets nothing, so a recycled row keeps the
                // colours and marker of the item it last showed.
                if (item.getReadStatus() == 1) {
                    ll_viw.setBackgroundColor(Color.WHITE);
                    cl_view.setBackgroundColor(Color.WHITE);
                    v_is_read.setVisibility(View.GONE);
                } else if (item.getReadStatus() == 0) {
                    ll_viw.setBackgroundColor(0xfff5f5f5);
                    cl_view.setBackgroundColor(0xfff5f5f5);
                    v_is_read.setVisibility(View.VISIBLE);
                }
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only unread rows post the event. music receives it through the "action_infor"
                // tag and marks that adapter position read.
                if (mAdapter.getItem(position).getReadStatus() == 0) {
                    EventBus.getDefault().post(position, "action_infor");
                }
                // TextUtils.isEmpty is true for both null and "". A row without a web address
                // opens GiftListActivity; any other row opens CommonWebViewActivity with "title"
                // and "url" extras.
                if (TextUtils.isEmpty(mAdapter.getItem(position).getActivityWeburl())) {
                    startActivity(new Intent(ActionInformationActivity.this, GiftListActivity.class));
                } else {
                    startActivity(new Intent(ActionInformationActivity.this, CommonWebViewActivity.class)
                            .putExtra("title", mAdapter.getItem(position).getActivityTitle())
                            .putExtra("url", mAdapter.getItem(position).getActivityWeburl()));
                }

            }
        });
    }

    @Nullable
    @Override
    public NewActivityPresenter obtainPresenter() {
        return new NewActivityPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // The field is null once the bindings are cleared. Finishing both animations ends
        // whichever gesture started the request.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        // Throws on a null message before anything reaches the snackbar.
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                // For what 0 the obj must be a List<ActiveListBean>; any other type throws
                // ClassCastException here.
                activeListBeans = (List<ActiveListBean>) message.obj;
                // The empty view is shown for a null list or an empty first page. An empty later
                // page appends nothing.
                if (activeListBeans == null || (activeListBeans.isEmpty() && page == 1)) {
                    mAdapter.setEmptyView(new EmptyView(this, R.drawable.chahua, R.string.empty_new_rice_appreciation, ShanCommonUtil.dip2px(240), R.color.text_color));
                } else if (page == 1) {
                    // page is 1 after the first load or after a refresh, so that reply replaces
                    // whatever the adapter showed.
                    mAdapter.setNewData(activeListBeans);
                } else {
                    mAdapter.addData(activeListBeans);
                }
                break;


        }
    }

    /**
     * Called on the main thread for events tagged "action_infor". The position must still exist in
     * the adapter. notifyDataSetChanged rebinds every row, so convert redraws this one white with
     * the marker hidden.
     */
    @Subscriber(mode = ThreadMode.MAIN, tag = "action_infor")
    public void music(int position) {
        mAdapter.getItem(position).setReadStatus(1);
        mAdapter.notifyDataSetChanged();
    }
}
