/*
 * Lets the user choose how many of each coupon to hand over, then returns the choices to the
 * activity that started it. If a non-empty list arrives in the "modifylist" extra, it is shown
 * directly; otherwise a refresh loads pages of 20 from the presenter and keeps only entries whose
 * isEnable is "0". Each row's AmountView writes the chosen amount into the item's count_selection.
 * The title bar's right button returns the adapter's whole data list with RESULT_OK, but only once
 * some item has a selection above 0. The page and isRefresh fields are shared by the refresh
 * listener and the setListData callbacks in handleMessage.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.DateUtil;
import com.bf.shanmi.mvp.model.entity.CouponListBean;
import com.bf.shanmi.mvp.presenter.CardCouponTransferListPresenter;
import com.bf.shanmi.view.AmountView;
import com.bf.shanmi.view.widget.EmptyView;
import com.bf.shanmi.view.widget.NoNetworkView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.next.easytitlebar.view.EasyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * 转赠 卡券列表
 */
public class CardCouponTransferListActivity extends BaseActivity<CardCouponTransferListPresenter> implements IView {

    @BindView(R.id.titleBar)
    EasyTitleBar titleBar;
    @BindView(R.id.rcv_cardlist)
    RecyclerView rcvCardlist;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Built in initRecyclerView. Its data list is what the title bar button returns as the result.
     */
    private BaseQuickAdapter<CouponListBean.ListBean, BaseViewHolder> baseQuickAdapter;
    /**
     * Holds the list from the "modifylist" extra; it is null when no extra was passed.
     */
    private List<CouponListBean.ListBean> list;
    /**
     * Tells ShanCommonUtil.setListData whether the reply came from a refresh or from load more.
     */
    private boolean isRefresh = true; //上下拉刷新
    /**
     * Page sent by the next load more. A refresh requests "1" directly, and onRefreshEvent then
     * sets page to 2.
     */
    private int page = 1;

    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(CardCouponTransferListActivity.this, 1);
        return R.layout.activity_card_coupon_transfer_list;
    }


    @Override
    public void initData(Bundle savedInstanceState) {

        list = (List<CouponListBean.ListBean>) getIntent().getSerializableExtra("modifylist");
        initRecyclerView();

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                // Sends the current page; page moves forward only in onLoadMoreEvent, after a
                // reply arrives. Page and size go as strings.
                mPresenter.getCouponPackage(Message.obtain(CardCouponTransferListActivity.this, "msg"), page + "", "20");
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                mPresenter.getCouponPackage(Message.obtain(CardCouponTransferListActivity.this, "msg"), "1", "20");
            }
        });


        titleBar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean falg = false;
                List<CouponListBean.ListBean> list_select = new ArrayList<>();
                // An empty adapter and a list in which every selection is 0 lead to the same
                // prompt.
                if (baseQuickAdapter.getData().size() != 0) {
                    for (int i = 0; i < baseQuickAdapter.getData().size(); i++) {
                        // Stops at the first item with a selection; one is enough to allow the
                        // return.
                        if (baseQuickAdapter.getData().get(i).getCount_selection() > 0) {
                            falg = true;
                            break;
                        }
                    }

                    if (falg) {
                        Intent intent = new Intent();
                        // Returns every item, including those with a selection of 0, so the caller
                        // must read count_selection. The cast needs the adapter's data list to be
                        // a Serializable implementation such as ArrayList, or it throws
                        // ClassCastException.
                        intent.putExtra("list", (Serializable) baseQuickAdapter.getData());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        ShanToastUtil.TextToast("请选择需要转赠的卡券");
                    }
                } else {
                    ShanToastUtil.TextToast("请选择需要转赠的卡券");
                }


            }
        });
        // Restored selections skip the first network load and load more stays off until a
        // refresh. Otherwise a refresh fetches page 1.
        if (list != null && list.size() > 0) {
            baseQuickAdapter.setNewData(list);
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.autoRefresh();
        }
    }

    private void initRecyclerView() {
        rcvCardlist.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        baseQuickAdapter = new BaseQuickAdapter<CouponListBean.ListBean, BaseViewHolder>(R.layout.item_choicecard_ticket) {

            /**
             * 卡券列表
             * @param helper
             * @param item
             */
            @Override
            protected void convert(BaseViewHolder helper, CouponListBean.ListBean item) {
                ImageView iv_icon = helper.getView(R.id.iv_icon);
                AmountView tv_use = helper.getView(R.id.tv_use);

                // The icon is circle-cropped, cached on disk with DiskCacheStrategy.ALL, and
                // loaded without a fade animation.
                Glide.with(CardCouponTransferListActivity.this).load(item.getIcon()).apply(new RequestOptions().transform(new CircleCrop()).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate()).into(iv_icon);
                helper.setText(R.id.tv_name, item.getName());
                // Remaining count is count minus count_selection. For example, 5 held with 2
                // chosen shows 3.
                helper.setText(R.id.tv_count, "" + (item.getCount() - item.getCount_selection()));
                helper.setText(R.id.tv_end_date, "截止日期：" + DateUtil.timeStamp2Date(String.valueOf(item.getEndDate()), "yyyy-MM-dd"));
                // The tv_use tag holds the item's count, compared in string form, and is replaced
                // only when it differs from the bound item's count.
                if (!TextUtils.equals(item.getCount() + "", helper.getView(R.id.tv_use).getTag() + "")) {
                    helper.getView(R.id.tv_use).setTag(null);
                    helper.getView(R.id.tv_use).setTag(item.getCount());
                }

                // Loads the item's current selection and its total count into the AmountView, so a
                // reused row shows its own item's values.
                tv_use.setAmountNum(item.getCount_selection(), item.getCount(), 0);
                // A new listener is set on every bind, so changes go to the item and holder that
                // are bound now.
                tv_use.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                    @Override
                    public void onAmountChange(boolean isAdd, boolean isMax, int amount) {
                        Log.e("onAmountChange", isAdd + "-------" + isMax + "----------" + amount);
                        if (amount > 0) {
                            helper.getView(R.id.ll_bg).setBackgroundResource(R.drawable.icon_coupon_bg_ture);
                        } else {
                            helper.getView(R.id.ll_bg).setBackgroundResource(R.drawable.icon_coupon_bg);
                        }

                        // This write to the item is the state the title bar button checks and
                        // returns.
                        item.setCount_selection(amount);
                        helper.setText(R.id.tv_count, "" + (item.getCount() - item.getCount_selection()));
                    }
                });

            }
        };

        rcvCardlist.setAdapter(baseQuickAdapter);
        // Keeps up to 500 off-screen rows cached, so RecyclerView reuses them without running
        // convert again.
        rcvCardlist.setItemViewCacheSize(500);

    }

    @Override
    public CardCouponTransferListPresenter obtainPresenter() {
        return new CardCouponTransferListPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    /**
     * Ends both indicators; showLoading does nothing, since the refresh layout shows its own
     * progress.
     */
    @Override
    public void hideLoading() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        Preconditions.checkNotNull(msg);

        switch (msg.what) {

            /**
             * 卡券列表
             */
            case 0:
                CouponListBean couponListBean = (CouponListBean) msg.obj;
                List<CouponListBean.ListBean> usableCouponList = new ArrayList<>();

                //只保留 isEnable 为 "0" 的卡券
                for (int i = 0; i < couponListBean.getList().size(); i++) {
                    // Builds a new list that holds only entries whose isEnable is exactly "0".
                    if (TextUtils.equals(couponListBean.getList().get(i).getIsEnable(), "0")) {
                        usableCouponList.add(couponListBean.getList().get(i));
                    }
                }
                // The 20 matches the page size sent with each request; the callbacks below keep
                // page in step with the reply.
                ShanCommonUtil.setListData(isRefresh, 20, baseQuickAdapter, usableCouponList, refreshLayout, new ShanCommonUtil.OnNextPageListener() {
                    @Override
                    public void onLoadMoreEvent() {
                        page = page + 1;
                    }

                    @Override
                    public void onRefreshEvent() {
                        // Page 1 has just loaded, so the next load more requests page 2.
                        page = 2;
                    }

                    @Override
                    public void onEmptyEvent() {
                        baseQuickAdapter.setEmptyView(new EmptyView(CardCouponTransferListActivity.this, R.drawable.empty_recently_used, "您还没有收到任何卡券哦~"));
                    }
                });
                break;

        }
    }

    /**
     * Shows a no-network toast and puts NoNetworkView in as the adapter's empty view.
     */
    public void showNoHTTP() {
        ShanToastUtil.TextToast(R.string.net_not_goode);
        baseQuickAdapter.setEmptyView(new NoNetworkView(CardCouponTransferListActivity.this, new NoNetworkView.OnBackClickListener() {
            @Override
            public boolean OnBackClickEvent() {
                // Retry starts a refresh only when the network is available; otherwise it shows
                // the toast again.
                if (ShanCommonUtil.isNetworkAvailableAll(CardCouponTransferListActivity.this)) {
                    refreshLayout.autoRefresh();
                } else {
                    ShanToastUtil.TextToast(R.string.net_not_goode);
                }

                return false;
            }
        }));
    }
}
