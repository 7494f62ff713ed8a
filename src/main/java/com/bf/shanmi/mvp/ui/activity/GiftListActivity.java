/*
 * Shows gift packs as a paged vertical list of cover images, 20 per request. Pull-to-refresh and
 * the "PrettynumChoiceOk" event reload page 1; load-more requests the current page value. Replies
 * from the presenter arrive in handleMessage with what 0 and go to ShanCommonUtil.setListData,
 * whose callbacks move the page counter on. The title bar's right item opens BuyRecordActivity,
 * and tapping a cover opens GiftbagRechargeActivity with that item; leaving the screen posts
 * "PersonalDetails_new".
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.GiftbagRechargeBean;
import com.bf.shanmi.mvp.presenter.GiftListPresenter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 礼包列表
 */
public class GiftListActivity extends BaseActivity<GiftListPresenter> implements IView {
    @BindView(R.id.titleBar)
    EasyTitleBar titleBar;
    @BindView(R.id.rcv_giftlist)
    RecyclerView rcvGiftlist;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    private BaseQuickAdapter<GiftbagRechargeBean.ListBean, BaseViewHolder> baseQuickAdapter;
    /**
     * Next page to request. onRefreshEvent sets it to 2 and onLoadMoreEvent adds 1, so a refresh
     * asks for 1 and leaves 2, and the next load-more asks for 2 and leaves 3.
     */
    private int page = 1;

    /**
     * Set by whichever action sent the last request and passed to setListData to tell a first-page
     * reply from a later page.
     */
    private boolean isRefresh=true;






    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this,1);
        return R.layout.activity_gift_list;
    }

    @Override
    protected void onDestroy() {
        // Posted with an empty payload before super.onDestroy, so subscribers to this tag get it
        // on every exit from the screen.
        EventBus.getDefault().post("", "PersonalDetails_new");
        super.onDestroy();
    }

    @Subscriber(tag = "PrettynumChoiceOk")
    public void sub(String s) {
        // Same steps as onRefresh: the flag and page reset must come before the request that uses
        // them.
        isRefresh=true;
        page = 1;
        // The "20" page size must match the 20 given to setListData in handleMessage.
        mPresenter.giftlist(Message.obtain(this, "msg"),page+"","20");

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // Index 0 is the first right-side item of the title bar.
        titleBar.getRightLayout(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GiftListActivity.this, BuyRecordActivity.class);
                startActivity(intent);
            }
        });
        mPresenter.giftlist(Message.obtain(this, "msg"),page+"","20");

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is not changed here because it already holds the next page to load.
                isRefresh=false;
                mPresenter.giftlist(Message.obtain(GiftListActivity.this, "msg"), page + "", "20");
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh=true;
                page = 1;
                mPresenter.giftlist(Message.obtain(GiftListActivity.this, "msg"), page + "", "20");
            }
        });
        initRecyclerView();


    }

    private void initRecyclerView() {
        baseQuickAdapter = new BaseQuickAdapter<GiftbagRechargeBean.ListBean, BaseViewHolder>(R.layout.item_buy_record) {
            @Override
            protected void convert(BaseViewHolder helper, GiftbagRechargeBean.ListBean item) {
                // The listener goes on the cover image only, so taps elsewhere in the row do
                // nothing.
                ImageView view = helper.getView(R.id.iv_img);


                // Caches both original and resized images on disk and shows the image without a
                // fade.
                Glide.with(GiftListActivity.this)
                        .load(item.getCover())
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontAnimate())
                        .into(view);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped row's item is passed whole under the "bean" extra.
                        GiftListActivity.this.startActivity(new Intent(GiftListActivity.this, GiftbagRechargeActivity.class)
                                .putExtra("bean",item));


                    }
                });
            }
        };
        rcvGiftlist.setAdapter(baseQuickAdapter);
        // Vertical and not reversed, so page order runs top to bottom.
        rcvGiftlist.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
    }


    @Override
    @Nullable
    public GiftListPresenter obtainPresenter() {
        return new GiftListPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Ends both refresh and load-more, so whichever gesture started the request stops its
        // indicator.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();//结束刷新
            refreshLayout.finishLoadMore();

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
                GiftbagRechargeBean obj = (GiftbagRechargeBean) message.obj;
                // 20 is the page size that setListData compares the returned list against.
                ShanCommonUtil.setListData(isRefresh, 20, baseQuickAdapter,obj.getList(), refreshLayout, new ShanCommonUtil.OnNextPageListener() {
                    @Override
                    public void onLoadMoreEvent() {
                        page++;
                    }

                    @Override
                    public void onRefreshEvent() {
                        // Page 1 has just been shown, so the next load-more must ask for page 2.
                        page=2;
                    }
                    @Override
                    public void onEmptyEvent() {
                    }
                });

                break;
            default:
                break;
        }
    }
}
