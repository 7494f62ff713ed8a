/*
 * Shows the user's points history as a paged list with pull-to-refresh and load-more. initData
 * asks IntegralListPresenter for page 1, a refresh asks for page 1 again, and load-more asks for
 * the next page, with limit rows each time. Results come back through handleMessage, which writes
 * into mList, the same list the adapter was built over. hideLoading stops both refresh indicators.
 * showList swaps between the list and the empty-state view depending on whether mList holds any
 * rows.
 */
package com.bf.shanmi.mvp.ui.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerAdapter;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerHolder;
import com.bf.shanmi.app.utils.ImmersionBarUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.mvp.model.entity.IntegralListEntity;
import com.bf.shanmi.mvp.presenter.IntegralListPresenter;
import com.bf.shanmi.view.widget_new.CommonStationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.art.base.BaseActivity;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;
import me.jessyan.art.utils.Preconditions;

public class IntegralListActivity  extends BaseActivity<IntegralListPresenter> implements IView {

    private Activity activity;

    /**
     * handleMessage clears this list and appends to it in place, and the adapter is constructed
     * over this same instance.
     */
    private List<IntegralListEntity> mList = new ArrayList<>();

    private BaseRecyclerAdapter<IntegralListEntity> adapter;

    /**
     * page is the page last requested and starts at 1; limit is the page size sent with every
     * query.
     */
    private int page = 1, limit = 20;

    @BindView(R.id.ivBack)
    ImageView ivBack;  //返回
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.commonStationView)
    CommonStationView commonStationView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public int initView(Bundle savedInstanceState) {
        ImmersionBarUtils.setStatusBarMode(this,1);
        return R.layout.activity_integral_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        activity = this;
        commonStationView.setIvNull(R.drawable.new_integral_empty);
        commonStationView.setTvNull("当前暂无积分哦","#FFC970");
        // Tapping the empty-state view starts a refresh, which runs the refresh listener below and
        // reloads page 1.
        commonStationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartRefreshLayout.autoRefresh();
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mList == null) mList = new ArrayList<>();
                // Resetting page to 1 also tells handleMessage to drop the old rows before adding
                // the response.
                page = 1;
                mPresenter.queryIntegralList(Message.obtain(IntegralListActivity.this, "msg"), page, limit);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request is sent; handleMessage steps it back if that page
                // comes back empty.
                page++;
                mPresenter.queryIntegralList(Message.obtain(IntegralListActivity.this, "msg"), page, limit);
            }
        });

        adapter = new BaseRecyclerAdapter<IntegralListEntity>(activity,recyclerView,R.layout.item_integral_list,mList) {
            @Override
            public void convert(BaseRecyclerHolder holder, IntegralListEntity item, int position, boolean isScrolling) {
                TextView tvTag = holder.getView(R.id.tvTag);
                TextView tvNum = holder.getView(R.id.tvNum);
                TextView tvTime = holder.getView(R.id.tvTime);
                // transactionType: 0=赚取 1=消耗
                tvTag.setText(item.getTypeName());
                // Earned entries show in orange with a plus sign and spent entries in dark grey
                // with a minus sign, so 50 points spent reads "- 50".
                if (TextUtils.equals("0", item.getTransactionType())) {
                    tvNum.setTextColor(Color.parseColor("#FF9F00"));
                    tvNum.setText("+ " + item.getIntegral());
                } else if (TextUtils.equals("1", item.getTransactionType())) {
                    tvNum.setTextColor(Color.parseColor("#333333"));
                    tvNum.setText("- " + item.getIntegral());
                }
                tvTime.setText(item.getCreateTime());
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

        // Initial load of the first page, the same request a refresh makes.
        if (mList == null) mList = new ArrayList<>();
        page = 1;
        mPresenter.queryIntegralList(Message.obtain(this, "msg"), page, limit);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public IntegralListPresenter obtainPresenter() {
        return new IntegralListPresenter(ArtUtils.obtainAppComponentFromContext(this));
    }

    @Override
    public void showLoading() {
        LoadingBackDialogUtil.show(activity);
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();

        // Both indicators are finished because this one callback ends either a refresh or a
        // load-more; the null check covers calls that arrive after the views were unbound.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ToastUtils.showLong(activity, message);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Preconditions.checkNotNull(message);
        // Only what 1000 is handled here, and its obj is cast to the page of entries.
        if (message.what == 1000) {
            List<IntegralListEntity> list = (List<IntegralListEntity>) message.obj;
            // Page 1 means a first load or a refresh, so earlier rows are dropped. An empty page
            // after the first rolls page back: if page 3 returns nothing, page becomes 2 and the
            // next load-more asks for 3 again.
            if (page == 1) {
                mList.clear();
            }
            if (list != null && list.size() > 0) {
                mList.addAll(list);
                adapter.notifyDataSetChanged();
            }else {
                if (page > 1) page = page - 1;
            }
            // The empty-state decision uses the whole accumulated list, not just the latest page,
            // so an empty later page keeps the list visible.
            if (mList.size() <= 0) {
                showList(false);
            }else {
                showList(true);
            }
        }
    }

    /**
     * Shows exactly one of the empty-state view and the list; the null checks guard against views
     * already cleared by unbinding.
     */
    private void showList(boolean isShow) {
        if (isShow) {
            if (commonStationView != null) commonStationView.setVisibility(View.GONE);
            if (recyclerView != null) recyclerView.setVisibility(View.VISIBLE);
        }else {
            if (commonStationView != null) commonStationView.setVisibility(View.VISIBLE);
            if (recyclerView != null) recyclerView.setVisibility(View.GONE);
        }
    }
}
