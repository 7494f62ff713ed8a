/*
 * Shows the user's purchase history as a paged vertical list of 20 entries per page. initData sets
 * up the adapter and asks the presenter for page 1; pull-to-refresh asks for page 1 again and
 * load-more for the stored page, with isRefresh recording which kind of request was made. Replies
 * come back through handleMessage, where code 0 passes the record list to
 * ShanCommonUtil.setListData and its callbacks move page forward. Result code 1 for request 0 in
 * onActivityResult triggers a reload from page 1, and an event tagged PrettynumChoiceOk closes the
 * screen.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.BuyRecordBean;
import com.bf.shanmi.mvp.presenter.BuyRecordPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.Subscriber;

/**
 * 购买记录
 */
public class BuyRecordActivity extends BaseActivity<BuyRecordPresenter> implements IView {

    @BindView(R.id.rcv_record)
    RecyclerView rcvRecord;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;
    /**
     * Filled only through setListData in handleMessage.
     */
    private BaseQuickAdapter<BuyRecordBean.ListBean, BaseViewHolder> baseQuickAdapter;
    private boolean isRefresh = true;
    /**
     * Next page for load-more: a refresh result sets it to 2 and each load-more result adds one.
     */
    private int page = 1;

    /**
     * Runs for events posted with the PrettynumChoiceOk tag; the event text is not read and the
     * screen just finishes.
     */
    @Subscriber(tag = "PrettynumChoiceOk")
    public void sub(String event) {
        finish();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_buy_record;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initRecyclerView();
        mPresenter.giftShoppingList(Message.obtain(this, "msg"), "1", "20");
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                // Sends the stored page; it advances only once the result arrives.
                mPresenter.giftShoppingList(Message.obtain(BuyRecordActivity.this, "msg"), page + "", "20");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                mPresenter.giftShoppingList(Message.obtain(BuyRecordActivity.this, "msg"), "1", "20");
            }
        });
    }

    private void initRecyclerView() {
        baseQuickAdapter = new BaseQuickAdapter<BuyRecordBean.ListBean, BaseViewHolder>(R.layout.item_buy_record_history) {
            @Override
            protected void convert(BaseViewHolder helper, BuyRecordBean.ListBean item) {
                // Each row reads as "spent price yuan, bought package name", with the creation
                // time beneath.
                helper.setText(R.id.tv_information, "花费了" + item.getPrice() + "元,购买了" + item.getPackageName());
                helper.setText(R.id.tv_time, item.getCreateTime());
            }
        };
        rcvRecord.setAdapter(baseQuickAdapter);
        rcvRecord.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 with result code 1 shows the loading dialog and reloads from page 1 as a
        // refresh.
        if (requestCode == 0 && resultCode == 1) {
            LoadingDialogUtil.show(this);
            isRefresh = true;
            mPresenter.giftShoppingList(Message.obtain(this, "msg"), "1", "20");
        }
    }

    @Nullable
    @Override
    public BuyRecordPresenter obtainPresenter() {
        return new BuyRecordPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // The null check covers calls after unbinding; both finish calls run because either
        // gesture may be in progress.
        if (refresh_layout != null) {
            refresh_layout.finishRefresh();
            refresh_layout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(@NonNull String s) {
        Preconditions.checkNotNull(s);
        ArtUtils.snackbarText(s);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                // A null payload is ignored, leaving the list and page unchanged.
                if (message.obj != null) {
                    BuyRecordBean header = (BuyRecordBean) message.obj;
                    // 20 is the same page size every request sends.
                    ShanCommonUtil.setListData(isRefresh, 20, baseQuickAdapter, header.getList(), refresh_layout, new ShanCommonUtil.OnNextPageListener() {
                        @Override
                        public void onRefreshEvent() {
                            // After a refresh fetched page 1, the next load-more asks for page 2.
                            page = 2;
                        }

                        @Override
                        public void onEmptyEvent() {

                        }

                        @Override
                        public void onLoadMoreEvent() {
                            page++;
                        }
                    });
                }
                break;
        }
    }
}
