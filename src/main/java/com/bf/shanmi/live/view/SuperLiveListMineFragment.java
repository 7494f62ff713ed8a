/*
 * Lists entries returned by the presenter's queryMyStarted request in a two-column grid, with
 * pull-to-refresh and load-more paging. Both gestures send the shared page and limit through
 * queryMyStarted. The reply comes back to handleMessage under code 1000, which replaces or extends
 * mList and switches between the grid and the empty-state view. hideLoading stops whichever
 * refresh or load-more animation is running. Tapping a card opens SuperLiveMineDetailActivity with
 * the item's id as the "subscribeId" extra.
 */
package com.bf.shanmi.live.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bf.shanmi.R;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerAdapter;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerHolder;
import com.bf.shanmi.app.manager.recycler.BaseRecyclerSpace;
import com.bf.shanmi.app.utils.CommenUtils;
import com.bf.shanmi.app.utils.DisplayUtils;
import com.bf.shanmi.app.utils.FilletUtils;
import com.bf.shanmi.app.utils.ToastUtils;
import com.bf.shanmi.live.entity.LiveReservationListEntity;
import com.bf.shanmi.live.presenter.SuperLiveListMinePresenter;
import com.bf.shanmi.view.widget_new.CommonStationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.jessyan.armscomponent.commonsdk.utils.LoadingBackDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.LoadingDialogUtil;
import me.jessyan.armscomponent.commonsdk.utils.ShanImageLoader;
import me.jessyan.art.base.BaseFragment;
import me.jessyan.art.mvp.IView;
import me.jessyan.art.mvp.Message;
import me.jessyan.art.utils.ArtUtils;

public class SuperLiveListMineFragment extends BaseFragment<SuperLiveListMinePresenter> implements IView {

    /**
     * Host activity captured in initData; used as the context for the adapter, image loading,
     * dialogs and toasts, so it is null until initData has run.
     */
    private Activity                                        oThis;
    private SmartRefreshLayout                              smartRefreshLayout;
    private CommonStationView                               commonStationView;
    private RecyclerView                                    recyclerView;
    private BaseRecyclerAdapter<LiveReservationListEntity.ListBean> adapter;

    /**
     * Rows shown by the grid; handleMessage changes this list in place and then calls
     * notifyDataSetChanged on the adapter built over it in initData.
     */
    private List<LiveReservationListEntity.ListBean> mList = new ArrayList<>();
    /**
     * One-based page index shared by refresh, load-more and handleMessage; it is rolled back when
     * a later page comes back empty.
     */
    private int page  = 1;
    /**
     * Page size sent with every request; nothing changes it.
     */
    private int limit = 10;

