/*
 * Result screen for a recipient search. It takes the term from the "seach" extra, asks the
 * presenter for matching users 20 at a time along with the stored longitude and latitude, and
 * shows them with pull-to-refresh and load-more. The presenter answers through handleMessage with
 * what 0, where ShanCommonUtil.setListData fills the adapter and moves the page counter through
 * callbacks. Tapping a user posts a TransferCardVouchersEvent with name, avatar, number and user
 * id, then finishes.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.KasumiUtils;
import com.bf.shanmi.mvp.model.entity.TransferSearchResultBean;
import com.bf.shanmi.mvp.presenter.TransferSearchResultPresenter;
import com.bf.shanmi.view.widget.EmptyView;
import com.bf.shanmi.view.widget.NoNetworkView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import me.jessyan.armscomponent.commonsdk.event.TransferCardVouchersEvent;
import me.jessyan.armscomponent.commonsdk.utils.LoginUserInfoUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanCommonUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.armscomponent.commonsdk.utils.ShanToastUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

import org.simple.eventbus.EventBus;

import static me.jessyan.art.utils.Preconditions.checkNotNull;

public class TransferSearchResultActivity extends BaseActivity<TransferSearchResultPresenter> implements IView {
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_delect)
    ImageView ivDelect;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_sure_search)
    TextView tvSureSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.search_et)
    TextView searchEt;

    private BaseQuickAdapter<TransferSearchResultBean.ListBean, BaseViewHolder> baseQuickAdapter;
    /**
     * Search term from the intent. It is sent with every request and also used when rows are
     * formatted in convert.
     */
    private String seach;
    /**
     * Which request is pending: true for refresh, false for load-more. handleMessage passes it on
     * to setListData.
     */
    private boolean isRefresh = true;
    /**
     * Next page for load-more. Refresh always requests page 1, and its callback sets this to 2;
     * each load-more callback adds one. After a refresh and two load-mores, the next request is
     * page 4.
     */
    private int page = 1;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_transfer_search_result;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        seach = getIntent().getStringExtra("seach");
        searchEt.setText(seach);
        initRecyclerView();
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // Longitude and latitude become strings by appending "". The same 20 is passed to
                // setListData in handleMessage.
                mPresenter.searChuser(Message.obtain(TransferSearchResultActivity.this, "msg"), 20,
                        seach, LoginUserInfoUtil.getLonLatbean().getLongitude() + "", LoginUserInfoUtil.getLonLatbean().getLatitude() + "", page);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                mPresenter.searChuser(Message.obtain(TransferSearchResultActivity.this, "msg"), 20,
                        seach, LoginUserInfoUtil.getLonLatbean().getLongitude() + "", LoginUserInfoUtil.getLonLatbean().getLatitude() + "", 1);
            }
        });
        // autoRefresh fires onRefresh, so the first page is requested as soon as the screen opens.
        refreshLayout.autoRefresh();
        baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // All four values come from the tapped row. The event is posted before finish so
                // subscribers, including the search screen, can react and close.
                EventBus.getDefault().post(new TransferCardVouchersEvent(baseQuickAdapter.getData().get(position).getName(), baseQuickAdapter.getData().get(position).getAvatar(), baseQuickAdapter.getData().get(position).getSmNum(),
                        baseQuickAdapter.getData().get(position).getUserId()));
                finish();
            }
        });

    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        baseQuickAdapter = new BaseQuickAdapter<TransferSearchResultBean.ListBean, BaseViewHolder>(R.layout.item_transfer_search) {
            @Override
            protected void convert(BaseViewHolder helper, TransferSearchResultBean.ListBean item) {
                ImageView imageView = helper.getView(R.id.ivAvatar);
                ShanImageLoader.headWith(TransferSearchResultActivity.this, item.getAvatar(), imageView);
                // Name and smNum both go through matcherSearchTitle with the color value and the
                // current search term, so every row is formatted against the same term.
                helper.setText(R.id.tv_name, KasumiUtils.matcherSearchTitle(0xFFFF001F, item.getName(), seach));
                helper.setText(R.id.tv_id, KasumiUtils.matcherSearchTitle(0xFFFF001F, item.getSmNum(), seach));
                helper.setText(R.id.tv_fans, "粉丝：" + item.getFanNum());
                // Only an onlineStatus of exactly "0" shows tv_tag. Any other value, null
                // included, hides it, which also resets recycled rows.
                if (TextUtils.equals(item.getOnlineStatus(), "0")) {
                    helper.getView(R.id.tv_tag).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_tag).setVisibility(View.GONE);
                }

            }
        };
        recyclerView.setAdapter(baseQuickAdapter);
    }


    @Override
    public void hideLoading() {
        // Both finish calls run whichever request has ended. The null check covers calls that
        // arrive after the views are unbound.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }


    @Override
    public void showMessage(@NonNull String message) {
        checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        checkNotNull(message);
        switch (message.what) {
            // Only what 0 is handled; other message codes are ignored.
            case 0:
                TransferSearchResultBean transferSearchResultBean = (TransferSearchResultBean) message.obj;
                // Message.obj is cast to TransferSearchResultBean without a check, so the
                // presenter must send that type with what 0.
                ShanCommonUtil.setListData(isRefresh, 20, baseQuickAdapter, transferSearchResultBean.getList(), refreshLayout, new ShanCommonUtil.OnNextPageListener() {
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
                        // Shown when setListData reports no data, with the no-friends icon and
                        // text.
                        baseQuickAdapter.setEmptyView(new EmptyView(TransferSearchResultActivity.this, R.drawable.icon_search_no_friend, "我真的努力了，确实什么都没有~"));
                    }
                });
                break;
        }
    }

    @OnClick({R.id.iv_delect, R.id.tv_sure_search})
    public void onViewClicked(View view) {
        // Both the delete icon and the confirm text simply close this screen, returning to the
        // screen that started it.
        switch (view.getId()) {
            case R.id.iv_delect:
                finish();
                break;
            case R.id.tv_sure_search:
                finish();
                break;
        }
    }

    /**
     * Shows the offline toast and replaces the empty view with a NoNetworkView. Its retry starts a
     * new refresh only if the network is back; otherwise it shows the toast again.
     */
    public void showNoHTTP() {
        ShanToastUtil.TextToast(R.string.net_not_goode);
        baseQuickAdapter.setEmptyView(new NoNetworkView(this, new NoNetworkView.OnBackClickListener() {
            @Override
            public boolean OnBackClickEvent() {
                if (ShanCommonUtil.isNetworkAvailableAll(TransferSearchResultActivity.this)) {
                    refreshLayout.autoRefresh();
                } else {
                    ShanToastUtil.TextToast(R.string.net_not_goode);
                }
                return false;
            }
        }));
    }

    @Override
    public TransferSearchResultPresenter obtainPresenter() {
        return new TransferSearchResultPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {

    }
}
