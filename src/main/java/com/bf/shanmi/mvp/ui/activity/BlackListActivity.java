/*
 * Shows the blocked-user list, in which each row can be unblocked or blocked again in place.
 * initData builds the adapter and calls the presenter's blackList. handleMessage receives what 0
 * with the list, which goes to ShanCommonUtil.setListData with a page size of 20, and what 4 or 5
 * with a row position in arg1, which flips that row's blackStatus and redraws it. Rows stay in the
 * list after unblocking, so the same button can block the user again.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.BlackListBean;
import com.bf.shanmi.mvp.presenter.BlackListPresenter;
import com.bf.shanmi.view.MiRingLayout;
import com.bf.shanmi.view.widget.EmptyView;
import com.bf.shanmi.view.widget.NoNetworkView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.next.easytitlebar.view.EasyTitleBar;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

/**
 * 黑名单
 */
public class BlackListActivity extends BaseActivity<BlackListPresenter> implements IView {

    RecyclerView mRecyclerView;
    EasyTitleBar titleBar;

    private BaseQuickAdapter<BlackListBean, BaseViewHolder> mAdapter;
    /**
     * Set only by the setListData callbacks: a refresh sets it to 2 and a load-more adds one.
     */
    private int page = 1;
    /**
     * Passed to setListData as the refresh flag.
     */
    private boolean isRefresh = true;

    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_black_list;
    }

    @Override
    public BlackListPresenter obtainPresenter() {
        return new BlackListPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initList();
        getList("1", "20", LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
    }

    private void initList() {
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mAdapter = new BaseQuickAdapter<BlackListBean, BaseViewHolder>(R.layout.item_black_list, new ArrayList<>()) {
            @Override
            protected void convert(final BaseViewHolder helper, BlackListBean item) {
                ((MiRingLayout) helper.getView(R.id.item_head_iv)).setHttpImage(item.getAvatar());
                helper.setText(R.id.item_nick_tv, item.getNickName());
                helper.setText(R.id.item_smnum_tv, item.getSmNum());
                TextView tv = helper.getView(R.id.follow_tv);
                // blackStatus 1 means blocked: the button offers "解除拉黑" and is unselected. Any
                // other value shows "拉黑" and is selected.
                if (item.blackStatus == 1) {
                    tv.setText("解除拉黑");
                    tv.setSelected(false);
                } else {
                    tv.setText("拉黑");
                    tv.setSelected(true);
                }

                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads blackStatus when clicked rather than when bound, so the choice
                        // follows any change made by handleMessage. The position is taken at click
                        // time and comes back as arg1.
                        if (item.blackStatus == 1) {
                            // 移出黑名单
                            mPresenter.removeBlackList(Message.obtain(BlackListActivity.this, "msg"), item.getPassiveUserId(), helper.getAdapterPosition());
                        } else {
                            // 拉入黑名单
                            mPresenter.addBlackList(Message.obtain(BlackListActivity.this, "msg"), item.getPassiveUserId(), helper.getAdapterPosition());
                        }
                    }
                });

                // Opens that user's page, passing the user id as "linkId" and type 0.
                helper.getView(R.id.item_head_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("linkId", item.getPassiveUserId());
                        intent.putExtra("type", 0);
                        intent.setClass(BlackListActivity.this, MyWorldActivity.class);
                        startActivity(intent);
                    }
                });

            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Replaces the empty view with a retry view. Retry reloads the list only when the network is
     * available and otherwise repeats the toast. It always returns false.
     */
    public void showNoHTTP() {
        ShanToastUtil.TextToast(R.string.net_not_goode);
        mAdapter.setEmptyView(new NoNetworkView(this, new NoNetworkView.OnBackClickListener() {
            @Override
            public boolean OnBackClickEvent() {
                if (ShanCommonUtil.isNetworkAvailableAll(BlackListActivity.this)) {
                    getList("1", "20", LoginUserInfoUtil.getLoginUserInfoBean().getUserId());
                } else {
                    ShanToastUtil.TextToast(R.string.net_not_goode);
                }
                return false;
            }
        }));
    }

    /**
     * Shows the loading dialog before requesting, and hideLoading closes it.
     */
    private void getList(String pageNum, String size, String userId) {
        LoadingDialogUtil.show(this);
        mPresenter.blackList(Message.obtain(this, "msg"));
    }

    //=================================================================================基础方法


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
    }


    @Override
    public void showMessage(String message) {
        Preconditions.checkNotNull(message);
        ShanToastUtil.TextToast(message);
    }


    @Override
    public void handleMessage(Message message) {
        Preconditions.checkNotNull(message);
        switch (message.what) {
            case 0:
                List<BlackListBean> topicInfo = (List<BlackListBean>) message.obj;
                // Page size 20 matches the "20" requested in initData. onEmptyEvent installs the
                // "还没有哦" empty view.
                ShanCommonUtil.setListData(isRefresh, 20, mAdapter, topicInfo, null, new ShanCommonUtil.OnNextPageListener() {
                    @Override
                    public void onLoadMoreEvent() {
                        page++;
                    }

                    @Override
                    public void onRefreshEvent() {
                        page = 2;
                    }

                    @Override
                    public void onEmptyEvent() {
                        mAdapter.setEmptyView(new EmptyView(BlackListActivity.this, R.drawable.empty_fans, "还没有哦"));
                    }
                });
                break;
            case 4:
                //拉入黑名单
                int position = message.arg1;
                // getAdapterPosition can return -1, and the list may have changed since the click,
                // so an out-of-range position updates nothing.
                if (position >= 0 && position < mAdapter.getData().size()) {
                    mAdapter.getData().get(position).blackStatus = 1;
                    ShanToastUtil.TextToast(mAdapter.getData().get(position).getNickName() + "已被拉入黑名单");
                    mAdapter.notifyItemChanged(position);
                }
                break;
            case 5:
                //移出黑名单
                String resp = (String) message.str;
                int position1 = message.arg1;
                // Same range check as for blocking; the row stays in the list with status 0.
                if (position1 >= 0 && position1 < mAdapter.getData().size()) {
                    mAdapter.getData().get(position1).blackStatus = 0;
                    ShanToastUtil.TextToast(mAdapter.getData().get(position1).getNickName() + "已被移出黑名单");
                    mAdapter.notifyItemChanged(position1);
                }
                break;
        }

    }

}
