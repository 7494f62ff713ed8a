/*
 * Shows a paged list of use records fetched through CardCertificateRecordPresenter, with
 * pull-to-refresh and load-more from SmartRefreshLayout. An automatic refresh set up in initData
 * calls queryUseList for page 1. The presenter's reply comes back through handleMessage, which
 * replaces or extends the shared list and works out listSize to decide whether load more may ask
 * for another page. Tapping a record posts a sticky event holding that record's video and opens
 * SuperVideoActivity. The delayed no-more-data call goes through mHandler, whose pending callbacks
 * are removed in onDestroy.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.utils.CheckUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.event.ToSuperVideoListEvents;
import com.bf.shanmi.mvp.model.entity.BaseVideoBean;
import com.bf.shanmi.mvp.model.entity.CardCertificateBean;
import com.bf.shanmi.mvp.model.entity.SumPageBean;
import com.bf.shanmi.mvp.presenter.CardCertificateRecordPresenter;
import com.bf.shanmi.mvp.ui.adapter.CardCertificateRecordAdapter;
import com.bf.shanmi.view.widget.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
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

import org.simple.eventbus.EventBus;

/**
 * @Description : 闪秘卡，使用记录
 */
public class CardCertificateRecordActivity extends BaseActivity<CardCertificateRecordPresenter> implements IView,
        View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.smart_layout)
    SmartRefreshLayout smartLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Page numbers start at 1. Refresh resets this to 1, and load more increments it only while
     * listSize is above 0.
     */
    private int page = 1;
    /**
     * Page size sent with every query. It is also used in the listSize arithmetic and passed on to
     * the video screen in the tap event.
     */
    private int limit = 10;
    /**
     * Gates paging. At 0 or below, load more ends with the no-more-data state instead of sending a
     * request.
     */
    private int listSize;
    /**
     * Request object created on the first query and reused after that; queryUseList overwrites its
     * page and limit on each call.
     */
    private SumPageBean mSumPageBean;
    /**
     * Backing list shared with the adapter, which receives this same instance in initRecyclerView.
     * handleMessage clears it on page 1 and appends to it on later pages.
     */
    private List<CardCertificateBean.ListBean> list = new ArrayList<>();
    private CardCertificateRecordAdapter mCardCertificateRecordAdapter;
    /**
     * Reused on every item tap; it is cleared and then given the tapped record's single video.
     */
    private List<BaseVideoBean> videoBeans = new ArrayList<>();

    /**
     * Posts the delayed no-more-data call from handleMessage; onDestroy removes anything still
     * pending so smartLayout is not touched after the screen closes.
     */
    private Handler mHandler = new Handler();

    @Override
    public int initView(Bundle savedInstanceState) {
        // 设置状态栏模式
        ShanCommonUtil.setStatusBarMode(this, 1);
        return R.layout.activity_card_certificate_record;
    }

    /**
     * addListener must run after initRecyclerView, because it registers the item click listener on
     * mCardCertificateRecordAdapter, which initRecyclerView creates.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        this.initSmartRefreshLayout();
        this.initRecyclerView();
        // 设置监听器
        addListener();
    }

    @Override
    public CardCertificateRecordPresenter obtainPresenter() {
        return new CardCertificateRecordPresenter(ArtUtils.obtainAppComponentFromContext(this));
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
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArtUtils.snackbarText(message);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        Preconditions.checkNotNull(msg);
        // Code 0 carries a CardCertificateBean result; codes 1 and 2 carry none.
        switch (msg.what) {
            case 0:
                // Indicators are stopped before the null check, so they still finish when the
                // result or the views are missing.
                finishRefreshOrLoadMore();
                CardCertificateBean listBean = (CardCertificateBean) msg.obj;
                // 防止请求失败时崩溃
                if (listBean == null || mCardCertificateRecordAdapter == null || smartLayout == null) {
                    return;
                }

                // Rows still left after this page. With a total of 23 and a limit of 10: page 1
                // gives 13, page 2 gives 3, and page 3 gives -7, which ends paging. A total of 0
                // on page 1 gives -10.
                listSize = listBean.getTotal() - page * limit;
                // Page 1 comes from a refresh, so old rows are dropped and replaced; later pages
                // append.
                if (page == 1) {
                    list.clear();
                }
                list.addAll(listBean.getList());

                if (list.size() > 0) {
                    mCardCertificateRecordAdapter.setNewData(list);
                } else {
                    // When nothing has loaded, the adapter shows an empty view with the no-record
                    // icon instead of rows.
                    mCardCertificateRecordAdapter.setEmptyView(new EmptyView(this, R.mipmap.ico_card_certificate_no_record,
                            "空空如也~"));
                    mCardCertificateRecordAdapter.notifyDataSetChanged();
                }

                // 数量小于每页条数时，延时标记没有更多数据
                if (listSize <= 0) {
                    // Runs 500 ms after the finishLoadMore and setEnableLoadMore calls in
                    // finishRefreshOrLoadMore, so the no-more-data state is applied after they
                    // run.
                    this.mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            smartLayout.finishLoadMoreWithNoMoreData();
                        }
                    }, 500);
                }
                break;
            // Cases 1 and 2 stop the indicators, and case 2 also shows a network toast and steps a
            // load-more page back. The list is left as it was.
            case 1:
                finishRefreshOrLoadMore();
                break;
            case 2:
                finishRefreshOrLoadMore();
                // Undoes the increment made in onLoadMore, so the next load more asks for the
                // failed page again; page 1 is never decremented.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showShort(this, "网络跑丢了");
                break;
            default:
                break;
        }
    }

    private void initSmartRefreshLayout() {
        // Starts a refresh after 100 ms. addListener registers the refresh listener later in
        // initData, before the delay ends. Load more stays off until finishRefreshOrLoadMore turns
        // it on after the first reply.
        smartLayout.autoRefresh(100);
        smartLayout.setEnableLoadMore(false);
        smartLayout.setDisableContentWhenRefresh(true);
        smartLayout.setDisableContentWhenLoading(true);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mCardCertificateRecordAdapter = new CardCertificateRecordAdapter(this, list);

        recyclerView.setAdapter(mCardCertificateRecordAdapter);
    }

    private void addListener() {
        ivBack.setOnClickListener(this);

        smartLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // listSize comes from the last reply. Load more stops without a request once the
                // total is reached.
                if (listSize > 0) {
                    page++;
                    queryUseList(page);
                } else {
                    smartLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts from page 1; handleMessage then clears the list.
                page = 1;
                queryUseList(page);
            }
        });

        mCardCertificateRecordAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tap goes ahead only when CheckUtils.isFastClick() returns true.
                if (!CheckUtils.isFastClick()) {
                    return;
                }
                // Guards against a position that is past the end of the list or that holds a null
                // entry.
                if (list.size() > position) {
                    if (list.get(position) == null) {
                        return;
                    }

                    videoBeans.clear();
                    videoBeans.add(list.get(position).getVideoRecommendVO());

                    // 发送粘性事件
                    ToSuperVideoListEvents events = new ToSuperVideoListEvents();
                    // The event sends a one-item list with selector position 0, together with this
                    // screen's current page and limit.
                    events.setType(9);
                    events.setIsFromMine("0");
                    events.setList(videoBeans);
                    events.setSelectorPosition(0);
                    events.setPage(page);
                    events.setLimit(limit);
                    // Posted as sticky before the activity starts, so SuperVideoActivity can still
                    // receive it after it registers.
                    EventBus.getDefault().postSticky(events);
                    Intent intent = new Intent(CardCertificateRecordActivity.this, SuperVideoActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        Preconditions.checkNotNull(view);
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    /**
     * @Description 使用记录查询与分页
     * @Params [page]
     * @Return void
     */
    private void queryUseList(int page) {
        if (mSumPageBean == null) {
            mSumPageBean = new SumPageBean();
        }
        mSumPageBean.setLimit(limit);
        mSumPageBean.setPage(page);
        if (mPresenter != null) {
            // The message targets this view, so the presenter's reply arrives in handleMessage.
            // Nothing is sent if the presenter is absent.
            mPresenter.queryUseList(Message.obtain(this, "msg"), mSumPageBean);
        }
    }

    /**
     * @Description 加载更多 刷新完成
     * @Params []
     * @Return void
     */
    private void finishRefreshOrLoadMore() {
        if (smartLayout != null) {
            smartLayout.finishRefresh();
            smartLayout.finishLoadMore();
            // Turns load more on, since initSmartRefreshLayout left it disabled for the first
            // refresh.
            smartLayout.setEnableLoadMore(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // A null token removes every pending callback and message, including the delayed
            // no-more-data call.
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
