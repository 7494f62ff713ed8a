/*
 * Shows the user's coupons as a pull-to-refresh, paged list of 20 per request, and lets each row
 * be used or deleted. Every request goes through CouponPackagePresenter with a Message aimed at
 * this view. Each answer returns through handleMessage, which branches on message.what. The fields
 * page and isRefresh are shared between the refresh listener and handleMessage: a pull-down resets
 * page to 1, and the list callback moves it forward once data arrives. Using a coupon goes through
 * a confirmation dialog and then a result dialog; shooting-time coupons first fetch the current
 * shooting time.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.CouponListBean;
import com.bf.shanmi.mvp.model.entity.UseCouponBean;
import com.bf.shanmi.mvp.presenter.CouponPackagePresenter;
import com.bf.shanmi.mvp.ui.dialog.CouponPackageDialog;
import com.bf.shanmi.mvp.ui.dialog.CouponRuleDialog;
import com.bf.shanmi.mvp.utils.DateUtil;
import com.bf.shanmi.mvp.utils.OnLongListener;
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

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

/**
 * 優惠券列表
 */
public class CouponPackageActivity extends BaseActivity<CouponPackagePresenter> implements IView {
    /**
     * Tells handleMessage whether the next list result replaces the rows or is appended to them;
     * it starts true so the first load is treated like a refresh.
     */
    private boolean isRefresh = true;
    /**
     * 1-based page number sent with the next list request; the OnNextPageListener callbacks in
     * handleMessage move it after each result.
     */
    private int page = 1;
    @BindView(R.id.titleBar)
    EasyTitleBar titleBar;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rcv_cardlist)
    RecyclerView rcv_cardlist;

    /**
     * Holds the loaded rows; handleMessage searches its data list and edits or removes rows in
     * place.
     */
    private BaseQuickAdapter<CouponListBean.ListBean, BaseViewHolder> baseQuickAdapter;

    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_coupon_package;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Loads page 1 with page size "20", the same size handleMessage passes to setListData.
        mPresenter.getCouponPackage(Message.obtain(this, "msg"), page + "", "20");
        initRecyclerView();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps page as last advanced by the list callback, so it asks for the
                // page after the last one received.
                isRefresh = false;
                mPresenter.getCouponPackage(Message.obtain(CouponPackageActivity.this, "msg"), page + "", "20");
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // Pull-to-refresh starts over at page 1, and isRefresh makes the result replace
                // the list.
                page = 1;
                mPresenter.getCouponPackage(Message.obtain(CouponPackageActivity.this, "msg"), page + "", "20");
            }
        });
        // The first right-hand title-bar item opens CouponPackageHistoryActivity.
        titleBar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CouponPackageActivity.this,CouponPackageHistoryActivity.class));
            }
        });
    }

    private void initRecyclerView() {
        rcv_cardlist.setLayoutManager(new LinearLayoutManager(CouponPackageActivity.this, LinearLayoutManager.VERTICAL, false));
        baseQuickAdapter = new BaseQuickAdapter<CouponListBean.ListBean, BaseViewHolder>(R.layout.item_coupon_package) {
            @Override
            protected void convert(BaseViewHolder helper, CouponListBean.ListBean item) {
                ImageView iv_icon = helper.getView(R.id.iv_icon);
                TextView tv_use = helper.getView(R.id.tv_use);
                Glide.with(CouponPackageActivity.this)
                        .load(item.getIcon())
                        .apply(new RequestOptions()
                                .transform(new CircleCrop())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate())
                        .into(iv_icon);
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_count, item.getCount() + "");
                helper.setText(R.id.tv_end_date, "截止日期：" + DateUtil.timeStamp2Date(String.valueOf(item.getEndDate()), "yyyy-MM-dd"));
                // With a button name present, a usable row (isEnable "0") shows that name on the
                // yellow shape and a disabled row shows the red "删除" (delete) button. With no
                // name, a usable row hides the button but INVISIBLE keeps its space, while a
                // disabled row still shows delete.
                if (!TextUtils.isEmpty(item.getBtnName()) && !TextUtils.equals(item.getBtnName(), "") && item.getBtnName() != null) {
                    if (TextUtils.equals(item.getIsEnable(), "0")) {
                        helper.setText(R.id.tv_use, item.getBtnName());
                        helper.getView(R.id.tv_use).setVisibility(View.VISIBLE);
                        tv_use.setBackgroundResource(R.drawable.shape_yellow_4corner);
                    } else {
                        helper.getView(R.id.tv_use).setVisibility(View.VISIBLE);
                        tv_use.setBackgroundResource(R.drawable.shape_red_4corner);
                        tv_use.setText("删除");
                    }
                } else {
                    if (TextUtils.equals(item.getIsEnable(), "0")) {
                        helper.getView(R.id.tv_use).setVisibility(View.INVISIBLE);
                    } else {
                        helper.getView(R.id.tv_use).setVisibility(View.VISIBLE);
                        tv_use.setBackgroundResource(R.drawable.shape_red_4corner);
                        tv_use.setText("删除");
                    }
                }

                // Same isEnable test drives the expired marker and the count colours: usable rows
                // hide the marker and get one colour pair, all others show it and get the other.
                if (TextUtils.equals(item.getIsEnable(), "0")) {
                    helper.getView(R.id.iv_expire).setVisibility(View.INVISIBLE);
                    helper.setTextColor(R.id.tv_count, Color.parseColor("#FF9F00"));
                    helper.setTextColor(R.id.tv_count_tag, Color.parseColor("#FF9F00"));
                } else {
                    helper.getView(R.id.iv_expire).setVisibility(View.VISIBLE);
                    helper.setTextColor(R.id.tv_count, Color.parseColor("#FFA8A7AE"));
                    helper.setTextColor(R.id.tv_count_tag, Color.parseColor("#FFA8A7AE"));
                }

                // Tapping the description opens the rule dialog with this coupon's name and
                // description.
                helper.getView(R.id.tv_description).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CouponRuleDialog couponRuleDialog = new CouponRuleDialog(CouponPackageActivity.this, item.getName(), item.getDescription());
                        couponRuleDialog.show();
                    }
                });

                // Button routing: a usable "sunCode" coupon asks for confirmation and then calls
                // useGiftTicket. A usable "videoTimeCode" coupon first asks getShootTime, whose
                // answer is handled by case 34. Usable coupons with any other bizCode do nothing.
                // A disabled coupon calls deleteId at once, without a dialog.
                tv_use.setOnClickListener(new OnLongListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (TextUtils.equals(item.getIsEnable(), "0")) {
                            if (TextUtils.equals(item.getBizCode(), "sunCode")) {
                                CouponPackageDialog artDialog = new CouponPackageDialog(CouponPackageActivity.this, "确定使用" + item.getName(), 1, new CouponPackageDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            // Sends the coupon's bizCode, the string "1", its row
                                            // id and its couponsId; case 34 sends the same
                                            // arguments.
                                            mPresenter.useGiftTicket(Message.obtain(CouponPackageActivity.this, "msg"), item.getBizCode(), "1", item.getId(), item.getCouponsId());
                                        }
                                        // The dialog closes whether or not the user confirmed.
                                        dialog.dismiss();
                                    }
                                });
                                artDialog.show();
                            } else if (TextUtils.equals(item.getBizCode(), "videoTimeCode")) {
                                mPresenter.getShootTime(Message.obtain(CouponPackageActivity.this, "msg"), item);
                            }
                        } else {
                            mPresenter.deleteId(Message.obtain(CouponPackageActivity.this, "msg"), item.getId());
                        }
                    }
                });
            }
        };
        rcv_cardlist.setAdapter(baseQuickAdapter);
    }

    @Override
    public CouponPackagePresenter obtainPresenter() {
        // Builds the presenter from the app component held by this context.
        return new CouponPackagePresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // refreshLayout becomes null once the view binding is unbound, so the check stops a late
        // callback from failing; ending both refresh and load-more stops whichever indicator is
        // running.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(String message) {
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(Message message) {
        // Cases without a branch here are ignored.
        switch (message.what) {
            case 0:
                CouponListBean couponBean = (CouponListBean) message.obj;
                // Hands the page of rows to setListData with page size 20. Example: a refresh
                // loads page 1, onRefreshEvent sets page to 2, and the next load-more asks for
                // page 2, after which onLoadMoreEvent makes it 3.
                ShanCommonUtil.setListData(isRefresh, 20, baseQuickAdapter, couponBean.getList(), refreshLayout, new ShanCommonUtil.OnNextPageListener() {
                    @Override
                    public void onRefreshEvent() {
                        page = 2;
                    }

                    @Override
                    public void onLoadMoreEvent() {
                        page++;
                    }

                    @Override
                    public void onEmptyEvent() {

                    }
                });
                break;
            case 33:
                // Lowers the count of the first row whose id matches message.str by one and
                // redraws only that row; nothing stops the count from reaching 0 or below, and the
                // row stays. The bizCode of that row then picks the result text.
                UseCouponBean useCouponBean = (UseCouponBean) message.obj;
                String bizCode = "";
                for (int i = 0; i < baseQuickAdapter.getData().size(); i++) {
                    if (baseQuickAdapter.getData().get(i).getId() == message.str) {
                        baseQuickAdapter.getData().get(i).setCount(baseQuickAdapter.getData().get(i).getCount() - 1);
                        baseQuickAdapter.notifyItemChanged(i);
                        bizCode = baseQuickAdapter.getData().get(i).getBizCode();
                        break;
                    }
                }
                // If no row matched, bizCode is still "" and neither dialog is shown.
                if (TextUtils.equals(bizCode, "videoTimeCode")) {
                    // Mode 2 dialogs only show text; both buttons just close them.
                    CouponPackageDialog artDialog = new CouponPackageDialog(CouponPackageActivity.this, useCouponBean.getVideoTimeVO().getContent(), 2, new CouponPackageDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            dialog.dismiss();
                        }
                    });
                    artDialog.show();
                } else if (TextUtils.equals(bizCode, "sunCode")) {
                    CouponPackageDialog artDialog = new CouponPackageDialog(CouponPackageActivity.this, useCouponBean.getRechargeSunVO().getContent(), 2, new CouponPackageDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            dialog.dismiss();
                        }
                    });
                    artDialog.show();
                }
                break;
            case 34:
                // arg1 carries the current shooting time in seconds. Exactly 60 picks the warning
                // that the 60 s maximum is reached and any excess has no effect; any other value,
                // such as 30, shows that pvalue seconds will be added.
                Integer seconds = (Integer) message.arg1;
                final CouponListBean.ListBean item = (CouponListBean.ListBean) message.obj;
                String content = "";
                if (seconds.intValue() == 60) {
                    content = "您的最大拍摄时长为60s\n继续使用该券将超出范围\n超出部分不生效\n是否继续使用？";
                } else {
                    content = "使用该券后，您将增加“" + item.getPvalue() + "”秒的拍摄时\n长,是否继续使用?";
                }
                CouponPackageDialog artDialog = new CouponPackageDialog(CouponPackageActivity.this, content, 1, new CouponPackageDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // After confirmation this path makes the same useGiftTicket call as
                            // the sunCode path.
                            mPresenter.useGiftTicket(Message.obtain(CouponPackageActivity.this, "msg"), item.getBizCode(), "1", item.getId(), item.getCouponsId());
                        }
                        dialog.dismiss();
                    }
                });
                artDialog.show();
                break;
            case 35:
                // Removes the first row whose id matches message.str; adapter.remove also updates
                // the list on screen.
                for (int i = 0; i < baseQuickAdapter.getData().size(); i++) {
                    if (baseQuickAdapter.getData().get(i).getId() == message.str) {
                        baseQuickAdapter.remove(i);
                        break;
                    }
                }
                break;
            case 36:
                // Shows the text in message.str in an information-only dialog.
                String tips = message.str;
                CouponPackageDialog artDialog2 = new CouponPackageDialog(CouponPackageActivity.this, tips, 2, new CouponPackageDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        dialog.dismiss();
                    }
                });
                artDialog2.show();
                break;
        }
    }
}
