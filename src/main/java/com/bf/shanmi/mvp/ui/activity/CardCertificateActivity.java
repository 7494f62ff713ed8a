/*
 * Shows the user's cards or coupons in pages of ten, with pull-to-refresh, load-more and a popup
 * showing a coupon's rule text. On opening, autoRefresh runs onRefresh, which resets page and
 * sends querySunCouponList to CardCertificatePresenter. Replies reach handleMessage: code 0
 * carries a CardCertificateBean to merge into list, 1 only ends the gestures, and 2 also rolls
 * page back and shows a toast. listSize, computed from the reply's total, decides whether
 * load-more may fetch another page.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aliyun.common.utils.DeviceUtils;
import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.model.entity.CardCertificateBean;
import com.bf.shanmi.mvp.model.entity.SumPageBean;
import com.bf.shanmi.mvp.presenter.CardCertificatePresenter;
import com.bf.shanmi.mvp.ui.adapter.CardCertificateAdapter;
import com.bf.shanmi.view.CommonPopWindow;
import com.bf.shanmi.view.widget.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class CardCertificateActivity extends BaseActivity<CardCertificatePresenter> implements IView, View.OnClickListener, CommonPopWindow.ViewClickListener, CardCertificateAdapter.RuleOnClick {

    /**
     * These view fields are assigned by CardCertificateActivity_ViewBinding and set to null by its
     * unbind.
     */
    ImageView ivBack;
    TextView tvTakeNotes;
    SmartRefreshLayout smartLayout;
    RecyclerView recyclerView;
    private int page = 1;
    private int limit = 10;
    /**
     * Set to the rows left after the current page. Load-more continues only while this is above 0.
     */
    private int listSize;
    private CardCertificateAdapter mCardCertificateAdapter;
    private SumPageBean mSumPageBean;
    private String ruleStr = "";
    /**
     * The same instance is given to CardCertificateAdapter and to setNewData, and is cleared and
     * appended to in place.
     */
    private List<CardCertificateBean.ListBean> list = new ArrayList<>();
    /**
     * A main-thread handler for the delayed no-more-data call, whose pending callbacks onDestroy
     * removes.
     */
    private Handler mHandler = new Handler();

    @Override
    public int initView(Bundle bundle) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_card_certificate;
    }

    @Override
    public void initData(Bundle bundle) {
        initSmartRefreshLayout();
        initRecyclerView();
        addListener();
    }

    @Override
    public CardCertificatePresenter obtainPresenter() {
        return new CardCertificatePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
        LoadingDialogUtil.show(this);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
    }

    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                finishRefreshOrLoadMore();
                CardCertificateBean cardCertificateBean = (CardCertificateBean) message.obj;
                // The method returns if the payload or the views are gone. The gestures were
                // already finished above.
                if (cardCertificateBean == null || mCardCertificateAdapter == null || smartLayout == null) {
                    return;
                }
                // Example: total 25 gives 15 on page 1 and 5 on page 2. With limit 10, both allow
                // another page. Total 8 on page 1 gives -2, which ends paging.
                listSize = cardCertificateBean.getTotal() - page * limit;
                // Page 1 replaces the contents, and later pages append to them.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(cardCertificateBean.getList());
                if (list.size() > 0) {
                    mCardCertificateAdapter.setNewData(list);
                } else {
                    // With no rows, the adapter shows an EmptyView with the no-coupon image.
                    mCardCertificateAdapter.setEmptyView(new EmptyView(this, R.mipmap.ico_card_certificate_no, "您还没有收到卡券呦~"));
                    mCardCertificateAdapter.notifyDataSetChanged();
                }
                if (listSize <= 0) {
                    // Once the total is used up, the footer is switched to no-more-data 500 ms
                    // later. onDestroy cancels this Runnable if it is still pending.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            smartLayout.finishLoadMoreWithNoMoreData();
                        }
                    }, 500);
                }
                break;
            case 1:
                finishRefreshOrLoadMore();
                break;
            case 2:
                finishRefreshOrLoadMore();
                // A failed load-more steps page back so the next attempt asks for the same page.
                // Page 1 stays as it is.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShort(this, "网络跑丢了");
                break;
        }
    }

    private void initSmartRefreshLayout() {
        // Starts a refresh after 100 ms, which runs onRefresh below to fetch page 1. Load-more
        // stays off until finishRefreshOrLoadMore turns it on after the first reply, and content
        // is blocked while either gesture runs.
        smartLayout.autoRefresh(100);
        smartLayout.setEnableLoadMore(false);
        smartLayout.setDisableContentWhenRefresh(true);
        smartLayout.setDisableContentWhenLoading(true);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mCardCertificateAdapter = new CardCertificateAdapter(this, list);
        mCardCertificateAdapter.setRuleOnClick(this);
        recyclerView.setAdapter(mCardCertificateAdapter);
    }

    private void addListener() {
        ivBack.setOnClickListener(this);
        tvTakeNotes.setOnClickListener(this);

        smartLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Only a code-0 reply sets listSize. Load-more therefore requests the next page
                // only while rows remain beyond those already paged, and otherwise just marks no
                // more data.
                if (listSize > 0) {
                    page++;
                    querySunCouponList(page);
                } else {
                    smartLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                querySunCouponList(page);
            }
        });
    }

    @Override
    public void onClick(View v) {
        Preconditions.checkNotNull(v);
        int i = v.getId();
        // iv_back and tv_take_notes are the same ids the binding uses for ivBack and tvTakeNotes.
        if (i == R.id.iv_back) {
            finish();
        } else if (i == R.id.tv_take_notes) {
            // The record screen opens only when CheckUtils.isFastClick() returns true.
            if (!CheckUtils.isFastClick()) {
                return;
            }
            startActivity(new Intent(this, CardCertificateRecordActivity.class));
        }
    }

    /**
     * One SumPageBean is reused for every request, with its limit and page overwritten each time.
     * Nothing is sent while mPresenter is null.
     */
    private void querySunCouponList(int page) {
        if (mSumPageBean == null) {
            mSumPageBean = new SumPageBean();
        }

        mSumPageBean.setLimit(limit);
        mSumPageBean.setPage(page);
        if (mPresenter != null) {
            mPresenter.querySunCouponList(Message.obtain(this, "msg"), mSumPageBean);
        }
    }

    private void showCardPopWindow() {
        // The popup is 240 dp wide and centred on card_certificate_main over a dimmed background.
        // This activity is passed as the view listener so that getChildView fills it.
        CommonPopWindow.newBuilder()
                .setView(R.layout.dialog_card_certificate)
                .setBackgroundDrawable(new BitmapDrawable())
                .setSize(DeviceUtils.dip2px(this, 240), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewOnClickListener(this)
                .setBackgroundDarkEnable(true)
                .setBackgroundAlpha(0.6f)
                .build(this)
                .showAtLocation(findViewById(R.id.card_certificate_main), Gravity.CENTER, 0, 0);
    }

    @Override
    public void getChildView(final PopupWindow mPopupWindow, View view, int layoutResId) {
        // Fills the rule popup with ruleStr, which ruleOnClick sets just before showing it, and
        // makes the close icon dismiss the popup.
        if (layoutResId == R.layout.dialog_card_certificate) {
            ImageView ivClose = view.findViewById(R.id.iv_close);
            TextView tvContent = view.findViewById(R.id.tv_content);
            tvContent.setText(ruleStr);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Ends both gestures, since one callback serves refresh and load-more, and turns on load-more,
     * which initSmartRefreshLayout left disabled.
     */
    private void finishRefreshOrLoadMore() {
        if (smartLayout != null) {
            smartLayout.finishRefresh();
            smartLayout.finishLoadMore();
            smartLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public void ruleOnClick(int position) {
        // Positions past the end of list and null entries are ignored. ruleStr must be set before
        // showCardPopWindow because the popup's text is read from it.
        if (list.size() > position && list.get(position) != null) {
            ruleStr = list.get(position).getDescription();
            showCardPopWindow();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
