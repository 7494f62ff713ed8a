/*
 * Shows the user's live reservations as a paged two-column grid with pull-to-refresh and
 * load-more. Refresh resets page to 1 and load-more increments it, and both ask the presenter for
 * limit items. The reply, message 1000, clears mList on page 1 and appends to it, and the adapter
 * shows that same list. An empty reply on a later page rolls page back, and an empty list swaps
 * the grid for the placeholder, which refreshes when tapped. Tapping a card opens the detail
 * screen only when its status is "1".
 */
package com.bf.shanmi.live.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.bf.shanmi.live.presenter.SuperLiveListJoinPresenter;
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

/**
 * @describe 我的预约
 */
public class SuperLiveListJoinFragment extends BaseFragment<SuperLiveListJoinPresenter> implements IView {
    private SmartRefreshLayout smartRefreshLayout;
    private CommonStationView commonStationView;
    private RecyclerView recyclerView;

    /**
     * Set in initData to the attached activity and used as the context for the adapter, image
     * loading, dialogs and toasts.
     */
    private Activity oThis;
    private BaseRecyclerAdapter<LiveReservationListEntity.ListBean> adapter;
    /**
     * The adapter is given this same list object, so handleMessage changes it in place and then
     * notifies the adapter.
     */
    private List<LiveReservationListEntity.ListBean> mList = new ArrayList<>();

    /**
     * Pages are 1-based; each request asks for limit items of page.
     */
    private int page = 1;
    private int limit = 10;

    public static SuperLiveListJoinFragment newInstance() {
        SuperLiveListJoinFragment orderFragment = new SuperLiveListJoinFragment();
        return orderFragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.live_fragment_join_list, container, false);
        smartRefreshLayout = root.findViewById(R.id.smartRefreshLayout);
        commonStationView = root.findViewById(R.id.commonStationView);
        recyclerView = root.findViewById(R.id.recyclerView);

        return root;
    }


    @Override
    protected boolean userLazy() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        oThis = getAttachActivity();

        commonStationView.setIvNull(R.drawable.live_list_empty);
        commonStationView.setTvNull("空空如也～", "#999999");
        // Tapping the empty placeholder calls autoRefresh, which fires the refresh listener below
        // and reloads from page 1.
        commonStationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smartRefreshLayout.autoRefresh();
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (null == mList) {
                    mList = new ArrayList<LiveReservationListEntity.ListBean>();
                }
                // Resetting to 1 makes handleMessage clear the old items before adding the new
                // reply.
                page = 1;
                //我参与的直播列表
                mPresenter.queryMyJoinList(Message.obtain(SuperLiveListJoinFragment.this, "msg"), page, limit);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; if that page comes back empty,
                // handleMessage lowers it again, so after requesting page 3 with no results page
                // returns to 2 and the next load-more asks for 3 again.
                page++;
                //我参与的直播列表
                mPresenter.queryMyJoinList(Message.obtain(SuperLiveListJoinFragment.this, "msg"), page, limit);
            }
        });

        adapter = new BaseRecyclerAdapter<LiveReservationListEntity.ListBean>(oThis, recyclerView, R.layout.live_item_super_mine_list, mList) {
            @Override
            public void convert(BaseRecyclerHolder holder, final LiveReservationListEntity.ListBean item, int position, boolean isScrolling) {
                ConstraintLayout rootView = holder.getView(R.id.layoutRoot);
                ImageView ivPicture = holder.getView(R.id.ivPicture);
                TextView tvNum = holder.getView(R.id.tvNum);
                TextView tvTitle = holder.getView(R.id.tvTitle);
                TextView tvTime = holder.getView(R.id.tvTime);

                //上部分圆角
                ShanImageLoader.cornerWith(oThis, item.getCover(), ivPicture, DisplayUtils.dp2px(oThis, 8.0F), RoundedCornersTransformation.CornerType.TOP);

                // The reservation count goes through CommenUtils.toNumber and gets the "人预约"
                // suffix.
                tvNum.setText(CommenUtils.toNumber(item.getViewerNum()) + "人预约");
                tvTitle.setText(item.getLiveName());
                tvTime.setText(item.getStartTime());

                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//进入直播
                        // Status is compared as the string "1"; any other value, including null,
                        // only shows the toast.
                        if (!TextUtils.equals("1", item.getStatus())) {
                            ToastUtils.customToastCenter(oThis, "请在主播开播后进入直播间", 1500);
                        } else {
                            startActivity(new Intent(oThis, SuperLiveJoinDetailActivity.class)
                                    .putExtra("subscribeId", item.getId()));
                        }
                    }
                });
                // Each card gets a white background with 8-unit rounded corners, matching the
                // top-rounded cover image.
                rootView.setBackground(FilletUtils.display(oThis, Color.parseColor("#FFFFFF"), 8.0F));
            }
        };

        recyclerView.setLayoutManager(new GridLayoutManager(oThis, 2));
        // Item spacing of 8 for a span count of 2 matches the two-column grid set just above.
        recyclerView.addItemDecoration(BaseRecyclerSpace.itemDecoration(2, 8, false));
        recyclerView.setAdapter(adapter);

        // Starts the first load; it goes through the same refresh listener as a manual pull.
        smartRefreshLayout.autoRefresh();//初始化刷新
    }

    @Override
    public void setData(Object data) {

    }

    @Override
    public SuperLiveListJoinPresenter obtainPresenter() {
        return new SuperLiveListJoinPresenter(ArtUtils.obtainAppComponentFromContext(getAttachActivity()));
    }

    @Override
    public void showLoading() {
        LoadingBackDialogUtil.show(oThis);
    }

    @Override
    public void hideLoading() {
        // Both loading dialog kinds are cancelled and both refresh and load-more animations are
        // ended, since this cannot tell which one started the request.
        LoadingDialogUtil.cancel();
        LoadingBackDialogUtil.cancel();

        if (null != smartRefreshLayout) {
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
                LiveReservationListEntity liveReservationListEntity = (LiveReservationListEntity) message.obj;
                // Page 1 means a refresh, so old items are dropped; later pages append.
                if (page == 1) {
                    mList.clear();
                }
                // A null or empty reply does not notify the adapter; when page 1 cleared the list,
                // showList(false) below hides the grid anyway.
                if (null != liveReservationListEntity.getList() && liveReservationListEntity.getList().size() > 0) {
                    mList.addAll(liveReservationListEntity.getList());
                    adapter.notifyDataSetChanged();
                } else {
                    if (page > 1) {
                        page = page - 1;//取消页码累加
                    }
                }
                // The placeholder and grid state depend on the whole list, not on this reply, so
                // an empty later page keeps the items already shown.
                if (mList.size() <= 0) {
                    showList(false);
                } else {
                    showList(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called by the host activity; the null check covers calls made before initView has found the
     * refresh layout.
     */
    public void refresh() {
        if (null != smartRefreshLayout) {
            smartRefreshLayout.autoRefresh();
        }
    }

    private void showList(boolean showList) {
        if (showList) {
            if (null != commonStationView) {
                commonStationView.setVisibility(View.GONE);
                // Load-more is turned on only while there are items, so an empty list cannot page
                // forward; it is toggled inside the placeholder null check.
                smartRefreshLayout.setEnableLoadMore(true);//启动上滑
            }
            if (null != recyclerView) {
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            if (null != commonStationView) {
                commonStationView.setVisibility(View.VISIBLE);
                smartRefreshLayout.setEnableLoadMore(false);
            }
            if (null != recyclerView) {
                recyclerView.setVisibility(View.GONE);
            }
        }
    }
}
