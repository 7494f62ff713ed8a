/*
 * Shows a paged, pull-to-refresh list of coupon-package usage records, fetched from the presenter
 * 20 at a time and drawn by a quick adapter. Refresh and load-more both call getUseHistory with
 * the current page. The reply comes back through handleMessage with what 0, where
 * ShanCommonUtil.setListData fills the adapter and calls back to move the page counter. A long
 * press stores the row position in deletePos and opens a DeleteItemDialog for that row's id; a
 * later event tagged delete_conpon_item removes that same position. showNoHTTP puts in a
 * no-network view whose button retries only when a connection is reported.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bf.shanmi.R;
import com.bf.shanmi.mvp.model.entity.UseHistoryBean;
import com.bf.shanmi.mvp.presenter.CouponPackageHistoryPresenter;
import com.bf.shanmi.mvp.ui.dialog.DeleteItemDialog;
import com.bf.shanmi.view.widget.EmptyView;
import com.bf.shanmi.view.widget.NoNetworkView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.next.easytitlebar.view.EasyTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

import org.simple.eventbus.Subscriber;

public class CouponPackageHistoryActivity extends BaseActivity<CouponPackageHistoryPresenter> implements IView {

    EasyTitleBar titleBar;
    RecyclerView recyclerView;
    SmartRefreshLayout refreshLayout;
    private BaseQuickAdapter<UseHistoryBean.ListBean, BaseViewHolder> baseQuickAdapter;
    /**
     * Next page number to request; refresh resets it to 1, and otherwise only the setListData
     * callbacks change it, never the request itself.
     */
    private int page = 1;
    /**
     * Passed to setListData so it knows whether the reply answers a refresh or a load-more; it is
     * set just before each request, so it reflects the latest request sent.
     */
    private boolean isRefresh = true;
    /**
     * Adapter position of the last long-pressed row; deleteItem removes this index, so it must
     * still point at that row when the delete event arrives.
     */
    private int deletePos;
    private DeleteItemDialog dialog;


    @Override
    public int initView(Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_coupon_package_history;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initRecyclerView();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                // Requests the current page without incrementing it; page only moves after a
                // what-0 reply is handled, so a load-more that gets no such reply asks for the
                // same page again.
                mPresenter.getUseHistory(Message.obtain(CouponPackageHistoryActivity.this, "msg"), page + "", "20");
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                // Refresh always restarts at page 1, whatever was loaded before.
                page = 1;
                mPresenter.getUseHistory(Message.obtain(CouponPackageHistoryActivity.this, "msg"), page + "", "20");
            }
        });
        // Triggers onRefresh, so page 1 is fetched as soon as the screen opens.
        refreshLayout.autoRefresh();
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        baseQuickAdapter = new BaseQuickAdapter<UseHistoryBean.ListBean, BaseViewHolder>(R.layout.item_coupon_package_history) {

            @Override
            protected void convert(BaseViewHolder helper, UseHistoryBean.ListBean item) {
                ImageView ivCover = helper.getView(R.id.iv_cover);
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setText(R.id.tv_content, item.getContent());
                helper.setText(R.id.tv_count, item.getCount());
                // Only an exactly empty cover string hides the image; a null cover fails this
                // equals check and goes to the image loader.
                if (TextUtils.equals(item.getCover(), "")) {
                    ivCover.setVisibility(View.GONE);
                } else {
                    ivCover.setVisibility(View.VISIBLE);
                    ShanImageLoader.cornerWith(CouponPackageHistoryActivity.this, item.getCover(), ivCover, 10);
                }

                // A missing or empty use date is set to empty text, so a recycled row does not
                // keep the previous item's time.
                if (!TextUtils.isEmpty(item.getUseDate())){
                    helper.setText(R.id.tv_time,item.getUseDate());
                } else {
                    helper.setText(R.id.tv_time, "");
                }
            }
        };
        baseQuickAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                deletePos = position;

                // One dialog is created lazily and reused for every long press; setData updates
                // which record id it targets.
                if (dialog == null) {
                    dialog = new DeleteItemDialog(CouponPackageHistoryActivity.this);
                }
                dialog.setData(baseQuickAdapter.getItem(position).getId(), "CouponPackageHistoryActivity");
                if (!dialog.isShowing()) {
                    dialog.show();
                }

                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        recyclerView.setAdapter(baseQuickAdapter);
    }

    /**
     * Runs when an event with this tag is posted: it removes the row at deletePos and, if no rows
     * remain, shows an empty view.
     */
    @Subscriber(tag = "delete_conpon_item")
    public void deleteItem(String string) {
        baseQuickAdapter.remove(deletePos);
        if (baseQuickAdapter.getData() == null || baseQuickAdapter.getData().size() < 1) {
            baseQuickAdapter.setEmptyView(new EmptyView(CouponPackageHistoryActivity.this, R.drawable.empty_follow, R.string.empty_follow_tip));
        }

    }

    @Override
    public CouponPackageHistoryPresenter obtainPresenter() {
        return new CouponPackageHistoryPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void hideLoading() {
        // Null check because the view may already be unbound; both finish calls are made so
        // whichever indicator is running stops.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showLoading() {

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
                UseHistoryBean useHistoryBean = (UseHistoryBean) message.obj;
                // The page size 20 here matches the size string sent with each request.
                ShanCommonUtil.setListData(isRefresh, 20, baseQuickAdapter, useHistoryBean.getList(), refreshLayout, new ShanCommonUtil.OnNextPageListener() {
                    @Override
                    public void onLoadMoreEvent() {
                        page++;
                    }

                    @Override
                    public void onRefreshEvent() {
                        // After a refresh page 1 is loaded, so the next load-more must ask for
                        // page 2. For example, refresh sends "1" and this sets 2; a load-more then
                        // sends "2", and onLoadMoreEvent makes it 3.
                        page = 2;
                    }

                    @Override
                    public void onEmptyEvent() {
                        baseQuickAdapter.setEmptyView(new EmptyView(CouponPackageHistoryActivity.this, R.drawable.empty_recently_used, "您还没有过使用任何卡券！"));
                    }
                });
                break;
        }
    }

    /**
     * Shows a toast and replaces the list's empty view with a no-network view. Its button reruns
     * the refresh only if isNetworkAvailableAll reports a connection; otherwise it repeats the
     * toast.
     */
    public void showNoHTTP() {
        ShanToastUtil.TextToast(R.string.net_not_goode);
        baseQuickAdapter.setEmptyView(new NoNetworkView(this, new NoNetworkView.OnBackClickListener() {
            @Override
            public boolean OnBackClickEvent() {
                if (ShanCommonUtil.isNetworkAvailableAll(CouponPackageHistoryActivity.this)) {
                    refreshLayout.autoRefresh();
                } else {
                    ShanToastUtil.TextToast(R.string.net_not_goode);
                }
                return false;
            }
        }));
    }

}