    public static SuperLiveListMineFragment newInstance() {
        return new SuperLiveListMineFragment();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the three views the fragment touches are looked up and kept; initData and showList
        // depend on them being set here.
        View view = inflater.inflate(R.layout.live_fragment_mine_list, container, false);
        smartRefreshLayout = view.findViewById(R.id.smartRefreshLayout);
        commonStationView = view.findViewById(R.id.commonStationView);
        recyclerView = view.findViewById(R.id.recyclerView);
        return view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        oThis = getAttachActivity();

        commonStationView.setIvNull(R.drawable.live_list_empty);
        commonStationView.setTvNull("空空如也～", "#999999");

        // Tapping the empty-state view reloads from page 1 through the same refresh listener a
        // pull gesture uses.
        commonStationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartRefreshLayout.autoRefresh();
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Recreates the list only if it is null; otherwise the existing list is kept so
                // the adapter built over it stays in use.
                if (mList == null){
                    mList = new ArrayList<>();
                }
                // The old rows are not cleared here; handleMessage clears them when the page-1
                // reply arrives, so they stay visible while the request runs.
                page = 1;
                mPresenter.queryMyStarted(Message.obtain(SuperLiveListMineFragment.this, "msg"), page, limit);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances before sending; if that page turns out empty, handleMessage moves it
                // back, so the next load-more asks for the same page again.
                page = page + 1;
                mPresenter.queryMyStarted(Message.obtain(SuperLiveListMineFragment.this, "msg"), page, limit);
            }
        });

        adapter = new BaseRecyclerAdapter<LiveReservationListEntity.ListBean>(oThis, recyclerView, R.layout.live_item_super_mine_list, mList) {
            @Override
            public void convert(BaseRecyclerHolder holder, final LiveReservationListEntity.ListBean item, int position, boolean isScrolling) {
                ConstraintLayout layoutRoot = holder.getView(R.id.layoutRoot);
                ImageView ivPicture = holder.getView(R.id.ivPicture);
                TextView tvNum = holder.getView(R.id.tvNum);
                TextView tvTitle = holder.getView(R.id.tvTitle);
                TextView tvTime = holder.getView(R.id.tvTime);

                // Cover is drawn with 8dp rounding on the top corners only, matching the card's
                // rounded background set below.
                ShanImageLoader.cornerWith(oThis, item.getCover(), ivPicture, DisplayUtils.dp2px(oThis, 8), RoundedCornersTransformation.CornerType.TOP);

                // Viewer count goes through CommenUtils.toNumber and then has a fixed suffix
                // appended.
                tvNum.setText(CommenUtils.toNumber(item.getViewerNum())+"人预约");
                tvTitle.setText(item.getLiveName());
                tvTime.setText(item.getStartTime());

                // item is final, so each card's listener captures its own bean and opens the
                // detail screen for that row's id.
                layoutRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(oThis, SuperLiveMineDetailActivity.class);
                        intent.putExtra("subscribeId", item.getId());
                        startActivity(intent);

                    }
                });

                // White background with radius 8 is reapplied on every bind, since the holder's
                // view may be reused for another row.
                layoutRoot.setBackground(FilletUtils.display(oThis, Color.parseColor("#FFFFFF"), 8));
            }
        };
        recyclerView.setLayoutManager(new GridLayoutManager(oThis,2));
        // Spacing of 8 for a two-span grid, matching the GridLayoutManager span count above.
        recyclerView.addItemDecoration(BaseRecyclerSpace.itemDecoration(2,8,false));
        recyclerView.setAdapter(adapter);

        // Starts the first load as soon as the view is set up, through the refresh listener, so
        // page is 1.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected boolean userLazy() {
        return false;
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public void showLoading() {
        LoadingBackDialogUtil.show(oThis);
    }

    @Override
    public void hideLoading() {
        // Cancels both dialog kinds and ends both refresh and load-more, because the fragment does
        // not track which one started the request.
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();

        // Guards against this being called before initView has set the layout.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showLong(oThis, message);
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1000:
                // Code 1000 carries the list reply for the page last requested.
                LiveReservationListEntity obj = (LiveReservationListEntity) message.obj;
                // Example: after a pull-to-refresh page is 1, so the old rows are dropped and the
                // reply replaces them; for page 2 the reply is appended.
                if (page == 1){
                    mList.clear();
                }
                if (obj.getList() != null && obj.getList().size() > 0){
                    mList.addAll(obj.getList());
                    adapter.notifyDataSetChanged();
                }else{
                    // Example: page 3 returns nothing, so page goes back to 2 and the next
                    // load-more asks for 3 again; page 1 is never decremented below 1.
                    if (page > 1){
                        page = page - 1;
                    }
                }

                // Checks the whole list, not just this reply, so an empty later page still leaves
                // the grid showing the earlier rows.
                if (mList.size() <= 0){
                    showList(false);
                }else{
                    showList(true);
                }

                break;
        }
    }

    /**
     * Lets other code trigger a reload; the null check covers calls made before the view exists.
     */
    public void refresh(){
        if (smartRefreshLayout != null){
            smartRefreshLayout.autoRefresh();
        }
    }

    /**
     * Along with switching visibility, this turns load-more off while the empty view shows, so an
     * empty list cannot page forward. The load-more switch sits inside the commonStationView null
     * check.
     */
    private void showList(boolean show) {
        if (show) {
            if (commonStationView != null) {
                commonStationView.setVisibility(View.GONE);
                smartRefreshLayout.setEnableLoadMore(true);
            }
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            if (commonStationView != null) {
                commonStationView.setVisibility(View.VISIBLE);
                smartRefreshLayout.setEnableLoadMore(false);
            }
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public SuperLiveListMinePresenter obtainPresenter() {
        return new SuperLiveListMinePresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }
}
